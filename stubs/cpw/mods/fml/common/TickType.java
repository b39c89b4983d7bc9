package cpw.mods.fml.common;

/**
 * Stand-in for the mod loader's kinds of tick.
 */
public enum TickType {
	WORLD
}
