/*
 * Returns bytes that PacketWriter builds from 142 and 0, building them anew on each call.
 */
package com.mivilin.rescuesdk.internal;

public class Type142MessageProvider implements BytesProvider
{
   @Override
   public byte[] getBytes()
   {
      return new PacketWriter(142, 0).build();
   }
}
