/*
 * Flag that starts false and turns true on enable, with no way to turn it back off.
 */
package com.mivilin.rescuesdk.internal;

public class EnableFlag implements Enableable {
    private boolean enabled;

    @Override
    public Enableable enable() {
        enabled = true;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
