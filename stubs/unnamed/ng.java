package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the game's living entity: its health, type name and active potion effects.
 */
public class ng extends mp {

	public int health;
	public String type;
	/** The active potion effects (ml), by potion id. */
	public final Map effects = new ConcurrentHashMap();

	public ng(int id, String type, int health, double x, double y, double z) {
		super(id, x, y, z);
		this.type = type;
		this.health = health;
	}

	public int aX() {
		return health;
	}

	public String am() {
		return type;
	}

	public Collection bC() {
		return effects.values();
	}

	/** Alive while it has health. */
	public boolean R() {
		return health > 0;
	}

}
