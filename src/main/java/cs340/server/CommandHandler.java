/*
 * Handles an HTTP request carrying one JSON command: the body is parsed into a Command, applied to
 * the server core for the sender identified by cookies, and the sender's game model is returned as
 * JSON. Any exception is logged and answered with a 400 plain-text hint about login and game
 * cookies.
 */
package cs340.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import cs340.communication.SenderInformation;
import cs340.model.commands.Command;
import cs340.model.commands.CommandDeserializer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CommandHandler implements HttpHandler {

	private Server s;

	private static Gson gsonny = CommandDeserializer.get();
	private static Logger LOGGER = Logger.getLogger(CommandHandler.class.getName());

	protected CommandHandler(Server s) {
		this.s = s;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		long start = System.currentTimeMillis();
		try {

			String requestString = HandlerUtils.fromStream(exchange.getRequestBody());
			LOGGER.log(Level.FINE, requestString);
			Command command = gsonny.fromJson(requestString, Command.class);
			SenderInformation userInfo = HandlerUtils.getSenderInformation(exchange);
			// Without a catan.user cookie userInfo is null, so reading userInfo.gameID below
			// throws at the latest, and the request ends in the catch.
			s.serverCore.applyCommand(userInfo, command);
			String response = s.serverCore.getGame(userInfo.gameID).getModel().toJSON();
			byte[] responseBytes = response.getBytes();
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			// The length is the byte count of the encoded body, not the string length, so
			// multibyte characters are counted correctly.
			exchange.sendResponseHeaders(200, responseBytes.length);
			OutputStream os = exchange.getResponseBody();
			os.write(responseBytes);
			os.flush();
			os.close();
			long stop = System.currentTimeMillis();
			LOGGER.log(Level.FINEST, "Time to exec command: " + (stop-start));
		}
		catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Error handling command: " + e.getMessage());
			HandlerUtils.sendError(exchange, "Server Error. Do you have your user login/game cookies set? Did you login and join a game?");
			e.printStackTrace();
		}
	}
}
