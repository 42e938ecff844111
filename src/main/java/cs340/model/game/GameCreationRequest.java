package cs340.model.game;

/**
 * What a new game is asked for: which parts of the board are shuffled, and its name.
 */
public class GameCreationRequest {
    public boolean randomTiles;
    public boolean randomNumbers;
    public boolean randomPorts;
    public String name;

    public GameCreationRequest(boolean randomTiles, boolean randomNumbers, boolean randomPorts, String name) {
        this.randomTiles = randomTiles;
        this.randomNumbers = randomNumbers;
        this.randomPorts = randomPorts;
        this.name = name;
    }
}
