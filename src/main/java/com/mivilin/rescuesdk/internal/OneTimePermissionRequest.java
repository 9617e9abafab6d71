/*
 * Frame identified by a fixed name line. Its nested Factory is a PrefixFilter built with that same
 * name. For each message passed to createFrame, the Factory returns a new request that ignores the
 * message text.
 */
package com.mivilin.rescuesdk.internal;

public class OneTimePermissionRequest
        implements NameProvider {

    private static final String NAME = "REQONETIMEPERM\n";

    @Override
    public String getName() {
        return NAME;
    }

    public static class Factory
            extends PrefixFilter {

        public Factory() {
            super(NAME);
        }

        @Override
        protected NameProvider createFrame(String message) {
            return newRequest(message);
        }

        /**
         * Subclasses can override newRequest to change what object is created for a message.
         */
        protected OneTimePermissionRequest newRequest(String message) {
            return new OneTimePermissionRequest();
        }
    }
}
