package cs340.model.ai;

import cs340.model.commands.AcceptTrade;
import cs340.model.commands.FinishTurn;
import cs340.model.commands.MaritimeTrade;
import cs340.model.commands.PlaceRoad;
import cs340.model.commands.PlaceSettlement;
import cs340.model.commands.RobPlayer;
import cs340.model.commands.Soldier;
import cs340.model.devcard.DevCardType;
import cs340.model.game.Game;
import cs340.model.hexgrid.edge.EdgeLocation;
import cs340.model.hexgrid.hex.HexLocation;
import cs340.model.hexgrid.vertex.VertexDirection;
import cs340.model.hexgrid.vertex.VertexLocation;
import cs340.model.map.Hex;
import cs340.model.map.Map;
import cs340.model.map.Piece;
import cs340.model.map.Resource;
import cs340.model.player.ResourceHand;

import java.util.ArrayList;
import java.util.List;

/**
 * AI playing strategy that tries to obtain the largest army: it spends on development cards first and
 * plays its soldiers.
 */
public class LargestArmyAIPlayer extends AIPlayer {
    public LargestArmyAIPlayer(Game game, long playerId, int turnIndex, String name) {
        super(game, playerId, turnIndex, name);
        // Set right after super so toString and logging report this engine type.
        this.type = AIEngineType.LARGEST_ARMY;
    }

    /**
     * Trades toward and buys development cards, plays a soldier, builds what it can, then ends the turn
     */
    @Override
    protected void doTurn() {
        doMaritimeTrade();
        while (clientModel.getDeck().total() > 0 && canBuyDevCard()) {
            buyDevCard();
        }
        if (canPlayDevCard(DevCardType.Soldier) && !me.hasPlayedDevCard()) {
            HexLocation target = robberTarget();
            Soldier soldier = new Soldier(target, victimAt(target));
            soldier.playerIndex = turnIndex;
            sendCommand(soldier);
        }
        for (Piece<VertexLocation> settlement : new ArrayList<>(clientModel.getMap().settlements)) {
            if (me.cities > 0) {
                buildCity(settlement.location);
            }
        }
        VertexLocation spot = findSettlement(false);
        while (spot != null && me.settlements > 0 && buildSettlement(spot)) {
            spot = findSettlement(false);
        }
        buildRoads();
        finishTurn();
    }

    /**
     * @return the first corner where a settlement may stand, or null
     */
    private VertexLocation findSettlement(boolean setup) {
        Map map = clientModel.getMap();
        for (Hex hex : map.hexes) {
            for (VertexDirection direction : VertexDirection.values()) {
                VertexLocation vertex = new VertexLocation(hex.location, direction);
                if (map.canAddSettlement(vertex, turnIndex, setup)) {
                    return vertex;
                }
            }
        }
        return null;
    }

    /**
     * @return a land hex other than the robber's, where another player with cards has built if there is one
     */
    private HexLocation robberTarget() {
        Map map = clientModel.getMap();
        HexLocation other = null;
        for (Hex hex : map.hexes) {
            if (!hex.location.equals(map.robber)) {
                other = other == null ? hex.location : other;
                if (victimAt(hex.location) != -1) {
                    return hex.location;
                }
            }
        }
        return other;
    }

    /**
     * @return another player with cards who has built on the hex, or -1
     */
    private int victimAt(HexLocation location) {
        for (VertexDirection direction : VertexDirection.values()) {
            int owner = clientModel.getMap().buildingOwner(new VertexLocation(location, direction));
            if (owner != -1 && owner != turnIndex && clientModel.getPlayers()[owner].getResources().total() > 0) {
                return owner;
            }
        }
        return -1;
    }

    /**
     * Gives back half its cards, rounded down
     * @return a ResourceHand of the discarded cards
     */
    @Override
    protected ResourceHand discard() {
        return discardHalf();
    }

    /**
     * Accepts an offer that it can pay and declines otherwise
     * @return whether it accepted
     */
    @Override
    protected boolean handleTrade() {
        ResourceHand offer = clientModel.getTradeOffer().getOffer();
        boolean canPay = true;
        for (Resource resource : Resource.values()) {
            canPay &= me.getResources().getItem(resource) >= -offer.getItem(resource);
        }
        AcceptTrade answer = new AcceptTrade(canPay);
        answer.playerIndex = turnIndex;
        sendCommand(answer);
        return canPay;
    }

    /**
     * Moves the robber to another land hex and robs a player built there
     */
    @Override
    protected void moveRobber() {
        HexLocation target = robberTarget();
        RobPlayer rob = new RobPlayer(victimAt(target), target);
        rob.playerIndex = turnIndex;
        sendCommand(rob);
    }

    /**
     * Second of two set up rounds
     */
    @Override
    protected void doSecondRound() {
        doFirstRound();
    }

    /**
     * Sends a road, then a settlement beside it on the first legal corner, then finishes the turn
     */
    @Override
    protected void doFirstRound() {
        Map map = clientModel.getMap();
        VertexLocation vertex = findSettlement(true);
        for (EdgeLocation edge : vertex == null ? new EdgeLocation[0] : vertex.getEdges()) {
            if (map.canAddRoad(edge, turnIndex, true)) {
                sendCommands(List.of(new PlaceRoad(edge, turnIndex, true), new PlaceSettlement(vertex, turnIndex, true)));
                break;
            }
        }
        sendCommand(new FinishTurn());
    }

    /**
     * Trades with the bank, at the best ratio it has, for each of sheep, wheat and ore that it lacks,
     * giving a resource of which it keeps at least one
     */
    @Override
    protected void doMaritimeTrade() {
        ResourceHand hand = me.getResources();
        for (Resource wanted : new Resource[] {Resource.Sheep, Resource.Wheat, Resource.Ore}) {
            for (Resource offered : Resource.values()) {
                int ratio = clientModel.getMap().getTradeRatio(turnIndex, offered);
                if (hand.getItem(wanted) == 0 && hand.getItem(offered) > ratio) {
                    MaritimeTrade trade = new MaritimeTrade(ratio, offered, wanted);
                    trade.playerIndex = turnIndex;
                    sendCommand(trade);
                }
            }
        }
    }
}
