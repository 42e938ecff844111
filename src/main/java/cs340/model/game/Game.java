package cs340.model.game;

import cs340.model.ClientModel;
import cs340.model.CommandHistory;
import cs340.model.ai.AIEngineType;
import cs340.model.ai.AIPlayer;
import cs340.model.ai.AIPlayerFactory;
import cs340.model.commands.Command;
import cs340.model.map.Map;
import cs340.model.player.Color;
import cs340.model.player.Player;
import cs340.util.Clone;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Logger;

/**
Contains a Model, CommandHistory, and id for a game
*/
public class Game {

    /**
     * Every game starts with four empty seats and no id.
     */
    public static Game requestGame( GameCreationRequest request ) {
        Player[] players = {null,null,null,null};
        Map map = Map.generateNewMap(request.randomTiles,request.randomNumbers,request.randomPorts);
        ClientModel clientModel = new ClientModel(map,players);
        return new Game(null,request.name,clientModel,new CommandHistory(true,false));
    }

    String title;

    // Server model
    ClientModel model;

    /**
     * 'Saved' initial state of game for reset.
     * */
    ClientModel start;

    // Historic
    CommandHistory history;

    public Long id;

    List<AIPlayer> aiPlayers = new ArrayList<>();

    private static Logger LOGGER = Logger.getLogger( Game.class.getName() );

    public Game(Long id,
                String title,
                ClientModel model,
                CommandHistory configuredHistory ) {

        // The start snapshot is cloned before the history is replayed onto the model, so reset
        // returns to the state before any replayed command.
        this.title = title;
        this.id = id;
        setDefaultModel(model);
        history = configuredHistory;
        history.repeatAll( model );
    }

    public void setDefaultModel( ClientModel model )
    {
        this.model = model;

        // Keep track
        start = model.clone();
    }

    /**
     * Perform a command on this game.
     * @param command to be performed
     * @return true if command succeeded
     */
    public boolean doAction(Command command)
    {
        // AI players see every command, even one that failed, until one of them answers it: the
        // rest then see the answer instead, as the command is no longer the latest.
        boolean success = history.doCommand(model,command);
        int version = model.getVersion();

        for( AIPlayer ai : aiPlayers ) {
            if( model.getVersion() != version )
                break;
            ai.checkCommand(command);
        }

        return success;
    }

    public ClientModel getModel() {
        return model;
    }

    public CommandHistory getHistory() {
        return history;
    }

    /**
     * Reverts the game to its initial state.
     */
    public void reset() {
        model = start.clone();
        // The commands are cleared so the history matches the restored start model.
        history.getCommands().clear();
        // The AI players play on in the restored model.
        for( AIPlayer ai : aiPlayers ) {
            ai.setModel( model );
        }
    }

    public boolean addAIPlayer( String engineName )
    {
        // valueOf throws IllegalArgumentException for an unknown engine name.
        int type = AIEngineType.valueOf(engineName).getValue();

        // Next open player on game
        int target = findValueOrNew(-1L);

        if( target != -1 )
            return addAIPlayer( target , type );

        return false;
    }

    public boolean addPlayer(Long playerId, Color color, String playerName) {

        // find if player already exists
        int turnIndex = findValueOrNew(playerId);

        // Returns false when all four seats belong to other players.
        return ( turnIndex == -1 )
                ? false : addPlayer(playerId,color,playerName,turnIndex);
    }

    private boolean addPlayer(Long playerId, Color color, String playerName, int turnIndex) {

        // Does a player already exist?
        Player existing = model.getPlayers()[turnIndex];

        // An empty seat or a -1 id gets a new player. A matching id only changes the color. Any
        // other player keeps the seat.
        if( existing == null || existing.getPlayerID() == -1L )
            return addPlayer( new Player(playerId,turnIndex,color,playerName) , turnIndex );
        else if( Objects.equals( existing.getPlayerID() , playerId ) )
            return updatePlayer( model.getPlayers()[turnIndex] , color );
        else
            return false;
    }

    private boolean addAIPlayer(int location , int type ) {
        // Every AI player uses id -2, so searches for -1 never pick a seat held by an AI.
        long playerId = -2;

        // Initialize AI Player
        AIPlayer aiPlayer = AIPlayerFactory.getInstance().buildAIPlayer(this,playerId,location,AIEngineType.values()[type]);
        aiPlayers.add(aiPlayer);
        addPlayer(aiPlayer.getPlayer(),aiPlayer.getTurnIndex());

        return true;
    }

    /**
     * Returns the first seat that is empty or whose player id equals the target, or -1 if there is
     * none. With seats [A, empty, B], searching for B's id returns 1.
     */
    private int findValueOrNew( Long targetId ) {
        int i = 0;
        while( i < 4 )
            if( model.getPlayers()[i] != null && !Objects.equals( model.getPlayers()[i].getPlayerID() , targetId ) )
                i++;
            else
                return i;
        return -1;
    }

    private boolean updatePlayer( Player player , Color color ) {
        player.color = color;
        return true;
    }

    private boolean addPlayer( Player player , int turnIndex ) {
        model.getPlayers()[turnIndex] = player;
        // The seat is kept through a reset.
        start.getPlayers()[turnIndex] = Clone.clone_xmlLoop( player );
        return true;
    }
}
