/*
 * Plays a Monument card: DevCard removes the card from the player's old cards, and this raises the
 * monument count that update adds as one point each.
 */
package cs340.model.commands;

import cs340.model.ClientModel;
import cs340.model.devcard.DevCardType;
import cs340.model.message.MessageLine;

/**
 * Monument command: one point.
 */
public class Monument extends DevCard {

    public Monument() {
        super(DevCardType.Monument);
    }

    @Override
    void doDevCard(ClientModel model) {
        model.getPlayers()[playerIndex].monuments++;
    }

    @Override
    protected MessageLine makeLog(ClientModel model) {
        return line(model, playerIndex, " built a monument and gained a victory point.");
    }
}
