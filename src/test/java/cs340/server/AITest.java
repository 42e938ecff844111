/*
 * Drives a real server over HTTP to check the AI endpoints: listing the AI types, filling free
 * seats with addAI, and whole games where Pete plays seat 0 against three AIs. Each test starts
 * its own TestServer with default users and games and stops it afterwards. playAgainstAIs is the
 * shared script: Pete's two setup turns, then up to 25 turns of rolling and finishing. After each
 * of these the AIs must already have played and the turn must be back at seat 0, unless someone
 * has won.
 */
package cs340.server;

import static cs340.server.TestServer.at;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.HashSet;
import java.util.Set;
import org.junit.jupiter.api.*;

class AITest {
    TestServer ts;

    @BeforeEach
    void start() throws Exception {
        ts = new TestServer("html", "ug");
    }

    @AfterEach
    void stop() {
        ts.close();
    }

    @Test
    void listsTheAITypes() throws Exception {
        assertEquals("[\"LARGEST_ARMY\",\"LONGEST_ROAD\"]", ts.client().get("/game/listAI").body());
    }

    @Test
    void addAIFillsFreeSeatsWithNewColors() throws Exception {
        TestServer.Client pete = ts.client();
        pete.post("/user/login", "username=Pete&password=pete");
        // The create response carries the new game's id, which the join then uses.
        long id = at(json(pete.post("/games/create", "name=ai&randomTiles=false&randomNumbers=false&randomPorts=false").body()), "id").getAsLong();
        pete.post("/games/join", "id=" + id + "&color=orange");
        // Only three seats are free after Pete joins, yet all four requests answer 200, so a
        // request with no seat left is not refused.
        for (int i = 0; i < 4; i++) {
            assertEquals(200, pete.post("/game/addAI", "AIType=LONGEST_ROAD").statusCode());
        }
        // An unknown AI type is refused with 400.
        assertEquals(400, pete.post("/game/addAI", "AIType=CLEVER").statusCode());
        Set<String> colors = new HashSet<>();
        // Every seat must be filled, with a color no other seat has (a repeat makes add return
        // false) and a non-empty name.
        for (int seat = 0; seat < 4; seat++) {
            JsonObject player = at(pete.model(), "players", "" + seat).getAsJsonObject();
            assertTrue(colors.add(player.get("color").getAsString()));
            assertFalse(player.get("name").getAsString().isEmpty());
        }
        assertEquals("Pete", at(pete.model(), "players", "0", "name").getAsString());
    }

    @Test
    void aiGamePlaysAroundPete() throws Exception {
        // Game 1 is the default AI game, where Pete holds seat 0 beside three AIs.
        playAgainstAIs(ts.client().join("Pete", 1, "orange"), 7);
    }

    @Test
    void addedAIsPlayAroundPete() throws Exception {
        // Every AI finds a free spot in each setup round, though the longest-road AIs all prefer the same two.
        for (String type : new String[] {"LONGEST_ROAD", "LARGEST_ARMY"}) {
            TestServer.Client pete = ts.client();
            pete.post("/user/login", "username=Pete&password=pete");
            long id = at(json(pete.post("/games/create", "name=" + type + "&randomTiles=true&randomNumbers=true&randomPorts=true").body()), "id").getAsLong();
            pete.post("/games/join", "id=" + id + "&color=orange");
            for (int i = 0; i < 3; i++) {
                pete.post("/game/addAI", "AIType=" + type);
            }
            playAgainstAIs(pete, 7);
        }
    }

    /**
     * Pete's setup, then his turns; after each the AIs must hand the game back to him, or win.
     */
    void playAgainstAIs(TestServer.Client pete, int settled) throws Exception {
        // Pete's first road and settlement both hang off hex (0,0), and finishing the turn lets
        // the AIs place theirs.
        setup(pete, 0, 0, "N", "NW");
        JsonObject m = pete.model();
        assertEquals("SecondRound", status(m));
        assertEquals(0, at(m, "turnTracker", "currentTurn").getAsInt());
        // settled counts Pete's settlement plus the six that the three AIs place before the second
        // round comes back to him: 1 + 3 + 3 = 7.
        assertEquals(settled, at(m, "map", "settlements").getAsJsonArray().size());
        setup(pete, 0, 2, "N", "NE");
        m = pete.model();
        assertEquals(settled + 1, at(m, "map", "settlements").getAsJsonArray().size());
        // Stops after 25 turns, or as soon as winner is no longer -1.
        for (int turn = 0; turn < 25 && at(m, "winner").getAsInt() == -1; turn++) {
            assertEquals("Rolling", status(m));
            assertEquals(0, at(m, "turnTracker", "currentTurn").getAsInt());
            // Pete's rolls cycle through 4, 5, 6, 8 and 9 and never 7, so the 7 checked at the end
            // must come from an AI.
            m = pete.move("rollNumber", "\"playerIndex\":0,\"number\":" + new int[] {4, 5, 6, 8, 9}[turn % 5]);
            m = pete.move("finishTurn", "");
            // An AI's 7 can leave Pete holding more than seven cards, so he keeps discarding half
            // until the status moves on.
            while (status(m).equals("Discarding")) {
                m = pete.move("discardCards", "\"playerIndex\":0,\"discardedCards\":" + half(at(m, "players", "0", "resources").getAsJsonObject()));
            }
        }
        assertTrue(at(m, "log", "lines").getAsJsonArray().toString().contains("rolled a 7"), "no AI rolled a 7");
    }

    /**
     * @return half the hand, rounded down, as a hand to discard
     */
    static JsonObject half(JsonObject hand) {
        // Takes cards in key order until half the total, rounded down, is reached, so the discards
        // always sum to exactly that. Example: brick 3, wood 4, rest 0 gives a total of 7 and left
        // = 3; brick gives min(3, 3) = 3, after which every other resource gives 0.
        int left = 0;
        for (String r : hand.keySet()) {
            left += hand.get(r).getAsInt();
        }
        left /= 2;
        JsonObject discard = new JsonObject();
        for (String r : hand.keySet()) {
            int give = Math.min(left, hand.get(r).getAsInt());
            discard.addProperty(r, give);
            left -= give;
        }
        return discard;
    }

    static String status(JsonObject model) {
        return at(model, "turnTracker", "status").getAsString();
    }

    static JsonObject json(String body) {
        return JsonParser.parseString(body).getAsJsonObject();
    }

    /**
     * Places a free road and a free settlement on hex (x, y), then ends the turn.
     */
    static void setup(TestServer.Client pete, int x, int y, String edge, String corner) throws Exception {
        pete.move("buildRoad", "\"playerIndex\":0,\"free\":true,\"roadLocation\":{\"x\":" + x + ",\"y\":" + y + ",\"direction\":\"" + edge + "\"}");
        pete.move("buildSettlement", "\"playerIndex\":0,\"free\":true,\"vertexLocation\":{\"x\":" + x + ",\"y\":" + y + ",\"direction\":\"" + corner + "\"}");
        pete.move("finishTurn", "");
    }
}
