package cs340.model;

import cs340.model.commands.Command;

import java.util.ArrayList;
import java.util.List;

/**
 * The commands carried out on a game, in order.
 */
public class CommandHistory {

    List<Command> commands = new ArrayList<Command>();
    boolean record;

    /**
     * @param record whether carried out commands are kept
     * @param undoable undo is not kept (ServerCore.undoLastCommand answers false)
     */
    public CommandHistory(boolean record, boolean undoable) {
        this.record = record;
    }

    /**
     * @return true when the command was carried out
     */
    public boolean doCommand(ClientModel model, Command command) {
        boolean done = command.execute(model);
        if (done && record) {
            commands.add(command);
        }
        return done;
    }

    /**
     * Carries out the kept commands again on the model.
     */
    public void repeatAll(ClientModel model) {
        for (Command command : commands) {
            command.execute(model);
        }
    }

    public List<Command> getCommands() {
        return commands;
    }
}
