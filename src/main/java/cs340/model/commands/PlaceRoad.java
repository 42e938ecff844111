/*
 * Places one road once canAddRoad accepts the edge, under the setup rule while the game is in a
 * setup round.
 */
package cs340.model.commands;

import cs340.model.ClientModel;
import cs340.model.hexgrid.edge.EdgeLocation;
import cs340.model.map.Piece;
import cs340.model.message.MessageLine;
import cs340.model.player.Player;
import cs340.model.player.ResourceHand;

/**
 * Builds a road, paid with a brick and a wood unless free.
 */
public class PlaceRoad extends Command {

    EdgeLocation roadLocation;
    boolean free;

    public PlaceRoad(EdgeLocation roadLocation, int player, boolean free) {
        this.roadLocation = roadLocation;
        this.playerIndex = player;
        this.free = free;
    }

    @Override
    protected boolean isAllowed(ClientModel model) {
        // Setup and free are separate: free only skips the payment, and inSetup chooses the
        // placement rule.
        return model.getMap().canAddRoad(roadLocation, playerIndex, model.inSetup());
    }

    @Override
    public void doAction(ClientModel model) {
        build(model, playerIndex, roadLocation, free);
    }

    /**
     * Puts the player's road on the edge, paying for it unless free.
     */
    static void build(ClientModel model, int playerIndex, EdgeLocation edge, boolean free) {
        // build is also used by RoadBuilding, which checks both edges itself; build does no check
        // of its own.
        Player player = model.getPlayers()[playerIndex];
        model.getMap().roads.add(new Piece<EdgeLocation>(playerIndex, edge));
        // roads counts the pieces still in hand, so each build takes one.
        player.roads--;
        if (!free) {
            // One brick and one wood leave the player for the bank.
            model.pay(player, new ResourceHand(1, 1, 0, 0, 0));
        }
    }

    @Override
    protected MessageLine makeLog(ClientModel model) {
        return line(model, playerIndex, " built a road.");
    }
}
