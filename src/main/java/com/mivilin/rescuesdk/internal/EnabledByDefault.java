/*
 * An abstract Viewer base whose isActive always returns true, leaving everything else to
 * subclasses.
 */
package com.mivilin.rescuesdk.internal;

public abstract class EnabledByDefault implements Viewer {

    @Override
    public boolean isActive() {
        return true;
    }

}
