package unnamed;

/**
 * Stand-in for the game's box.
 */
public class aqx {

	private final double minX, minY, minZ, maxX, maxY, maxZ;

	private aqx(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
		this.minX = minX;
		this.minY = minY;
		this.minZ = minZ;
		this.maxX = maxX;
		this.maxY = maxY;
		this.maxZ = maxZ;
	}

	public static aqx a(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
		return new aqx(minX, minY, minZ, maxX, maxY, maxZ);
	}

	/** Whether the entity's position lies inside the box. */
	public boolean contains(mp e) {
		return e.u >= minX && e.u <= maxX && e.v >= minY && e.v <= maxY
				&& e.w >= minZ && e.w <= maxZ;
	}

}
