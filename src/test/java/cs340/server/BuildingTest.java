/*
 * Checks building and buying over HTTP as Sam, seat 0 of the default game: costs, victory points,
 * piece counts, and that refused moves leave the model alone. Each test builds its own server and
 * client in field initializers and closes the server afterwards. earn first gives Sam a known hand
 * by rolling and trading, and each move's response model is compared with earlier ones.
 */
package cs340.server;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.List;
import java.util.stream.Stream;
import org.junit.jupiter.api.*;

class BuildingTest {
    TestServer s = new TestServer("html", "ug");
    TestServer.Client c = s.client().join("Sam", 0, "orange");

    /**
     * The field initializers throw checked exceptions, which Java allows only if every constructor
     * declares them, hence this empty constructor.
     */
    BuildingTest() throws Exception {
    }

    @AfterEach
    void stop() {
        s.close();
    }

    /**
     * Every body built here acts as seat 0.
     */
    static String body(String type, String fields) {
        return "{\"type\":\"" + type + "\",\"playerIndex\":0" + fields + "}";
    }

    JsonObject move(String type, String fields) throws Exception {
        return JsonParser.parseString(c.post("/moves/" + type, body(type, fields)).body()).getAsJsonObject();
    }

    static String at(String field, int x, int y, String d) {
        return ",\"" + field + "\":{\"x\":" + x + ",\"y\":" + y + ",\"direction\":\"" + d + "\"}";
    }

    static int n(JsonObject m, String... path) {
        return TestServer.at(m, path).getAsInt();
    }

    // Sam's hand plus the bank, by resource: paying the bank keeps it
    static List<Integer> pool(JsonObject m) {
        // Resources are listed as brick, wood, sheep, wheat, ore, the same order as
        // TestServer.resources.
        return Stream.of("brick", "wood", "sheep", "wheat", "ore")
                .map(r -> n(m, "bank", r) + n(m, "players", "0", "resources", r)).toList();
    }

    /**
     * Looks for a piece owned by seat 0 at location (2,0,NW); the element must equal this JSON
     * exactly, so any extra field would make the check miss.
     */
    static boolean has(JsonObject m, String pieces) {
        return TestServer.at(m, "map", pieces).getAsJsonArray()
                .contains(JsonParser.parseString("{\"owner\":0" + at("location", 2, 0, "NW") + "}"));
    }

    // Sam then holds 2 brick, 2 wood and one of the rest
    void earn() throws Exception {
        // Five rolls, then a trade that turns 4 ore into 1 wheat.
        for (int roll : new int[] {8, 4, 11, 5, 5}) {
            move("rollNumber", ",\"number\":" + roll);
        }
        move("maritimeTrade", ",\"ratio\":4,\"inputResource\":\"Ore\",\"outputResource\":\"Wheat\"");
    }

    @Test
    void buildsPayScoreAndRefusedSpotsChangeNothing() throws Exception {
        earn();
        JsonObject start = c.model(), r = move("buildRoad", at("roadLocation", 2, 0, "NW"));
        assertTrue(has(r, "roads"));
        // The road costs a brick and a wood, so 2,2,1,1,1 becomes all ones.
        assertEquals(List.of(1, 1, 1, 1, 1), TestServer.resources(r, 0));
        r = move("buildSettlement", at("vertexLocation", 2, 0, "NW"));
        assertTrue(has(r, "settlements"));
        // The settlement costs one each of brick, wood, sheep and wheat and brings Sam to 3
        // points.
        assertEquals(3, n(r, "players", "0", "victoryPoints"));
        JsonObject m = move("buildCity", at("vertexLocation", 2, 0, "NW") + ",\"ownerID\":0,\"free\":true");
        assertTrue(has(m, "cities") && !has(m, "settlements"));
        assertEquals(List.of(3, 3, 4), Stream.of("settlements", "cities", "victoryPoints")
                .map(k -> n(m, "players", "0", k)).toList());
        // With free set, the city costs nothing: the hand left by the settlement, one ore, is
        // unchanged.
        assertEquals(List.of(0, 0, 0, 0, 1), TestServer.resources(m, 0));
        // The pool is unchanged since the start, so everything Sam spent went to the bank.
        assertEquals(pool(start), pool(m));
        String[] refused = {"buildSettlement", at("vertexLocation", 1, 1, "E"), // taken
                "buildSettlement", at("vertexLocation", 1, 1, "NE"), // beside Sam's settlement
                "buildCity", at("vertexLocation", 1, -1, "SW") + ",\"ownerID\":0", // Pete's
                "buildRoad", at("roadLocation", 0, -2, "N")}; // joins nothing of Sam's
        // refused holds pairs of command type and location fields. Each refused command still
        // answers 200, but with the model unchanged from m.
        for (int i = 0; i < refused.length; i += 2) {
            var a = c.post("/moves/" + refused[i], body(refused[i], refused[i + 1]));
            assertEquals(200, a.statusCode());
            assertEquals(m, JsonParser.parseString(a.body()), refused[i + 1]);
        }
    }

    @Test
    void buyDevCardTakesACardFromTheDeckAndPaysTheBank() throws Exception {
        earn();
        JsonObject b = c.model(), m = move("buyDevCard", "");
        // A dev card costs one sheep, one wheat and one ore: 2,2,1,1,1 becomes 2,2,0,0,0.
        assertEquals(List.of(2, 2, 0, 0, 0), TestServer.resources(m, 0));
        assertEquals(pool(b), pool(m), "wheat, sheep and ore go to the bank");
        int lost = 0;
        // For each card type, the deck's drop must match what Sam now holds: monuments land among
        // his old cards, others among his new. The drops must sum to 1.
        for (String k : b.getAsJsonObject("deck").keySet()) {
            int d = n(b, "deck", k) - n(m, "deck", k);
            lost += d;
            assertEquals(d, n(m, "players", "0", (k.equals("monument") ? "old" : "new") + "DevCards", k), k);
        }
        assertEquals(1, lost);
    }
}
