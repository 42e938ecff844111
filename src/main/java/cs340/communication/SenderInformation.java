/*
 * Carries who sent a request: a player id, a game id, an authentication string and a timestamp,
 * set either directly or from a PlayerInfo.
 */
package cs340.communication;

import cs340.model.PlayerInfo;

public class SenderInformation {
	public Long playerID;
	public Long gameID;
	public String authentication;
	String timestamp;

	public SenderInformation(Long playerID, Long gameID, String auth, String timestamp) {
		this.playerID = playerID;
		this.gameID = gameID;
		this.authentication = auth;
		this.timestamp = timestamp;
	}

	public SenderInformation(PlayerInfo pi) {
		this.playerID = pi.getPlayerID();
		// A PlayerInfo carries no game, so gameID stays null and timestamp empty until set.
		this.gameID = null;
		this.authentication = pi.getAuthentication();
		this.timestamp = "";
	}

	public String getTimestamp() {
		return timestamp;
	}
	
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
		
	/**
	 * Unboxes playerID, so a null id throws NullPointerException here.
	 */
	public long getPlayerID()
	{
		return playerID;
	}

	public void setPlayerID(long playerID)
	{
		this.playerID = playerID;
	}


	public Long getGameID()
	{
		return gameID;
	}

	public void setGameID(long gameID)
	{
		this.gameID = gameID;
	}

	@Override
	public String toString() {
		return "SenderInformation [playerID=" + playerID + ", gameID=" + gameID + "]";
	}

}
