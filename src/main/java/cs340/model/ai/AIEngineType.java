/*
 * Names the two AI strategies the factory can build, each carrying a fixed integer.
 */
package cs340.model.ai;

public enum AIEngineType {
    LARGEST_ARMY(0),
    LONGEST_ROAD(1);

    int value;

    AIEngineType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
