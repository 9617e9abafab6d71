/*
 * Parses framed text into a ChatMessage2. The frame is a header line starting with a prefix and
 * carrying a length, followed by a body. Subclasses decide how the length is read from the header.
 */
package com.mivilin.rescuesdk.internal;

public abstract class FrameParser<T extends NameProvider> extends ChatMessage2.MessageParser {
    public FrameParser(String afterText) {
        super(afterText);
    }

    @Override
    public final ChatMessage2<T> parse(String text) {

        // prefix is the text passed to the superclass constructor.
        if (text.startsWith(prefix)) {
            int headerEnd = text.indexOf('\n');

            // Text with no newline has no complete header and yields null.
            if (headerEnd != -1) {
                String header = text.substring(0, headerEnd);
                String body = text.substring(headerEnd + 1);

                int len = parseLength(header);
                // Cuts the body to the declared length, or keeps it whole if shorter; e.g. length
                // 5 turns "abcdefg" into "abcde" and leaves "abc" unchanged.
                String dataFrame = body.substring(0, Math.min(body.length(), len));

                return build(len, header, dataFrame);
            }
        }

        return null;
    }

    @Override
    public NameProvider create(String text) {
        return parse(text);
    }

    protected abstract int parseLength(String g);
}
