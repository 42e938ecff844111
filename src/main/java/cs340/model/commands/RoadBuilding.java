/*
 * Plays a Road Building card: both edges must pass the normal road check, and then two free roads
 * are placed.
 */
package cs340.model.commands;

import cs340.model.ClientModel;
import cs340.model.devcard.DevCardType;
import cs340.model.hexgrid.edge.EdgeLocation;
import cs340.model.map.Map;
import cs340.model.map.Piece;
import cs340.model.message.MessageLine;

/**
 * Road Building command: two free roads, each by the normal road rule.
 */
public class RoadBuilding extends DevCard {

    EdgeLocation spot1;
    EdgeLocation spot2;

    public RoadBuilding(EdgeLocation spot1, EdgeLocation spot2) {
        // Chains to the constructor with no arguments, so the card type is set either way.
        this();
        this.spot1 = spot1;
        this.spot2 = spot2;
    }

    public RoadBuilding() {
        super(DevCardType.Road_Building);
    }

    /**
     * The second road may join the first.
     */
    @Override
    protected boolean isAllowed(ClientModel model) {
        Map map = model.getMap();
        if (!map.canAddRoad(spot1, playerIndex, false)) {
            return false;
        }
        // spot1 is added only for the test, so that spot2 may connect through it; removing the
        // last element afterward leaves the map as it was, since execute must return false with
        // the model untouched.
        map.roads.add(new Piece<EdgeLocation>(playerIndex, spot1));
        boolean second = map.canAddRoad(spot2, playerIndex, false);
        map.roads.remove(map.roads.size() - 1);
        return second;
    }

    @Override
    void doDevCard(ClientModel model) {
        // Each build takes one road from the player's hand, two in all.
        PlaceRoad.build(model, playerIndex, spot1, true);
        PlaceRoad.build(model, playerIndex, spot2, true);
    }

    @Override
    protected MessageLine makeLog(ClientModel model) {
        return line(model, playerIndex, " built 2 roads.");
    }
}
