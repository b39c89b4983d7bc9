package cpw.mods.fml.common.network;

import unnamed.dk;
import unnamed.jc;

/**
 * Stand-in for the mod loader's packet dispatcher.
 */
public class PacketDispatcher {

	/** Hands the packet to the player's connection. */
	public static void sendPacketToPlayer(dk packet, Player player) {
		((jc) player).received.add(packet);
	}

}
