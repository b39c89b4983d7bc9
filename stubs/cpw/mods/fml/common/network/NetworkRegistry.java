package cpw.mods.fml.common.network;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for the mod loader's network registry: which channels each player's client registered.
 */
public class NetworkRegistry {

	private static NetworkRegistry instance = new NetworkRegistry();
	private final Map activeChannels = new ConcurrentHashMap();

	public static NetworkRegistry instance() {
		return instance;
	}

	/** The player's client registered the channel. */
	public void activateChannel(Player player, String channel) {
		if (!activeChannels.containsKey(player))
			activeChannels.put(player, new CopyOnWriteArraySet());
		((Set) activeChannels.get(player)).add(channel);
	}

	public boolean isChannelActive(String channel, Player player) {
		Set channels = (Set) activeChannels.get(player);
		return channels != null && channels.contains(channel);
	}

}
