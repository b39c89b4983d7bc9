package unnamed;

/**
 * Stand-in for the game's potion effect: a() its potion id, b() its duration.
 */
public class ml {

	private final int potion;
	private final int duration;

	public ml(int potion, int duration) {
		this.potion = potion;
		this.duration = duration;
	}

	public int a() {
		return potion;
	}

	public int b() {
		return duration;
	}

}
