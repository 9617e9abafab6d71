/*
 * Package-private empty class with no fields or methods.
 */
package com.mivilin.rescuesdk.internal;

class ReservedHolder {
}
