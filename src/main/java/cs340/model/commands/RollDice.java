/*
 * Applies one dice roll to the model. A 7 flags which players still must discard and sets the turn
 * to Discarding or Robbing. Any other number scans each hex with that number, skipping the
 * robber's hex, looks up settlements and cities on its six corners, and hands their owners the
 * hex's resource before the turn moves to Playing.
 */
package cs340.model.commands;

import cs340.model.ClientModel;
import cs340.model.hexgrid.vertex.VertexDirection;
import cs340.model.hexgrid.vertex.VertexLocation;
import cs340.model.map.Hex;
import cs340.model.map.Map;
import cs340.model.message.MessageLine;
import cs340.model.player.Player;
import cs340.model.player.ResourceHand;
import cs340.model.player.Status;

/**
 * The roll of the dice at the start of a turn.
 */
public class RollDice extends Command {

    int number;

    public RollDice(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    /**
     * A 7 sends the players with more than 7 cards to discard; any other number pays the buildings
     * on its hexes, the robber's hex aside.
     */
    @Override
    public void doAction(ClientModel model) {
        Player[] players = model.getPlayers();
        if (number == 7) {
            Status next = Status.Robbing;
            for (Player player : players) {
                if (player != null) {
                    // Seven or fewer cards counts as already discarded, so totals of 5 and 9 give
                    // true and false.
                    player.setDiscarded(player.getResources().total() <= 7);
                    // A single player who still owes a discard keeps next at Discarding.
                    next = player.hasDiscarded() ? next : Status.Discarding;
                }
            }
            model.getTurnTracker().setStatus(next);
            return;
        }
        Map map = model.getMap();
        for (Hex hex : map.hexes) {
            if (hex.number != number || hex.location.equals(map.robber)) {
                continue;
            }
            for (VertexDirection corner : VertexDirection.values()) {
                VertexLocation vertex = new VertexLocation(hex.location, corner);
                give(model, Map.owner(map.settlements, vertex), hex, 1);
                give(model, Map.owner(map.cities, vertex), hex, 2);
            }
        }
        model.getTurnTracker().setStatus(Status.Playing);
    }

    private static void give(ClientModel model, int owner, Hex hex, int count) {
        if (owner != -1) {
            ResourceHand gain = new ResourceHand();
            // The count goes in negated before model.pay, so a city's 2 becomes -2 of the hex's
            // resource.
            gain.addToItem(hex.resource, -count);
            model.pay(model.getPlayers()[owner], gain);
        }
    }

    @Override
    protected MessageLine makeLog(ClientModel model) {
        return line(model, playerIndex, " rolled a " + number + ".");
    }
}
