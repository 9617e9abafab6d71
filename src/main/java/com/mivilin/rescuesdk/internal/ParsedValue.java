package com.mivilin.rescuesdk.internal;

/**
 * One text value after parsing; it keeps the text as given.
 */
public class ParsedValue {
    private final String text;

    public ParsedValue(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
