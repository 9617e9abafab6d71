/*
 * Chat event carrying a URL, together with the chain that builds it from text. A prefix factory
 * recognises "URL:" frames and builds a UrlParser message. That message's converter turns its body
 * into a UrlFrame. getName writes the same frame format back out.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Locale;

public class UrlFrame implements ChatEvent3 {
    private String url;

    public UrlFrame(String url) {
        this.url = url;
    }

    @Override
    public String getName() {
        return String.format(Locale.US, "URL:%d\n%s", url.length(), url);
    }

    public String getUrl() {
        return url;
    }

    public static class UrlFrameConverter extends ResultParser {

        @Override
        protected RequestFactory<ChatMessage2<UrlFrame>> createSource() {
            // Incoming text is matched by the URL prefix factory before conversion.
            return new UrlParser.UrlPrefixFactory();
        }

        @Override
        protected NameProvider convert(ChatMessage2 message) {
            return toUrl(message);
        }

        protected UrlFrame toUrl(ChatMessage2<UrlFrame> msg) {
            // The message body becomes the URL exactly as received.
            return new UrlFrame(msg.getBody());
        }
    }

    public static class UrlParser extends ChatMessage2<UrlFrame> {
        public static class UrlPrefixFactory extends ChatMessage2.MessageParser<UrlFrame> {
            public UrlPrefixFactory() {
                // This prefix must match the one getName writes, or a written frame would not
                // parse back.
                super("URL:");
            }

            @Override
            protected ChatMessage2<UrlFrame> build(int index, String header, String body) {
                return new UrlParser(index, header, body);
            }
        }

        protected UrlParser(int dataLength, String header, String body) {
            super(dataLength, header, body);
        }

        @Override
        public RequestFactory<UrlFrame> getParser() {
            return new UrlFrameConverter();
        }
    }
}
