/*
 * Declares an empty public class with no fields or methods.
 */
package com.mivilin.rescuesdk.internal;

public class Placeholder
{
}
