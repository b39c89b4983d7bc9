package unnamed;

import cpw.mods.fml.common.network.Player;

/**
 * Stand-in for the game's player: a living entity with a name bS.
 */
public class sq extends ng implements Player {

	public String bS;

	public sq(int id, String name, double x, double y, double z) {
		super(id, "Player", 20, x, y, z);
		bS = name;
	}

}
