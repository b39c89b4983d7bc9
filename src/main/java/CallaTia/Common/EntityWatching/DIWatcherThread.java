/*
 * Sends each player listening on "DIChannel" the health and potion effects of nearby entities,
 * with change tracking for each entity shared by all players. run() walks a copy of the server's
 * player list, gathers entities within packetrange of each player, and files a fresh EntityInfo
 * into a shared per-dimension table of entityObservable objects. Each nearby player adds a
 * playerObserver, keyed by name, to that entity's observable. notifyObservers() then lets
 * hasChanged() decide whether the new info goes out. Observers remove themselves once their player
 * leaves the dimension or range, or the entity is gone.
 */
package CallaTia.Common.EntityWatching;

import CallaTia.Configuration.DIConfig;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.PacketDispatcher;
import cpw.mods.fml.common.network.Player;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.MinecraftServer;

import unnamed.aab;
import unnamed.aqx;
import unnamed.dk;
import unnamed.jc;
import unnamed.ml;
import unnamed.mp;
import unnamed.ng;

/**
 * Shares one entityObservable per entity (dimension, id) across all players. Each nearby player
 * registers a playerObserver and receives updates through it.
 */
public class DIWatcherThread implements Runnable {

	/**
	 * Maps dimension to a map of id to entityObservable. Concurrent maps let overlapping run() calls
	 * share the table.
	 */
	private static Map observed = new ConcurrentHashMap();
	public static DIWatcherThread threadinstance = new DIWatcherThread();
	/**
	 * Counts run() calls in progress: run() increments it on entry and decrements it on exit.
	 */
	public static AtomicInteger threadcount = new AtomicInteger();

	@Override
	public void run() {
		threadcount.incrementAndGet();
		try {
			try {
				// Iterates over a copy, so changes to the server's player list during the loop do
				// not affect this pass.
				List plist = new ArrayList(MinecraftServer.D()
						.ad().a);
				for (jc player : (List<jc>) plist) {
					try {
						if (player == null || !player.R()
								|| !NetworkRegistry.instance().isChannelActive(
										"DIChannel", (Player) player))
							continue;

						List entityList = null;
						try {

							DIConfig config = DIConfig.mainInstance();
							aqx bb = aqx.a(player.u
									- (config.packetrange), player.v
									- (config.packetrange), player.w
									- (config.packetrange), player.u
									+ (config.packetrange), player.v
									+ (config.packetrange), player.w
									+ (config.packetrange));
							entityList = player.q.a(
									ng.class, bb);
							// The player is inside its own box, so it is removed here to keep it
							// from watching itself.
							entityList.remove(player);

						} catch (Throwable ex) {
							ex.printStackTrace();
							continue;
						}
						if (entityList == null || entityList.isEmpty())
							continue;
						for (ng e : (List<ng>) entityList) {
							if (e == null)
								continue;

							// Entities with id 0 are skipped.
							if (e.k == 0)
								continue;
							// Builds "a,b;a,b" from each effect's a() and b(), with ";" only
							// between entries, so no effects gives "".
							String effects = "";
							if (e.bC() != null
									&& e.bC().size() > 0) {
								for (ml pe : (Collection<ml>) e
										.bC()) {
									if (pe == null)
										continue;
									if (effects.equals(""))
										effects = effects.concat(
												String.valueOf(pe.a()))
												.concat(",")
												.concat(String.valueOf(pe
														.b()));
									else
										effects = effects.concat(";")
												.concat(String.valueOf(pe
														.a()))
												.concat(",")
												.concat(String.valueOf(pe
														.b()));
								}
							}

							EntityInfo info = new EntityInfo(effects,
									e.ar, e.aX(), 0,
									e.am(), e.k);

							// putIfAbsent keeps a concurrent run() from replacing a dimension map
							// that another call has just created.
							if (!observed.containsKey(e.ar)) {// create map for the dim
								observed.putIfAbsent(e.ar,
										new ConcurrentHashMap());
							}
							Map elist = (Map) observed.get(e.ar);
							// Only the call whose putIfAbsent inserted the observable sends this
							// first packet. The new observable holds the same info object as both
							// current and pending, so the first packet is written here directly.
							if (!elist.containsKey(e.k)
									&& elist.putIfAbsent(e.k, new entityObservable(info)) == null) {

								ByteArrayOutputStream data = new ByteArrayOutputStream();
								DataOutputStream datastrem = new DataOutputStream(
										data);
								datastrem.writeInt(info.currentHealth);
								datastrem.writeUTF(info.potioneffects);
								datastrem.writeInt(info.EntityID);

								datastrem.flush();
								// Packet layout is int health, UTF effects, then int entity id,
								// the same order that update() writes.
								PacketDispatcher.sendPacketToPlayer(
										new dk("DIChannel", data
												.toByteArray()), (Player) player);
								datastrem.close();

							} else {

								((entityObservable) elist.get(e.k))
										.setEntityInfo(info);
							}

							((entityObservable) elist.get(e.k))
									.addObserver(new playerObserver(
											player.bS));
							((entityObservable) elist.get(e.k))
									.notifyObservers();

						}

					} catch (Throwable ex) {
						ex.printStackTrace();
					}
				}
			} catch (Throwable ex) {
				ex.printStackTrace();
			}

		} catch (Throwable ex) {
			ex.printStackTrace();
		}
		threadcount.decrementAndGet();
	}

