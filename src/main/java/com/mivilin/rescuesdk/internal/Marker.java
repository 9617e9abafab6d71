/*
 * Empty interface declaring no methods; implementing it only adds the type.
 */
package com.mivilin.rescuesdk.internal;

public interface Marker {
}
