/*
 * A callback that receives one NameProvider of type T.
 */
package com.mivilin.rescuesdk.internal;

public interface Visitor<T extends NameProvider> {
    void visit(T nameProvider);
}
