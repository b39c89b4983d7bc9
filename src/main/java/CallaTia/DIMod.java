package CallaTia;

import CallaTia.Common.EntityWatching.DIEntityWatcher;
import CallaTia.Common.EntityWatching.DIWatcherThread;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.Mod.Init;
import cpw.mods.fml.common.Mod.ServerStarting;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.network.NetworkMod;
import cpw.mods.fml.common.registry.TickRegistry;
import cpw.mods.fml.relauncher.Side;

/**
 * The mod's start: on init it registers the server tick handler, and when the server starts it
 * sets the watcher thread going.
 */
@Mod(modid = "DI")
@NetworkMod(channels = { "DIChannel" })
public class DIMod {

	@Init
	public void load(FMLInitializationEvent event) {
		TickRegistry.registerScheduledTickHandler(DIEntityWatcher.instance,
				Side.SERVER);
	}

	// Each call starts another such thread.
	@ServerStarting
	public void serverStarting(FMLServerStartingEvent event) {
		// The watcher runs again and again, two server ticks (100 ms) apart like the tick handler.
		Thread watcher = new Thread("DI Watcher") {
			@Override
			public void run() {
				while (true) {
					// Called directly, so the one shared instance runs on this thread.
					DIWatcherThread.threadinstance.run();
					// An interrupt ends the loop; an exception from run() ends the thread, with no
					// restart.
					try {
						Thread.sleep(100);
					} catch (InterruptedException ex) {
						return;
					}
				}
			}
		};
		// Daemon, so it never keeps the JVM running.
		watcher.setDaemon(true);
		watcher.start();
	}

}
