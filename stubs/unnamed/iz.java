package unnamed;

/**
 * Stand-in for the server's world.
 */
public class iz extends aab {

	public iz(int dimension) {
		super(dimension);
	}

}
