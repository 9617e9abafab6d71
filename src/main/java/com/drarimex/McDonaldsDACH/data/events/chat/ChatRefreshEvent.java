package com.drarimex.McDonaldsDACH.data.events.chat;

/**
 * Asks ChatServiceManager for the transcript from transcriptPosition on; message may carry a new
 * line to send with it.
 */
public class ChatRefreshEvent {
    public final String serviceId;
    public final int transcriptPosition;
    public final String message;
    public final boolean verbose;

    public ChatRefreshEvent(String serviceId, int transcriptPosition, String message,
                            boolean verbose) {
        this.serviceId = serviceId;
        this.transcriptPosition = transcriptPosition;
        this.message = message;
        this.verbose = verbose;
    }
}
