package cs340.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import cs340.communication.SenderInformation;
import cs340.data.DataFailureException;
import cs340.data.MasterAccess;
import cs340.model.CommandHistory;
import cs340.model.ModelGenerator;
import cs340.model.PlayerInfo;
import cs340.model.ServerCore;
import cs340.model.ai.AIEngineType;
import cs340.model.game.Game;
import cs340.model.game.GameCreationRequest;
import cs340.model.game.GameStub;
import cs340.model.player.Color;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class contains information required to run the server, as well as the classes and methods required to handle
 * requests to the server.
 *
 * In hierarchical order:
 *  server - an HttpServer that listens on a certain port
 *      handler - an object that implements HttpHandler
 *          context in server - given a URL maps an incoming HttpExchange to a handler
 *              exchange - an object containing a request and allowing a response to be made
 *              url - a string that we use to create a context in server
 * Most handlers return a string in JSON format, exceptions to this are the file handlers.
 */
public class Server {

    /**
     * The java server itself. This is started in run().
     */
    HttpServer server;
    
    //Gson access
    static Gson gson = new Gson();

    /**
     * The directory containing the server's views.
     */
    String filesDirectory = "../../gameplay";

    /**
     * The default documentation folder
     */
    String docsFolder = "docs";

    private static Level logLevel = Level.ALL;
    private final static Logger LOGGER = Logger.getLogger(Server.class.getName());

    /**
     * The "facade" of the server - this is the model, along with extra player (not game level) derails stored here.
     * This attribute is populated via. the function initializeStorage() defined below.
     */
    ServerCore serverCore;

    /**
     * All the persistence storage objects lie within this.
     */
    MasterAccess ma;

    /**
     * Just fills in some default users.
     */
    public void makeDefaultUsers() {
        LOGGER.log(Level.CONFIG, "Loading default Users");
        for (PlayerInfo pInfo : ModelGenerator.defaultPlayers()) {
                ma.getUserAccess().update(pInfo.playerID, pInfo);
        }
    }

    protected static void addDocCapabilities(String docFolder, HttpServer server) {
        /**
        Json handler for the pages under /docs/api/data
         */
        server.createContext("/docs/api/data", new Handlers.JSONAppender(""));

        /**
         Static file handler for the documents under /docs/api/view
         */
        server.createContext("/docs/api/view", new Handlers.BasicFile(""));

        /**
         Static file handler for the documents under /docs/javascript
         */
        server.createContext("/docs/javascript", new Handlers.BasicFile(""));

        /**
         * Install json handler for predefined model creator.
         */
        server.createContext("/sample/model", new Handlers.JSONAppender(""));

    }
    /**
     * Just fills in some default games.
     */
    public void makeDefaultGame() {
        LOGGER.log(Level.CONFIG, "Loading default game");
        try {
            //Default game.
            ma.getGameAccess().add(new Game(0L, "Default Game",
                    ModelGenerator.makeDefaultModel(true),new CommandHistory(true, false)));
            //AIGame.
            Game aiGame = new Game(1L, "AI Game", ModelGenerator.makeModelForAI(),
                    new CommandHistory(true, false));
            aiGame.addAIPlayer("LARGEST_ARMY");
            aiGame.addAIPlayer("LARGEST_ARMY");
            aiGame.addAIPlayer("LARGEST_ARMY");
            ma.getGameAccess().add(aiGame);

            //Empty game.
            Game g = new Game(2L, "Empty Game",
                    ModelGenerator.makeDefaultModel(false), new CommandHistory(true, false));
            ma.getGameAccess().add(g);
        } catch (DataFailureException dfe) {
            dfe.printCauseTrace();
        }
    }

