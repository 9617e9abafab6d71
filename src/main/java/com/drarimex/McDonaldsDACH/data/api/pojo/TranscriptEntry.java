package com.drarimex.McDonaldsDACH.data.api.pojo;

/**
 * One line of a chat transcript. Read and written as a positional array by
 * TranscriptEntryTypeAdapter.
 */
public class TranscriptEntry {
    private final ChatEvent chatEvent;
    private final String nickname;
    private final String text;
    private final String partyId;
    private final ChatPartyType chatPartyType;
    private final String agentId;

    public TranscriptEntry(ChatEvent chatEvent, String nickname, String text, String partyId,
                           ChatPartyType chatPartyType, String agentId) {
        this.chatEvent = chatEvent;
        this.nickname = nickname;
        this.text = text;
        this.partyId = partyId;
        this.chatPartyType = chatPartyType;
        this.agentId = agentId;
    }

    public ChatEvent getChatEvent() {
        return chatEvent;
    }

    public String getNickname() {
        return nickname;
    }

    public String getText() {
        return text;
    }

    public String getPartyId() {
        return partyId;
    }

    public ChatPartyType getChatPartyType() {
        return chatPartyType;
    }

    public String getAgentId() {
        return agentId;
    }
}
