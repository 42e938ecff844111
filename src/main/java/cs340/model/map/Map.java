package cs340.model.map;

import cs340.model.hexgrid.edge.EdgeDirection;
import cs340.model.hexgrid.edge.EdgeLocation;
import cs340.model.hexgrid.hex.HexLocation;
import cs340.model.hexgrid.vertex.VertexLocation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The board: the land hexes, the ports on the water ring, the pieces and the robber.
 */
public class Map {
    public List<Hex> hexes = new ArrayList<Hex>();
    public List<Port> ports = new ArrayList<Port>();
    public List<Piece<EdgeLocation>> roads = new ArrayList<Piece<EdgeLocation>>();
    public List<Piece<VertexLocation>> settlements = new ArrayList<Piece<VertexLocation>>();
    public List<Piece<VertexLocation>> cities = new ArrayList<Piece<VertexLocation>>();
    public int radius = 3;
    public HexLocation robber;

    /** The default tiles, by x and then y; null is the desert. */
    private static final Resource[] TILES = {
            Resource.Ore, Resource.Wheat, Resource.Wood,
            Resource.Brick, Resource.Sheep, Resource.Sheep, Resource.Wheat,
            Resource.Wood, Resource.Ore, null, Resource.Wood, Resource.Brick,
            Resource.Sheep, Resource.Wheat, Resource.Wood, Resource.Ore,
            Resource.Brick, Resource.Wheat, Resource.Sheep};

    /** The default numbers, in the same order, the desert left out. */
    private static final Integer[] NUMBERS = {5, 2, 6, 3, 8, 10, 9, 12, 11, 4, 8, 10, 9, 4, 5, 6, 3, 11};

    private static final EdgeLocation[] PORT_SPOTS = {
            new EdgeLocation(0, -3, EdgeDirection.S), new EdgeLocation(2, -3, EdgeDirection.SW),
            new EdgeLocation(3, -2, EdgeDirection.SW), new EdgeLocation(3, 0, EdgeDirection.NW),
            new EdgeLocation(1, 2, EdgeDirection.N), new EdgeLocation(-1, 3, EdgeDirection.N),
            new EdgeLocation(-3, 3, EdgeDirection.NE), new EdgeLocation(-3, 1, EdgeDirection.NE),
            new EdgeLocation(-2, -1, EdgeDirection.SE)};

    /** The default ports, by spot; null is a 3:1 port. */
    private static final Resource[] PORT_TYPES = {null, Resource.Wheat, Resource.Ore, null, Resource.Sheep, null,
            null, Resource.Brick, Resource.Wood};

    public static Map getDefaultMap() {
        return generateNewMap(false, false, false);
    }

    /**
     * @return the default map with its tiles, numbers and ports each shuffled when its flag says so
     */
    public static Map generateNewMap(boolean randomTiles, boolean randomNumbers, boolean randomPorts) {
        List<Resource> tiles = new ArrayList<Resource>(Arrays.asList(TILES));
        List<Integer> numbers = new ArrayList<Integer>(Arrays.asList(NUMBERS));
        List<Resource> portTypes = new ArrayList<Resource>(Arrays.asList(PORT_TYPES));
        if (randomTiles) {
            Collections.shuffle(tiles);
        }
        if (randomNumbers) {
            Collections.shuffle(numbers);
        }
        if (randomPorts) {
            Collections.shuffle(portTypes);
        }
        Map map = new Map();
        Iterator<Resource> tile = tiles.iterator();
        Iterator<Integer> number = numbers.iterator();
        for (int x = -2; x <= 2; x++) {
            for (int y = Math.max(-2, -2 - x); y <= Math.min(2, 2 - x); y++) {
                Resource resource = tile.next();
                HexLocation location = new HexLocation(x, y);
                map.hexes.add(new Hex(location, resource, resource == null ? 0 : number.next()));
                if (resource == null) {
                    map.robber = location;
                }
            }
        }
        for (int i = 0; i < PORT_SPOTS.length; i++) {
            Resource resource = portTypes.get(i);
            map.ports.add(new Port(resource, PORT_SPOTS[i], resource == null ? 3 : 2));
        }
        return map;
    }

