package cs340.model.message;

/**
 * One line of the chat or the log.
 */
public class MessageLine {
    public String source;
    public String message;

    public MessageLine(String source, String message) {
        this.source = source;
        this.message = message;
    }
}
