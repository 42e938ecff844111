package cs340.model.map;

/**
 * A road, settlement or city: the owner's seat and where it stands.
 *
 * @param <L> an edge or a vertex location
 */
public class Piece<L> {
    public int owner;
    public L location;

    public Piece(int owner, L location) {
        this.owner = owner;
        this.location = location;
    }
}
