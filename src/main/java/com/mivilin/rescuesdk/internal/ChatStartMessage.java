/*
 * Holds a session-parameters frame: the raw parameter text and whether chat starts active, read
 * from its InitialChatState key. ChatStartParser uses Message.SessionParamsParser as its source of
 * raw frames. That parser reads the body length from the frame name after the SESSPARAMS: prefix
 * and wraps each frame as a Message. ChatStartParser then turns the frame body into a
 * ChatStartMessage, and getName writes the same frame format back out.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Locale;
import com.annimon.stream.Optional;

public class ChatStartMessage implements ChatEvent3 {

    private static final String PREFIX = "SESSPARAMS:";

    private final String params;
    private boolean initialChatActive;

    public ChatStartMessage(String params) {
        this.params = params;
        String chatState = new KeyValueMap(params).get("InitialChatState");
        // A missing key counts as "1", so chat is active unless the value is exactly "0"; a value
        // of "2" also means active.
        initialChatActive = !"0".equals(Optional.ofNullable(chatState).orElse("1"));
    }

    @Override
    public String getName() {
        // Locale.US keeps the digits ASCII; params "a=1" gives "SESSPARAMS:3", a newline, then
        // "a=1".
        return String.format(Locale.US, "%s%d\n%s", PREFIX, params.length(), params);
    }

    public boolean isInitialChatActive() {
        return initialChatActive;
    }

    public static class Message extends ChatMessage2<ChatStartMessage> {
        protected Message(int length, String name, String contents) {
            super(length, name, contents);
        }

        @Override
        public RequestFactory<ChatStartMessage> getParser() {
            return new ChatStartParser();
        }

        public static class SessionParamsParser extends FrameParser<ChatStartMessage> {
            @Override
            protected int parseLength(String name) {
                // Everything after the prefix must be a decimal integer, such as 42 from
                // "SESSPARAMS:42"; anything else throws NumberFormatException.
                return Integer.parseInt(name.substring(PREFIX.length()));
            }

            public SessionParamsParser() {
                super(PREFIX);
            }

            @Override
            protected ChatMessage2<ChatStartMessage> build(int length, String name, String contents) {
                return new Message(length, name, contents);
            }
        }
    }

    public static class ChatStartParser extends ResultParser {
        @Override
        protected RequestFactory<ChatMessage2<ChatStartMessage>> createSource() {
            return new Message.SessionParamsParser();
        }

        @Override
        protected NameProvider convert(ChatMessage2 supplier) {
            return toSessionParams(supplier);
        }

        protected ChatStartMessage toSessionParams(ChatMessage2<ChatStartMessage> message) {
            return new ChatStartMessage(message.getBody());
        }
    }
}
