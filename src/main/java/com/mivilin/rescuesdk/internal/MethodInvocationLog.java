/*
 * Formats a text naming an invoked method and its source object; source must not be null.
 */
package com.mivilin.rescuesdk.internal;

public class MethodInvocationLog
{

   public static String describeInvocation(final Object source, final String methodName)
   {
      return String.format("Method (%s) invoked on %s", methodName, source.toString());
   }
}
