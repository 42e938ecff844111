/*
 * Tests a game server's turn flow over HTTP. Before each test a fresh TestServer starts and player
 * Sam joins at index 0, and after each test the server is closed, so no state carries between
 * tests. Each test posts moves through Sam's client and checks the returned model JSON for
 * resources, bank counts, robber position and turn status. The tests cover paying out a roll,
 * robbing after a seven, a batched move list that ends in discarding, chat and finishing a turn
 * with command replay after a reset, and rejecting moves sent without cookies.
 */
package cs340.server;

import static cs340.server.TestServer.at;
import static cs340.server.TestServer.resources;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.http.HttpResponse;
import java.util.List;
import org.junit.jupiter.api.*;

class TurnTest {
    TestServer server;
    TestServer.Client sam;

    @BeforeEach
    void join() throws Exception {
        server = new TestServer("target", "ug");
        // Sam is the client that joined, and every move in these tests goes through it; a bare
        // server.client() has not joined a game.
        sam = server.client().join("Sam", 0, "orange");
    }

    @AfterEach
    void stop() {
        server.close();
    }

    /**
     * Reads the phase string, such as Rolling, Robbing, Discarding or Playing, from a returned
     * model.
     */
    static String status(JsonObject m) {
        return at(m, "turnTracker", "status").getAsString();
    }

    static JsonObject json(HttpResponse<String> r) {
        return JsonParser.parseString(r.body()).getAsJsonObject();
    }

    @Test
    void rollPaysSettlementsOnTheNumberFromTheBank() throws Exception {
        JsonObject m = sam.move("rollNumber", "\"playerIndex\":0,\"number\":5");
        assertEquals(List.of(1, 1, 0, 0, 3), resources(m, 0)); // two settlements on ore hex (1,1)
        assertEquals(List.of(1, 0, 1, 0, 2), resources(m, 1));
        assertEquals(14, at(m, "bank", "ore").getAsInt());
        assertEquals("Playing", status(m));
    }

    @Test
    void sevenThenRobMovesRobberAndOneCard() throws Exception {
        assertEquals("Robbing", status(sam.move("rollNumber", "\"playerIndex\":0,\"number\":7")));
        JsonObject m = sam.move("robPlayer", "\"playerIndex\":0,\"victimIndex\":1,\"location\":{\"x\":1,\"y\":1}");
        assertEquals("{\"x\":1,\"y\":1}", at(m, "map", "robber").toString());
        // Sam is player index 0 and Brooke is player index 1.
        List<Integer> sam = resources(m, 0), brooke = resources(m, 1);
        assertEquals(2, brooke.stream().mapToInt(i -> i).sum());
        // Stealing only moves a card, so each resource's total across both players stays the same.
        // Brooke keeps 2 of the 6 cards, so Sam holds 4.
        for (int i = 0; i < 5; i++) { // what Brooke lost Sam holds
            assertEquals(List.of(2, 1, 1, 0, 2).get(i), sam.get(i) + brooke.get(i));
        }
        assertEquals("Playing", status(m));
    }

    @Test
    void listedRollsThenLastDiscardRobs() throws Exception {
        // This is an unclosed prefix; appending a number and a closing brace builds each of the
        // four rollNumber objects.
        String roll = "{\"type\":\"rollNumber\",\"playerIndex\":0,\"number\":";
        JsonObject m = json(sam.post("/moves/list", "[" + roll + "5}," + roll + "5}," + roll + "5}," + roll + "7}]"));
        assertEquals(List.of(1, 1, 0, 0, 7), resources(m, 0));
        // The final seven leaves status Discarding, where the lone seven in the robbing test went
        // straight to Robbing.
        assertEquals("Discarding", status(m));
        // Discarding 4 ore takes Sam's ore from 7 to 3. The turn then moves on to Robbing.
        m = sam.move("discardCards", "\"playerIndex\":0,\"discardedCards\":{\"ore\":4}");
        assertEquals(List.of(1, 1, 0, 0, 3), resources(m, 0));
        assertTrue(at(m, "players", "0", "discarded").getAsBoolean());
        assertEquals("Robbing", status(m));
    }

    @Test
    void chatFinishTurnAndCommandsReplayOnReset() throws Exception {
        sam.move("rollNumber", "\"playerIndex\":0,\"number\":4");
        JsonObject m = sam.move("sendChat", "\"playerIndex\":0,\"content\":\"hi\"");
        assertEquals("{\"source\":\"Sam\",\"message\":\"hi\"}", at(m, "chat", "lines", "0").toString());
        m = sam.move("finishTurn", "\"playerIndex\":0");
        assertEquals(1, at(m, "turnTracker", "currentTurn").getAsInt());
        assertEquals("Rolling", status(m));
        String commands = sam.get("/game/commands").body();
        // The log has three entries, one each for roll, chat and finishTurn.
        assertEquals(3, JsonParser.parseString(commands).getAsJsonArray().size());
        sam.post("/game/reset", "");
        // Replaying the saved log after the reset must rebuild exactly the model that finishTurn
        // returned.
        assertEquals(m, json(sam.post("/game/commands", commands)));
    }

    @Test
    void movesWithoutCookiesAre400() throws Exception {
        String body = "{\"type\":\"finishTurn\",\"playerIndex\":0}";
        // Each pair holds a path suffix and a body; the list variant wraps the same move in an
        // array.
        for (String[] move : new String[][] {{"finishTurn", body}, {"list", "[" + body + "]"}}) {
            HttpResponse<String> r = server.client().post("/moves/" + move[0], move[1]);
            assertEquals(400, r.statusCode());
            assertEquals("Server Error. Do you have your user login/game cookies set? Did you login and join a game?",
                    r.body());
        }
        // The turn is still 0, so neither rejected finishTurn changed the game.
        assertEquals(0, at(sam.model(), "turnTracker", "currentTurn").getAsInt());
    }
}
