package cs340.model.hexgrid.edge;

/**
 * The six edges of a hex, clockwise from the north-west; each names the neighbour across it.
 */
public enum EdgeDirection {
    NW(-1, 0), N(0, -1), NE(1, -1), SE(1, 0), S(0, 1), SW(-1, 1);

    public final int dx;
    public final int dy;

    EdgeDirection(int dx, int dy) {
        this.dx = dx;
        this.dy = dy;
    }

    /**
     * @return the direction turned clockwise by the given number of edges
     */
    public EdgeDirection turn(int steps) {
        return values()[(ordinal() + steps + 6) % 6];
    }
}
