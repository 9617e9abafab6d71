/*
 * Represents a chat text message and its wire form. getName renders "MSG:", the byte length of the
 * text, a newline and the text. The nested Parser registers the "MSG:" prefix and builds a
 * TextMessageType. Its getParser supplies a TextMessageDecoder that turns the parsed body back
 * into a TextMessage. Equality and hash depend only on the text.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Locale;

public class TextMessage implements ChatEvent3 {

    private String text;

    public TextMessage(String text) {
        this.text = text;
    }

    @Override
    public String getName() {
        // The length counts encoded bytes, not characters. Under UTF-8, "héllo" gives
        // "MSG:6\nhéllo". Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "MSG:%d\n%s", text.getBytes().length, text);
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TextMessage)) return false;

        TextMessage that = (TextMessage) o;

        // Null-safe: two messages with null text are equal.
        return text != null ? text.equals(that.text) : that.text == null;

    }

    @Override
    public int hashCode() {
        return text != null ? text.hashCode() : 0;
    }


    public static class TextMessageType extends ChatMessage2<TextMessage> {

        protected TextMessageType(int length, String type, String body) {
            super(length, type, body);
        }

        @Override
        public RequestFactory<TextMessage> getParser() {
            return new TextMessageDecoder();
        }

        public static class Parser extends MessageParser<TextMessage> {

            public Parser() {
                super("MSG:");
            }

            @Override
            protected ChatMessage2<TextMessage> build(int length, String type, String body) {
                return new TextMessageType(length, type, body);
            }
        }
    }


    public static class TextMessageDecoder extends ResultParser<ChatMessage2<TextMessage>, NameProvider, TextMessage> {

        @Override
        protected RequestFactory<ChatMessage2<TextMessage>> createSource() {
            return new TextMessageType.Parser();
        }

        @Override
        protected NameProvider convert(ChatMessage2<TextMessage> source) {
            // convert only delegates to decode, so a subclass can change the built message by
            // overriding decode alone.
            return decode(source);
        }

        protected TextMessage decode(ChatMessage2<TextMessage> source) {
            return new TextMessage(source.getBody());
        }
    }
}
