package cpw.mods.fml.common;

import cpw.mods.fml.relauncher.Side;

/**
 * Stand-in for the mod loader's common handler, on a dedicated server.
 */
public class FMLCommonHandler {

	private static FMLCommonHandler instance = new FMLCommonHandler();

	public static FMLCommonHandler instance() {
		return instance;
	}

	/** A dedicated server runs only the server side. */
	public Side getEffectiveSide() {
		// Fixed here for every thread; FML decides by the calling thread, giving CLIENT off the
		// server's threads.
		return Side.SERVER;
	}

}
