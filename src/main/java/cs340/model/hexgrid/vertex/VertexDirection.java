package cs340.model.hexgrid.vertex;

/**
 * The six corners of a hex, clockwise from the west. Corner i lies between edges i - 1 and i.
 */
public enum VertexDirection {
    W, NW, NE, E, SE, SW
}
