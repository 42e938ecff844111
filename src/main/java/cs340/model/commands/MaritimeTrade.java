/*
 * Trades with the bank at the given ratio; isAllowed is not overridden, so execute always carries
 * it out.
 */
package cs340.model.commands;

import cs340.model.ClientModel;
import cs340.model.map.Resource;
import cs340.model.message.MessageLine;
import cs340.model.player.ResourceHand;

/**
 * Gives the bank ratio cards of one resource for one card of another.
 */
public class MaritimeTrade extends Command {

    int ratio;
    Resource inputResource;
    Resource outputResource;

    public MaritimeTrade(int ratio, Resource inputResource, Resource outputResource) {
        this.ratio = ratio;
        this.inputResource = inputResource;
        this.outputResource = outputResource;
    }

    @Override
    public void doAction(ClientModel model) {
        // Ratio 3 with wood in and ore out gives a cost of wood 3, ore -1, so pay takes 3 wood and
        // hands the player 1 ore.
        ResourceHand cost = new ResourceHand();
        cost.addToItem(inputResource, ratio);
        cost.addToItem(outputResource, -1);
        model.pay(model.getPlayers()[playerIndex], cost);
    }

    @Override
    protected MessageLine makeLog(ClientModel model) {
        return line(model, playerIndex, " traded with the bank.");
    }
}
