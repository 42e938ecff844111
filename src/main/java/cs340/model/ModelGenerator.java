/*
 * Builds fixed game models and scripted command lists used to set up and exercise games.
 * makeDefaultModel puts four named players on the default map and, when asked, replays
 * getDefaultMapCommands to give each of them opening roads and settlements. makeModelForAI fills
 * one seat on a newly generated map. The remaining lists script dice rolls, robbing and
 * development card plays, and defaultPlayers gives login records under the same names.
 */
package cs340.model;

import cs340.model.commands.Command;
import cs340.model.commands.DiscardCards;
import cs340.model.commands.FinishTurn;
import cs340.model.commands.Monopoly;
import cs340.model.commands.Monument;
import cs340.model.commands.PlaceRoad;
import cs340.model.commands.PlaceSettlement;
import cs340.model.commands.RoadBuilding;
import cs340.model.commands.RobPlayer;
import cs340.model.commands.RollDice;
import cs340.model.commands.Soldier;
import cs340.model.commands.YearOfPlenty;
import cs340.model.hexgrid.edge.EdgeDirection;
import cs340.model.hexgrid.edge.EdgeLocation;
import cs340.model.hexgrid.hex.HexLocation;
import cs340.model.hexgrid.vertex.VertexDirection;
import cs340.model.hexgrid.vertex.VertexLocation;
import cs340.model.map.Map;
import cs340.model.map.Resource;
import cs340.model.player.Color;
import cs340.model.player.Player;
import cs340.model.player.ResourceHand;

import java.util.ArrayList;
import java.util.List;

public class ModelGenerator {

    public static ClientModel makeDefaultModel(boolean doSetup)
    {
        // The long values 0, 1, 10 and 11 repeat those given to PlayerInfo in defaultPlayers, name
        // for name.
        Player[] defaultPlayers = { 
        		new Player(0L, 0, Color.orange, "Sam"),
        		new Player(1L, 1, Color.blue, "Brooke"),
        		new Player(10L, 2, Color.red, "Pete"),
        		new Player(11L, 3, Color.green, "Mark") 
        };
        Map defaultMap = Map.getDefaultMap();
        ClientModel defaultModel = new ClientModel(defaultMap, defaultPlayers);
        if (doSetup) {
            // Commands run in list order on the same model, so each sees the state the ones before
            // it left.
            for (Command c : getDefaultMapCommands())
                c.execute(defaultModel);
        }
        return defaultModel;
    }
    
	public static ClientModel makeModelForAI() {
		// Only the first slot holds a player; the other three are null.
		Player[] defaultPlayers = { 
				new Player(10L, 0, Color.orange, "Pete"),
				null,
				null,
				null
		};
		Map defaultMap = Map.generateNewMap(false, false, false);
		return new ClientModel(defaultMap, defaultPlayers);
	}

    public static List<Command> getDefaultMapCommands() {
    	ArrayList<Command> commands = new ArrayList<Command>();
		// Each road and settlement pair shares one integer argument, which runs 0, 1, 2, 3 and
		// then 3, 2, 1, 0, every pair closed by a FinishTurn.
		commands.add(new PlaceRoad(new EdgeLocation(1, 1, EdgeDirection.NE),0, true));
		commands.add(new PlaceSettlement(new VertexLocation(1, 1, VertexDirection.E), 0, true));
		commands.add(new FinishTurn());
		commands.add(new PlaceRoad(new EdgeLocation(-2, 1, EdgeDirection.SW), 1, true));
		commands.add(new PlaceSettlement(new VertexLocation(-2, 1, VertexDirection.SW), 1, true));
		commands.add(new FinishTurn());
		commands.add(new PlaceRoad(new EdgeLocation(1, -1, EdgeDirection.S), 2, true));
		commands.add(new PlaceSettlement(new VertexLocation(1, -1, VertexDirection.SW), 2, true));
		commands.add(new FinishTurn());
		commands.add(new PlaceRoad(new EdgeLocation(2, -2, EdgeDirection.SW), 3, true));
		commands.add(new PlaceSettlement(new VertexLocation(2, -2, VertexDirection.W), 3, true));
		commands.add(new FinishTurn());
		// The second round opens with 3, the same value that closed the first, so it appears twice
		// in a row.
		commands.add(new PlaceRoad(new EdgeLocation(-2, 2, EdgeDirection.NE), 3, true));
		commands.add(new PlaceSettlement(new VertexLocation(-2, 2, VertexDirection.E), 3, true));
		commands.add(new FinishTurn());
		commands.add(new PlaceRoad(new EdgeLocation(0, 0, EdgeDirection.S), 2, true));
		commands.add(new PlaceSettlement(new VertexLocation(0, 0, VertexDirection.SW), 2, true));
		commands.add(new FinishTurn());
		commands.add(new PlaceRoad(new EdgeLocation(-1, -1, EdgeDirection.S), 1, true));
		commands.add(new PlaceSettlement(new VertexLocation(-1, -1, VertexDirection.SW), 1, true));
		commands.add(new FinishTurn());
		commands.add(new PlaceRoad(new EdgeLocation(0, 2, EdgeDirection.N), 0, true));
		commands.add(new PlaceSettlement(new VertexLocation(0, 2, VertexDirection.NE), 0, true));
		commands.add(new FinishTurn());
		return commands;
	}

