package cs340.model.commands;

import cs340.model.ClientModel;
import cs340.model.message.MessageLine;

/**
 * One move of a game. Its type is the name that the client posts it under in /moves/.
 */
public abstract class Command {

    /**
     * The name under /moves/, which CommandDeserializer reads back.
     */
    public String type = CommandDeserializer.nameOf(getClass());

    /**
     * The seat of the player making the move.
     */
    public int playerIndex;

    /**
     * Carries out the command: its log line first, then the action, then the points and version.
     * @param model The model
     * @return false, with the model untouched, when the command is refused
     */
    public boolean execute(ClientModel model) {
        if (!isAllowed(model)) {
            return false;
        }
        MessageLine line = makeLog(model);
        if (line != null) {
            model.getLog().addLine(line);
        }
        doAction(model);
        model.update();
        return true;
    }

    /**
     * @return whether the map allows the command; only placements are ever refused
     */
    protected boolean isAllowed(ClientModel model) {
        return true;
    }

    public abstract void doAction(ClientModel model);

    /**
     * @return the log line, or null for none
     */
    protected abstract MessageLine makeLog(ClientModel model);

    /**
     * @return a log line from the player at the index, "name text"
     */
    static MessageLine line(ClientModel model, int index, String text) {
        String name = model.playerName(index);
        return new MessageLine(name, name + text);
    }
}
