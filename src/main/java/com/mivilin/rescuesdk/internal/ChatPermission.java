/*
 * Formats and parses the chat permission line. An instance renders its number as CHATPERM:
 * followed by the number and a newline, and the nested parser turns such content back into an
 * instance.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Locale;

public class ChatPermission implements NameProvider {
    private static final String PREFIX = "CHATPERM:";
    private static final String FORMAT = PREFIX + "%d\n";
    /**
     * With this default, getName returns CHATPERM:-1 followed by a newline.
     */
    private static final int DEFAULT_PERMISSION = -1;

    private final int permission;

    public ChatPermission() {
        this(DEFAULT_PERMISSION);
    }

    private ChatPermission(int permission) {
        this.permission = permission;
    }

    @Override
    public String getName() {
        // Locale.US keeps the number in ASCII digits whatever the device locale.
        return String.format(Locale.US, FORMAT, permission);
    }

    public static class ChatPermissionParser implements RequestFactory {
        public ChatPermission parse(String requestCommand) {
            // Content without the prefix yields null; a number after the prefix is kept, other text gives the default.
            if (requestCommand.startsWith(PREFIX)) {
                String rest = requestCommand.substring(PREFIX.length());
                int end = rest.indexOf('\n');
                // Only the text before the first newline is parsed. For CHATPERM: 7 followed by a
                // newline and more text, rest becomes a space and 7, and trim leaves 7.
                if (end >= 0) {
                    rest = rest.substring(0, end);
                }
                try {
                    return new ChatPermission(Integer.parseInt(rest.trim()));
                } catch (NumberFormatException e) {
                    return new ChatPermission();
                }
            } else {
                return null;
            }
        }

        @Override
        public NameProvider create(String content) {
            // Returns null when the content lacks the prefix, so callers of create must handle
            // null.
            return parse(content);
        }
    }
}
