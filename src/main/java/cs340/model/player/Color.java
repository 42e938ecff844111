package cs340.model.player;

public enum Color {
    orange, blue, red, green, purple, puce, white, brown, yellow;

    /**
     * @return the position of the color in values()
     */
    public int getValue() {
        return ordinal();
    }
}
