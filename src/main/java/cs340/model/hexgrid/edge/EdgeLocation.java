package cs340.model.hexgrid.edge;

import cs340.model.hexgrid.hex.HexLocation;
import cs340.model.hexgrid.vertex.VertexDirection;
import cs340.model.hexgrid.vertex.VertexLocation;

/**
 * An edge, named by one of its two hexes; both names compare equal.
 */
public class EdgeLocation {
    public int x;
    public int y;
    public EdgeDirection direction;

    public EdgeLocation(int x, int y, EdgeDirection direction) {
        this.x = x;
        this.y = y;
        this.direction = direction;
    }

    public EdgeLocation(HexLocation hex, EdgeDirection direction) {
        this(hex.x, hex.y, direction);
    }

    public HexLocation getHexLoc() {
        return new HexLocation(x, y);
    }

    /**
     * @return the same edge named by NW, N or NE
     */
    public EdgeLocation getNormalizedLocation() {
        if (direction.ordinal() <= EdgeDirection.NE.ordinal()) {
            return this;
        }
        return new EdgeLocation(getHexLoc().getNeighborLoc(direction), direction.turn(3));
    }

    /**
     * @return the two hexes that share the edge
     */
    public HexLocation[] getHexes() {
        return new HexLocation[] {getHexLoc(), getHexLoc().getNeighborLoc(direction)};
    }

    /**
     * @return the two corners at the ends of the edge
     */
    public VertexLocation[] getVertices() {
        VertexDirection[] corners = VertexDirection.values();
        return new VertexLocation[] {
                new VertexLocation(getHexLoc(), corners[direction.ordinal()]),
                new VertexLocation(getHexLoc(), corners[(direction.ordinal() + 1) % 6])};
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof EdgeLocation)) {
            return false;
        }
        EdgeLocation a = getNormalizedLocation();
        EdgeLocation b = ((EdgeLocation) o).getNormalizedLocation();
        return a.x == b.x && a.y == b.y && a.direction == b.direction;
    }

    @Override
    public int hashCode() {
        EdgeLocation n = getNormalizedLocation();
        return (31 * n.x + n.y) * 31 + n.direction.ordinal();
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + direction + ")";
    }
}
