package cs340.model.ai;

import com.google.gson.Gson;

import cs340.model.ClientModel;
import cs340.model.commands.BuyDevCard;
import cs340.model.commands.Command;
import cs340.model.commands.DiscardCards;
import cs340.model.commands.FinishTurn;
import cs340.model.commands.Monopoly;
import cs340.model.commands.Monument;
import cs340.model.commands.OfferTrade;
import cs340.model.commands.PlaceCity;
import cs340.model.commands.PlaceRoad;
import cs340.model.commands.PlaceSettlement;
import cs340.model.commands.RoadBuilding;
import cs340.model.commands.RobPlayer;
import cs340.model.commands.RollDice;
import cs340.model.commands.Soldier;
import cs340.model.commands.YearOfPlenty;
import cs340.model.devcard.DevCardType;
import cs340.model.game.Game;
import cs340.model.hexgrid.edge.EdgeDirection;
import cs340.model.hexgrid.edge.EdgeLocation;
import cs340.model.hexgrid.hex.HexLocation;
import cs340.model.hexgrid.vertex.VertexDirection;
import cs340.model.hexgrid.vertex.VertexLocation;
import cs340.model.map.Hex;
import cs340.model.map.Map;
import cs340.model.map.Resource;
import cs340.model.player.Color;
import cs340.model.player.Player;
import cs340.model.player.ResourceHand;
import cs340.model.player.Status;

import java.util.List;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A representation of the base class for the AI used to fill open spots in games.
 *
 */
public abstract class AIPlayer {
    Game game;
    ClientModel clientModel;
    Player me;
    int turnIndex;
    long playerId = -2;
    String name;
    /**
     * Left null here; the subclass constructor sets it, and toString dereferences it.
     */
    AIEngineType type;
    /**
     * Shared by the dice roll and the random location and direction helpers.
     */
    Random rand = new Random();

    private static Logger LOGGER = Logger.getLogger(AIPlayer.class.getName());

    /**
     * Default constructor for the AIPlayer
     * @param game The game the AI player is joining
     * @param playerId The Id of the AI player
     * @param turnIndex The index in the player array for the player
     * @param name Name to be used for the player
     */
    public AIPlayer(Game game, long playerId, int turnIndex, String name) {
        this.game = game;
        this.clientModel = game.getModel();
        this.turnIndex = turnIndex;
        this.playerId = playerId;
        this.name = name;
        // The color is chosen from those not held by players already in the model, before the
        // Player is built with it.
        Color color = AIUtils.getRandomColor(clientModel);
        me = new Player(playerId, turnIndex, color, name);
    }

    /**
     * Returns the player associated with this AI
     * @return a reference to the player being used by the AI
     */
    public Player getPlayer() {
        return me;
    }

    /**
     * Points the AI at the game's model, as after a reset, and at its seat there
     * @param clientModel the game's model
     */
    public void setModel(ClientModel clientModel) {
        this.clientModel = clientModel;
        me = clientModel.getPlayers()[turnIndex];
    }

    /**
     * Returns the players turn index
     * @return the players turn index
     */
    public int getTurnIndex() {
        return turnIndex;
    }

    /**
     * Controller for the AI player
     *
     * Checks the command that was just run and handles it appropriately.
     *
     * @param command Command used for decisions about which action to take
     */
    public void checkCommand(Command command) {
        // Checked before the turn test, so every AI reacts to a discard phase, not only the
        // current player. hasDiscarded stops a second discard in the same phase.
        if(this.clientModel.getTurnTracker().getStatus() == Status.Discarding && !me.hasDiscarded()) {
            ResourceHand discarded = discard();

            // A null hand means nothing was discarded; the command gets no further handling.
            if(discarded == null) {
                LOGGER.log(Level.FINEST, "Player " + turnIndex + " didn't discard anything");
                return;
            }

            LOGGER.log(Level.FINER, "Player " + turnIndex + " discarded: " + discarded.toString());

        } else if(this.clientModel.currentTurn() == turnIndex) {
            // A FinishTurn seen while currentTurn is this AI means the turn has just passed to it.
            // The status decides between a setup round and a normal turn that opens with a roll.
            if(command instanceof FinishTurn) {
                if(this.clientModel.getTurnTracker().getStatus() == Status.FirstRound) {
                    doFirstRound();
                } else if(this.clientModel.getTurnTracker().getStatus() == Status.SecondRound) {
                    doSecondRound();
                } else {
                    rollDice();
                }
            } else if (this.clientModel.getTurnTracker().getStatus() == Status.Robbing) {
                moveRobber();
            } else if (command instanceof RobPlayer || (command instanceof RollDice && ((RollDice) command).getNumber() != 7)) {
                doTurn();
            }
        } else {
            // Off turn, the only reaction is to a trade offer whose receiver is this AI's turn
            // index.
            if (command instanceof OfferTrade && ((OfferTrade) command).getReceiver() == turnIndex) {
                handleTrade();
            } else {
                LOGGER.log(Level.FINEST, "AI did not handle a command: " + command.toString());
            }
        }
    }

