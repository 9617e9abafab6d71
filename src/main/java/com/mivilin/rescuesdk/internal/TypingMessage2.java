/*
 * A message whose name is always "TYPING\n". Its nested factory, a PrefixFilter on that same text,
 * returns a fresh TypingMessage2 for matching input and ignores the input's content.
 */
package com.mivilin.rescuesdk.internal;

public class TypingMessage2 implements NameProvider {
    public static class TypingMessageFactory extends PrefixFilter {
        public TypingMessageFactory() {
            super("TYPING\n");
        }

        @Override protected NameProvider createFrame(final String message) {
            return createMessage(message);
        }

        protected TypingMessage2 createMessage(final String message) {
            return new TypingMessage2();
        }
    }

    @Override public String getName() {
        return "TYPING\n";
    }
}
