package com.mivilin.rescuesdk.internal;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.slf4j.Logger;

public class Md5Digest {
    private final Logger logger = InternalLoggerFactory.forClass(getClass());

    MessageDigest digest;

    /**
     * If MD5 is unavailable, the error is only logged and digest stays null.
     */
    public Md5Digest() {
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
        } catch (NoSuchAlgorithmException e) {
            logger.error("MD5 algorithm not found.");
        }
    }

    public void getDigest(byte[] bytes, int offset, boolean flush) {
        // digest() also resets the state for the next message. bytes.length must not exceed
        // digestLength(), which is 16 for MD5.
        byte[] digestBytes = digest.digest();
        System.arraycopy(digestBytes, 0, bytes, 0, bytes.length);
    }

    public int digestLength() {
        return digest.getDigestLength();
    }

    public void update(byte[] b,  int offset, int len) {
        digest.update(b, offset, len);
    }

}
