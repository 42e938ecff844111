/*
 * Plays Year of Plenty. Both chosen resources go into one hand with negated counts, that hand is
 * passed to model.pay for the acting player, and the log names the two.
 */
package cs340.model.commands;

import cs340.model.ClientModel;
import cs340.model.devcard.DevCardType;
import cs340.model.map.Resource;
import cs340.model.message.MessageLine;
import cs340.model.player.ResourceHand;

/**
 * Year of Plenty command: two resources from the bank.
 */
public class YearOfPlenty extends DevCard {

    Resource resource1;
    Resource resource2;

    public YearOfPlenty(Resource resource1, Resource resource2) {
        this();
        this.resource1 = resource1;
        this.resource2 = resource2;
    }

    public YearOfPlenty() {
        super(DevCardType.Year_of_Plenty);
    }

    @Override
    void doDevCard(ClientModel model) {
        ResourceHand gain = new ResourceHand();
        gain.addToItem(resource1, -1);
        // Picking the same resource twice leaves -2 in that one slot, as with Wheat and Wheat.
        gain.addToItem(resource2, -1);
        model.pay(model.getPlayers()[playerIndex], gain);
    }

    @Override
    protected MessageLine makeLog(ClientModel model) {
        return line(model, playerIndex, " used Year of Plenty and got a " + resource1 + " and a " + resource2 + ".");
    }
}
