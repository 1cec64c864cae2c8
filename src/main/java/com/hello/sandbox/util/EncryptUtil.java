/*
 * Hashes UTF-8 text with a named MessageDigest algorithm and returns the result as a lower-case
 * hex string.
 */
package com.hello.sandbox.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class EncryptUtil {
    public static String getSHA256(String text) {
        return digest("SHA-256", text);
    }

    /**
     * Lower-case hex digest of the UTF-8 text.
     */
    public static String digest(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x formats the byte unsigned and pads it to two digits, so -1 gives "ff" and a
                // 32-byte SHA-256 gives 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name becomes an unchecked exception, so callers need no catch.
            throw new IllegalStateException(e);
        }
    }
}