    /**
     * Handles the actions for the second set up round
     */
    protected abstract void doSecondRound();

    /**
     * Handles the actions for the first set up round
     */
    protected abstract void doFirstRound();

    /**
     * Handles the robber movement
     */
    protected abstract void moveRobber();

    /**
     * Handles the AI's turn
     */
    protected abstract void doTurn();

    /**
     * Handles the AI's discarding action
     * @return a ResourceHand of the discarded cards
     */
    protected abstract ResourceHand discard();

    /**
     * Accepts trades if it has the right resources
     * @return boolean for the trade status
     */
    protected abstract boolean handleTrade();

    /**
     * Handles maritime trades
     */
    protected abstract void doMaritimeTrade();

    /**
     * Sends the command to the game
     * @param command command to send
     */
    protected void sendCommand(Command command) {
        // Gson serializes the command even when FINE logging is disabled, because the message
        // string is built before log is called.
        LOGGER.log(Level.FINE, "AI sending command: " + new Gson().toJson(command));
        game.doAction(command);
    }

    /**
     * Sends a list of commands to the game
     * @param commandList a list of commands to send to the game
     */
    protected void sendCommands(List<Command> commandList) {
        // Commands go out one at a time in list order, each through sendCommand.
        for(Command command : commandList) {
            sendCommand(command);
        }
    }

    /**
     * Rolls the dice for the AI player
     * @return the roll
     */
    protected int rollDice() {
        // Two separate 1..6 rolls give totals of 2..12 with the two-dice spread, 7 most likely,
        // rather than a flat range.
        int roll1 = rand.nextInt(6) + 1;
        int roll2 = rand.nextInt(6) + 1;
        int totalRoll = roll1+roll2;

        RollDice roll = new RollDice(totalRoll);
        // The roll is credited to this AI's turn index.
        roll.playerIndex = turnIndex;

        sendCommand(roll);

        return totalRoll;
    }

    /**
     * Determines if the AI can build a road
     * @return a boolean of the roads buildability state
     */
    protected boolean canBuildRoad() {
        // A road needs at least one brick and one wood.
        return !(me.getResources().getBrick() < 1 || me.getResources().getWood() < 1);
    }

    /**
     * Determines if the AI can build a settlement
     * @return a boolean of the settlements buildability state
     */
    protected boolean canBuildSettlement() {
        // A settlement needs at least one each of brick, wood, sheep and wheat.
        return !(me.getResources().getBrick() < 1 || me.getResources().getWood() < 1 || me.getResources().getSheep() < 1 || me.getResources().getWheat() < 1);
    }

    /**
     * Determines if the AI can build a city
     * @return boolean of cities buildability state
     */
    protected boolean canBuildCity() {
        // A city needs at least three ore and two wheat.
        return !(me.getResources().getOre() < 3 || me.getResources().getWheat() < 2);
    }

    /**
     * Determines if the AI can buy a dev card
     * @return a boolean of the dev cards buyable state
     */
    protected boolean canBuyDevCard() {
        // A dev card needs at least one each of ore, sheep and wheat.
        return !(me.getResources().getOre() < 1 || me.getResources().getSheep() < 1 || me.getResources().getWheat() < 1);
    }

