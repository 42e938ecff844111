/*
 * Starts the game server from three command-line arguments: port, folder of served files, and a
 * setup string. It builds the server, attaches in-memory map storage, seeds data the setup string
 * asks for, sets the files folder and runs; runtime errors inside are printed, not rethrown.
 */
package cs340.demo;

import cs340.data.javamap.MapAccess;
import cs340.server.Server;

public class RunServer {
	private String requests;
	private String filesFolder;
	private Server server;
	private int port;

	public static void main(String[] args) {
		new RunServer(args);
	}

	public RunServer(String[] args) {
		if (grabArgs(args)) {
			try {
				server = new Server(port);
				configureJavamapServer();
				processDataSetupRequests();
				server.setFilesDir(filesFolder);
				server.run();

			} catch (RuntimeException re) {
				System.out.println("Unexpected server error: "
						+ re.getMessage());
				re.printStackTrace();

			}
		}
	}

	private void processDataSetupRequests() {
		// "u" seeds default users and "ug" also a default game; a leading "g" is not consumed, so
		// "g" or "gx" is reported whole as unused.
		if (requests.startsWith("u")) {
			server.makeDefaultUsers();
			requests = requests.substring(1);

			if (requests.startsWith("g")) {
				requests = requests.substring(1);
				server.makeDefaultGame();
			}
		}
		if (!requests.contentEquals("")) {
			System.out.println("Useless arguement supplied: " + requests);
		}
	}

	private void configureJavamapServer() {
		server.initializeStorage(MapAccess.get());
	}

	private boolean grabArgs(String[] args) {
		// Any count other than three prints usage and returns false, so nothing starts.
		if (args.length != 3)
			printHelpMessage("Wrong number of arguements");
		else {
			port = Integer.parseInt(args[0]);
			filesFolder = args[1];
			requests = args[2];
			return true;
		}
		return false;
	}

	private void printHelpMessage(String errorMessage) {
		System.out.println(errorMessage);
		System.out.println("usage: ServerRunner port htmlfolder [u[g]]");
	}
}
