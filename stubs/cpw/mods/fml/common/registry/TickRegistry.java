package cpw.mods.fml.common.registry;

import cpw.mods.fml.common.IScheduledTickHandler;
import cpw.mods.fml.relauncher.Side;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the mod loader's tick registry, on a dedicated server.
 */
public class TickRegistry {

	/** The scheduled handlers of the server side, which the server's tick calls. */
	public static final List server = new CopyOnWriteArrayList();

	public static void registerScheduledTickHandler(IScheduledTickHandler handler, Side side) {
		// A dedicated server never runs the client's handlers.
		if (side.isServer())
			server.add(handler);
	}

}
