package cs340.model.commands;

import cs340.model.ClientModel;
import cs340.model.hexgrid.hex.HexLocation;
import cs340.model.map.Resource;
import cs340.model.message.MessageLine;
import cs340.model.player.Player;
import cs340.model.player.Status;

/**
 * Moves the robber and takes one random resource from the victim (-1: nobody).
 */
public class RobPlayer extends Command {

    int victimIndex;
    HexLocation location;

    public RobPlayer(int victimIndex, HexLocation location) {
        this.victimIndex = victimIndex;
        this.location = location;
    }

    @Override
    public void doAction(ClientModel model) {
        rob(model, playerIndex, victimIndex, location);
        model.getTurnTracker().setStatus(Status.Playing);
    }

    /**
     * Moves the robber to the hex; the victim, if any, gives the robber one random resource.
     */
    static void rob(ClientModel model, int robber, int victim, HexLocation location) {
        model.getMap().robber = location;
        if (victim != -1) {
            Player[] players = model.getPlayers();
            Resource stolen = players[victim].getResources().removeRandomResource();
            if (stolen != null) {
                players[robber].getResources().addToItem(stolen, 1);
            }
        }
    }

    /**
     * A robbing line names the victim.
     */
    static MessageLine robLine(ClientModel model, int robber, int victim) {
        return line(model, robber, victim == -1 ? " moved the robber." : " robbed " + model.playerName(victim) + ".");
    }

    @Override
    protected MessageLine makeLog(ClientModel model) {
        return robLine(model, playerIndex, victimIndex);
    }
}
