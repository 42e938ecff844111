package cs340.model.game;

import cs340.model.player.Status;

/**
 * Whose turn it is, what the turn is at, and who holds longest road and largest army (-1: nobody).
 */
public class TurnTracker {
    int currentTurn;
    Status status = Status.FirstRound;
    public int longestRoad = -1;
    public int largestArmy = -1;

    public int getCurrentTurn() {
        return currentTurn;
    }

    public void setCurrentTurn(int currentTurn) {
        this.currentTurn = currentTurn;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
