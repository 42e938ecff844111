package cs340.model.commands;

import cs340.model.ClientModel;
import cs340.model.message.MessageLine;

/**
 * Send Chat command
 */
public class SendChat extends Command {

    /**
     * Content of chat
     */
    public String content;

    /**
     * Post chat action
     * @param model The model
     * @post Chat updated
     */
    @Override
    public void doAction(ClientModel model) {
        // The message goes into the chat list here rather than into the game log.
        String source = model.playerName(playerIndex);
        System.out.println(source + " sent the message : '" + content + "'");
        model.getChat().addLine(new MessageLine(source,content));
    }

    /**
     * Dummy function
     * @param model The model
     * @pre None
     * @post None
     * @return null
     */
    @Override
    protected MessageLine makeLog(ClientModel model) {
        // Chat produces no log line. Its text is already added to the chat in doAction.
        return null;
    }
}
