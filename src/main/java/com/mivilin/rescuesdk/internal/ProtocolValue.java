/*
 * Wraps one int that is read from and written to the binary protocol. Equality and hash depend
 * only on the int. getBytes writes it through a PacketWriter created with 305 and 4. The nested
 * Factory builds instances by reading one int from a BinaryReader.
 */
package com.mivilin.rescuesdk.internal;

public class ProtocolValue implements BytesProvider {

   private int value;

   /**
    * Reached only through the Factory, which reads exactly one int.
    */
   private ProtocolValue(BinaryReader reader) {
      this.value = reader.readInt();
   }

   public ProtocolValue(int value) {
      this.value = value;
   }

   public int getValue() {
      return value;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj)
         return true;

      if (!(obj instanceof ProtocolValue)) {
         return false;
      }

      ProtocolValue other = (ProtocolValue) obj;
      return this.value == other.value;
   }

   @Override
   public int hashCode() {
      // Returning the value itself keeps hashing consistent with equals.
      return value;
   }

   @Override
   public byte[] getBytes() {
      PacketWriter writer = new PacketWriter(305, 4);
      writer.putInt(this.value);

      return writer.build();
   }

   public static class Factory implements ChannelFactory {

      @Override
      public Marker create(BinaryReader reader) {
         return createValue(reader);
      }

      public ProtocolValue createValue(BinaryReader reader) {
         return new ProtocolValue(reader);
      }
   }
}
