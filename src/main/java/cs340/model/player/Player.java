/*
 * Holds one seat's state: resource and development card hands, pieces left, played cards and turn
 * flags. Commands read and change it through the getters, which return the live hand objects
 * rather than copies. endTurn closes the seat's turn by adding the new development cards into the
 * old hand and clearing the turn flags.
 */
package cs340.model.player;

import cs340.model.devcard.DevCardHand;

/**
 * A seat in a game: the player's cards, pieces left and points.
 */
public class Player {
    long playerID;
    int playerIndex;
    public Color color;
    String name;
    ResourceHand resources = new ResourceHand();
    DevCardHand oldDevCards = new DevCardHand(0, 0, 0, 0, 0);
    /**
     * Held apart from oldDevCards until endTurn adds them there.
     */
    DevCardHand newDevCards = new DevCardHand(0, 0, 0, 0, 0);
    /** Pieces not yet on the board. */
    public int roads = 15;
    public int settlements = 5;
    public int cities = 4;
    /** Soldier and Monument cards played. */
    public int soldiers;
    public int monuments;
    int victoryPoints;
    /**
     * Set by a roll of 7, true when the player holds 7 or fewer resource cards.
     */
    boolean discarded;
    boolean playedDevCard;

    public Player(long id, int index, Color color, String name) {
        this.playerID = id;
        this.playerIndex = index;
        this.color = color;
        this.name = name;
    }

    public long getPlayerID() {
        return playerID;
    }

    public String getName() {
        return name;
    }

    public Color getColor() {
        return color;
    }

    public ResourceHand getResources() {
        return resources;
    }

    public DevCardHand getOldDevCards() {
        return oldDevCards;
    }

    public DevCardHand getNewDevCards() {
        return newDevCards;
    }

    public int getVictoryPoints() {
        return victoryPoints;
    }

    public void setVictoryPoints(int victoryPoints) {
        this.victoryPoints = victoryPoints;
    }

    public boolean hasDiscarded() {
        return discarded;
    }

    public void setDiscarded(boolean discarded) {
        this.discarded = discarded;
    }

    public boolean hasPlayedDevCard() {
        return playedDevCard;
    }

    public void setPlayedDevCard(boolean playedDevCard) {
        this.playedDevCard = playedDevCard;
    }

    /**
     * Ends the player's turn: new cards become old and the turn's flags are cleared.
     */
    public void endTurn() {
        // This must run before the replacement below, or the new cards would be lost.
        oldDevCards.addAll(newDevCards);
        newDevCards = new DevCardHand(0, 0, 0, 0, 0);
        playedDevCard = false;
        discarded = false;
    }
}
