package com.mivilin.rescuesdk.internal;

/**
 * Keeps the text in a field; it is null until set.
 */
public class DefaultTextHolder implements TextHolder {
    private String text;

    @Override
    public synchronized void setText(String txt) {
        this.text = txt;
    }

    @Override
    public synchronized String getText() {
        return text;
    }
}
