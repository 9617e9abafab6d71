/*
 * Marker interface that adds no members to NameProvider.
 */
package com.mivilin.rescuesdk.internal;

public interface ChatEvent3 extends NameProvider {
}
