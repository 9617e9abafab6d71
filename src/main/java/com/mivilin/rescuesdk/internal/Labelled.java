package com.mivilin.rescuesdk.internal;

/** An object which can be described with a label. */
public interface Labelled {

    String getLabel();
}
