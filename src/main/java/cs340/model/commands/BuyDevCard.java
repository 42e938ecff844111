package cs340.model.commands;

import cs340.model.ClientModel;
import cs340.model.devcard.DevCardType;
import cs340.model.message.MessageLine;
import cs340.model.player.Player;
import cs340.model.player.ResourceHand;

/**
Buy dev card command
*/
public class BuyDevCard extends Command{

    /**
     * Create message line
     * @param model The model
     * @pre None
     * @post message line made
     * @return message line
     */
    @Override
    protected MessageLine makeLog(ClientModel model) {
        // Records the current turn's player in playerIndex, and doAction uses that value to choose
        // the buyer.
        playerIndex = model.getTurnTracker().getCurrentTurn();
        String name = model.playerName(playerIndex);
        return new MessageLine(name, name + " bought a Development Card.");
    }

    /**
     * Buy action
     * @param model The model
     * @pre None
     * @post Player gets card
     */
    @Override
    public void doAction(ClientModel model) {
        // Only Monument goes straight into the old cards. Every other type goes into the new
        // cards.
        DevCardType boughtCard = model.getDeck().removeRandomResource();
        Player player = model.getPlayers()[playerIndex];
        if( boughtCard == DevCardType.Monument ) {
            player.getOldDevCards().addToItem(boughtCard,1);
        } else {
            player.getNewDevCards().addToItem(boughtCard,1);
        }
        // The price is one wheat, one sheep and one ore, paid to the bank after the card is given.
        model.pay(player, new ResourceHand(0, 0, 1, 1, 1));
    }
}
