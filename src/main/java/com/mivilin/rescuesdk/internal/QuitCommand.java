/*
 * Represents the QUIT command, whose text form is "QUIT" followed by a newline. The nested parser,
 * a PrefixFilter set up with "QUIT", returns a new QuitCommand for whatever string it is handed.
 */
package com.mivilin.rescuesdk.internal;

public class QuitCommand implements NameProvider {
    @Override
    public String getName() {
        return "QUIT\n";
    }

    public static class QuitCommandParser extends PrefixFilter {
        public QuitCommandParser() {
            super("QUIT");
        }

        @Override
        protected NameProvider createFrame(String s) {
            // The input string is ignored; createCommand can be overridden to build a different
            // command.
            return createCommand(s);
        }

        protected QuitCommand createCommand(String s) {
            return new QuitCommand();
        }
    }
}
