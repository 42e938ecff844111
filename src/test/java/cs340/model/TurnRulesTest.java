/*
 * Runs turn commands directly on the default model with execute and asserts that each is accepted.
 * It covers resource payouts, the robber, the discard phase after a 7, and the hand-over done by
 * FinishTurn. The model and players fields are fresh for each test, and the tests read hands, the
 * bank and the turn tracker after each step.
 */
package cs340.model;

import static org.junit.jupiter.api.Assertions.*;

import cs340.model.commands.*;
import cs340.model.devcard.*;
import cs340.model.hexgrid.hex.*;
import cs340.model.hexgrid.vertex.*;
import cs340.model.player.*;
import java.util.*;
import org.junit.jupiter.api.Test;

class TurnRulesTest {
    ClientModel model = ModelGenerator.makeDefaultModel(true);
    Player[] p = model.getPlayers();

    /**
     * Unlike a history, a refused command fails the test here at once.
     */
    void run(Command c, int seat) {
        c.playerIndex = seat;
        assertTrue(c.execute(model));
    }

    int ore(int seat) {
        return p[seat].getResources().getOre();
    }

    Status status() {
        return model.getTurnTracker().getStatus();
    }

    @Test
    void cityTakesTwoAndRobberHexPaysNobody() {
        PlaceCity city = new PlaceCity();
        city.setVertexLocation(new VertexLocation(2, 0, VertexDirection.SW)); // Sam's (1,1,E)
        city.setOwnerID(0);
        city.setFree(true);
        run(city, 0);
        run(new RollDice(5), 0);
        assertEquals(1 + 2 + 1, ore(0)); // city and settlement (0,2,NE) on (1,1)
        assertEquals(2, ore(1));
        // The ore paid out comes from the bank, which holds 13 afterwards.
        assertEquals(13, model.getBank().getOre());
        // The robber moves onto (1,1) with no victim (-1), so the next 5 pays seat 0 nothing while
        // seat 1 still gains one ore, 2 to 3.
        run(new RobPlayer(-1, new HexLocation(1, 1)), 0);
        run(new RollDice(5), 0);
        assertEquals(4, ore(0));
        assertEquals(3, ore(1));
    }

    @Test
    void sevenDiscardsOnlyOverSevenAndLastDiscardRobs() {
        // With no hand over seven, a 7 skips discarding and goes straight to Robbing.
        run(new RollDice(7), 0);
        assertEquals(Status.Robbing, status());
        p[1].getResources().addAll(new ResourceHand(5, 0, 0, 0, 0)); // 8
        p[2].getResources().addAll(new ResourceHand(0, 5, 0, 0, 0)); // 7
        p[3].getResources().addAll(new ResourceHand(0, 0, 0, 6, 0)); // 9
        run(new RollDice(7), 0);
        assertEquals(Status.Discarding, status());
        // hasDiscarded starts true for seats with nothing to discard (0 and 2), so the phase waits
        // only on seats 1 and 3.
        assertEquals(List.of(true, false, true, false), Arrays.stream(p).map(Player::hasDiscarded).toList());
        // Seat 1 gives up half of its 8.
        run(new DiscardCards(1, new ResourceHand(4, 0, 0, 0, 0)), 1);
        assertEquals(Status.Discarding, status());
        // Seat 3 gives up 4 of its 9, half rounded down, and as the last pending discard it moves
        // the game to Robbing.
        run(new DiscardCards(3, new ResourceHand(0, 0, 0, 4, 0)), 3);
        assertEquals(Status.Robbing, status());
        // Only seat 1 discarded brick, and all 4 went to the bank.
        assertEquals(17 + 4, model.getBank().getBrick());
    }

    @Test
    void finishTurnWrapsAndResetsOnlyTheEnder() {
        // Seat 3 is the last seat, so ending its turn must wrap to seat 0. Both seats get a new
        // card and set flags, so the test can show that only the ender is reset.
        model.getTurnTracker().setCurrentTurn(3);
        model.getTurnTracker().setStatus(Status.Playing);
        for (int seat : new int[] {3, 0}) {
            p[seat].getNewDevCards().addToItem(DevCardType.Soldier, 1);
            p[seat].setPlayedDevCard(true);
            p[seat].setDiscarded(true);
        }
        run(new FinishTurn(), 3);
        assertEquals(0, model.currentTurn());
        assertEquals(Status.Rolling, status());
        // The ender's new card becomes old and its flags clear, while seat 0's card stays new.
        assertEquals(List.of(0, 1), List.of(p[3].getNewDevCards().total(), p[3].getOldDevCards().getSoldier()));
        assertFalse(p[3].hasPlayedDevCard() || p[3].hasDiscarded());
        assertEquals(1, p[0].getNewDevCards().getSoldier());
    }
}
