package cs340.model.commands;

import cs340.model.ClientModel;
import cs340.model.message.MessageLine;
import cs340.model.player.ResourceHand;

/**
 * Offers a trade to another player. In the offer a positive count is given by the sender and a
 * negative one by the receiver. The offer waits on the model for the receiver's answer.
 */
public class OfferTrade extends Command {

    ResourceHand offer;
    int receiver;

    public OfferTrade(ResourceHand offer, int receiver) {
        this.offer = offer;
        this.receiver = receiver;
    }

    public ResourceHand getOffer() {
        return offer;
    }

    public int getReceiver() {
        return receiver;
    }

    @Override
    public void doAction(ClientModel model) {
        model.setTradeOffer(this);
    }

    @Override
    protected MessageLine makeLog(ClientModel model) {
        return line(model, playerIndex, " offered a trade to " + model.playerName(receiver) + ".");
    }
}
