/*
 * Read and write access to one text value through setText and getText.
 */
package com.mivilin.rescuesdk.internal;

public interface TextHolder {
    void setText(String txt);

    String getText();
}
