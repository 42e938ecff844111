package cs340.model.hexgrid.hex;

import cs340.model.hexgrid.edge.EdgeDirection;

/**
 * A hex at axial coordinates (x, y).
 */
public class HexLocation {
    public int x;
    public int y;

    public HexLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * @return the hex across the given edge
     */
    public HexLocation getNeighborLoc(EdgeDirection direction) {
        return new HexLocation(x + direction.dx, y + direction.dy);
    }

    /**
     * @return whether the hex is one of the 19 land hexes
     */
    public boolean isLand() {
        return Math.abs(x) <= 2 && Math.abs(y) <= 2 && Math.abs(x + y) <= 2;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HexLocation && ((HexLocation) o).x == x && ((HexLocation) o).y == y;
    }

    @Override
    public int hashCode() {
        return 31 * x + y;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
