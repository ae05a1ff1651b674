/*
 * A plain mutable bean for one chat message. Its two constructors fill separate sets of fields,
 * and any field a constructor does not set keeps its Java default: null for text, 0 for ids and
 * false for isSelf.
 */
package app.bridarix.com.e4e.models;

/**
 * A chat message between the parent and the school.
 * The dates are epoch milliseconds written as text, as the server sends them.
 */
public class Message {

    private int id;
    private String fromName;
    private String message;
    private int senderID;
    private String dateTimeSent;
    private String dateTimeRecieved;
    private String dateTimeRead;
    private boolean isSelf;

    public Message() {
    }

    /**
     * Builds a message from the server's fields; fromName stays null and isSelf stays false until
     * they are set.
     */
    public Message(int id, String dateTimeSent, String dateTimeRecieved,
                   String dateTimeRead, String message, int senderID) {
        this.id = id;
        this.dateTimeSent = dateTimeSent;
        this.dateTimeRecieved = dateTimeRecieved;
        this.dateTimeRead = dateTimeRead;
        this.message = message;
        this.senderID = senderID;
    }

    /**
     * Builds a message from a sender name, its text and the self flag only; id and senderID stay 0
     * and all three dates stay null.
     */
    public Message(String fromName, String message, boolean isSelf) {
        this.fromName = fromName;
        this.message = message;
        this.isSelf = isSelf;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getSenderID() {
        return senderID;
    }

    public void setSenderID(int senderID) {
        this.senderID = senderID;
    }

    public String getDateTimeSent() {
        return dateTimeSent;
    }

    public void setDateTimeSent(String dateTimeSent) {
        this.dateTimeSent = dateTimeSent;
    }

    public String getDateTimeRecieved() {
        return dateTimeRecieved;
    }

    public void setDateTimeRecieved(String dateTimeRecieved) {
        this.dateTimeRecieved = dateTimeRecieved;
    }

    public String getDateTimeRead() {
        return dateTimeRead;
    }

    public void setDateTimeRead(String dateTimeRead) {
        this.dateTimeRead = dateTimeRead;
    }

    public boolean isSelf() {
        return isSelf;
    }

    /**
     * Named setSelf to pair with isSelf as the accessors of one boolean property.
     */
    public void setSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }
}
