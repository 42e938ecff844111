package cs340.model.map;

import cs340.model.hexgrid.hex.HexLocation;

/**
 * A land hex: its resource (null for the desert) and its number (0 for the desert).
 */
public class Hex {
    public HexLocation location;
    public Resource resource;
    public int number;

    public Hex(HexLocation location, Resource resource, int number) {
        this.location = location;
        this.resource = resource;
        this.number = number;
    }
}
