package com.mivilin.rescuesdk.internal;

/**
 * Turns one text value into a ParsedValue.
 */
public interface ValueParser {
    ParsedValue parse(String text);
}
