/*
 * Keeps one table from /moves/ type names to Command subclasses and uses it both ways: nameOf
 * fills each Command's type field at construction, and the Gson built by get reads a command back
 * into the subclass its type names.
 */
package cs340.model.commands;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a JSON command into the subclass that its "type" names.
 */
public class CommandDeserializer {

    /**
     * A LinkedHashMap keeps insertion order, so nameOf scans the entries in the order they are put
     * below.
     */
    private static final Map<String, Class<? extends Command>> TYPES = new LinkedHashMap<String, Class<? extends Command>>();

    static {
        TYPES.put("finishTurn", FinishTurn.class);
        TYPES.put("rollNumber", RollDice.class);
        TYPES.put("sendChat", SendChat.class);
        TYPES.put("buildRoad", PlaceRoad.class);
        TYPES.put("buildCity", PlaceCity.class);
        TYPES.put("buildSettlement", PlaceSettlement.class);
        TYPES.put("offerTrade", OfferTrade.class);
        TYPES.put("acceptTrade", AcceptTrade.class);
        TYPES.put("maritimeTrade", MaritimeTrade.class);
        TYPES.put("discardCards", DiscardCards.class);
        TYPES.put("robPlayer", RobPlayer.class);
        TYPES.put("buyDevCard", BuyDevCard.class);
        TYPES.put("Monument", Monument.class);
        TYPES.put("Monopoly", Monopoly.class);
        TYPES.put("Year_of_Plenty", YearOfPlenty.class);
        TYPES.put("Soldier", Soldier.class);
        TYPES.put("Road_Building", RoadBuilding.class);
    }

    /**
     * @return the /moves/ name of the command class
     */
    static String nameOf(Class<? extends Command> type) {
        // A linear scan by exact class; a class not in the table gets null.
        for (Map.Entry<String, Class<? extends Command>> entry : TYPES.entrySet()) {
            if (entry.getValue() == type) {
                return entry.getKey();
            }
        }
        return null;
    }

    public static Gson get() {
        // The adapter is registered for Command itself only, so deserializing into the concrete
        // class through the context does not call it again.
        JsonDeserializer<Command> byType = (json, typeOfT, context) -> context.deserialize(json,
                TYPES.get(json.getAsJsonObject().get("type").getAsString()));
        return new GsonBuilder().registerTypeAdapter(Command.class, byType).create();
    }
}
