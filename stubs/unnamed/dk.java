package unnamed;

/**
 * Stand-in for the game's custom payload packet: a channel and its bytes.
 */
public class dk {

	public final String channel;
	public final byte[] data;

	public dk(String channel, byte[] data) {
		this.channel = channel;
		this.data = data;
	}

}
