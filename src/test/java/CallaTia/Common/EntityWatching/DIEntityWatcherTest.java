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
 * The tick handler's rules. Its per-player memory is static, so each test has players of its own.
 */
public class DIEntityWatcherTest {

	private final iz world = new iz(0);
	/**
	 * Constructing the server also makes it the running one that MinecraftServer.D() returns,
	 * replacing the one from the previous test.
	 */
	private final MinecraftServer server = new MinecraftServer(world);

	private jc join(int id, String name, String... channels) {
		jc player = new jc(id, name, 0, 64, 0);
		server.join(player, world, channels);
		return player;
	}

	private ng spawn(int id, String type, int health, double x) {
		ng e = new ng(id, type, health, x, 64, 0);
		world.spawn(e);
		return e;
	}

	/**
	 * Calls tickEnd itself, so nextTickSpacing plays no part here, and one call is exactly one
	 * pass.
	 */
	private List pass(jc player) throws Exception {
		DIEntityWatcher.instance.tickEnd(DIEntityWatcher.instance.ticks());
		return DIExample.received(player);
	}

	@Test
	public void sendsEachNearbyEntityToPlayerOnChannel() throws Exception {
		jc steve = join(100, "Steve", "DIChannel");
		// Both entities stand 3 blocks from Steve, inside the 16-block half-width, and Steve
		// himself is expected in no packet.
		spawn(5, "Zombie", 20, 3);
		spawn(6, "Cow", 10, -3);
		assertEquals(Arrays.asList("entity 5 health 20 effects none",
				"entity 6 health 10 effects none"), pass(steve));
	}

	@Test
	public void sendsNewAndChangedEntitiesOnly() throws Exception {
		jc alex = join(101, "Alex", "DIChannel");
		ng zombie = spawn(5, "Zombie", 20, 3);
		spawn(6, "Cow", 10, -3);
		assertEquals(2, pass(alex).size());
		// Nothing changed since the last pass, so nothing is expected.
		assertEquals(Collections.EMPTY_LIST, pass(alex));
		zombie.health = 15;
		assertEquals(Arrays.asList("entity 5 health 15 effects none"), pass(alex));
	}

	@Test
	public void sendsNothingToPlainPlayersNorOfSelfOrFarEntities() throws Exception {
		jc herb = join(102, "Herb", "DIChannel");
		jc plain = join(103, "Plain");
		// At x = 12 the plain player is inside the range, while the zombie at x = 20 is beyond the
		// 16-block half-width.
		plain.u = 12;
		spawn(7, "Zombie", 20, 20);
		// Herb is sent the plain player like any other entity, but a player without the channel
		// receives nothing.
		assertEquals(Arrays.asList("entity 103 health 20 effects none"), pass(herb));
		assertEquals(Collections.EMPTY_LIST, DIExample.received(plain));
	}

	@Test
	public void sendsEffectsAtOnceAndAgainOnEleventhPass() throws Exception {
		jc wanda = join(104, "Wanda", "DIChannel");
		ng witch = spawn(8, "Witch", 26, 2);
		pass(wanda);
		witch.effects.put(1, new ml(1, 200));
		witch.effects.put(5, new ml(5, 100));
		// Effects are expected as potion,duration pairs joined by semicolons.
		List sent = Arrays.asList("entity 8 health 26 effects 1,200;5,100");
		assertEquals(sent, pass(wanda));
		// Ten unchanged passes send nothing, and the eleventh resends the entry although nothing
		// changed.
		for (int n = 1; n <= 10; n++)
			assertEquals(Collections.EMPTY_LIST, pass(wanda));
		assertEquals(sent, pass(wanda));
	}

	@Test
	public void replacesEntryWhenTypeOrDimensionChanges() throws Exception {
		jc tom = join(105, "Tom", "DIChannel");
		ng e = spawn(9, "Pig", 10, 2);
		pass(tom);
		e.type = "PigZombie";
		assertEquals(1, pass(tom).size());
		// Changing ar alone counts as a new dimension, and the entity stays in the searched
		// world's list.
		e.ar = -1;
		assertEquals(1, pass(tom).size());
		assertEquals(Collections.EMPTY_LIST, pass(tom));
	}

}
