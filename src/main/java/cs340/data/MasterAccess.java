package cs340.data;

import cs340.model.PlayerInfo;
import cs340.model.game.Game;

/**
 * All the storage that the server uses.
 */
public interface MasterAccess {

	Access<PlayerInfo, Long> getUserAccess();

	Access<Game, Long> getGameAccess();
}
