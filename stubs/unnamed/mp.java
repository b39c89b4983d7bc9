package unnamed;

/**
 * Stand-in for the game's entity: its id k, dimension ar, position u, v, w and world q.
 */
public class mp {

	public int k;
	public int ar;
	public double u;
	public double v;
	public double w;
	public aab q;

	public mp(int id, double x, double y, double z) {
		k = id;
		u = x;
		v = y;
		w = z;
	}

	/** The squared distance to another entity. */
	public double d(mp other) {
		double dx = u - other.u, dy = v - other.v, dz = w - other.w;
		return dx * dx + dy * dy + dz * dz;
	}

}
