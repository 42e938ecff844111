package cs340.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import cs340.communication.SenderInformation;
import cs340.model.PlayerInfo;
import cs340.model.ServerCore;
import cs340.model.player.Color;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * These utils are a set of functions that will help us on our server side.
 *
 */
class HandlerUtils {
	
	private static Logger LOGGER = LogManager.getLogManager().getLogger("global");
	
	
	/**
	 * Extracts a simple map of cookies from the http input cookies
	 *
	 * @return cookie names mapped to their values
	 */
	static Map<String, String> getCookieMap(HttpExchange he) {
	
		HashMap<String, String> cookiesMap = new HashMap<String, String>();
		List<String> cookiesList = he.getRequestHeaders().get("Cookie");
		
		if (cookiesList != null) {
			for (String cookies : cookiesList) {
				for (String cookie : cookies.split("; ")) {
					String[] parts = cookie.split("=", -1);
					String name = parts[0];
					String value = parts[1];
					cookiesMap.put(name, value);
				}
			}
		}
		return cookiesMap;
	}
	
	
	/**
	 * Builds a simple error response (status 400) that echos the message, and logs it.
	 * @param exchange
	 * @param message
	 * @throws IOException
	 */
	static void sendError(HttpExchange exchange, String message) throws IOException {
		
		exchange.getResponseHeaders().set("Content-Type", "text/plain");
		exchange.sendResponseHeaders(400, 0);
		OutputStream os = exchange.getResponseBody();
		os.write(message.getBytes());
		os.close();
		LOGGER.log(Level.WARNING, "Tried to send the message: '" + message + "'");
	}
	
	
	/**
	 * This serves as our primary credential check.
	 * Check whether the user and game are within the system by
	 * cookie check.
	 * @param he
	 * @return the sender's player info and game id, or null without a user cookie.
	 */
	static SenderInformation getSenderInformation(HttpExchange he) {
		Map<String, String> cookies = getCookieMap(he);
		if (cookies.containsKey("catan.user")) {
			
			String playerInfoJSONCookie = cookies.get("catan.user");
			String cookieValue = URLDecoder.decode(playerInfoJSONCookie);
			
			PlayerInfo pi = new Gson().fromJson(cookieValue, PlayerInfo.class);
			SenderInformation si = new SenderInformation(pi);
			
			String gID = cookies.get("catan.game");
			if (gID != null) {
				si.setGameID(Long.parseLong(cookies.get("catan.game")));
			}
			
			return si;
		}
		
		return null;
	}
	
	/**
	 * Takes a request string and returns a map of it
	 *
	 * @param he
	 */
	static Map<String, String> getFormMap(HttpExchange he) throws IOException {
		String requestString = HandlerUtils.fromStream(he.getRequestBody());
		LOGGER.log(Level.FINER, requestString);
		return HandlerUtils.getValuesMap(requestString);
	}
	
	/**
	 * Pulls map values from a string
	 * @param urlString
	 */
	static Map<String, String> getValuesMap(String urlString) {
		Map<String, String> parameters = new HashMap<String, String>();
		
		if (urlString != null) {
			for (String qPair : urlString.split("&")) {
				String left = qPair.split("=", -1)[0];
				String right = qPair.contains("=") ? qPair.split("=", -1)[1] : "";
				parameters.put(left, right);
			}
		}
		
		return parameters;
	}
	
	
	/**
	 * A small helper function that will extract us a string from an inputStream
	 * @param inStream
	 * @throws IOException
	 */
	static String fromStream(InputStream inStream) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));
		StringBuilder out = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null) {
			out.append(line);
		}
		reader.close();
		
		return out.toString();
	}
	
	/**
	 * A small function to send a response with the given status code and body
	 *
	 * @param exchange http exchange
	 * @param code     http status code
	 * @param message  the response body
	 * @throws IOException
	 */
	static void sendString(HttpExchange exchange, int code, String message) throws IOException {
		byte[] messageBytes = message.getBytes();
		exchange.sendResponseHeaders(code, messageBytes.length);
		OutputStream os = exchange.getResponseBody();
		os.write(messageBytes);
		os.flush();
		os.close();
	}
	
	
	/**
	 * A small function to send a 400;;'bad request' to the client with a reason
	 *
	 * @param exchange http exchange
	 * @param message  hence the response body 'why' the bad request
	 * @throws IOException
	 */
	static void sendFail(HttpExchange exchange, String message) throws IOException {
		sendString(exchange, 400, message);
	}
	
	/**
	 * Takes a response string and sends it, also JSON or otherwise.
	 *
	 * @param exchange
	 * @param response
	 * @throws IOException
	 */
	protected static void sendResponseString(HttpExchange exchange, String response) throws IOException {
		sendString(exchange, 200, response);
	}
	
	
	/**
	 * A small function to send a 200 but with no body
	 *
	 * @param exchange
	 * @throws IOException
	 */
	static void sendSuccess(HttpExchange exchange) throws IOException {
		sendString(exchange, 200, "");
	}
	
	/**
	 * Adds the player to the game and sets the game cookie, or fails if the game was full.
	 *
	 * @param exchange
	 * @param color
	 * @param pi
	 * @param gid
	 * @throws IOException
	 */
	static void doJoinGame(HttpExchange exchange, Color color, PlayerInfo pi, Long gid, ServerCore serverCore, String fileDir) throws IOException {
		if (serverCore.addUserToGame(pi, color, gid)) {
			exchange.getResponseHeaders().set("Set-cookie", "catan.game=" + gid + ";Path=/;");
			sendSuccess(exchange);
		} else {
			sendFail(exchange, "The game was full");
		}
	}
	
	
	public static PlayerInfo getUserCookie(HttpExchange he) {
		Map<String, String> cookies = getCookieMap(he);
		if (cookies.containsKey("catan.user")) {
			String playerInfoJSONCookie = cookies.get("catan.user");
			String cookieValue = URLDecoder.decode(playerInfoJSONCookie);
			return new Gson().fromJson(cookieValue, PlayerInfo.class);
		}
		return null;
	}
	
	public static void doRedirect(HttpExchange exchange, String url) throws IOException {
		Headers headers = exchange.getResponseHeaders();
		headers.set("Content-Type", "text/html");
		headers.set("Location", url);
		exchange.sendResponseHeaders(303, 0);
		exchange.getResponseBody().close();
	}
	
	
	public static void do404(HttpExchange exchange, String filePath) throws IOException {
		exchange.sendResponseHeaders(404, 0);
		exchange.getResponseBody().close();
	}
	
	
}
