/*
 * Plays a Soldier card. The robbery and its log line come from RobPlayer's shared rob and robLine,
 * and then the acting player's played-soldier count rises by one.
 */
package cs340.model.commands;

import cs340.model.ClientModel;
import cs340.model.devcard.DevCardType;
import cs340.model.hexgrid.hex.HexLocation;
import cs340.model.message.MessageLine;

/**
 * Soldier command: moves the robber and robs as RobPlayer does, and adds to the player's army.
 */
public class Soldier extends DevCard {

    HexLocation location;
    /**
     * Stays -1 when the no-argument constructor is used.
     */
    int victimIndex = -1;

    public Soldier(HexLocation location, int victimIndex) {
        // Chains to the no-argument constructor so the card type is set before the fields.
        this();
        this.location = location;
        this.victimIndex = victimIndex;
    }

    public Soldier() {
        super(DevCardType.Soldier);
    }

    @Override
    void doDevCard(ClientModel model) {
        RobPlayer.rob(model, playerIndex, victimIndex, location);
        model.getPlayers()[playerIndex].soldiers++;
    }

    @Override
    protected MessageLine makeLog(ClientModel model) {
        return RobPlayer.robLine(model, playerIndex, victimIndex);
    }
}
