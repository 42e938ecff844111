package cs340.model.hexgrid.vertex;

import cs340.model.hexgrid.edge.EdgeDirection;
import cs340.model.hexgrid.edge.EdgeLocation;
import cs340.model.hexgrid.hex.HexLocation;

/**
 * A corner, named by one of its three hexes; all names compare equal.
 */
public class VertexLocation {
    public int x;
    public int y;
    public VertexDirection direction;

    public VertexLocation(int x, int y, VertexDirection direction) {
        this.x = x;
        this.y = y;
        this.direction = direction;
    }

    public VertexLocation(HexLocation hex, VertexDirection direction) {
        this(hex.x, hex.y, direction);
    }

    public HexLocation getHexLoc() {
        return new HexLocation(x, y);
    }

    /**
     * @return the same corner named by NW or NE
     */
    public VertexLocation getNormalizedLocation() {
        switch (direction) {
            case W: return new VertexLocation(x - 1, y + 1, VertexDirection.NE);
            case E: return new VertexLocation(x + 1, y, VertexDirection.NW);
            case SE: return new VertexLocation(x, y + 1, VertexDirection.NE);
            case SW: return new VertexLocation(x, y + 1, VertexDirection.NW);
            default: return this;
        }
    }

    /**
     * @return the two edges of this hex that meet at the corner
     */
    private EdgeDirection[] sides() {
        EdgeDirection after = EdgeDirection.values()[direction.ordinal()];
        return new EdgeDirection[] {after.turn(-1), after};
    }

    /**
     * @return the three hexes that share the corner
     */
    public HexLocation[] getHexes() {
        EdgeDirection[] sides = sides();
        return new HexLocation[] {getHexLoc(), getHexLoc().getNeighborLoc(sides[0]),
                getHexLoc().getNeighborLoc(sides[1])};
    }

    /**
     * @return the three edges that meet at the corner
     */
    public EdgeLocation[] getEdges() {
        EdgeDirection[] sides = sides();
        return new EdgeLocation[] {new EdgeLocation(getHexLoc(), sides[0]), new EdgeLocation(getHexLoc(), sides[1]),
                new EdgeLocation(getHexLoc().getNeighborLoc(sides[1]), sides[1].turn(4))};
    }

    /**
     * @return the three corners one edge away
     */
    public VertexLocation[] getNeighbors() {
        EdgeLocation[] edges = getEdges();
        VertexLocation[] neighbors = new VertexLocation[3];
        for (int i = 0; i < 3; i++) {
            VertexLocation[] ends = edges[i].getVertices();
            neighbors[i] = equals(ends[0]) ? ends[1] : ends[0];
        }
        return neighbors;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VertexLocation)) {
            return false;
        }
        VertexLocation a = getNormalizedLocation();
        VertexLocation b = ((VertexLocation) o).getNormalizedLocation();
        return a.x == b.x && a.y == b.y && a.direction == b.direction;
    }

    @Override
    public int hashCode() {
        VertexLocation n = getNormalizedLocation();
        return (31 * n.x + n.y) * 31 + n.direction.ordinal();
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + direction + ")";
    }
}
