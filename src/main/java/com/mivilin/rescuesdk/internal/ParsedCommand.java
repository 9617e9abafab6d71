/*
 * Wraps a raw command string and classifies it once, at construction, by matching MessageType
 * names as prefixes. Equality and hashing cover both the raw string and the derived type.
 */
package com.mivilin.rescuesdk.internal;

public final class ParsedCommand {

    private final String rawValue;
    private final MessageType type;

    public ParsedCommand(String rawValue) {
        this.rawValue = rawValue;
        type = parseType(rawValue);
    }

    /**
     * The first constant in declaration order whose name prefixes the input wins, so a shorter
     * name declared before a longer one it prefixes takes precedence. Null input, or no match,
     * gives UNKNOWN.
     */
    private MessageType parseType(String input) {
        if(input != null) {
            for (MessageType type : MessageType.values()) {
                if (input.startsWith(type.name())) {
                    return type;
                }
            }
        }

        return MessageType.UNKNOWN;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        if (other == null)
            return false;

        if (!(other instanceof ParsedCommand))
            return false;

        ParsedCommand another = (ParsedCommand) other;

        if (rawValue == null) {
            if (another.rawValue != null)
                return false;
        } else if (!rawValue.equals(another.rawValue))
            return false;
        return type == another.type;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((rawValue == null) ? 0 : rawValue.hashCode());
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        return result;
    }

    public MessageType getType() {
        return type;
    }

    public String getRawValue() {
        return rawValue;
    }

}
