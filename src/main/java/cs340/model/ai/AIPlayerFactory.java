package cs340.model.ai;

import cs340.model.game.Game;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Singleton class for building an AI Player with a certain strategy
 */
public class AIPlayerFactory {
    /**
     * Created once when the class loads; the private constructor keeps it the only instance.
     */
    private static AIPlayerFactory instance = new AIPlayerFactory();
    private static Logger LOGGER = Logger.getLogger(AIPlayerFactory.class.getName());

    private AIPlayerFactory() {

    }

    /**
     * Retrieves the instance of the factory
     * @return the instance of the factory
     */
    public static AIPlayerFactory getInstance() {
        return instance;
    }

    /**
     * Method that builds and returns a new AI Player that will follow a certain strategy
     * @param game The game the AI is joining
     * @param playerId The AIs ID
     * @param turnIndex The AIs index in the player array
     * @param type The type of AI to create
     * @return An AI of the specified type
     */
    public AIPlayer buildAIPlayer(Game game, long playerId, int turnIndex, AIEngineType type) {
        if(type == AIEngineType.LONGEST_ROAD) {
            LOGGER.log(Level.FINE, "Creating new AI Player: Longest Road");
            // The name is drawn from those not yet used by players in the game's model.
            return new LongestRoadAIPlayer(game, playerId, turnIndex, AIUtils.getRandomName(game.getModel()));
        } else if(type == AIEngineType.LARGEST_ARMY) {
            LOGGER.log(Level.FINE, "Creating new AI Player: Largest Army");
            return new LargestArmyAIPlayer(game, playerId, turnIndex, AIUtils.getRandomName(game.getModel()));
        }

        // Any other type, including null, logs a warning and returns null, so callers must check
        // the result.
        LOGGER.log(Level.WARNING, "");
        return null;
    }
}
