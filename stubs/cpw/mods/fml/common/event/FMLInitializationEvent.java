package cpw.mods.fml.common.event;

/**
 * Stand-in for the mod loader's init event.
 */
public class FMLInitializationEvent {
}
