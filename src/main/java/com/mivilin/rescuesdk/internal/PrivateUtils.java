/*
 * Final class with no members; it cannot be subclassed and adds nothing.
 */
package com.mivilin.rescuesdk.internal;

public final class PrivateUtils {
}