    /**
     * Determines if the AI can play a dev card
     * @param cardType type of dev card to be used
     * @return a boolean of the given dev cards playability state
     */
    protected boolean canPlayDevCard(DevCardType cardType) {
        // Any type not listed here, including null, gives false.
        if (cardType == DevCardType.Monopoly) return canPlayMonopolyCard();
        if (cardType == DevCardType.Monument) return canPlayVictoryCard();
        if (cardType == DevCardType.Road_Building) return canPlayRoadBuildingCard();
        if (cardType == DevCardType.Soldier) return canPlaySoldierCard();
        if (cardType == DevCardType.Year_of_Plenty) return canPlayYearOfPlentyCard();
        return false;
    }

    /**
     * Determines if the AI can use a Monopoly dev card
     * @return a boolean of the Monopoly dev cards playability state
     */
    private boolean canPlayMonopolyCard() {
        // Only the old dev card pile is consulted, here and for the other card types.
        return me.getOldDevCards().getMonopoly() > 0;
    }

    /**
     * Determines if the AI can use a Road Building dev card
     * @return a boolean of the Road Building dev cards playability state
     */
    private boolean canPlayRoadBuildingCard() {
        return me.getOldDevCards().getRoadBuilding() > 0;
    }

    /**
     * Determines if the AI can use a Soldier dev card
     * @return a boolean of the Soldier dev cards playability state
     */
    private boolean canPlaySoldierCard() {
        return me.getOldDevCards().getSoldier() > 0;
    }

    /**
     * Determines if the AI can use a Year Of Plenty dev card
     * @return a boolean of the Year Of Plenty dev cards playability state
     */
    private boolean canPlayYearOfPlentyCard() {
        return me.getOldDevCards().getYearOfPlenty() > 0;
    }

    /**
     * Determines if the AI can use a victory dev card
     * @return a boolean of the victory dev cards playability state
     */
    private boolean canPlayVictoryCard() {
        // True when monuments plus current points reach 10, e.g. 8 points and 2 monuments.
        return me.getOldDevCards().getMonument() + me.getVictoryPoints() >= 10;
    }

    /**
     * Determines if the AI can make a maritime trade
     * @return a boolean of the maritime trades tradeability
     */
    protected boolean canMaritimeTrade() {
        // Any single resource with 4 or more cards qualifies, e.g. 4 ore and nothing else.
        boolean success = false;

        success = success | (me.getResources().getBrick() >= 4);
        success = success | (me.getResources().getWood() >= 4);
        success = success | (me.getResources().getSheep() >= 4);
        success = success | (me.getResources().getWheat() >= 4);
        success = success | (me.getResources().getOre() >= 4);

        return success;
    }

    /**
     * Generates a road command to build a road at the location specified
     * @param e the location to build the road
     * @return a boolean of the roads success status
     */
    protected boolean buildRoad(EdgeLocation e) {
        // Resources are checked before the map. A false result means no command was sent.
        if(!canBuildRoad()) return false;
        // The same false flag goes to the map check and to the command, so the check matches what
        // is sent.
        if(!clientModel.getMap().canAddRoad(e, turnIndex, false)) return false;

        sendCommand(new PlaceRoad(e, turnIndex, false));

        return true;
    }

    /**
     * Generates a settlement command to build a settlement at the location specified
     * @param v the location to build the settlement
     * @return a boolean of the settlements success status
     */
    protected boolean buildSettlement(VertexLocation v) {
        if(!canBuildSettlement()) return false;
        if(!clientModel.getMap().canAddSettlement(v, turnIndex, false)) return false;

        sendCommand(new PlaceSettlement(v, turnIndex, false));

        return true;
    }

    /**
     * Generates a city command to build a city at the location specified
     * @param v the location to build the city
     * @return a boolean of the cities success status
     */
    protected boolean buildCity(VertexLocation v) {
        if(!canBuildCity()) return false;
        // The command below is marked not free, matching the resource check above.
        if(!clientModel.getMap().canAddCity(v, turnIndex)) return false;

        PlaceCity command = new PlaceCity();
        command.setFree(false);
        command.setOwnerID(turnIndex);
        command.setVertexLocation(v);

        sendCommand(command);

        return true;
    }

