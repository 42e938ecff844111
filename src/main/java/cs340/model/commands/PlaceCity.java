/*
 * Upgrades a settlement to a city once canAddCity accepts the corner, replacing the settlement
 * piece and charging for it.
 */
package cs340.model.commands;

import cs340.model.ClientModel;
import cs340.model.hexgrid.vertex.VertexLocation;
import cs340.model.map.Map;
import cs340.model.map.Piece;
import cs340.model.message.MessageLine;
import cs340.model.player.Player;
import cs340.model.player.ResourceHand;

/**
 * Turns the owner's settlement into a city, paid with two wheat and three ore unless free.
 */
public class PlaceCity extends Command {

    VertexLocation vertexLocation;
    /**
     * The owner seat is set apart from playerIndex, and both the check and the log line use it.
     */
    int ownerID;
    boolean free;

    public void setVertexLocation(VertexLocation vertexLocation) {
        this.vertexLocation = vertexLocation;
    }

    public void setOwnerID(int ownerID) {
        this.ownerID = ownerID;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    @Override
    protected boolean isAllowed(ClientModel model) {
        return model.getMap().canAddCity(vertexLocation, ownerID);
    }

    /**
     * The settlement goes back to the owner.
     */
    @Override
    public void doAction(ClientModel model) {
        Map map = model.getMap();
        Player owner = model.getPlayers()[ownerID];
        // Matches by location only; canAddCity has already accepted the corner for ownerID.
        map.settlements.removeIf(settlement -> settlement.location.equals(vertexLocation));
        map.cities.add(new Piece<VertexLocation>(ownerID, vertexLocation));
        // Returning the settlement keeps the points right: with all 5 settlements and 3 cities in
        // hand, update counts 0 + 2 = 2 for the city.
        owner.settlements++;
        owner.cities--;
        if (!free) {
            model.pay(owner, new ResourceHand(0, 0, 0, 2, 3));
        }
    }

    @Override
    protected MessageLine makeLog(ClientModel model) {
        return line(model, ownerID, " upgraded to a city.");
    }
}
