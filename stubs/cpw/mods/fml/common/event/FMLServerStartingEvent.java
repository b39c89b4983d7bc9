package cpw.mods.fml.common.event;

/**
 * Stand-in for the mod loader's server-starting event.
 */
public class FMLServerStartingEvent {
}