    /**
     * Creates a buy development card command
     * @return a boolean of the development cards success status
     */
    protected boolean buyDevCard() {
        // Returns false without sending anything when resources fall short.
        if(!canBuyDevCard()) return false;

        sendCommand(new BuyDevCard());

        return true;
    }

    /**
     * Creates a command to play a development card
     * @param cardType the card to be played
     * @return a boolean of the cards success status
     */
    protected boolean playDevCard(DevCardType cardType) {
        // Returns false without sending when the card can't be played. True means only that a
        // command was sent.
        if(!canPlayDevCard(cardType)) return false;

        if(cardType == DevCardType.Monopoly){
            sendCommand(new Monopoly());
        }else if(cardType == DevCardType.Monument){
            sendCommand(new Monument());

        }else if(cardType == DevCardType.Road_Building){
            sendCommand(new RoadBuilding());

        }else if(cardType == DevCardType.Soldier){
            sendCommand(new Soldier());

        }else if(cardType == DevCardType.Year_of_Plenty){
            sendCommand(new YearOfPlenty());
        }

        return true;
    }

    /**
     * Builds roads on the first legal edges while the player can pay and has roads left
     */
    protected void buildRoads() {
        Map map = clientModel.getMap();
        for (Hex hex : map.hexes) {
            for (EdgeDirection direction : EdgeDirection.values()) {
                if (me.roads > 0) {
                    buildRoad(new EdgeLocation(hex.location, direction));
                }
            }
        }
    }

    /**
     * Gives back half the cards, rounded down, from the largest piles first
     * @return a ResourceHand of the discarded cards
     */
    protected ResourceHand discardHalf() {
        ResourceHand kept = new ResourceHand();
        kept.addAll(me.getResources());
        ResourceHand discarded = new ResourceHand();
        for (int i = kept.total() / 2; i > 0; i--) {
            Resource most = Resource.Brick;
            for (Resource resource : Resource.values()) {
                most = kept.getItem(resource) > kept.getItem(most) ? resource : most;
            }
            kept.addToItem(most, -1);
            discarded.addToItem(most, 1);
        }
        sendCommand(new DiscardCards(turnIndex, discarded));
        return discarded;
    }

    /**
     * Ends the AI's turn, unless the game already has a winner
     */
    protected void finishTurn() {
        if (clientModel.getWinner() == -1) {
            sendCommand(new FinishTurn());
        }
    }

    /**
     * Empty method to reset the turn tracker variables used by some AI
     */
    protected void resetTurn() {
    }

    /**
     * Generates a HexLocation with random values.
     * @return A randomly generated hex location.
     */
    protected HexLocation getRandomHexLocation() {
        // Each coordinate is nextInt(5) - 2, so it falls in -2 to 2.
        int x = rand.nextInt(5) - 2;
        int y = rand.nextInt(5) - 2;

        return new HexLocation(x, y);
    }

    /**
     * Generates a random EdgeDirection
     * @return A randomly generated EdgeDirection
     */
    protected EdgeDirection getRandomEdgeDirection() {
        // Index 0..5, so EdgeDirection must have at least six constants.
        int i = rand.nextInt(6);
        return EdgeDirection.values()[i];
    }

    /**
     * Generates a random VertexDirection
     * @return A randomly generated VertexDirection
     */
    protected VertexDirection getRandomVertexDirection() {
        // Index 0..5, so VertexDirection must have at least six constants.
        int i = rand.nextInt(6);
        return VertexDirection.values()[i];
    }

    /**
     * Returns a string representation of this AI Player
     * @return returns a string representing the AI player
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Name: " + this.name);
        builder.append("\n");
        // type must already be set by the subclass, or this line throws.
        builder.append("Engine Type: " + this.type.toString());
        builder.append("\n");
        builder.append("Player Id: " + this.playerId);
        builder.append("\n");
        builder.append("Turn Index: " + this.turnIndex);
        builder.append("\n");
        builder.append("Color: " + this.me.getColor());
        builder.append("\n");
        return builder.toString();
    }
}
