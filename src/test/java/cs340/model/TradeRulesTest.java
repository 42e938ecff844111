/*
 * Checks Map.getTradeRatio on the default board: 4 for every resource without a port, 2 for the
 * matching resource at a 2:1 port, and 3 for the others at a 3:1 port, counted only for the seat
 * that owns the building there.
 */
package cs340.model;

import static cs340.model.map.Resource.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import cs340.model.hexgrid.vertex.VertexDirection;
import cs340.model.hexgrid.vertex.VertexLocation;
import cs340.model.map.Map;
import cs340.model.map.Piece;
import cs340.model.map.Resource;
import org.junit.jupiter.api.Test;

class TradeRulesTest {
    @Test
    void portsLowerTheTradeRatio() {
        Map map = ModelGenerator.makeDefaultModel(true).getMap();
        for (Resource r : Resource.values()) assertEquals(4, map.getTradeRatio(0, r));
        // the brick port's water edge (-3,1,NE), its east end named from land hex (-2,0)
        map.settlements.add(new Piece<>(0, new VertexLocation(-2, 0, VertexDirection.SW)));
        assertEquals(2, map.getTradeRatio(0, Brick));
        assertEquals(4, map.getTradeRatio(0, Wood));
        // The port gives its rate only to the owner of the settlement.
        assertEquals(4, map.getTradeRatio(1, Brick));
        // a city at the 3:1 port (0,-3,S)
        map.cities.add(new Piece<>(0, new VertexLocation(0, -2, VertexDirection.NW)));
        // A city also counts, and the 3:1 port lowers wood but not brick, which keeps its better
        // ratio of 2.
        assertEquals(3, map.getTradeRatio(0, Wood));
        assertEquals(2, map.getTradeRatio(0, Brick));
    }
}
