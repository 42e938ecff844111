/*
 * Records a player's discard after a 7: the cards go to the bank, the player is marked, and the
 * status turns to Robbing once every seated player is marked.
 */
package cs340.model.commands;

import cs340.model.ClientModel;
import cs340.model.message.MessageLine;
import cs340.model.player.Player;
import cs340.model.player.ResourceHand;
import cs340.model.player.Status;

/**
 * Gives cards back to the bank after a 7; when nobody is left to discard, the robber moves.
 */
public class DiscardCards extends Command {

    ResourceHand discardedCards;

    public DiscardCards(int player, ResourceHand discardedCards) {
        this.playerIndex = player;
        this.discardedCards = discardedCards;
    }

    @Override
    public void doAction(ClientModel model) {
        Player[] players = model.getPlayers();
        // Positive counts in discardedCards leave the player's hand for the bank.
        model.pay(players[playerIndex], discardedCards);
        players[playerIndex].setDiscarded(true);
        for (Player player : players) {
            // Empty seats are skipped; any seated player still unmarked leaves the status as it
            // is.
            if (player != null && !player.hasDiscarded()) {
                return;
            }
        }
        model.getTurnTracker().setStatus(Status.Robbing);
    }

    @Override
    protected MessageLine makeLog(ClientModel model) {
        return line(model, playerIndex, " discarded.");
    }
}
