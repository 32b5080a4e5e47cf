/*
 * Static AES helpers: encrypt derives a 128-bit key from a passphrase and returns Base64 text,
 * decrypt takes Base64 CBC input under a key derived to 256 bits, and decrypt1 uses the class's
 * fixed key and IV with PKCS7 padding. Both decrypt methods reuse one static Cipher and are
 * synchronized on the class, so their init and doFinal calls never interleave. Failures come back
 * as an empty string or empty array, never as an exception.
 */
package com.bravatro.rubbishClassxiaomi.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.Provider;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    /**
     * 密钥算法
     */
    private static final String KEY_ALGORITHM = "AES";

    private static final String CIPHER_ALGORITHM = "AES";

    /**
     * Reassigned by every decrypt and decrypt1 call, so it holds no state between calls.
     */
    private static Cipher cipher;

    /**
     * Its 16 bytes match the AES block size that a CBC IV needs; getBytes uses the platform
     * charset.
     */
    private static String ivStr = "1234567890123456";

    private static String key = "1234567890654321";

    public AESUtil() {
    }

    public static String encrypt(String content, String keyStr) {
        try {
            Key key = keyGenerator(keyStr);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] byteContent = cipher.doFinal(content.getBytes("UTF-8"));
            // Base64.DEFAULT inserts line breaks into longer output.
            return Base64.encodeToString(byteContent, Base64.DEFAULT);
        } catch (Exception e) {
            // Any failure, a null content included, yields an empty string.
            return "";
        }
    }

    // 解密
    public static synchronized String decrypt(String contentStr, String keyStr) {
        try {
            // Built for each call: the key is the caller's, and decrypt1 shares the field.
            SecretKeySpec skeySpec = deriveKeyInsecurely(keyStr);
            // With NoPadding the decoded input must be a multiple of 16 bytes, and any padding
            // bytes stay in the returned text.
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
            IvParameterSpec iv = new IvParameterSpec(ivStr.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] original = cipher.doFinal(Base64.decode(contentStr, Base64.DEFAULT));
            // Bytes become text in the platform default charset.
            return new String(original);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static synchronized byte[] decrypt1(String sSrc) {
        byte[] origs = new byte[0];
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), CIPHER_ALGORITHM);
            // PKCS7Padding strips the padding here, unlike in decrypt.
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec iv = new IvParameterSpec(ivStr.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            origs = cipher.doFinal(Base64.decode(sSrc.getBytes(), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure the empty array set at the start is returned.
        return origs;
    }

    private static Key keyGenerator(String keyStr) {
        // Current Android has no SHA1PRNG of the Crypto provider, so the 128-bit key comes from
        // the derivation that stands in its place, as decrypt's does.
        byte[] codeFormat = InsecureSHA1PRNGKeyDerivator.deriveInsecureKey(keyStr.getBytes(), 16);
        return new SecretKeySpec(codeFormat, KEY_ALGORITHM);
    }

    private static SecretKeySpec deriveKeyInsecurely(String keyStr) {
        byte[] passwordBytes = keyStr.getBytes(StandardCharsets.US_ASCII);
        // Asking for 32 bytes gives an AES-256 key; US_ASCII turns each non-ASCII character into
        // '?' before derivation.
        return new SecretKeySpec(InsecureSHA1PRNGKeyDerivator.deriveInsecureKey(passwordBytes, 32), KEY_ALGORITHM);
    }

    public static class CryptoProvider extends Provider {

        /**
         * Creates a Provider and puts parameters
         */
        public CryptoProvider() {
            super("Crypto", 1.0,
                    "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");
            // Registers SHA1PRNG under the JCA "SecureRandom.algorithm" key, naming its
            // implementing class only as a string.
            put("SecureRandom.SHA1PRNG",
                    "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl");
            put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
        }
    }
}
