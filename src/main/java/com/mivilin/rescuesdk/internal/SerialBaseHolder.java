/*
 * Defines a SessionException subtype whose constructor is visible only inside this package.
 */
package com.mivilin.rescuesdk.internal;

public class SerialBaseHolder extends SessionException
{
   private static final long serialVersionUID = 6681618023963236224L;

   SerialBaseHolder()
   {
      super();
   }
}
