package com.mivilin.rescuesdk.internal;

import java.util.Locale;

public class ChatPermission implements NameProvider {
    private static final String PREFIX = "CHATPERM:";
    /**
     * With the default -1 the name is "CHATPERM:-1\n".
     */
    private static final String FORMAT = PREFIX + "%d\n";
    private static final int DEFAULT_PERMISSION = -1;

    @Override
    public String getName() {
        return String.format(Locale.US, FORMAT, DEFAULT_PERMISSION);
    }

    public static class ChatPermissionParser implements RequestFactory {
        public ChatPermission parse(String requestCommand) {
            // Content without the prefix yields null; any text after the prefix is ignored.
            if (requestCommand.startsWith(PREFIX)) {
                return new ChatPermission();
            } else {
                return null;
            }
        }

        @Override
        public NameProvider create(String content) {
            return parse(content);
        }
    }
}
