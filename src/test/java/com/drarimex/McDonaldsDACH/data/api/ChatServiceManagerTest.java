package com.drarimex.McDonaldsDACH.data.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.drarimex.McDonaldsDACH.PortalTestBase;
import com.drarimex.McDonaldsDACH.data.api.pojo.ChatPartyType;
import com.drarimex.McDonaldsDACH.data.api.pojo.ChatResponse;
import com.drarimex.McDonaldsDACH.data.api.pojo.ChatState;
import com.drarimex.McDonaldsDACH.data.api.pojo.TranscriptEntry;
import com.drarimex.McDonaldsDACH.data.events.chat.ChatBasicResponseEvent;
import com.drarimex.McDonaldsDACH.data.events.chat.ChatCreateBasicEvent;
import com.drarimex.McDonaldsDACH.data.events.chat.ChatDisconnectEvent;
import com.drarimex.McDonaldsDACH.data.events.chat.ChatRefreshEvent;
import com.drarimex.McDonaldsDACH.data.events.chat.ChatResponseEvent;
import com.drarimex.McDonaldsDACH.data.events.chat.ChatResponseEvent.ChatRequestType;
import com.drarimex.McDonaldsDACH.data.events.chat.ChatSendEvent;
import com.drarimex.McDonaldsDACH.data.events.chat.ChatStartEvent;
import com.drarimex.McDonaldsDACH.data.events.chat.ChatStartTypingEvent;
import com.drarimex.McDonaldsDACH.data.events.chat.ChatStopTypingEvent;
import com.google.gson.JsonObject;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import bus.MessageBus;

/**
 * The chat managers App registers on the bus at login: chat events posted on the bus reach the
 * GMS chat API of the stand-in (the users' urlGenesys) and the answers come back as events.
 */
public class ChatServiceManagerTest extends PortalTestBase {
    private final List<Object> replies = new ArrayList<>();
    private final Object listener = new Object() {
        @Subscribe
        public void on(ChatResponseEvent event) {
            replies.add(event);
        }

        @Subscribe
        public void on(ChatBasicResponseEvent event) {
            replies.add(event);
        }
    };

    @Before
    public void listen() {
        MessageBus.getInstance().register(listener);
    }

    @After
    public void stopListening() {
        MessageBus.getInstance().unregister(listener);
    }

    @Test
    public void messagesComeBackInOrderOnRefresh() {
        String id = logInAndStartChat();
        assertEquals(ChatState.CONNECTED, post(new ChatSendEvent(id, "Hello", true), ChatRequestType.SEND).getChatState());
        post(new ChatSendEvent(id, "My printer is broken", true), ChatRequestType.SEND);

        ChatResponse refreshed = post(new ChatRefreshEvent(id, 1, null, true), ChatRequestType.REFRESH);

        assertEquals("[JOINED has joined the session, MESSAGE Hello, MESSAGE My printer is broken]", lines(refreshed.getTranscript()));
        assertEquals(ChatPartyType.CLIENT, refreshed.getTranscript().get(1).getChatPartyType());
        assertEquals("Anna Muster", refreshed.getTranscript().get(1).getNickname());
        // The position the answer gives leads the next refresh past what the app already has.
        ChatResponse next = post(new ChatRefreshEvent(id, refreshed.getTranscriptPosition(), "Thanks", true), ChatRequestType.REFRESH);
        assertEquals("[MESSAGE Thanks]", lines(next.getTranscript()));
    }

    @Test
    public void typingReachesTheServer() {
        String id = logInAndStartChat();

        post(new ChatStartTypingEvent(id, true), ChatRequestType.START_TYPING);
        assertTrue(server.gmsChat.chat(id).get("typing").getAsBoolean());
        ChatResponse stopped = post(new ChatStopTypingEvent(id, true), ChatRequestType.STOP_TYPING);

        assertFalse(server.gmsChat.chat(id).get("typing").getAsBoolean());
        assertEquals("[TYPING_STOPPED ]", lines(stopped.getTranscript()));
        ChatResponse all = post(new ChatRefreshEvent(id, 1, null, true), ChatRequestType.REFRESH);
        assertEquals("[JOINED has joined the session, TYPING_STARTED , TYPING_STOPPED ]", lines(all.getTranscript()));
    }

    @Test
    public void disconnectEndsTheChatOnTheServer() {
        String id = logInAndStartChat();

        ChatResponse left = post(new ChatDisconnectEvent(id, true), ChatRequestType.DISCONNECT);

        assertEquals(ChatState.DISCONNECTED, left.getChatState());
        assertEquals("[LEFT has left the session]", lines(left.getTranscript()));
        assertEquals("DISCONNECTED", server.gmsChat.chat(id).get("state").getAsString());
        // The server refuses messages for the ended chat: the event carries no answer.
        assertNull(post(new ChatSendEvent(id, "Still there?", true), ChatRequestType.SEND));
    }

    /** Logs in, asks for a chat service and starts its chat; the id of the service. */
    private String logInAndStartChat() {
        logInAsAnna();
        MessageBus.getInstance().post(new ChatCreateBasicEvent(true, Collections.singletonMap("subject", "Printer")));
        ChatBasicResponseEvent created = (ChatBasicResponseEvent) await();
        String id = created.response.getId();
        ChatResponse started = post(new ChatStartEvent(id, true, "Anna", "Muster", ANNA, "Printer",
                null, null, null, null, null, false), ChatRequestType.START);
        assertEquals(ChatState.CONNECTED, started.getChatState());
        JsonObject chat = server.gmsChat.chat(id);
        assertEquals("Printer", chat.getAsJsonObject("fields").get("subject").getAsString());
        assertEquals(ANNA, chat.getAsJsonObject("fields").get("email").getAsString());
        return id;
    }

    /** Posts the event on the app's bus (main thread) and returns the answer of that request type. */
    private ChatResponse post(Object event, ChatRequestType type) {
        MessageBus.getInstance().post(event);
        ChatResponseEvent reply = (ChatResponseEvent) await();
        assertEquals(type, reply.requestType);
        return reply.response;
    }

    private Object await() {
        for (int i = 0; i < 50 && replies.isEmpty(); i++) driver.settle(100);
        assertEquals("one answer", 1, replies.size());
        return replies.remove(0);
    }

    private static String lines(List<TranscriptEntry> transcript) {
        assertNotNull(transcript);
        return transcript.stream().map(e -> e.getChatEvent() + " " + e.getText()).collect(Collectors.toList()).toString();
    }
}
