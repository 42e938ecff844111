/*
 * Holds one game's whole state, and it is the object every Command changes. Commands move
 * resources through pay, and after each action Command.execute calls update. update raises the
 * version and works out longest road, largest army, victory points and the winner again from the
 * pieces each player still holds in hand. toJSON writes the whole state out with Gson.
 */
package cs340.model;

import com.google.gson.Gson;

import cs340.model.commands.OfferTrade;
import cs340.model.devcard.DevCardHand;
import cs340.model.game.TurnTracker;
import cs340.model.map.Map;
import cs340.model.message.MessageList;
import cs340.model.player.Player;
import cs340.model.player.ResourceHand;
import cs340.model.player.Status;
import cs340.util.Clone;

/**
 * The state of one game, as the clients see it.
 */
public class ClientModel {
    DevCardHand deck = new DevCardHand(2, 5, 2, 14, 2);
    /**
     * Starts with 19 of each of the five resources; pay adds to and takes from these counts.
     */
    ResourceHand bank = new ResourceHand(19, 19, 19, 19, 19);
    MessageList chat = new MessageList();
    MessageList log = new MessageList();
    Map map;
    Player[] players;
    /** The offer waiting for its receiver's answer, or null. */
    OfferTrade tradeOffer;
    TurnTracker turnTracker = new TurnTracker();
    int version;
    /**
     * -1 means nobody has won yet.
     */
    int winner = -1;

    public ClientModel(Map map, Player[] players) {
        this.map = map;
        this.players = players;
    }

    public TurnTracker getTurnTracker() {
        return turnTracker;
    }

    public int currentTurn() {
        return turnTracker.getCurrentTurn();
    }

    /**
     * @return whether the game is in one of the two setup rounds
     */
    public boolean inSetup() {
        return turnTracker.getStatus() == Status.FirstRound || turnTracker.getStatus() == Status.SecondRound;
    }

    public Map getMap() {
        return map;
    }

    public Player[] getPlayers() {
        return players;
    }

    public String playerName(int index) {
        return players[index].getName();
    }

    public DevCardHand getDeck() {
        return deck;
    }

    public ResourceHand getBank() {
        return bank;
    }

    public MessageList getChat() {
        return chat;
    }

    public MessageList getLog() {
        return log;
    }

    public OfferTrade getTradeOffer() {
        return tradeOffer;
    }

    public void setTradeOffer(OfferTrade tradeOffer) {
        this.tradeOffer = tradeOffer;
    }

    public int getWinner() {
        return winner;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Moves resources from the player to the bank; a negative count moves them the other way.
     */
    public void pay(Player player, ResourceHand cost) {
        // Negative counts reverse the flow: a maritime trade of 4 wheat for 1 ore passes wheat 4,
        // ore -1, so the player loses 4 wheat and gains an ore while the bank does the opposite.
        player.getResources().minusAll(cost);
        bank.addAll(cost);
    }

    /**
     * Raises the version and brings the points, longest road, largest army and winner up to date.
     */
    public void update() {
        version++;
        // Every seat's road length is gathered first, so the loop below can read any current
        // holder's length.
        int[] lengths = new int[players.length];
        for (int i = 0; i < players.length; i++) {
            lengths[i] = map.longestRoad(i);
        }
        for (int i = 0; i < players.length; i++) {
            if (players[i] == null) {
                continue;
            }
            int holder = turnTracker.longestRoad;
            // A title moves only to a strictly longer road of at least 5, or a strictly larger
            // army of at least 3; a tie leaves it with the current holder.
            if (lengths[i] >= 5 && (holder == -1 || lengths[i] > lengths[holder])) {
                turnTracker.longestRoad = i;
            }
            holder = turnTracker.largestArmy;
            int army = players[i].soldiers;
            if (army >= 3 && (holder == -1 || army > players[holder].soldiers)) {
                turnTracker.largestArmy = i;
            }
        }
        for (int i = 0; i < players.length; i++) {
            Player p = players[i];
            if (p == null) {
                continue;
            }
            // Settlements and cities count the pieces still in hand, so 2 settlements left and 3
            // cities left give 3 + 2 = 5, plus monuments and 2 for each title held.
            p.setVictoryPoints(5 - p.settlements + 2 * (4 - p.cities) + p.monuments
                    + (turnTracker.longestRoad == i ? 2 : 0) + (turnTracker.largestArmy == i ? 2 : 0));
            // The first seat in index order to reach 10 becomes the winner, and later updates keep
            // that seat.
            if (winner == -1 && p.getVictoryPoints() >= 10) {
                winner = i;
            }
        }
    }

    public String toJSON() {
        return new Gson().toJson(this);
    }

    @Override
    public ClientModel clone() {
        return Clone.clone_xmlLoop(this);
    }
}
