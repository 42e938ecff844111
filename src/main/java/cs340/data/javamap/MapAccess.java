package cs340.data.javamap;

import cs340.data.Access;
import cs340.data.MasterAccess;
import cs340.model.PlayerInfo;
import cs340.model.game.Game;

/**
 * In-memory storage: users and games each in a MapWrapper.
 */
public class MapAccess implements MasterAccess {

	private final MapWrapper<PlayerInfo> users = new MapWrapper<PlayerInfo>();
	private final MapWrapper<Game> games = new MapWrapper<Game>();

	/**
	 * @return a new, empty storage
	 */
	public static MapAccess get() {
		return new MapAccess();
	}

	@Override
	public Access<PlayerInfo, Long> getUserAccess() {
		return users;
	}

	@Override
	public Access<Game, Long> getGameAccess() {
		return games;
	}
}
