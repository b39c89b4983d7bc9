package CallaTia.Common.EntityWatching;

import CallaTia.Configuration.DIConfig;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.FMLLog;
import cpw.mods.fml.common.IScheduledTickHandler;
import cpw.mods.fml.common.TickType;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.PacketDispatcher;
import cpw.mods.fml.common.network.Player;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

import unnamed.aqx;
import unnamed.dk;
import unnamed.iz;
import unnamed.ml;
import unnamed.ng;
import unnamed.sq;

/**
 * Scheduled server tick handler. For each player listening on "DIChannel" it sends a packet for
 * each nearby entity whose health, effects, type or dimension changed, or whose entry has gone
 * stale.
 */
@SuppressWarnings("rawtypes")
public class DIEntityWatcher implements IScheduledTickHandler {

	/**
	 * Per player name, the last entity information sent to that player, keyed
	 * by entity id.
	 */
	private static Map mappedProcessedInfo = new HashMap();
	public static DIEntityWatcher instance = new DIEntityWatcher();

	/**
	 * One buffer is reused for every packet. It is reset before each one, and the synchronized
	 * tickEnd keeps it to one caller at a time.
	 */
	private final ByteArrayOutputStream data = new ByteArrayOutputStream(255);

	@Override
	public synchronized void tickEnd(EnumSet type, java.lang.Object... tickData) {

		// Only the server side builds and sends packets.
		if (FMLCommonHandler.instance().getEffectiveSide().isServer()) {// We are server end
			try {
				for (iz world : MinecraftServer
						.D().b) {
					if (world == null)
						continue;
					for (sq p : world.h) {
						try {
							if (p == null||
									!NetworkRegistry.instance().isChannelActive(
											"DIChannel", (Player) p))
								continue;
							// The per-player map is created on first sight and keyed by p.bS.
							// Entries are never removed here.
							if (!mappedProcessedInfo.containsKey(p.bS)) {// create map for player
								mappedProcessedInfo
										.put(p.bS, new HashMap());
							}
							Map mappedInfo = (Map) mappedProcessedInfo
									.get(p.bS);

							List<ng> entityList = null;
							try {

								DIConfig config = DIConfig.mainInstance();
								// Cube centred on p.u, p.v, p.w with half-width packetrange. For
								// example, 16 gives a box 32 blocks wide.
								aqx bb = aqx
										.a(p.u - (config.packetrange),
												p.v - (config.packetrange),
												p.w - (config.packetrange),
												p.u + (config.packetrange),
												p.v + (config.packetrange),
												p.w + (config.packetrange));
								entityList = world.a(
										ng.class, bb);

							} catch (Throwable ex) {
								// Any failure collecting entities skips this player for the tick.
								continue;
							}
							if (entityList == null || entityList.isEmpty())
								continue;
							for (ng e : entityList) {
								if (e == null)
									continue;
								if (e == p)
									continue;// cant damage self
								boolean forceNextPacket = false;
								// code below here is for dynamic packet timer

								EntityInfo info = null;
								// An entity seen for the first time forces a packet.
								if (!mappedInfo.containsKey(e.k)) {
									info = new EntityInfo("",
											e.ar, e.aX(),
											0, e.am(),
											e.k);
									mappedInfo.put(e.k,
											info);
									forceNextPacket = true;
								} else {
									info = (EntityInfo) mappedInfo
											.get(e.k);
									// A null stored value is replaced without forcing a packet.
									if (info == null) {
										info = new EntityInfo("",
												e.ar, e
														.aX(), 0,
												e.am(),
												e.k);
										mappedInfo.put(e.k,
												info);

									} else {// check different entity type,
										// dimension respawn or after defined
										// time entitylist resets
										if (e.am()
												.equals(info.type)
												&& e.ar == info.dimension) {

											// Same type and dimension: the entry is rebuilt and resent
											// 20000 ms (20 s) after the last send, because timeSet
											// only moves when a packet goes out.
											if (System
													.currentTimeMillis()
													- info.timeSet > 20000) {
												info = new EntityInfo("",
														e.ar,
														e.aX(), 0,
														e.am(),
														e.k);
												mappedInfo.put(e.k, info);
												forceNextPacket = true;
											}
										} else {
											// A different type or dimension for the same id replaces
											// the entry and forces a packet.
											info = new EntityInfo("",
													e.ar, e
															.aX(),
													0, e.am(),
													e.k);
											mappedInfo.put(e.k, info);
											forceNextPacket = true;

										}

									}
								}

								// Effects are joined as "a,b" pairs separated by ";". For example,
								// pairs (1,0) and (5,2) give "1,0;5,2".
								String effects = "";
								if (e.bC() != null
										&& e.bC().size() > 0) {
									for (ml pe : (Collection<ml>) e
											.bC()) {
										if (pe == null)
											continue;
										if (effects.equals(""))
											effects = effects
													.concat(
															String.valueOf(pe
																	.a()))
													.concat(",")
													.concat(String.valueOf(pe
															.b()));
										else
											effects = effects
													.concat(";")
													.concat(String.valueOf(pe
															.a()))
													.concat(",")
													.concat(String.valueOf(pe
															.b()));
									}
									// This must read the old string before the assignment below,
									// so going from no effects to some forces a packet.
									if ("".equals(info.potioneffects))
										forceNextPacket = true;
								}
								info.potioneffects = effects;

								data.reset();
								DataOutputStream datastrem = null;
								if (info.currentHealth != e.aX()) {
									forceNextPacket = true;
								}
								// While effects are present, potionTimer counts down once per
								// pass. At 0 it forces a resend, so effects are refreshed at least
								// every 11 passes.
								if (!"".equals(info.potioneffects)) {
									if (info.potionTimer <= 0)
										forceNextPacket = true;
									else
										info.potionTimer -= 1;
								}
								// Health is compared above before being overwritten here.
								info.currentHealth = e.aX();
								if (forceNextPacket) {
									try {
										// The countdown and timeSet restart only when a packet is
										// actually sent.
										info.potionTimer = 10;
										info.timeSet = System
												.currentTimeMillis();
										// Packet layout is int health, UTF effects, then int entity id.
										// The reader must use the same order.
										datastrem = new DataOutputStream(data);
										datastrem.writeInt(info.currentHealth);
										datastrem.writeUTF(info.potioneffects);
										datastrem.writeInt(e.k);
										datastrem.flush();
										PacketDispatcher
												.sendPacketToPlayer(
														new dk(
																"DIChannel", data
																		.toByteArray()),
														(Player) p);
									} catch (Throwable ex) {
										// Send failures are logged; every other error in this loop
										// is silently dropped.
										FMLLog.warning(
												"Error sending Damage Indicator packet to player: {0}{1}{2}",
												new Object[] {
														ex.getLocalizedMessage(),
														System
																.getProperty("line.separator"),
														String
																.valueOf(ex.getCause()) });
									}
								}
								// datastrem is non-null only when a send was attempted.
								if (datastrem != null)
									try {
										datastrem.close();
									} catch (IOException ex) {
									}
							}
						} catch (Throwable ex) {
						}
					}
				}
			} catch (Throwable ex) {
			}
		}

	}

	@Override
	public synchronized void tickStart(EnumSet type, java.lang.Object... tickData) {

	}

	@Override
	public EnumSet ticks() {
		return EnumSet.of(TickType.WORLD);
	}

	@Override
	public String getLabel() {
		return ("Damage Indicators Server Tick");
	}

	@Override
	public int nextTickSpacing() {
		// Runs every second WORLD tick.
		return 2;
	}

}