	/**
	 * An observer stores only a player name and looks the player up on each update, so it never
	 * holds a player object.
	 */
	public class playerObserver implements Observer {

		private final String observer;
		private final ByteArrayOutputStream data = new ByteArrayOutputStream();

		public playerObserver(String username) {
			observer = username;
		}

		@Override
		public void update(Observable o, Object arg) {
			try {
				entityObservable eo = (entityObservable) o;

				jc player = MinecraftServer.D().ad().f(observer);
				// The observer detaches itself if the player is gone or in another dimension, the entity
				// is gone or is not an ng, or it is out of range.
				if (player == null || eo.entityInfo.dimension != player.ar) {
					// Removing the observer also stops later updates for this player until run()
					// adds it again.
					eo.deleteObserver(this);
					return;
				}

				aab world = player.q;
				mp el = world.a(eo.entityInfo.EntityID);
				if (el == null || !(el instanceof ng)) {
					eo.deleteObserver(this);
					return;
				}
				// d() is compared against packetrange squared. For example, a range of 16 allows a
				// value of up to 256.
				if (player.d(el) > ((DIConfig.mainInstance().packetrange) * (DIConfig.mainInstance().packetrange))) {
					eo.deleteObserver(this);
					return;
				}

				// Resetting the reused buffer keeps bytes from the previous packet out of this
				// one.
				data.reset();
				DataOutputStream datastrem = new DataOutputStream(data);
				datastrem.writeInt(eo.getEntityInfo().currentHealth);
				datastrem.writeUTF(eo.getEntityInfo().potioneffects);
				datastrem.writeInt(eo.getEntityInfo().EntityID);
				datastrem.flush();
				PacketDispatcher.sendPacketToPlayer(new dk(
						"DIChannel", data.toByteArray()), (Player) player);
				datastrem.close();

			} catch (Throwable ex) {
				ex.printStackTrace();
			}
		}

		/**
		 * Observable adds and removes observers by equals, so matching on the name lets each
		 * player register only once per entity, however many times run() adds it.
		 */
		@Override
		public boolean equals(Object obj) {
			if (obj instanceof playerObserver
					&& ((playerObserver) obj).observer.equals(observer))
				return true;
			else
				return false;
		}

		@Override
		public int hashCode() {
			int hash = 7;
			// Example: a null name gives 67 * 7 + 0 = 469.
			hash = 67 * hash + (this.observer != null ? this.observer.hashCode() : 0);
			return hash;
		}
	}

	public class entityObservable extends Observable {

		private final int POTUPTIME = 1000;// minimum millis between potion updates
		/**
		 * Milliseconds after the last health update before unchanged info is sent again.
		 */
		private final int UPDATETIME = 30000;
		private EntityInfo entityInfo;
		/**
		 * Pending info from the latest run(). It becomes entityInfo only when hasChanged() returns
		 * true.
		 */
		private EntityInfo newEntityInfo;
		private MinecraftServer mc;
		public long potionupdate;
		public long healthupdate;

		public entityObservable(EntityInfo info) {
			newEntityInfo = info;
			entityInfo = info;
			mc = MinecraftServer.D();
			potionupdate = System.currentTimeMillis();
			healthupdate = System.currentTimeMillis();
			setChanged();
		}

		public EntityInfo getEntityInfo() {
			return entityInfo;
		}

		/**
		 * Compares against the last info sent, not the pending one, so a change that reverts
		 * before it is sent still marks the observable as changed.
		 */
		public void setEntityInfo(EntityInfo entityInfo) {
			if (!this.entityInfo.equals(entityInfo)) {
				newEntityInfo = entityInfo;
				setChanged();
			}
		}

		@Override
		public synchronized boolean hasChanged() {
			// When this returns false, the changed flag stays set, because only
			// super.notifyObservers() clears it. The pending info is checked again on the next
			// call.
			if (super.hasChanged()) {
				if (entityInfo.equals(newEntityInfo))// think it changed but this explains now it didn't
					return (false);

				// A change in effects is sent at most once per POTUPTIME. The next branch bypasses
				// that limit when effects appear on an entity with none, or when all effects end.
				if (!newEntityInfo.potioneffects
						.equals(entityInfo.potioneffects)
						&& POTUPTIME + potionupdate <= System.currentTimeMillis()) {// potion effects changed
					entityInfo = newEntityInfo;
					potionupdate = System.currentTimeMillis();
					return true;
				} else if (("".equals(entityInfo.potioneffects) && !"".equals(newEntityInfo.potioneffects))
						|| ("".equals(newEntityInfo.potioneffects) && !"".equals(entityInfo.potioneffects))) {
					entityInfo = newEntityInfo;
					potionupdate = System.currentTimeMillis();
					return true;
				}

				if (newEntityInfo.currentHealth != entityInfo.currentHealth) {// check to see the health changes
					entityInfo = newEntityInfo;
					healthupdate = System.currentTimeMillis();
					return true;
				} else if (UPDATETIME + healthupdate <= System.currentTimeMillis()) {// periodic refresh even without damage
					entityInfo = newEntityInfo;
					healthupdate = System.currentTimeMillis();
					return true;
				}
			}
			return (false);
		}

		@Override
		public void notifyObservers() {
			if (hasChanged())
				super.notifyObservers();
		}

	}

}
