/*
 * Exercises development cards and the largest-army, longest-road and winning rules on the default
 * model, without a server. JUnit makes a new instance per test, so each test gets fresh fields:
 * the model m, its players p, and sam, seat 0's live hand, which assertions read again after
 * commands change it. Every move goes through run, which stamps the acting seat on the command and
 * executes it through a new CommandHistory. A refused command therefore shows up as a false result
 * and an unchanged model.
 */
package cs340.model;

import static cs340.model.devcard.DevCardType.*;
import static org.junit.jupiter.api.Assertions.*;

import cs340.model.commands.*;
import cs340.model.hexgrid.edge.*;
import cs340.model.hexgrid.hex.HexLocation;
import cs340.model.map.Resource;
import cs340.model.player.*;
import java.util.List;
import org.junit.jupiter.api.Test;

class BuildingRulesTest {
    ClientModel m = ModelGenerator.makeDefaultModel(true);
    Player[] p = m.getPlayers();
    ResourceHand sam = p[0].getResources();

    /**
     * Returns doCommand's answer, which the tests read as accepted or refused; the seat is written
     * onto the command before it runs.
     */
    boolean run(int seat, Command c) {
        c.playerIndex = seat;
        return new CommandHistory(true, false).doCommand(m, c);
    }

    static EdgeLocation e(int x, int y, String d) {
        return new EdgeLocation(x, y, EdgeDirection.valueOf(d));
    }

    List<Integer> points() {
        return List.of(p[0].getVictoryPoints(), p[1].getVictoryPoints());
    }

    @Test
    void soldierRobsAndLargestArmyPassesOnlyToALargerOne() {
        p[0].getOldDevCards().addToItem(Soldier, 3);
        p[1].getOldDevCards().addToItem(Soldier, 4);
        // Robbing seat 1 moves one card from seat 1 to seat 0, so the gap between their hand
        // totals grows by exactly 2.
        int gap = sam.total() - p[1].getResources().total();
        assertTrue(run(0, new Soldier(new HexLocation(-1, 0), 1)));
        assertEquals(new HexLocation(-1, 0), m.getMap().robber);
        assertEquals(gap + 2, sam.total() - p[1].getResources().total());
        // i counts soldiers played so far, the first being the one above: seat 0 plays i = 2 and
        // 3, using up his three, and seat 1 plays i = 4 to 7. The award goes to seat 0 at his
        // third (i = 3), stays with him while seat 1 ties at three (i = 6), and moves only at her
        // fourth (i = 7).
        for (int i = 2; i <= 7; i++) {
            run(i <= 3 ? 0 : 1, new Soldier(new HexLocation(0, 0), -1));
            assertEquals(i < 3 ? -1 : i < 7 ? 0 : 1, m.getTurnTracker().largestArmy, "" + i);
        }
        assertEquals(0, p[0].getOldDevCards().total());
        // The award's points leave seat 0 along with it, leaving seat 1 two points ahead.
        assertEquals(List.of(2, 4), points());
    }

    @Test
    void roadBuildingPlentyMonopolyAndMonumentEachSpendTheirOldCard() {
        for (var t : List.of(Road_Building, Year_of_Plenty, Monopoly, Monument)) {
            p[0].getOldDevCards().addToItem(t, 1);
        }
        // This is the map's live list, so its size after each command shows what was placed.
        var roads = m.getMap().roads;
        int n = roads.size(), ore = m.getBank().getOre();
        // Both roads of the card are judged together: when the second joins nothing, neither is
        // placed, as the unchanged size below confirms.
        assertFalse(run(0, new RoadBuilding(e(2, 0, "NW"), e(0, -2, "N"))), "2nd joins nothing");
        assertEquals(n, roads.size());
        assertTrue(run(0, new RoadBuilding(e(2, 0, "NW"), e(2, 0, "N"))), "2nd joins the 1st");
        // Two roads are placed, seat 0's stock of road pieces drops to 11, and his hand holds 3
        // cards.
        assertEquals(List.of(n + 2, 11, 3), List.of(roads.size(), p[0].roads, sam.total()));
        // The two ore come from the bank: seat 0 ends with 3 ore and the bank holds 2 fewer.
        run(0, new YearOfPlenty(Resource.Ore, Resource.Ore));
        assertEquals(List.of(3, ore - 2), List.of(sam.getOre(), m.getBank().getOre()));
        // Seats 1 to 3 hold 1, 2 and 3 wheat, 6 in all.
        for (int i = 1; i <= 3; i++) {
            p[i].getResources().setItemTo(Resource.Wheat, i);
        }
        run(0, new Monopoly(Resource.Wheat));
        // Monopoly gathers all 6 into seat 0's hand and leaves every other seat with none.
        assertEquals(List.of(6, 0, 0, 0), List.of(sam.getWheat(), p[1].getResources().getWheat(),
                p[2].getResources().getWheat(), p[3].getResources().getWheat()));
        // The monument adds one point, 2 to 3, and with it all four old cards are spent.
        run(0, new Monument());
        assertEquals(3, p[0].getVictoryPoints());
        assertEquals(0, p[0].getOldDevCards().total());
    }

    @Test
    void longestRoadPassesOnlyToALongerChainAndTheFirstToTenWins() {
        // Seat 0 lays four roads around hex (1,1) and seat 1 lays five around (-2,1), one per step
        // i. The award goes to seat 0 at his fourth road (i = 3), stays with him through seat 1's
        // fourth (i = 7) and passes at her fifth (i = 8).
        String[] sam = {"N", "NW", "SW", "S"}, brooke = {"NW", "N", "NE", "SE", "S"};
        for (int i = 0; i < 9; i++) {
            int seat = i < 4 ? 0 : 1;
            assertTrue(run(seat, new PlaceRoad(i < 4 ? e(1, 1, sam[i]) : e(-2, 1, brooke[i - 4]), seat, true)));
            assertEquals(i < 3 ? -1 : i < 8 ? 0 : 1, m.getTurnTracker().longestRoad, "" + i);
        }
        assertEquals(List.of(2, 4), points());
        // Seat 0 needs 8 monuments to go from 2 to 10 points, and seat 1 needs 6 to go from 4 to
        // 10. Seat 0 reaches 10 first at i = 8, and seat 1 reaching 10 later, at i = 14, leaves
        // the winner at 0.
        p[0].getOldDevCards().addToItem(Monument, 8);
        p[1].getOldDevCards().addToItem(Monument, 6);
        for (int i = 1; i <= 14; i++) {
            run(i <= 8 ? 0 : 1, new Monument());
            assertEquals(i < 8 ? -1 : 0, m.getWinner(), "" + i);
        }
        assertEquals(List.of(10, 10), points());
    }
}
