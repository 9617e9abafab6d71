package com.drarimex.McDonaldsDACH.data.api.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of every chat interaction request (start, send, refresh, typing, disconnect). The
 * transcript lines need the Gson built in AppModule, which registers TranscriptEntryTypeAdapter.
 */
public class ChatResponse {
    @SerializedName("chatIxnState")
    private ChatState chatState;

    private String chatSessionId;
    private String userId;
    private String secureKey;
    private int statusCode;

    // The position to pass as transcriptPosition of the next refresh.
    private int transcriptPosition;

    @SerializedName("transcriptToShow")
    private List<TranscriptEntry> transcript;

    public ChatState getChatState() {
        return chatState;
    }

    public String getChatSessionId() {
        return chatSessionId;
    }

    public String getUserId() {
        return userId;
    }

    public String getSecureKey() {
        return secureKey;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getTranscriptPosition() {
        return transcriptPosition;
    }

    public List<TranscriptEntry> getTranscript() {
        return transcript;
    }
}