	public static List<Command> getTestRobberCommands() {
		ArrayList<Command> commands = new ArrayList<Command>();
		// Rolls of 5, 2 and 2 each end a turn; the 7 is followed by RobPlayer with -1 at hex (1,
		// 1) before the turn ends, and the closing 10 has no FinishTurn.
		commands.add(new RollDice(5));
		commands.add(new FinishTurn());
		commands.add(new RollDice(2));
		commands.add(new FinishTurn());
		commands.add(new RollDice(2));
		commands.add(new FinishTurn());
		commands.add(new RollDice(7));
		commands.add(new RobPlayer(-1, new HexLocation(1, 1)));
		commands.add(new FinishTurn());
		commands.add(new RollDice(10));
		return commands;
	}

	public static List<Command> getDefaultCommands() {
		ArrayList<Command> commands = new ArrayList<Command>();
		// Six rolls come before any FinishTurn, and one of them is a 7.
		commands.add(new RollDice(6));
		commands.add(new RollDice(8));
		commands.add(new RollDice(7));
		commands.add(new RollDice(9));
		commands.add(new RollDice(4));
		commands.add(new RollDice(5));
		commands.add(new FinishTurn());
		// Three identical YearOfPlenty plays, each asking for Brick twice.
		commands.add(new YearOfPlenty(Resource.Brick, Resource.Brick));
		commands.add(new YearOfPlenty(Resource.Brick, Resource.Brick));
		commands.add(new YearOfPlenty(Resource.Brick, Resource.Brick));
		commands.add(new FinishTurn());
		commands.add(new Monopoly( Resource.Brick));
		commands.add(new Monument());
		// Four Soldier plays with -1: three at hex (0, 0) and one at hex (0, 2).
		commands.add(new Soldier(new HexLocation(0, 0), -1));
		commands.add(new Soldier(new HexLocation(0, 0), -1));
		commands.add(new Soldier(new HexLocation(0, 0), -1));
		commands.add(new Soldier(new HexLocation(0, 2), -1));
		// The hand given to DiscardCards holds 2 in its second count and 0 elsewhere.
		commands.add(new DiscardCards(2, new ResourceHand(0, 2, 0, 0, 0)));
		commands.add(new RoadBuilding(new EdgeLocation(1, 0,
				EdgeDirection.NE),new EdgeLocation(1, 0,
						EdgeDirection.NW)));
		// Four turn ends in a row, then a 7 roll ends the script.
		commands.add(new FinishTurn());
		commands.add(new FinishTurn());
		commands.add(new FinishTurn());
		commands.add(new FinishTurn());
		commands.add(new RollDice(7));
		return commands;
	}

	public static PlayerInfo[] defaultPlayers() {
		ArrayList<PlayerInfo> players = new ArrayList<PlayerInfo>();
		// Each record takes a name, that name in lower case, and the long value used for the same
		// name in makeDefaultModel.
		players.add(new PlayerInfo("Sam","sam", 0l));
		players.add(new PlayerInfo("Brooke","brooke", 1l));
		players.add(new PlayerInfo("Pete","pete", 10l));
		players.add(new PlayerInfo("Mark","mark", 11l));
		return players.toArray(new PlayerInfo[0]);
	}
}
