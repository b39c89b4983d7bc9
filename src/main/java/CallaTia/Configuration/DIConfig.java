package CallaTia.Configuration;

/**
 * The mod's settings, one shared instance.
 */
public class DIConfig {

	/**
	 * Created when the class loads, so mainInstance() never returns null.
	 */
	private static DIConfig mainInstance = new DIConfig();

	/** Half-width in blocks of the box searched around each player. */
	public int packetrange = 16;

	public static DIConfig mainInstance() {
		return mainInstance;
	}

}
