package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game's world: its entities and, in h, its players.
 */
public class aab {

	public final int dimension;
	/** Every entity in this world, players included. */
	public final List entities = new CopyOnWriteArrayList();
	public final List<sq> h = new CopyOnWriteArrayList<sq>();

	public aab(int dimension) {
		this.dimension = dimension;
	}

	/** Puts the entity into this world. */
	public void spawn(mp entity) {
		entity.q = this;
		entity.ar = dimension;
		entities.add(entity);
		if (entity instanceof sq)
			h.add((sq) entity);
	}

	/** This world's entities of that class inside the box. */
	public List a(Class c, aqx box) {
		List found = new ArrayList();
		for (mp e : (List<mp>) entities)
			if (c.isInstance(e) && box.contains(e))
				found.add(e);
		return found;
	}

	/** This world's entity of that id, or null. */
	public mp a(int id) {
		for (mp e : (List<mp>) entities)
			if (e.k == id)
				return e;
		return null;
	}

}
