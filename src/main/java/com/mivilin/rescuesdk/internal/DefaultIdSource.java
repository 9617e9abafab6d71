/*
 * Identifier source whose getId always returns 0.
 */
package com.mivilin.rescuesdk.internal;

public class DefaultIdSource implements Identifiable2 {
    @Override
    public int getId() {
        return 0;
    }
}
