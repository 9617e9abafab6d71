/*
 * Turns the OS version string into four ints, filling the first three from its dot-separated
 * parts.
 */
package com.mivilin.rescuesdk.internal;

public class VersionParser
{

   public static int[] parseVersion(final SessionInfo sessionInfo)
   {
      int[] version = {0, 0, 0, 0};
      try
      {
         String versionString = sessionInfo.getOsVersion();
         String[] splitVersionString = versionString.split("\\.");
         version[0] = Integer.parseInt(splitVersionString[0]);
         version[1] = Integer.parseInt(splitVersionString[1]);
         version[2] = Integer.parseInt(splitVersionString[2]);
      }
      catch (Exception e)
      {
         // parts that could not be parsed stay zero
      }

      return version;
   }
}
