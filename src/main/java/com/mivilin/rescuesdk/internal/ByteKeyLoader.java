package com.mivilin.rescuesdk.internal;

public class ByteKeyLoader implements ResourceDecoder {
    @Override
    public byte[] decode(String mediaIdentifierKey) {
        // Decodes the key text into its raw bytes using the shared decoder.
        StringCodec.Decoder decoder = StringCodec.Decoder.getInstance();
        return decoder.decode(mediaIdentifierKey);
    }
}
