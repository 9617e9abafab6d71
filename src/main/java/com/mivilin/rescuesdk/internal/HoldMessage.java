/*
 * Represents the text command "HOLD\n" as a NameProvider whose name is the command itself. The
 * nested parser recognises that exact string and produces a new HoldMessage for it.
 */
package com.mivilin.rescuesdk.internal;

public class HoldMessage implements NameProvider {
    private static final String COMMAND = "HOLD\n";

    public HoldMessage() {
    }

    @Override
    public String getName() {
        return "HOLD\n";
    }

    public static class HoldMessageParser extends FrameMatcher {
        public HoldMessageParser() {
        }

        /**
         * The text is ignored because the message has no fields.
         */
        protected HoldMessage createMessage(String msg) {
            return new HoldMessage();
        }

        @Override
        protected NameProvider createFrame(String msg) {
            return this.createMessage(msg);
        }

        @Override
        protected boolean matches(String msg) {
            // The match is exact, including case and the trailing newline: "HOLD" or "hold\n" do
            // not match.
            return msg.equals("HOLD\n");
        }
    }
}
