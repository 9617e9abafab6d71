/*
 * An action run through execute, taking no arguments and returning nothing.
 */
package com.mivilin.rescuesdk.internal;

public interface Task {

    void execute();
}
