package com.mivilin.rescuesdk.api.session;

/**
 * The technician on the other end of the session.
 */
public class Technician {
    private final String name;

    public Technician(String name) {
        this.name = name;
    }

    /**
     * @return the name the technician goes by
     */
    public String getName() {
        return name;
    }
}
