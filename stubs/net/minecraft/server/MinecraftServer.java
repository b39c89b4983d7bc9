package net.minecraft.server;

import cpw.mods.fml.common.IScheduledTickHandler;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.TickRegistry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.aab;
import unnamed.iz;
import unnamed.jc;

/**
 * Stand-in for the game's dedicated server with the mod loader: its worlds, its players, and its
 * tick, which calls the scheduled handlers of the server side.
 */
public class MinecraftServer {

	private static MinecraftServer running;
	/** The server's worlds. */
	public iz[] b;
	private final Players players = new Players();
	private int tickCount;

	public MinecraftServer(iz... worlds) {
		b = worlds;
		running = this;
	}

	/** The running server. */
	public static MinecraftServer D() {
		return running;
	}

	public Players ad() {
		return players;
	}

	/** A player logs in to a world; his client registers the given channels. */
	public void join(jc player, aab world, String... channels) {
		world.spawn(player);
		players.a.add(player);
		for (String channel : channels)
			NetworkRegistry.instance().activateChannel(player, channel);
	}

	/** One server tick: each scheduled handler runs every nextTickSpacing() ticks. */
	public void tick() {
		for (IScheduledTickHandler handler : (List<IScheduledTickHandler>) TickRegistry.server)
			if (tickCount % handler.nextTickSpacing() == 0) {
				handler.tickStart(handler.ticks());
				handler.tickEnd(handler.ticks());
			}
		tickCount++;
	}

	/** The server's player list manager. */
	public static class Players {

		/** The players online. */
		public final List a = new CopyOnWriteArrayList();

		/** The player of that name, or null. */
		public jc f(String name) {
			for (jc player : (List<jc>) a)
				if (player.bS.equals(name))
					return player;
			return null;
		}

	}

}
