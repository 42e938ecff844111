/*
 * Places a settlement once canAddSettlement accepts the corner, then settles payment and any
 * second-round income in one pay call.
 */
package cs340.model.commands;

import cs340.model.ClientModel;
import cs340.model.hexgrid.hex.HexLocation;
import cs340.model.hexgrid.vertex.VertexLocation;
import cs340.model.map.Hex;
import cs340.model.map.Piece;
import cs340.model.message.MessageLine;
import cs340.model.player.Player;
import cs340.model.player.ResourceHand;
import cs340.model.player.Status;

/**
 * Builds a settlement, paid with a brick, a wood, a sheep and a wheat unless free.
 */
public class PlaceSettlement extends Command {

    VertexLocation vertexLocation;
    boolean free;

    public PlaceSettlement(VertexLocation vertexLocation, int player, boolean free) {
        this.vertexLocation = vertexLocation;
        this.playerIndex = player;
        this.free = free;
    }

    @Override
    protected boolean isAllowed(ClientModel model) {
        return model.getMap().canAddSettlement(vertexLocation, playerIndex, model.inSetup());
    }

    /**
     * A settlement of the second setup round also gives one of each resource around it.
     */
    @Override
    public void doAction(ClientModel model) {
        Player player = model.getPlayers()[playerIndex];
        model.getMap().settlements.add(new Piece<VertexLocation>(playerIndex, vertexLocation));
        player.settlements--;
        // Starting a free settlement from an empty hand keeps it at no cost while still letting
        // the second-round income be added below.
        ResourceHand cost = free ? new ResourceHand() : new ResourceHand(1, 1, 1, 1, 0);
        // The status is read during the action, so the placement must come before the FinishTurn
        // that ends the round.
        if (model.getTurnTracker().getStatus() == Status.SecondRound) {
            for (HexLocation location : vertexLocation.getHexes()) {
                Hex hex = model.getMap().getHex(location);
                // The map can return no hex for a location around the corner, and a hex without a
                // resource gives nothing.
                if (hex != null && hex.resource != null) {
                    // Income is a negative cost: a free settlement touching wheat, ore and a hex
                    // without a resource ends with wheat -1, ore -1, so pay gives the player one
                    // of each from the bank.
                    cost.addToItem(hex.resource, -1);
                }
            }
        }
        model.pay(player, cost);
    }

    @Override
    protected MessageLine makeLog(ClientModel model) {
        return line(model, playerIndex, " built a settlement.");
    }
}
