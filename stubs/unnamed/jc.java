package unnamed;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in for the server's player, with the packets its connection has delivered.
 */
public class jc extends sq {

	/** The packets (dk) delivered to this player's client, oldest first. */
	public final Queue received = new ConcurrentLinkedQueue();

	public jc(int id, String name, double x, double y, double z) {
		super(id, name, x, y, z);
	}

}
