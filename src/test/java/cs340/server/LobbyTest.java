/*
 * Covers the lobby and utility endpoints of a real server: the games loaded at start, register,
 * login, create, join, model, reset, log level and static files. Each test starts a fresh server
 * whose files folder is H inside a temp directory. q returns the status and body as one string,
 * and lobby shortens the games list so whole lobbies can be compared as text.
 */
package cs340.server;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.*;
import java.nio.file.*;
import java.util.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class LobbyTest {
	@TempDir Path t;
	TestServer s;

	@BeforeEach void start() throws Exception { s = new TestServer(t + "/H", "ug"); }

	@AfterEach void stop() { s.close(); }

	String q(TestServer.Client c, String p, String b) throws Exception {
		// A null client means a fresh one with no cookies, and a null body means a GET.
		var r = (c == null ? s.client() : c).send(b == null ? "GET" : "POST", p, b);
		return r.statusCode() + " " + r.body();
	}

	/** "[title [seat,…],…]", a seat Name/color, AI or {} */
	static String lobby(TestServer x) throws Exception {
		// A seat object ending in -2 becomes AI, a seat with color, name and id becomes
		// Name/color, and each game becomes its title followed by its seats. Empty seats stay {}.
		return x.client().get("/games/list").body().replaceAll("\\{[^{}]*-2}", "AI")
				.replaceAll("\\{\"color\":\"(\\w+)\",\"name\":\"(\\w+)\",\"id\":\\d+}", "$2/$1")
				.replaceAll("\\{\"title\":\"([^\"]*)\",\"id\":\\d+,\"players\":(\\[.*?])}", "$1 $2");
	}

	@Test void startLoadsAsAsked() throws Exception {
		String four = " [Sam/orange,Brooke/blue,Pete/red,Mark/green]";
		assertEquals("[Default Game" + four + ",AI Game [Pete/orange,AI,AI,AI],Empty Game" + four + "]", lobby(s));
		var m = s.client().join("Sam", 0, "orange").model();
		assertTrue(m.get("turnTracker").toString().startsWith("{\"currentTurn\":0,\"status\":\"Rolling\""));
		// Splitting into 5 pieces means the text occurs four times, once per player.
		assertEquals(5, m.get("players").toString().split("\"roads\":13,\"settlements\":3,").length);
		try (var u = new TestServer(t + "", "u"); var none = new TestServer(t + "", "")) {
			String in = "username=Mark&password=mark";
			// A server set up with "u" has users but no games; one set up with "" has neither, so
			// login fails there.
			assertEquals("[] 200 [] 400", lobby(u) + " " + u.client().post("/user/login", in).statusCode() + " " + lobby(none)
					+ " " + none.client().post("/user/login", in).statusCode());
		}
	}

	@Test void register() throws Exception {
		var c = s.client();
		assertEquals("200 ", q(c, "/user/register", "username=Ann&password=a"));
		assertTrue(c.cookies.get("catan.user").contains("Ann"));
		assertEquals("400 Someone already has that username", q(null, "/user/register", "username=Ann&password=b"));
	}

	@Test void login() throws Exception {
		var c = s.client();
		assertEquals("200 ", q(c, "/user/login", "username=Pete&password=pete"));
		// The cookie holds the player as URL-encoded JSON: %22 is a quote and %3A a colon, so
		// Pete's playerID is 10.
		assertTrue(c.cookies.get("catan.user").contains("%22playerID%22%3A10"));
		for (String b : List.of("Pete&password=sam", "Nobody&password=x"))
			assertEquals(400, s.client().post("/user/login", "username=" + b).statusCode());
	}

	@Test void createAddsEmptyGame() throws Exception {
		// The new game takes id 3, after the three default games, with four empty seats.
		assertEquals("200 {\"title\":\"New\",\"id\":3,\"players\":[{},{},{},{}]}",
				q(null, "/games/create", "name=New&randomTiles=false&randomNumbers=false&randomPorts=false"));
		assertTrue(lobby(s).endsWith(",New [{},{},{},{}]]"));
	}

	// k: 0 tiles, 1 numbers sans desert, 2 ports
	static String part(JsonObject map, int k) {
		// Both list kinds get leading and trailing commas so that replacing ",0," can drop a zero
		// anywhere in the list.
		String out = ",";
		for (var h : map.getAsJsonArray("hexes"))
			out += h.getAsJsonObject().get(k == 0 ? "resource" : "number") + ",";
		return k == 2 ? map.get("ports") + "" : out.replace(",0,", ",");
	}

	@Test void createShufflesPerFlag() throws Exception {
		var c = s.client().join("Sam", 0, "orange");
		var d = c.model().getAsJsonObject("map");
		// Game 3 + i randomizes only flag i. The shuffled part must differ from the default, and
		// the others must match it, except that numbers are not compared when tiles are shuffled
		// (2i + k = 1 only for i = 0, k = 1).
		for (int i = 0; i < 3; i++) {
			c.post("/games/create", "name=F&randomTiles=" + (i == 0) + "&randomNumbers=" + (i == 1) + "&randomPorts=" + (i == 2));
			c.post("/games/join", "id=" + (3 + i) + "&color=red");
			var map = c.model().getAsJsonObject("map");
			for (int k = 0; k < 3; k++)
				if (k == i) assertNotEquals(part(d, k), part(map, k));
				else if (2 * i + k != 1) assertEquals(part(d, k), part(map, k));
		}
	}

	@Test void joinOnceThenRecolor() throws Exception {
		q(null, "/games/create", "name=J");
		var pete = s.client().join("Pete", 3, "red");
		assertEquals("3", pete.cookies.get("catan.game"));
		// Joining a game you already sit in answers 200 and only changes the color.
		assertEquals("200 ", q(pete, "/games/join", "id=3&color=white"));
		s.client().join("Mark", 3, "green");
		assertTrue(lobby(s).endsWith(",J [Pete/white,Mark/green,{},{}]]"), lobby(s));
		// Game 1 already holds Pete and three AIs, so Mark is refused.
		assertEquals("400 The game was full", q(s.client().join("Mark", 1, "red"), "/games/join", "id=1&color=red"));
	}

	@Test void newUsersGetOwnIds() throws Exception {
		// Each new user is refused from the full game 0, which would not happen if one had been
		// given an existing player's id.
		for (int i = 0; i < 8; i++) {
			var c = s.client();
			c.post("/user/register", "username=N" + i + "&password=p");
			assertEquals("400 The game was full", q(c, "/games/join", "id=0&color=white"), "N" + i);
		}
	}

	@Test void modelAndReset() throws Exception {
		var c = s.client().join("Sam", 0, "orange");
		var start = c.model();
		assertEquals("[deck, bank, chat, log, map, players, turnTracker, version, winner]", start.keySet() + "");
		// The roll changes the model, so the reset has something to undo.
		assertNotEquals(start, c.move("rollNumber", "\"playerIndex\":0,\"number\":6"));
		assertEquals(start, JsonParser.parseString(c.post("/game/reset", "").body()));
		assertEquals(start, c.model());
		String no = "400 Server error. Do you have your login and game cookies set / login and join a game?";
		// With no cookies, or with cookies for a game 99 that does not exist, both model and reset
		// return the same error.
		for (var x : List.of(s.client(), s.client().join("Sam", 99, "red")))
			assertEquals(no + no, q(x, "/game/model", null) + q(x, "/game/reset", ""));
	}

	@Test void resetKeepsAISeats() throws Exception {
		s.client().join("Pete", 1, "orange").post("/game/reset", "");
		assertTrue(lobby(s).contains(",AI Game [Pete/orange,AI,AI,AI],"), lobby(s));
	}

	@Test void changeLogLevel() throws Exception {
		String l = "/util/changeLogLevel";
		assertEquals("200 ", q(null, l, "logLevel=fine"));
		assertEquals("400 Not an allowed log level.", q(null, l, "logLevel=loud"));
		q(null, l, "logLevel=info");
	}

	@Test void files() throws Exception {
		// Pairs of file path and expected content type. H paths go under the temp files folder,
		// the others under the working directory, inside a folder made unique by nanoTime.
		String[] x = ("H/index.html text/html H/libs/a.js application/javascript H/images/b.png image/png H/favicon.ico image/x-icon "
				+ "docs/api/view/U/v.html text/html docs/javascript/U/j.js application/javascript docs/api/data/U/d.json "
				+ "application/json sample/model/U/m.json application/json").replace("U", "lobby" + System.nanoTime()).split(" ");
		try {
			for (int i = 0; i < x.length; i += 2) {
				Path f = x[i].startsWith("H") ? t.resolve(x[i]) : Path.of(x[i]);
				// Example: "H/index.html" is requested as "/", and ".../d.json" is requested
				// without ".json".
				String url = "/" + x[i].replace("H/", "").replace(".json", "").replace("index.html", "");
				Files.createDirectories(f.getParent());
				Files.writeString(f, url);
				var r = s.client().get(url);
				// Each file holds its own URL as text, so the body proves which file was served,
				// and the header shows the type chosen for it.
				assertEquals("200 " + url + x[i + 1], r.statusCode() + " " + r.body() + r.headers().firstValue("Content-type").get());
			}
			// A missing file and paths that climb out with ".." all get 404 with an empty body.
			for (String p : List.of("/images/none.png", "/libs/../../H/index.html", "/../H/index.html"))
				assertEquals("404 ", q(null, p, null), p);
		} finally {
			// From index 8 on, the files live under the working directory. Each is deleted along
			// with its parents, up to the first folder that still holds something else.
			for (int i = 8; i < x.length; i += 2)
				for (Path p = Path.of(x[i]); p != null; p = p.getParent())
					try { Files.deleteIfExists(p); } catch (DirectoryNotEmptyException e) { break; }
		}
	}
}
