package com.mivilin.rescuesdk.internal;

/**
 * Can determine whether the command is accepted by the implementing module.
 */
public interface CommandFilter {
    /**
     * The command may have the empty name "" when it was parsed from a bare "_!".
     */
    boolean accepts(Command command);
}
