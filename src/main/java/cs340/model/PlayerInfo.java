package cs340.model;

import java.util.UUID;

/**
 * A user of the server: the login and the id that seats the user in games.
 */
public class PlayerInfo {
	public String name;
	public String password;
	public Long playerID;
	String authentication;

	public PlayerInfo(String name, String password) {
		this(name, password, null);
	}

	public PlayerInfo(String name, String password, Long playerID) {
		this.name = name;
		this.password = password;
		this.playerID = playerID;
	}

	public Long getPlayerID() {
		return playerID;
	}

	public String getAuthentication() {
		return authentication;
	}

	public void generateAuthentication() {
		authentication = UUID.randomUUID().toString();
	}

	@Override
	public String toString() {
		return "PlayerInfo [name=" + name + ", playerID=" + playerID + "]";
	}
}
