package cpw.mods.fml.common.network;

/**
 * Stand-in for the mod loader's player type; the game's player implements it.
 */
public interface Player {
}
