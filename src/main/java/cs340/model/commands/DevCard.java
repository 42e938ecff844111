package cs340.model.commands;

import cs340.model.ClientModel;
import cs340.model.devcard.DevCardType;
import cs340.model.player.Player;

/**
 * Plays one of the player's old development cards.
 */
public abstract class DevCard extends Command {

    DevCardType card;

    public DevCard(DevCardType card) {
        this.card = card;
    }

    /**
     * Takes the card from the player's old cards and marks the turn's card as played (a Monument
     * does not count), then carries out the card.
     */
    @Override
    public void doAction(ClientModel model) {
        Player player = model.getPlayers()[playerIndex];
        player.getOldDevCards().addToItem(card, -1);
        if (card != DevCardType.Monument) {
            player.setPlayedDevCard(true);
        }
        doDevCard(model);
    }

    abstract void doDevCard(ClientModel model);
}
