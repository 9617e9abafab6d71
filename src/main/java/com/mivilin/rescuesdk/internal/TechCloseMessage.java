/*
 * Fixed message whose name is the TECHCLOSE line. Its Factory is a PrefixFilter on that same text
 * and builds a new instance, ignoring the text it matched.
 */
package com.mivilin.rescuesdk.internal;

public class TechCloseMessage implements NameProvider {
    private static final String TECH_CLOSE_TEXT = "TECHCLOSE\n";

    @Override
    public String getName() {
        return "TECHCLOSE\n";
    }

    public static class Factory extends PrefixFilter {
        public Factory() {
            super("TECHCLOSE\n");
        }

        @Override
        protected NameProvider createFrame(String techCloseMessage) {
            return createMessage(techCloseMessage);
        }

        /**
         * Protected hook that lets a subclass build a different TechCloseMessage.
         */
        protected TechCloseMessage createMessage(String techCloseMessage) {
            return new TechCloseMessage();
        }
    }
}
