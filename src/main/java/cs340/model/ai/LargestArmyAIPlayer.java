package cs340.model.ai;

import cs340.model.game.Game;
import cs340.model.player.ResourceHand;

/**
 * AI playing strategy that tries to obtain the largest army.
 */
public class LargestArmyAIPlayer extends AIPlayer {
    public LargestArmyAIPlayer(Game game, long playerId, int turnIndex, String name) {
        super(game, playerId, turnIndex, name);
        this.type = AIEngineType.LARGEST_ARMY;
    }

    @Override
    protected void doSecondRound() {
    }

    @Override
    protected void doFirstRound() {
    }

    @Override
    protected void moveRobber() {
    }

    @Override
    protected void doTurn() {
    }

    @Override
    protected ResourceHand discard() {
        return null;
    }

    @Override
    protected boolean handleTrade() {
        return false;
    }

    @Override
    protected void doMaritimeTrade() {
    }
}
