/*
 * Stores key/value pairs in insertion order. The text is split on newlines, and each line is split
 * at its first "@". Duplicate keys are all kept, and get returns the earliest one.
 */
package com.mivilin.rescuesdk.internal;

import java.util.ArrayList;

/**
 * Ordered list of key/value pairs parsed from "key@value" lines.
 */
public class KeyValueMap {

    /**
     * A list rather than a map, so order and duplicates survive; it is package-visible.
     */
    final ArrayList<Entry> entries = new ArrayList<>();

    public KeyValueMap() {
    }

    public void parseLine(final String line) {
        // Null or blank lines, and lines without "@", are dropped silently. For example, "a@b@c"
        // gives key "a" and value "b@c", and "@x" gives an empty key.
        if (line != null && line.trim().length() > 0) {
            int delimeterPosition = line.indexOf("@");
            if (delimeterPosition != -1) {
                String key = line.substring(0, delimeterPosition);
                String value = line.substring(delimeterPosition + 1);
                put(key, value);
            }
        }
    }

    public String get(final String key) {
        for (Entry te : entries) {
            // Linear scan where the first match wins: after "k@1" and "k@2", get("k") returns "1".
            // A null key throws, because contentEquals needs a non-null argument.
            if (te.key.contentEquals(key)) {
                return te.value;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Example output is "{ a => 1, b => 2, }", trailing comma included.
        StringBuilder sb = new StringBuilder();
        sb.append("{ ");
        for (Entry te : entries) {
            sb.append(te.key).append(" => ").append(te.value).append(", ");
        }
        sb.append("}");
        return sb.toString();
    }

    public KeyValueMap(final String lines) {
        // Splits on "\n" only, so with CRLF input a "\r" stays at the end of each value.
        String[] tokens = lines.split("\\n");
        for (String line : tokens) {
            parseLine(line);
        }
    }

    public Entry getEntry(final int i) {
        // Indexes follow insertion order; an index outside 0..size()-1 throws
        // IndexOutOfBoundsException.
        return entries.get(i);
    }

    public void put(final String key, final String value) {
        entries.add(new Entry(key, value));
    }

    public int size() {
        return entries.size();
    }

    @SuppressWarnings("WeakerAccess")
    public static class Entry {
        public final String key;
        public final String value;

        public Entry(final String key, final String value) {
            this.key = key;
            this.value = value;
        }
    }
}
