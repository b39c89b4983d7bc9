package example;

import CallaTia.DIMod;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

import unnamed.dk;
import unnamed.iz;
import unnamed.jc;
import unnamed.ml;
import unnamed.ng;

/**
 * Example that does the host's part: it starts the stand-in server with one world, calls the
 * mod's handlers as the loader would, then reads commands from standard input, one a line, and
 * after each prints the packets each player received.
 */
public class DIExample {

	private static final String COMMANDS = "join NAME X Y Z, joinplain NAME X Y Z, spawn ID TYPE HEALTH X Y Z,"
			+ " hurt ID AMOUNT, effect ID POTION DURATION, move ID X Y Z, tick N";

	public static void main(String[] args) throws Exception {
		iz world = new iz(0);
		MinecraftServer server = new MinecraftServer(world);
		DIMod mod = new DIMod();
		mod.load(new FMLInitializationEvent());
		mod.serverStarting(new FMLServerStartingEvent());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		int nextPlayerId = 1000;
		String line;
		while ((line = in.readLine()) != null) {
			String[] w = line.trim().split("\\s+");
			try {
				if (w[0].equals("join") || w[0].equals("joinplain"))
					server.join(new jc(nextPlayerId++, w[1], d(w[2]), d(w[3]), d(w[4])), world,
							w[0].equals("join") ? new String[] { "DIChannel" } : new String[0]);
				else if (w[0].equals("spawn"))
					world.spawn(new ng(i(w[1]), w[2], i(w[3]), d(w[4]), d(w[5]), d(w[6])));
				else if (w[0].equals("hurt"))
					living(world, w[1]).health -= i(w[2]);
				else if (w[0].equals("effect"))
					living(world, w[1]).effects.put(i(w[2]), new ml(i(w[2]), i(w[3])));
				else if (w[0].equals("move")) {
					ng e = living(world, w[1]);
					e.u = d(w[2]);
					e.v = d(w[3]);
					e.w = d(w[4]);
				} else if (w[0].equals("tick"))
					for (int n = i(w[1]); n > 0; n--) {
						server.tick();
						Thread.sleep(50);
					}
				else
					throw new IllegalArgumentException("unknown command");
			} catch (RuntimeException ex) {
				System.out.println("error: " + line + " (" + ex + "); commands: " + COMMANDS);
			}
			for (jc player : (List<jc>) server.ad().a)
				for (String packet : (List<String>) received(player))
					System.out.println(player.bS + " <- " + packet);
		}
	}

	/**
	 * Takes what the player's connection delivered, each packet read in the order the mod writes
	 * it: int health, UTF effects, int entity id.
	 */
	public static List received(jc player) throws IOException {
		List packets = new ArrayList();
		dk packet;
		while ((packet = (dk) player.received.poll()) != null) {
			DataInputStream data = new DataInputStream(new ByteArrayInputStream(packet.data));
			int health = data.readInt();
			String effects = data.readUTF();
			packets.add("entity " + data.readInt() + " health " + health + " effects "
					+ ("".equals(effects) ? "none" : effects));
		}
		return packets;
	}

	private static ng living(iz world, String id) {
		Object e = world.a(i(id));
		if (!(e instanceof ng))
			throw new IllegalArgumentException("no living entity " + id);
		return (ng) e;
	}

	private static int i(String s) {
		return Integer.parseInt(s);
	}

	private static double d(String s) {
		return Double.parseDouble(s);
	}

}
