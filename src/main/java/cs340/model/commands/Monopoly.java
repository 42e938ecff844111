/*
 * Carries out the Monopoly development card. Every other player's whole stock of one chosen
 * resource is moved to the player at playerIndex, and a log line names that player and the
 * resource. The resource is set through the constructor or the setter, and must be set before
 * doDevCard or makeLog runs, since both read it.
 */
package cs340.model.commands;

import cs340.model.ClientModel;
import cs340.model.devcard.DevCardType;
import cs340.model.map.Resource;
import cs340.model.message.MessageLine;
import cs340.model.player.Player;

/**
 * Monopoly command
 */
public class Monopoly extends DevCard {
    Resource resource;

    public Monopoly(Resource resource) {
        this();
        this.resource = resource;
    }

    public Monopoly() {
        super(DevCardType.Monopoly);
    }

    public Resource getResource() {
        return resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    /**
     * Monopoly action
     * @param model The model
     * @post Takes resources from players
     */
    @Override
    void doDevCard(ClientModel model) {
        Player[] players = model.getPlayers();
        Player robber = players[playerIndex];
        // Seats 0 to 3 are visited and the player's own seat is skipped, so with playerIndex 2 the
        // resource is taken from seats 0, 1 and 3.
        for( int count = 0 ; count < 4 ; count++ ) {
            if( count != playerIndex ) {
                // The count is read before the seat is zeroed, so a seat holding 3 gives exactly 3
                // to the player.
                int rCount = players[count].getResources().getItem(resource);
                players[count].getResources().setItemTo(resource,0);
                robber.getResources().addToItem(resource,rCount);
                robber.setPlayedDevCard(true);
            }
        }
    }

    /**
     * Make log line
     * @param model The model
     * @pre None
     * @post Make Log line
     * @return Log Line
     */
    @Override
    protected MessageLine makeLog(ClientModel model) {
        String name = model.playerName(playerIndex);
        return new MessageLine(name, name + " stole everyones " + resource.toString().toLowerCase());
    }
}
