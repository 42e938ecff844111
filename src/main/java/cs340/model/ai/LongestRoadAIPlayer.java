package cs340.model.ai;

import cs340.model.commands.Command;
import cs340.model.commands.FinishTurn;
import cs340.model.commands.PlaceRoad;
import cs340.model.commands.PlaceSettlement;
import cs340.model.commands.RobPlayer;
import cs340.model.game.Game;
import cs340.model.hexgrid.edge.EdgeDirection;
import cs340.model.hexgrid.edge.EdgeLocation;
import cs340.model.hexgrid.hex.HexLocation;
import cs340.model.hexgrid.vertex.VertexDirection;
import cs340.model.hexgrid.vertex.VertexLocation;
import cs340.model.map.Hex;
import cs340.model.map.Map;
import cs340.model.player.ResourceHand;

import java.util.ArrayList;
import java.util.List;

/**
 * AI playing strategy that tries to obtain the longest road.
 */
public class LongestRoadAIPlayer extends AIPlayer {
    public LongestRoadAIPlayer(Game game, long playerId, int turnIndex, String name) {
        super(game, playerId, turnIndex, name);
        // Set right after super so toString and logging report this engine type.
        this.type = AIEngineType.LONGEST_ROAD;
    }

    /**
     * Handles the actions for every round other than the two start rounds
     */
    @Override
    protected void doTurn() {
        buildRoads();
        finishTurn();
    }

    /**
     * Handles the discarding actions
     * @return a ResourceHand of the discarded cards
     */
    @Override
    protected ResourceHand discard() {
        return discardHalf();
    }

    /**
     * Handles an offered trade; this strategy never accepts one
     * @return always false
     */
    @Override
    protected boolean handleTrade() {
        return false;
    }

    /**
     * Handles the robber movement: to a random land hex other than the robber's, robbing nobody
     */
    @Override
    protected void moveRobber() {
        HexLocation robber = clientModel.getMap().robber;
        HexLocation target;
        do {
            target = getRandomHexLocation();
        } while (!target.isLand() || target.equals(robber));
        RobPlayer rob = new RobPlayer(-1, target);
        rob.playerIndex = turnIndex;
        sendCommand(rob);
    }

    /**
     * Second of two set up rounds
     */
    @Override
    protected void doSecondRound() {
        // Placement on hex (0, 0), or on the first hex whose corner and edge are free: a road on the
        // NE edge, a settlement on the E vertex, then the turn ends.
        List<Command> commands = new ArrayList<>();

        //Just make moves
        HexLocation h = freeHex(new HexLocation(0, 0));
        VertexLocation v = new VertexLocation(h, VertexDirection.E);
        EdgeLocation e = new EdgeLocation(h, EdgeDirection.NE);

        PlaceRoad r = new PlaceRoad(e, this.turnIndex, true);
        PlaceSettlement settlement = new PlaceSettlement(v, this.turnIndex, true);
        FinishTurn finish = new FinishTurn();
        // Sent as road, settlement, then finish turn, in that order.
        commands.add(r);
        commands.add(settlement);
        commands.add(finish);

        sendCommands(commands);
    }

    /**
     * First of two set up rounds
     */
    @Override
    protected void doFirstRound() {
        // Same pattern as the second round but starting from hex (1, 1).
        List<Command> commands = new ArrayList<>();

        //Just make moves
        HexLocation h = freeHex(new HexLocation(1, 1));
        VertexLocation v = new VertexLocation(h, VertexDirection.E);
        EdgeLocation e = new EdgeLocation(h, EdgeDirection.NE);

        PlaceRoad r = new PlaceRoad(e, this.turnIndex, true);
        PlaceSettlement settlement = new PlaceSettlement(v, this.turnIndex, true);
        // FinishTurn passes the turn on, which is what makes the next AI's checkCommand act.
        FinishTurn finish = new FinishTurn();
        commands.add(r);
        commands.add(settlement);
        commands.add(finish);

        sendCommands(commands);
    }

    /**
     * @return the given hex if a settlement may stand on its E vertex and a road on its NE edge, else the
     *         first such hex of the map
     */
    private HexLocation freeHex(HexLocation preferred) {
        Map map = clientModel.getMap();
        List<HexLocation> hexes = new ArrayList<>(List.of(preferred));
        for (Hex hex : map.hexes) {
            hexes.add(hex.location);
        }
        for (HexLocation h : hexes) {
            if (map.canAddSettlement(new VertexLocation(h, VertexDirection.E), turnIndex, true)
                    && map.canAddRoad(new EdgeLocation(h, EdgeDirection.NE), turnIndex, true)) {
                return h;
            }
        }
        return preferred;
    }

    /**
     * Handles maritime trades
     */
    @Override
    protected void doMaritimeTrade() {

    }
}
