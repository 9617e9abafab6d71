/*
 * A message whose name is the fixed text TRANSFER followed by a newline. Its factory is a
 * PrefixFilter built with that same text, and createFrame ignores the name it is given and returns
 * a new TransferMessage.
 */
package com.mivilin.rescuesdk.internal;

public class TransferMessage implements NameProvider {
    private static final String PREFIX = "TRANSFER\n";

    @Override
    public String getName() {
        return PREFIX;
    }

    public static class TransferMessageFactory extends PrefixFilter {

        public TransferMessageFactory() {
            super(PREFIX);
        }

        @Override
        protected NameProvider createFrame(String name) {
            return newMessage(name);
        }

        protected TransferMessage newMessage(String name) {
            return new TransferMessage();
        }
    }

}
