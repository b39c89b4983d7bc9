package cpw.mods.fml.common;

/**
 * Stand-in for the mod loader's annotations that declare a mod and its handlers.
 */
public @interface Mod {

	String modid();

	/** Marks the handler of the loader's init event. */
	public @interface Init {
	}

	/** Marks the handler of the loader's server-starting event. */
	public @interface ServerStarting {
	}

}
