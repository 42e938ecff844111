package cs340.model.ai;

import cs340.model.ClientModel;
import cs340.model.player.Color;
import cs340.model.player.Player;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Utility class to provide a few finer grain methods that might be needed by a subset of the AI types.
 */
public class AIUtils {
    /**
     * Static pool of candidate names, filled once when the class loads. getNames returns this same
     * list, not a copy.
     */
    private static List<String> names;

    static {
        names = new ArrayList<>();

        names.add("Steve");
        names.add("Miguel");
        names.add("Ken");
        names.add("Quinn");
        names.add("Scott");
        names.add("Hannah");
        names.add("Squall");
    }

    /**
     * Returns a random name that no player in the game is using yet.
     * This method will not repopulate the list if all the names are used; it keeps drawing until it finds a free one.
     * @param clientModel Client reference to see what the current player names are.
     * @return A random name from the list, or "Foo Qwon" if no name was chosen.
     */
    public static String getRandomName(ClientModel clientModel) {
        Player[] players = clientModel.getPlayers();
        Set<String> currentNames = new HashSet<>();

        // Empty seats and players without a name are skipped.
        for(Player player : players) {
            if(player == null || player.getName() == null) {
                continue;
            }

            currentNames.add(player.getName());
        }
        Random rand = new Random();
        boolean done = false;
        String name = null;
        // Draws with replacement, repeating until the drawn name is not in currentNames.
        while(!done) {
            done = true;
            int id = rand.nextInt(names.size());
            name = names.get(id);
            if (currentNames.contains(name)) {
                done = false;
            }
        }
        if(name == null) {
            name = "Foo Qwon";
        }

        return name;
    }

    /**
     * Getter for the list of names.
     * @return List of the various names
     */
    public List<String> getNames() {
        return names;
    }

    /**
     * Method to generate a random color.
     * @param clientModel Reference to the client model so the currently used colors can be determined.
     * @return A random color not currently in use.
     */
    public static Color getRandomColor(ClientModel clientModel) {
        Player[] players = clientModel.getPlayers();

        Random rand = new Random();
        Color[] colors = Color.values();
        boolean done = false;
        int colorIndex = 0;
        while(!done) {
            // The index is drawn from 0 to colors.length - 2. It is redrawn while any player's
            // color value equals it, so the index doubles as a color value.
            colorIndex = rand.nextInt(colors.length - 1);
            done = true;

            for(int i = 0; i < players.length; i++) {
                if(players[i] != null && players[i].getColor().getValue() == colorIndex) {
                    done = false;
                }
            }
        }

        return colors[colorIndex];
    }
}
