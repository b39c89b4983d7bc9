package CallaTia;

import static org.junit.Assert.assertEquals;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;

import example.DIExample;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.server.MinecraftServer;

import org.junit.Test;

import unnamed.iz;
import unnamed.jc;
import unnamed.ng;

public class DIModTest {

	@Test
	public void startSetsWatcherGoingAndRegistersTickHandler() throws Exception {
		iz world = new iz(0);
		MinecraftServer server = new MinecraftServer(world);
		jc steve = new jc(100, "Steve", 0, 64, 0);
		server.join(steve, world, "DIChannel");
		world.spawn(new ng(5, "Zombie", 20, 3, 64, 0));
		DIMod mod = new DIMod();
		mod.load(new FMLInitializationEvent());
		// The thread started here is a daemon and keeps running after this test.
		mod.serverStarting(new FMLServerStartingEvent());
		List zombie = Arrays.asList("entity 5 health 20 effects none");
		// With no tick at all, the background watcher alone delivers the zombie.
		List got = new ArrayList();
		// Polls every 20 ms, giving up after 5 s.
		for (long end = System.currentTimeMillis() + 5000; got.isEmpty()
				&& System.currentTimeMillis() < end; Thread.sleep(20))
			got.addAll(DIExample.received(steve));
		assertEquals(zombie, got);
		// The watcher sends nothing more while nothing changes; the ticks send the zombie again.
		server.tick();
		// The new server's count started at 0, so the tick before this one ran the handler
		// whatever its spacing.
		server.tick();
		assertEquals(zombie, DIExample.received(steve));
	}

}
