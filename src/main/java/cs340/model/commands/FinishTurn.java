/*
 * Ends the current turn and moves the turn tracker on, in a fixed order over four seats.
 */
package cs340.model.commands;

import cs340.model.ClientModel;
import cs340.model.game.TurnTracker;
import cs340.model.message.MessageLine;
import cs340.model.player.Status;

/**
 * Ends the current player's turn.
 */
public class FinishTurn extends Command {

    /**
     * FirstRound runs 0 to 3, SecondRound 3 back to 0, then every turn passes to the next seat.
     */
    @Override
    public void doAction(ClientModel model) {
        TurnTracker tracker = model.getTurnTracker();
        int turn = tracker.getCurrentTurn();
        model.getPlayers()[turn].endTurn();
        // Seat 3 ends the first round without moving on, so it also opens the second round and
        // places twice in a row; seat 0 likewise stays to make the first roll.
        if (tracker.getStatus() == Status.FirstRound) {
            if (turn < 3) {
                tracker.setCurrentTurn(turn + 1);
            } else {
                tracker.setStatus(Status.SecondRound);
            }
        } else if (tracker.getStatus() == Status.SecondRound) {
            if (turn > 0) {
                tracker.setCurrentTurn(turn - 1);
            } else {
                tracker.setStatus(Status.Rolling);
            }
        } else {
            // Seat 3 wraps around: (3 + 1) % 4 = 0.
            tracker.setCurrentTurn((turn + 1) % 4);
            tracker.setStatus(Status.Rolling);
        }
    }

    @Override
    protected MessageLine makeLog(ClientModel model) {
        // execute builds the log before doAction, so currentTurn still names the player whose turn
        // is ending.
        return line(model, model.currentTurn(), "'s turn just ended");
    }
}
