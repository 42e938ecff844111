/*
 * Checks trades between Sam (seat 0) and Brooke (seat 1) in the default game over HTTP: a domestic
 * offer and its acceptance or refusal, and a 4:1 maritime trade with the bank. Each test starts
 * its own server and logs in both clients, so each one reads the model with its own cookies. Hands
 * are compared as five-count lists in brick, wood, sheep, wheat, ore order.
 */
package cs340.server;

import static cs340.server.TestServer.at;
import static cs340.server.TestServer.resources;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.*;

class TradeTest {
    TestServer ts;
    TestServer.Client sam, brooke;

    @BeforeEach
    void join() throws Exception {
        ts = new TestServer("html", "ug");
        sam = ts.client().join("Sam", 0, "orange");
        brooke = ts.client().join("Brooke", 0, "blue");
    }

    @AfterEach
    void stop() {
        ts.close();
    }

    /** Sam offers Brooke a brick for a sheep. */
    JsonObject offer() throws Exception {
        // A positive count is what Sam gives and a negative one what he receives, as the accepted
        // trade shows.
        return sam.move("offerTrade", "\"playerIndex\":0,\"receiver\":1,\"offer\":{\"brick\":1,\"sheep\":-1}");
    }

    /**
     * Adds one change per resource, in the same order as the hand.
     */
    static List<Integer> plus(List<Integer> hand, int... d) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < 5; i++) out.add(hand.get(i) + d[i]);
        return out;
    }

    static List<?> hands(JsonObject m) {
        return List.of(resources(m, 0), resources(m, 1));
    }

    @Test
    void offerWaitsForTheReceiver() throws Exception {
        List<?> before = hands(sam.model());
        offer();
        JsonObject m = brooke.model();
        assertEquals(0, at(m, "tradeOffer", "playerIndex").getAsInt());
        assertEquals(1, at(m, "tradeOffer", "receiver").getAsInt());
        assertEquals(1, at(m, "tradeOffer", "offer", "brick").getAsInt());
        assertEquals(-1, at(m, "tradeOffer", "offer", "sheep").getAsInt());
        // No cards move while the offer waits for Brooke's answer.
        assertEquals(before, hands(m));
    }

    @Test
    void acceptedOfferMovesTheCards() throws Exception {
        JsonObject m = sam.model();
        List<Integer> s = resources(m, 0), b = resources(m, 1);
        // Both players must be able to pay: Sam has a brick and Brooke a sheep.
        assertTrue(s.get(0) > 0 && b.get(2) > 0);
        offer();
        m = brooke.move("acceptTrade", "\"playerIndex\":1,\"willAccept\":true");
        assertEquals(plus(s, -1, 0, 1, 0, 0), resources(m, 0));
        assertEquals(plus(b, 1, 0, -1, 0, 0), resources(m, 1));
        // Answering the offer clears it from the model.
        assertFalse(m.has("tradeOffer"));
    }

    @Test
    void declinedOfferMovesNothing() throws Exception {
        List<?> before = hands(sam.model());
        offer();
        JsonObject m = brooke.move("acceptTrade", "\"playerIndex\":1,\"willAccept\":false");
        assertEquals(before, hands(m));
        assertFalse(m.has("tradeOffer"));
    }

    @Test
    void maritimeTradePaysTheBank() throws Exception {
        // Three rolls of 5 leave Sam with at least 4 ore, as checked below.
        for (int i = 0; i < 3; i++) sam.move("rollNumber", "\"playerIndex\":0,\"number\":5");
        JsonObject m = sam.model();
        List<Integer> s = resources(m, 0), bank = bank(m);
        assertTrue(s.get(4) >= 4);
        m = sam.move("maritimeTrade", "\"playerIndex\":0,\"ratio\":4,\"inputResource\":\"Ore\",\"outputResource\":\"Wheat\"");
        // Sam gives 4 ore for 1 wheat, and the bank's counts move the opposite way.
        assertEquals(plus(s, 0, 0, 0, 1, -4), resources(m, 0));
        assertEquals(plus(bank, 0, 0, 0, -1, 4), bank(m));
    }

    static List<Integer> bank(JsonObject m) {
        JsonObject b = m.getAsJsonObject("bank");
        List<Integer> out = new ArrayList<>();
        for (String r : new String[] {"brick", "wood", "sheep", "wheat", "ore"}) out.add(b.get(r).getAsInt());
        return out;
    }
}
