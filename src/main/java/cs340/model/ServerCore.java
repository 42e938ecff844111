/*
 * Runs user and game operations against one MasterAccess, reading users and games from its stores
 * and writing changed games back with update. Registration requires an unused name, login compares
 * passwords only when secure is set, and game changes store the game only on success. Name lookups
 * scan every stored user.
 */
package cs340.model;

import cs340.communication.SenderInformation;
import cs340.data.Access;
import cs340.data.MasterAccess;
import cs340.model.commands.Command;
import cs340.model.game.Game;
import cs340.model.game.GameCreationRequest;
import cs340.model.game.GameStub;
import cs340.model.player.Color;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ServerCore {

	private MasterAccess dataStorage;
	private boolean secure = true;
	private static Logger LOGGER = Logger.getLogger(ServerCore.class.getName());


	public ServerCore(MasterAccess ma) {
		// Password checking is on unless the two-argument constructor turns it off.
		this(ma, true);
	}

	public ServerCore(MasterAccess ma, boolean secure) {
		this.dataStorage = ma;
		this.secure = secure;
	}

	protected Access<PlayerInfo, Long> userStorage() {
		return dataStorage.getUserAccess();
	}

	protected Access<Game, Long> gameStorage() {
		return dataStorage.getGameAccess();
	}

	public PlayerInfo registerUser(PlayerInfo newUser) {
		// Rejects a taken name, or a supplied playerID that is already stored; a null id skips the
		// second test.
		if(!(canRegister(newUser.name)) || (newUser.playerID != null && userStorage().get(newUser.playerID) != null))
			return null;
		newUser.generateAuthentication();
		// Authentication is set before add, so the stored record carries it; the key add returns
		// becomes the user's id.
		newUser.playerID = userStorage().add(newUser);
		return newUser;
	}

	public PlayerInfo validateLogin(String username, String password) {
		PlayerInfo player = getPlayerInfo(username);
		if(player == null)
			return null;
		// With secure false, any password is accepted for a known name; a null password here
		// throws NullPointerException when secure is true.
		if(secure && !password.equals(player.password))
			return null;
		return player;
	}

	public PlayerInfo validateUser(PlayerInfo outsideUser) {
		return validateLogin(outsideUser.name, outsideUser.password);
	}

	public boolean addUserToGame(PlayerInfo playerInfo, Color color, Long gameID) {
		Game g = gameStorage().get(gameID);
		if(g != null){
			LOGGER.log(Level.FINE, playerInfo.toString());
			if(g.addPlayer(playerInfo.playerID, color, playerInfo.name)){
				// The fetched game is written back so the new player is kept in storage.
				gameStorage().update(g.id, g);
				return true;
			}
		}
		return false;
	}
	
	public boolean addAI(Long gameID, String AIType) {
		Game g = gameStorage().get(gameID);
		if(g != null && g.addAIPlayer(AIType)){
			gameStorage().update(g.id,g);
			return true;
		}
		return false;
	}

	public Game createGame(GameCreationRequest request) {
		Game g = Game.requestGame(request);
		g.id = gameStorage().add(g);
		return g;
	}

	public boolean applyCommand(SenderInformation si, Command c) {
		Long gameId = si.gameID;
		// A failing doAction returns false before update, so the stored game is left as it was.
		if(gameStorage().get(gameId) != null){
			Game updated = gameStorage().get(gameId);
			if(!updated.doAction(c)){
				return false;
			}
			gameStorage().update(updated.id, updated);
			return true;
		}
		return false;
	}
	
	public boolean resetGame(SenderInformation si) {
		Long gameId = si.gameID;
		if(gameStorage().get(gameId) != null){
			Game updated = gameStorage().get(gameId);
			// Reset is stored under the id from the sender, not the game's own id.
			updated.reset();
			gameStorage().update(gameId, updated);
			return true;
		}
		return false;
	}

	public boolean undoLastCommand(SenderInformation si) {
		return false;
	}

	public GameStub[] getGameStubs() {
		ArrayList<GameStub> gameStubs = new ArrayList<GameStub>();
		for(Game g : gameStorage().getAll()) {
			gameStubs.add(new GameStub(g));
		}
		return gameStubs.toArray(new GameStub[0]);
	}

	protected boolean canRegister(String name) {
		return getPlayerInfo(name) == null;
	}

	protected PlayerInfo getPlayerInfo(Long playerId) {
		return userStorage().get(playerId);
	}

	protected PlayerInfo getPlayerInfo(String username) {
		for(PlayerInfo info : userStorage().getAll()){
			// The first user whose name matches exactly, case included, is returned.
			if(info.name.equals(username)){
				return info;
			}
		}
		return null;
	}
	
	public Game getGame(Long gameId) {
		return gameStorage().get(gameId);
	}

}
