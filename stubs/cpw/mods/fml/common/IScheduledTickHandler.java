package cpw.mods.fml.common;

import java.util.EnumSet;

/**
 * Stand-in for the mod loader's scheduled tick handler: the host calls it every
 * nextTickSpacing() ticks.
 */
public interface IScheduledTickHandler {

	void tickStart(EnumSet<TickType> type, Object... tickData);

	void tickEnd(EnumSet<TickType> type, Object... tickData);

	EnumSet<TickType> ticks();

	String getLabel();

	int nextTickSpacing();

}
