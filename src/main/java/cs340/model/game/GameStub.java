/*
 * Copies a game's title and id, plus a PlayerStub for each of the four seats from its current
 * model, into public fields.
 */
package cs340.model.game;

import cs340.model.player.PlayerStub;

/**
Game information
*/
public class GameStub {
    public String title;
    public Long id;
    public PlayerStub[] players = {null,null,null,null};

    public GameStub(Game game) {
        title = game.title;
        id = game.id;
        for( int i = 0 ; i < 4 ; i++ ) {
            players[i] = new PlayerStub(game.getModel().getPlayers()[i]);
        }
    }
}
