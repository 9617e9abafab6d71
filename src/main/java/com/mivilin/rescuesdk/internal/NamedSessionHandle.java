/*
 * ControlEvent carrying one name, set at construction, with no setter.
 */
package com.mivilin.rescuesdk.internal;

public class NamedSessionHandle extends ControlEvent {
    private String name;

    public NamedSessionHandle(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
