/*
 * A manual-chat on/off flag, written as MANUALCHAT:1 or MANUALCHAT:0 followed by a newline; the
 * parser turns such text back into an instance and returns null for text without the prefix.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Locale;

public class ManualChatMessage implements NameProvider {

    public static final String PREFIX = "MANUALCHAT:";

    private boolean enabled;

    public ManualChatMessage(final boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String getName() {
        return String.format(Locale.US, "%s%s\n", PREFIX, enabled ? "1" : "0");
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public static class ManualChatMessageParser implements RequestFactory {

        public ManualChatMessage parse(final String text){
            if(text.startsWith(PREFIX)){
                // The value ends at the first newline; text that has the prefix but no newline
                // makes substring throw StringIndexOutOfBoundsException.
                final String paramsMessage = text.substring(PREFIX.length(), text.indexOf("\n"));

                // Only exactly "1" enables; "true" or " 1" give false.
                boolean enabled = paramsMessage.contentEquals("1");

                return new ManualChatMessage(enabled);
            }
            return null;
        }

        @Override
        public NameProvider create(String message) {
            return this.parse(message);
        }
    }
}
