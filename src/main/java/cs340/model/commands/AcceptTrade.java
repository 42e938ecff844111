package cs340.model.commands;

import cs340.model.ClientModel;
import cs340.model.message.MessageLine;
import cs340.model.player.Player;

/**
 * The receiver's answer to the waiting offer: accepted, the resources change hands as offered.
 * Either way the offer is gone.
 */
public class AcceptTrade extends Command {

    boolean willAccept;

    public AcceptTrade(boolean willAccept) {
        this.willAccept = willAccept;
    }

    @Override
    public void doAction(ClientModel model) {
        OfferTrade offer = model.getTradeOffer();
        if (willAccept) {
            Player[] players = model.getPlayers();
            players[offer.playerIndex].getResources().minusAll(offer.getOffer());
            players[offer.getReceiver()].getResources().addAll(offer.getOffer());
        }
        model.setTradeOffer(null);
    }

    @Override
    protected MessageLine makeLog(ClientModel model) {
        return line(model, playerIndex, willAccept ? " accepted the trade." : " declined the trade.");
    }
}
