package com.drarimex.McDonaldsDACH.data.api.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Event type of a transcript entry. TranscriptEntryTypeAdapter maps each constant to the name in
 * its SerializedName; a name not listed here is read as a null event.
 */
public enum ChatEvent {
    @SerializedName("Notice.Joined")
    JOINED,
    @SerializedName("Notice.Left")
    LEFT,
    @SerializedName("Notice.TypingStarted")
    TYPING_STARTED,
    @SerializedName("Notice.TypingStopped")
    TYPING_STOPPED,
    @SerializedName("Notice.PushUrl")
    PUSH_URL,
    @SerializedName("Message.Text")
    MESSAGE
}
