package com.bravatro.rubbishClassxiaomi.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Derives a fixed-size key from a password with SHA-1, the same bytes for the same seed. It is
 * not a secure key derivation; it only stands where "SHA1PRNG" seeded with the password used to
 * be (Android N removed that provider).
 */
public class InsecureSHA1PRNGKeyDerivator {

    /**
     * SHA-1(seed || counter) for counter 0, 1, 2... (big-endian int), concatenated and cut to
     * keySizeInBytes.
     */
    public static byte[] deriveInsecureKey(byte[] seed, int keySizeInBytes) {
        byte[] key = new byte[keySizeInBytes];
        MessageDigest sha1;
        try {
            sha1 = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-1 not available", e);
        }
        int pos = 0;
        int counter = 0;
        while (pos < keySizeInBytes) {
            sha1.reset();
            sha1.update(seed);
            sha1.update(new byte[]{(byte) (counter >>> 24), (byte) (counter >>> 16), (byte) (counter >>> 8), (byte) counter});
            byte[] block = sha1.digest();
            int n = Math.min(block.length, keySizeInBytes - pos);
            System.arraycopy(block, 0, key, pos, n);
            pos += n;
            counter++;
        }
        return key;
    }
}
