package cs340.model.message;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of the chat or the log, oldest first.
 */
public class MessageList {
    public List<MessageLine> lines = new ArrayList<MessageLine>();

    public void addLine(MessageLine line) {
        lines.add(line);
    }
}
