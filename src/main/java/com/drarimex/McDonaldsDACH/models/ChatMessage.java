package com.drarimex.McDonaldsDACH.models;

/**
 * A chat line; type is 0 own, 1 other, 2 info, 3 translation.
 */
public class ChatMessage {
    private String from;
    private String message;
    private int type;

    public String getFrom() {
        return from;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(int type) {
        this.type = type;
    }
}
