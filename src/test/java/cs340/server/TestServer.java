/*
 * Starts a real Server on a free local port for tests and hands out clients that carry cookies
 * across requests. The constructor sets storage, optional default users and games, and the files
 * folder before calling run, so a test can send requests at once; close stops it. Each Client
 * keeps its own cookie map, sends it on every request and refreshes it from Set-cookie headers,
 * which is how login and join cookies reach later calls. The static helpers resources and at read
 * values out of the JSON model.
 */
package cs340.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cs340.data.javamap.MapAccess;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A real Server on a free localhost port, joined as RunServer joins it, and clients that keep their cookies.
 */
public class TestServer implements AutoCloseable {
    final Server server;
    final int port;

    /**
     * @param setup "", "u" or "ug", as RunServer's third argument
     */
    public TestServer(String htmlFolder, String setup) throws Exception {
        // Port 0 lets the OS pick a free port; the socket is closed at once so the Server can bind
        // that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = new Server(port);
        server.initializeStorage(MapAccess.get());
        // "u" and "ug" both add the default users, only "ug" also adds the default games, and ""
        // adds neither.
        if (setup.startsWith("u")) {
            server.makeDefaultUsers();
        }
        if (setup.equals("ug")) {
            server.makeDefaultGame();
        }
        server.setFilesDir(htmlFolder);
        server.run();
    }

    public Client client() {
        return new Client();
    }

    @Override
    public void close() {
        server.server.stop(0);
    }

    /**
     * One user's side of the conversation.
     */
    public class Client {
        final HttpClient http = HttpClient.newHttpClient();
        final Map<String, String> cookies = new LinkedHashMap<String, String>();

        public HttpResponse<String> send(String method, String path, String body) throws Exception {
            HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("http://localhost:" + port + path))
                    .method(method, body == null ? HttpRequest.BodyPublishers.noBody()
                            : HttpRequest.BodyPublishers.ofString(body));
            if (!cookies.isEmpty()) {
                StringBuilder header = new StringBuilder();
                // Cookies are sent as "name=value; name=value" in the order they were first
                // stored.
                cookies.forEach((name, value) -> header.append(header.length() == 0 ? "" : "; ").append(name)
                        .append('=').append(value));
                request.header("Cookie", header.toString());
            }
            HttpResponse<String> response = http.send(request.build(), HttpResponse.BodyHandlers.ofString());
            for (String cookie : response.headers().allValues("Set-cookie")) {
                // Only the part before the first ';' is kept, dropping attributes such as Path. A
                // later cookie with the same name replaces the earlier one, and a value containing
                // '=' keeps everything after the first one.
                String pair = cookie.split(";")[0];
                cookies.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
            return response;
        }

        public HttpResponse<String> get(String path) throws Exception {
            return send("GET", path, null);
        }

        public HttpResponse<String> post(String path, String body) throws Exception {
            return send("POST", path, body);
        }

        /**
         * Logs in and joins the game, keeping the cookies.
         */
        public Client join(String name, long gameId, String color) throws Exception {
            // The password is the name in lower case, matching the default users.
            post("/user/login", "username=" + name + "&password=" + name.toLowerCase());
            post("/games/join", "id=" + gameId + "&color=" + color);
            return this;
        }

        public JsonObject model() throws Exception {
            return JsonParser.parseString(get("/game/model").body()).getAsJsonObject();
        }

        /**
         * Posts one command to /moves/type and returns the model after it.
         */
        public JsonObject move(String type, String fields) throws Exception {
            // With empty fields the body is just the type; otherwise fields follow a comma, so
            // they must be JSON members without braces.
            String body = "{\"type\":\"" + type + "\"" + (fields.isEmpty() ? "" : "," + fields) + "}";
            return JsonParser.parseString(post("/moves/" + type, body).body()).getAsJsonObject();
        }
    }

    /**
     * @return the resource counts of the player at the seat, brick, wood, sheep, wheat, ore
     */
    public static List<Integer> resources(JsonObject model, int seat) {
        JsonObject hand = model.getAsJsonArray("players").get(seat).getAsJsonObject().getAsJsonObject("resources");
        return List.of(hand.get("brick").getAsInt(), hand.get("wood").getAsInt(), hand.get("sheep").getAsInt(),
                hand.get("wheat").getAsInt(), hand.get("ore").getAsInt());
    }

    public static JsonElement at(JsonObject model, String... path) {
        JsonElement element = model;
        for (String step : path) {
            // A step made of digits indexes an array, and any other step names an object member;
            // for example ("players", "0", "name") reads the first player's name.
            element = step.matches("\\d+") ? element.getAsJsonArray().get(Integer.parseInt(step))
                    : element.getAsJsonObject().get(step);
        }
        return element;
    }
}
