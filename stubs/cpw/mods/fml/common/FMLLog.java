package cpw.mods.fml.common;

import java.text.MessageFormat;
import java.util.logging.Logger;

/**
 * Stand-in for the mod loader's log.
 */
public class FMLLog {

	private static final Logger log = Logger.getLogger("FML");

	/** Logs the message with its {0}, {1}... filled in from data. */
	public static void warning(String format, Object... data) {
		// Fills {0} placeholders; FML's own warning uses String.format and %s instead.
		log.warning(MessageFormat.format(format, data));
	}

}