    /**
     * Creates the server listening on the given port.
     */
    public Server(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress(port), 10);
            LOGGER.log(Level.CONFIG,"Running on port " + port);
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "Error creating sever on port " + port);
            throw new UncheckedIOException(e);
        }
    }

    public void run() {
/* ALL SERVER HANDLERS LISTED BELOW */

        /**
         File driven handlers listening to all urls like url/libs/* and url/images/*
         */
        server.createContext("/libs", new FileHandler());
        server.createContext("/images", new FileHandler());

        /**
         Documentation handlers.
         */
        addDocCapabilities(docsFolder, server);

        /**
         Change the log level.
         */
        server.createContext("/util/changeLogLevel", new ChangeLogLevelHandler());

/* Higher level game functions */
        /**
         * The user login handler listening to url/user/login.
         */
        server.createContext("/user/login", new LoginHandler());

        /**
         * The user register handler listening to url/user/register.
         */
        server.createContext("/user/register", new RegisterHandler());

        /**
         * The join game handler listening to url/games/join.
         */
        server.createContext("/games/join", new JoinGameHandler());

        /**
         * Lists the game currently in the core.
         */
        server.createContext("/games/list", new GetGameListHandler());

        /**
         * A handler to create a game in the core.
         */
        server.createContext("/games/create", new CreateGameHandler());

        //Resets a game
        server.createContext("/game/reset", new ResetHandler());
        //Ask for the model for a certain game.
        server.createContext("/game/model", new GetModelHandler());
        //Handle commands(on the server side this is get[list of all commands] or send[run command]
        server.createContext("/game/commands", new CommandListHandler());

        //AI handlers
        server.createContext("/game/listAI", new GetAIList());
        server.createContext("/game/addAI", new AddAIHandler());

/* Specific game related functions */

        //Make a handler that receives any of the specific command URL.
        CommandHandler commandHandler = new CommandHandler(this);
        //Add the handler for each of the different commands.
        server.createContext("/moves/finishTurn", commandHandler);
        server.createContext("/moves/rollNumber", commandHandler);
        server.createContext("/moves/sendChat", commandHandler);
        server.createContext("/moves/buildRoad", commandHandler);
        server.createContext("/moves/buildCity", commandHandler);
        server.createContext("/moves/buildSettlement", commandHandler);
        server.createContext("/moves/offerTrade", commandHandler);
        server.createContext("/moves/acceptTrade", commandHandler);
        server.createContext("/moves/maritimeTrade", commandHandler);
        server.createContext("/moves/discardCards", commandHandler);
        server.createContext("/moves/robPlayer", commandHandler);
        server.createContext("/moves/buyDevCard", commandHandler);
        server.createContext("/moves/Monument", commandHandler);
        server.createContext("/moves/Monopoly", commandHandler);
        server.createContext("/moves/Year_of_Plenty", commandHandler);
        server.createContext("/moves/Soldier", commandHandler);
        server.createContext("/moves/Road_Building", commandHandler);
        server.createContext("/moves/list", new ReceiveCommandListHandler(this));

/* Default handlers on the server */
        /**
         * Serve the favicon.
         */
        server.createContext("/favicon.ico", new FileHandler());
        /**
         Server defaults to the index page.
         */
        server.createContext("/", new Handlers.DefaultToIndex(filesDirectory+"/"));

        
        //Uses the default executor and starts the server.
        server.setExecutor(null);
        server.start();

    }
    
    class HelpHandler implements HttpHandler {

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            //If "/", redirect to the login page
            String path = exchange.getRequestURI().getPath();
            if(path.contentEquals("/")) {
                HandlerUtils.doRedirect(exchange, filesDirectory + "login" +
                        ".html");
            } else {
                HandlerUtils.do404(exchange, path);
            }
        }
        
    }

    /**
     * Serves files directly from the computers local file system.
     */
    class FileHandler implements HttpHandler {
        //Flag passed to the file reader telling it whether to preparse the file.
        private boolean preparses = false;

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            //Gets the path of the file we're trying to serve
            String requestPath = exchange.getRequestURI().getPath();
            String filepath = filesDirectory + requestPath;
            byte[] response;
            try {
                //Refuse paths that climb out of the files directory
                if(requestPath.contains("..")) {
                    throw new IOException("Path outside the files directory");
                }
                //Get the data from the file we are trying to serve
                response = FileUtils.readFile(filepath, preparses);

                //Send it back
                ArrayList<String> mimetypes = new ArrayList<String>();
                mimetypes.add(FileUtils.getMimeType(filepath));
                exchange.getResponseHeaders().put("Content-type", mimetypes);
                exchange.sendResponseHeaders(200, response.length);
                OutputStream os = exchange.getResponseBody();
                os.write(response);
                os.close();
                //If it didn't work we send a 404
            } catch(IOException ioe) {
                // 404 status and no data
                exchange.sendResponseHeaders(404, -1);
                OutputStream os = exchange.getResponseBody();
                os.close();
                // Log an error message should something want to
                // search for this response in the error log.
                String output = "Couldn't find the file " +  new
                        File(filepath).getAbsolutePath();
                LOGGER.log(Level.SEVERE, output);
            }

        }
        
    }
    
    private abstract class GetGameInfoHandler implements HttpHandler
    {
        
        public void handle(HttpExchange exchange)
        {
            String response;
            try
            {
                SenderInformation si = HandlerUtils.getSenderInformation(exchange);
                response = getResponse(serverCore,si).toString();
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                HandlerUtils.sendResponseString(exchange,response);
            }
            catch(Exception e)
            {
                try
                {
                    e.printStackTrace();
                    HandlerUtils.sendError(exchange,
                            "Server error. Do you have your login and game cookies set / login and join a game?");
                    
                }
                catch(IOException e1)
                {
                    e1.printStackTrace();
                }
            }
        }
        
        protected abstract String getResponse(ServerCore sc,SenderInformation si);
        
    }
    
    /**
     * Handles a reset game request and returns the reset model.
     */
    private class ResetHandler extends GetGameInfoHandler
    {
        @Override
        protected String getResponse(ServerCore sc,SenderInformation si)
        {
            sc.resetGame(si);
            return sc.getGame(si.gameID).getModel().toJSON();
        }
        
    }
    
    
    /**
     * Handles a request for a list of ai types.
     */
    private class GetAIList extends GetGameInfoHandler
    {
        
        @Override
        protected String getResponse(ServerCore sc,SenderInformation si)
        {
            return gson.toJson(AIEngineType.values());
        }
        
    }
    
    /**
     * Handles requests to add an AI player.
     * Simply returns an empty string
     */
    private class AddAIHandler implements HttpHandler
    {
        
        public void handle(HttpExchange exchange)
        {
            try
            {
                SenderInformation si = HandlerUtils.getSenderInformation(exchange);
                
                String aiType = HandlerUtils.getFormMap(exchange).get("AIType");
                
                serverCore.addAI(si.gameID,aiType);
                HandlerUtils.sendResponseString(exchange,"");
            }
            catch(Exception e)
            {
                try
                {
                    e.printStackTrace();
                    HandlerUtils.sendError(exchange,
                            "Server error. Do you have your login and game cookies set / login and join a game?");
                    
                }
                catch(IOException e1)
                {
                    e1.printStackTrace();
                }
            }
        }
        
    }
    /**
     * Handles requests for the model for the particular game.
     */
    public class GetModelHandler extends GetGameInfoHandler {

        @Override
        protected String getResponse(ServerCore sc,SenderInformation si) {
            //Get the game.
            Game g = sc.getGame(si.gameID);
            if(g != null) {
                //Convert the model (or null if no game) to a JSON
                return sc.getGame(si.gameID).getModel().toJSON();
            }
            return null;
        }
        
    }

    /**
     * Handles requests for the command list a particular game.
     */
    public class CommandListHandler implements HttpHandler {
        
        final GetCommandHistoryHandler getHistory = new GetCommandHistoryHandler();
        final ReceiveCommandListHandler applyHistory = new ReceiveCommandListHandler(Server.this);

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            //Figure out if its a POST (apply) or a GET (list)
            if(exchange.getRequestMethod().contentEquals("GET")) {
                getHistory.handle(exchange);
            } else if(exchange.getRequestMethod().contentEquals("POST")
                    ){
                applyHistory.handle(exchange);
            } else {
                HandlerUtils.do404(exchange, "This handler only accepts POST or GET requests");
            }
        }
        
    }

    
    /**
     * Handler to get a list of all the commands for a particular game
     */
    public class GetCommandHistoryHandler extends GetGameInfoHandler {

        @Override
        protected String getResponse(ServerCore sc,SenderInformation si) {
            return new Gson().toJson(sc.getGame(si.gameID).getHistory().getCommands());
        }
    }

    /**
     * Handles requests for the list of games.
     */
    private class GetGameListHandler implements HttpHandler {

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            //Carry out the JSON response
            try {
                String response = new Gson().toJson(serverCore.getGameStubs());
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                HandlerUtils.sendResponseString(exchange, response);

            } catch (Exception e) { //If an exception occurs, print it and answer 400
                e.printStackTrace();
                HandlerUtils.sendFail(exchange, "Server error. Check the request's form fields and cookies.");
            }
        }
    }

    /**
     * Handles requests for the front end to register the user.
     */
    public class RegisterHandler implements HttpHandler {

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            //Carry out the registration
            try {
                Map<String, String> values = HandlerUtils.getFormMap(exchange);
                String username = values.get("username");
                String password = values.get("password");
                Headers headers = exchange.getResponseHeaders();
                PlayerInfo loginResult = serverCore.registerUser(new PlayerInfo(username, password));
                if(loginResult != null) {
                    //Encode the registered user into the cookie.
                    String cookieData = URLEncoder.encode(new Gson().toJson(loginResult));
                    headers.set("Set-cookie", "catan.user="+cookieData +";Path=/;");
                    // Report success.
                    HandlerUtils.sendSuccess(exchange);
                }
                else {
                    HandlerUtils.sendFail(exchange, "Someone already has that username");
                }
            } catch (Exception e) { //If an exception occurs, print it and answer 400
                e.printStackTrace();
                HandlerUtils.sendFail(exchange, "Server error. Check the request's form fields and cookies.");
            }
        }
    }

    /**
     * Handles requests for the front end to join a game.
     */
    public class JoinGameHandler implements HttpHandler {

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            LOGGER.log(Level.INFO, "Starting the join game handler");
            //Carry out the join
            try {
                Map<String, String> values = HandlerUtils.getFormMap(exchange);
                String gameIdStr = values.get("id");
                Long gameId = Long.parseLong(gameIdStr);
                String colorStr = values.get("color");
                Color color = Color.valueOf(colorStr);
                PlayerInfo loginResult = HandlerUtils.getUserCookie(exchange);
                HandlerUtils.doJoinGame(exchange, color, loginResult, gameId, serverCore, filesDirectory);
            } catch (Exception e) { //If an exception occurs, print it and answer 400
                e.printStackTrace();
                HandlerUtils.sendFail(exchange, "Server error. Check the request's form fields and cookies.");
            }
            LOGGER.log(Level.INFO, "Finished the join game handler");
        }
    }
    
    /**
     * Handles requests to create a game on the server.
     */
    public class CreateGameHandler implements HttpHandler {

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            //Carry out the game creation
            try {
                Map<String, String> values = HandlerUtils.getFormMap(exchange);
                GameCreationRequest request = new GameCreationRequest(
                        Boolean.parseBoolean(values.get("randomTiles")), 
                        Boolean.parseBoolean(values.get("randomNumbers")),
                        Boolean.parseBoolean(values.get("randomPorts")),
                        values.get("name"));
                String newGame = new Gson().toJson(new GameStub(serverCore.createGame(request)));
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                HandlerUtils.sendResponseString(exchange, newGame);
            } catch (Exception e) { //If an exception occurs, print it and answer 400
                e.printStackTrace();
                HandlerUtils.sendFail(exchange, "Server error. Check the request's form fields and cookies.");
            }
        }
    }

    /**
     * Handles requests for the front end to login the user.
     */
    public class LoginHandler implements HttpHandler {

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            //Carry out the login
            try {
                Map<String, String> values = HandlerUtils.getFormMap(exchange);
                String username = values.get("username");
                String password = values.get("password");
                PlayerInfo loginResult = serverCore.validateLogin(username, password);
                Headers headers = exchange.getResponseHeaders();
                headers.set("Content-Type", "text/html");
                if(loginResult != null) {
                    //Get the user from the facade
                    String jsonCookieData = new Gson().toJson(loginResult);
                    //URL encode the json.
                    String cookieData = URLEncoder.encode(jsonCookieData);

                    headers.set("Set-cookie", "catan.user=" + cookieData + ";Path=/;");
                    // Report success.
                    HandlerUtils.sendSuccess(exchange);
                }
                else {
                    HandlerUtils.sendFail(exchange, "Failed to login - bad username or password.");

                }

            } catch (Exception e) { //If an exception occurs, print it and answer 400
                e.printStackTrace();
                HandlerUtils.sendFail(exchange, "Server error. Check the request's form fields and cookies.");
            }
        }
    }
    
    
    /**
     * Handles requests to change the server's log level.
     */
    public static class ChangeLogLevelHandler implements HttpHandler {

        /**
         * Loglevels (matches the defined static variables in Level)
         */
        private enum LogLevel {ALL, SEVERE, WARNING, INFO, CONFIG, FINE, FINER, FINEST, OFF}

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            System.out.println("HERE");
            //Carry out the log level change
            try {
                Map<String, String> values = HandlerUtils.getFormMap(exchange);
                String logLevel = values.get("logLevel").toUpperCase();

                switch(LogLevel.valueOf(logLevel)) {
                    case ALL:
                        Server.logLevel = Level.ALL;
                        break;
                    case SEVERE:
                        Server.logLevel = Level.SEVERE;
                        break;
                    case WARNING:
                        Server.logLevel = Level.WARNING;
                        break;
                    case INFO:
                        Server.logLevel = Level.INFO;
                        break;
                    case CONFIG:
                        Server.logLevel = Level.CONFIG;
                        break;
                    case FINE:
                        Server.logLevel = Level.FINE;
                        break;
                    case FINER:
                        Server.logLevel = Level.FINER;
                        break;
                    case FINEST:
                        Server.logLevel = Level.FINEST;
                        break;
                    case OFF:
                        Server.logLevel = Level.OFF;
                        break;
                    default: //Not a known level, report failure
                        exchange.getResponseHeaders().set("Content-Type", "text/html");
                        HandlerUtils.sendFail(exchange, "Not a log level.");
                        return;
                }
                updateLoggerSettings(Server.logLevel);
                Headers headers = exchange.getResponseHeaders();
                headers.set("Content-Type", "text/html");
                HandlerUtils.sendSuccess(exchange);
            } catch (Exception ioe) { //If an exception occurs, report an invalid log level
                exchange.getResponseHeaders().set("Content-Type", "text/html");
                HandlerUtils.sendFail(exchange, "Not an allowed log level.");
            }
        }
    }

    private static void updateLoggerSettings(Level logLevel) {
        LOGGER.log(Level.SEVERE, "Log level being updated from " + Server.logLevel.getName() + " to " +
                logLevel.getName());
        Server.logLevel = logLevel;

        Logger log = LOGGER.getParent();
        log.setLevel(logLevel);
        for(Handler h : log.getHandlers()) {
            h.setLevel(logLevel);
        }

        //Only log severe server events.
        Logger httpServerLogger = Logger.getLogger("com.sun.net.httpserver");
        httpServerLogger.setLevel(Level.SEVERE);
    }
    
    /**
     * Gets the game for the sender, or for a null id if there is no sender.
     */
    Game getGame(SenderInformation senderInformation)
    {
        Long gameId = null;
        if(senderInformation != null)
            gameId = senderInformation.gameID;
        return serverCore.getGame(gameId);
    }
    /**
     * Initializes the storage and the server core built on it.
     */
    public void initializeStorage(MasterAccess storageUnit)
    {
        this.ma = storageUnit;
        this.serverCore = new ServerCore(storageUnit);
    }

    /**
     * Sets the directory that the server serves html views from.
     */
    public void setFilesDir(String filesFolder) {
        filesDirectory = filesFolder;
    }
}
