/*
 * Represents an OPTIONS header. getName renders "OPTIONS:" with an optional count, and the nested
 * parser recognises only the bare form.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Locale;

public class OptionsMessage implements NameProvider {
    private int optionCount;

    @Override
    public String getName() {
        // A count of 0 gives "OPTIONS:\n" and 3 gives "OPTIONS:3\n"; Locale.US keeps the digits in
        // ASCII.
        if (optionCount == 0) {
            return "OPTIONS:\n";
        } else {
            return String.format(Locale.US, "OPTIONS:%d\n", optionCount);
        }
    }

    public OptionsMessage(final int optionCount) {
        this.optionCount = optionCount;
    }

    /**
     * Used only by the parser; it leaves the count at 0.
     */
    private OptionsMessage() {

    }

    @SuppressWarnings("CanBeFinal")
    public static class OptionsMessageParser implements RequestFactory {

        public OptionsMessage parseOptions(String name) {
            String cutMessage = "OPTIONS:\n";
            // Only names starting with "OPTIONS:\n" match, so "OPTIONS:3\n" returns null, and a
            // match always gets a count of 0.
            if (name.startsWith(cutMessage)) {
                return new OptionsMessage();
            } else {
                return null;
            }
        }

        @Override
        public NameProvider create(final String name) {
            return parseOptions(name);
        }
    }

}
