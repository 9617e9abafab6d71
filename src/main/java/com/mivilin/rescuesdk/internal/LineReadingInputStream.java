package com.mivilin.rescuesdk.internal;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LineReadingInputStream extends FilterInputStream {

    public LineReadingInputStream(InputStream inputStream) {
        super(inputStream);
    }

    /**
     * Reads byte by byte up to '\n' and drops every '\r', so "ab\r\n" gives "ab". An empty line
     * gives null. EOF with no characters throws EOFException. A last line without '\n' is still
     * returned.
     */
    public String readLine() throws IOException {
        StringBuilder sb = new StringBuilder();
        boolean lineFeed = false;
        boolean eof = false;
        while (!lineFeed) {
            int currentChar = in.read();
            if (currentChar == -1) {
                lineFeed = true;
                eof = true;
            } else if (currentChar == '\n') {
                lineFeed = true;
            } else if (currentChar != '\r') {
                sb.append((char)currentChar);
            }
        }
        if (sb.length() != 0) {
            return sb.toString();
        } else if (eof) {
            throw new EOFException();
        } else {
            return null;
        }
    }
}
