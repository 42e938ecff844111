/*
 * Handles an HTTP request carrying a JSON array of commands: each is applied in array order to the
 * sender's game, then the resulting model is returned as JSON. Any exception produces the same 400
 * error reply as the single-command handler.
 */
package cs340.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import cs340.communication.SenderInformation;
import cs340.model.commands.Command;
import cs340.model.commands.CommandDeserializer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Handler for the list of commands to be issued by a client
 *
 */
public class ReceiveCommandListHandler implements HttpHandler {

	private Server s;

	private static Gson gsonny = CommandDeserializer.get();

	public ReceiveCommandListHandler(Server s) {
		this.s = s;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {

		try {
			String requestString = HandlerUtils.fromStream(exchange.getRequestBody());
			System.out.println(requestString);
			// The TypeToken keeps the element type at runtime so each entry goes through the
			// Command deserialization; an empty body makes Gson return null, and the loop then
			// throws into the catch.
			List<Command> commands = gsonny.fromJson(requestString, new TypeToken<List<Command>>(){}.getType());
			SenderInformation userInfo = HandlerUtils.getSenderInformation(exchange);
			
			// There is no rollback here: if a later command throws, earlier ones have already been
			// passed to applyCommand, yet the client gets the 400 error.
			for (Command c : commands) {
				s.serverCore.applyCommand(userInfo, c);
			}
			String response = s.serverCore.getGame(userInfo.gameID).getModel().toJSON();
			byte[] responseBytes = response.getBytes();
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, responseBytes.length);
			OutputStream os = exchange.getResponseBody();
			os.write(responseBytes);
			os.flush();
			os.close();
		}
		catch (Exception e) {
			System.out.println("Sending error");
			HandlerUtils.sendError(exchange, "Server Error. Do you have your user login/game cookies set? Did you login and join a game?");
			e.printStackTrace();
		}
	}
}
