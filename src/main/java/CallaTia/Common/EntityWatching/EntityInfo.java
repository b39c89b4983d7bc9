package CallaTia.Common.EntityWatching;

/**
 * The snapshot of one entity that both watchers keep. It has no equals override: each new
 * snapshot counts as new.
 */
public class EntityInfo {

	public String potioneffects;
	public int dimension;
	public int currentHealth;
	public int potionTimer;
	public String type;
	public int EntityID;
	/** When this entry was last sent. */
	public long timeSet;

	/**
	 * Leaves timeSet at 0, so a new entry has never been sent.
	 */
	public EntityInfo(String potioneffects, int dimension, int currentHealth,
			int potionTimer, String type, int EntityID) {
		this.potioneffects = potioneffects;
		this.dimension = dimension;
		this.currentHealth = currentHealth;
		this.potionTimer = potionTimer;
		this.type = type;
		this.EntityID = EntityID;
	}

}
