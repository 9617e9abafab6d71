/*
 * Returns bytes that PacketWriter builds from 141 and 0, building them anew on each call.
 */
package com.mivilin.rescuesdk.internal;

public class Type141MessageProvider implements BytesProvider
{
   @Override
   public byte[] getBytes()
   {
      return new PacketWriter(141, 0).build();
   }
}
