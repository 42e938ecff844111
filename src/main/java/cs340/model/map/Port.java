package cs340.model.map;

import cs340.model.hexgrid.edge.EdgeLocation;

/**
 * A port on the edge between a water hex and the land: 3:1 for any resource (resource null), or 2:1 for one.
 */
public class Port {
    public Resource resource;
    public EdgeLocation location;
    public int ratio;

    public Port(Resource resource, EdgeLocation location, int ratio) {
        this.resource = resource;
        this.location = location;
        this.ratio = ratio;
    }
}
