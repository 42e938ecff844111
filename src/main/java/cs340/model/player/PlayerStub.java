package cs340.model.player;

/**
 * A seated player as the game list shows it; all fields stay null for an empty seat.
 */
public class PlayerStub {
    public Color color;
    public String name;
    public Long id;

    public PlayerStub(Player player) {
        if (player != null) {
            color = player.getColor();
            name = player.getName();
            id = player.getPlayerID();
        }
    }
}
