/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.mivilin.rescuesdk.internal;

class InternalHelper
{
}