    /**
     * @return the owner of the piece at the location, or -1 for none
     */
    public static <L> int owner(List<Piece<L>> pieces, L location) {
        for (Piece<L> piece : pieces) {
            if (piece.location.equals(location)) {
                return piece.owner;
            }
        }
        return -1;
    }

    /**
     * @return the owner of the settlement or city at the corner, or -1 for none
     */
    public int buildingOwner(VertexLocation vertex) {
        int settler = owner(settlements, vertex);
        return settler != -1 ? settler : owner(cities, vertex);
    }

    public Hex getHex(HexLocation location) {
        for (Hex hex : hexes) {
            if (hex.location.equals(location)) {
                return hex;
            }
        }
        return null;
    }

    private static boolean touchesLand(HexLocation[] locations) {
        for (HexLocation location : locations) {
            if (location.isLand()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A free edge touching land; outside setup it must also join the player's road or building.
     */
    public boolean canAddRoad(EdgeLocation edge, int player, boolean setup) {
        if (!touchesLand(edge.getHexes()) || owner(roads, edge) != -1) {
            return false;
        }
        if (setup) {
            return true;
        }
        for (VertexLocation end : edge.getVertices()) {
            if (buildingOwner(end) == player) {
                return true;
            }
            for (EdgeLocation next : end.getEdges()) {
                if (owner(roads, next) == player) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A free corner touching land with no building one edge away; outside setup it must lie on the
     * player's road.
     */
    public boolean canAddSettlement(VertexLocation vertex, int player, boolean setup) {
        if (!touchesLand(vertex.getHexes()) || buildingOwner(vertex) != -1) {
            return false;
        }
        for (VertexLocation neighbor : vertex.getNeighbors()) {
            if (buildingOwner(neighbor) != -1) {
                return false;
            }
        }
        if (setup) {
            return true;
        }
        for (EdgeLocation edge : vertex.getEdges()) {
            if (owner(roads, edge) == player) {
                return true;
            }
        }
        return false;
    }

    /**
     * A city replaces the player's own settlement.
     */
    public boolean canAddCity(VertexLocation vertex, int player) {
        return owner(settlements, vertex) == player;
    }

    /**
     * @return how many of the resource the player gives the bank for one card: 4, 3 with a 3:1 port, 2
     *         with that resource's port
     */
    public int getTradeRatio(int player, Resource resource) {
        int ratio = 4;
        for (Port port : ports) {
            for (VertexLocation end : port.location.getVertices()) {
                if (buildingOwner(end) == player && (port.resource == null || port.resource == resource)) {
                    ratio = Math.min(ratio, port.ratio);
                }
            }
        }
        return ratio;
    }

    /**
     * @return the number of roads in the player's longest chain
     */
    public int longestRoad(int player) {
        List<EdgeLocation> mine = new ArrayList<EdgeLocation>();
        for (Piece<EdgeLocation> road : roads) {
            if (road.owner == player) {
                mine.add(road.location);
            }
        }
        int best = 0;
        for (EdgeLocation road : mine) {
            for (VertexLocation end : road.getVertices()) {
                best = Math.max(best, longestFrom(end, mine, new HashSet<EdgeLocation>()));
            }
        }
        return best;
    }

    private int longestFrom(VertexLocation at, List<EdgeLocation> mine, Set<EdgeLocation> used) {
        int best = 0;
        for (EdgeLocation edge : at.getEdges()) {
            if (mine.contains(edge) && used.add(edge)) {
                VertexLocation[] ends = edge.getVertices();
                best = Math.max(best, 1 + longestFrom(at.equals(ends[0]) ? ends[1] : ends[0], mine, used));
                used.remove(edge);
            }
        }
        return best;
    }
}
