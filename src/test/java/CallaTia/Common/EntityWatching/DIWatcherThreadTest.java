/*
 * Calls the watcher's run once per step, as the background thread started in DIMod does, and
 * checks what each player's connection got. The tests expect an entity to be sent to every player
 * on the channel whose box holds it, first when it is first seen and then whenever it changes. An
 * effect change after the first is expected to be held back about a second. Players who are out of
 * range, in another dimension, dead or without the channel are expected to receive nothing.
 */
package CallaTia.Common.EntityWatching;

import static org.junit.Assert.assertEquals;

import example.DIExample;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.minecraft.server.MinecraftServer;

import org.junit.Test;

import unnamed.iz;
import unnamed.jc;
import unnamed.ml;
import unnamed.ng;

/**
 * The observer watcher's rules. Its observables are static, so each test has entity ids of its own.
 */
public class DIWatcherThreadTest {

	private final iz world = new iz(0);
	private final MinecraftServer server = new MinecraftServer(world);

	private jc join(int id, double x, String... channels) {
		jc player = new jc(id, "P" + id, x, 64, 0);
		server.join(player, world, channels);
		return player;
	}

	private ng spawn(int id, int health) {
		// Entities stand at z = 2 on the x = 0 line, so players at x = -9 and x = 9 both have them
		// in range.
		ng e = new ng(id, "Zombie", health, 0, 64, 2);
		world.spawn(e);
		return e;
	}

	private static List run(jc player) throws Exception {
		DIWatcherThread.threadinstance.run();
		return DIExample.received(player);
	}

	@Test
	public void sendsFirstSightThenChangesToEveryWatcher() throws Exception {
		ng zombie = spawn(20, 20);
		jc a = join(120, -9, "DIChannel");
		// The two players are 18 blocks apart, beyond the 16-block half-width, so neither is sent
		// the other.
		jc b = join(121, 9, "DIChannel");
		assertEquals(Arrays.asList("entity 20 health 20 effects none"), run(a));
		// b's first packets are drained unchecked, so only the later changes are compared.
		DIExample.received(b);
		assertEquals(Collections.EMPTY_LIST, run(a));
		assertEquals(Collections.EMPTY_LIST, DIExample.received(b));
		zombie.health = 12;
		List hurt = Arrays.asList("entity 20 health 12 effects none");
		assertEquals(hurt, run(a));
		assertEquals(hurt, DIExample.received(b));
	}

	@Test
	public void sendsFirstEffectsAtOnceAndHoldsBackChangesForOneSecond() throws Exception {
		ng witch = spawn(30, 26);
		jc a = join(130, 0, "DIChannel");
		run(a);
		witch.effects.put(1, new ml(1, 200));
		// The first effect goes out at once.
		assertEquals(Arrays.asList("entity 30 health 26 effects 1,200"), run(a));
		witch.effects.put(5, new ml(5, 100));
		// A second change within a second is held back, and it goes out after the 1100 ms sleep.
		assertEquals(Collections.EMPTY_LIST, run(a));
		Thread.sleep(1100);
		assertEquals(Arrays.asList("entity 30 health 26 effects 1,200;5,100"), run(a));
	}

	@Test
	public void dropsObserversInOtherDimensionOrOutOfRange() throws Exception {
		ng skeleton = spawn(40, 20);
		jc a = join(140, 0, "DIChannel");
		jc far = join(141, 0, "DIChannel");
		jc away = join(142, 0, "DIChannel");
		run(a);
		DIExample.received(far);
		DIExample.received(away);
		// Moving far to x = 40 puts the skeleton outside far's box. away leaves this world's lists
		// and enters a dimension -1 world, whose spawn sets ar to -1.
		far.u = 40;
		world.entities.remove(away);
		world.h.remove(away);
		new iz(-1).spawn(away);
		skeleton.health = 10;
		// a is sent only the hurt skeleton, so far's move and away's departure produce no packet
		// for a.
		assertEquals(Arrays.asList("entity 40 health 10 effects none"), run(a));
		assertEquals(Collections.EMPTY_LIST, DIExample.received(far));
		assertEquals(Collections.EMPTY_LIST, DIExample.received(away));
	}

	@Test
	public void passesOverIdZeroDeadAndPlainPlayers() throws Exception {
		// An entity with id 0 is expected never to be sent.
		spawn(0, 20);
		jc a = join(150, 0, "DIChannel");
		jc dead = join(151, 0, "DIChannel");
		jc plain = join(152, 0);
		dead.health = 0;
		// The dead player is still sent as an entity with health 0, but as an observer it receives
		// nothing, like the plain player.
		assertEquals(Arrays.asList("entity 151 health 0 effects none",
				"entity 152 health 20 effects none"), run(a));
		assertEquals(Collections.EMPTY_LIST, DIExample.received(dead));
		assertEquals(Collections.EMPTY_LIST, DIExample.received(plain));
	}

}
