package cpw.mods.fml.common.network;

/**
 * Stand-in for the mod loader's annotation that declares a mod's network channels.
 */
public @interface NetworkMod {

	String[] channels();

}
