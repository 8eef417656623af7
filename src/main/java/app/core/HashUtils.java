/*
 * Hashes a string to a 32-character lower-case hex MD5 digest.
 */
package app.core;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class HashUtils {
    /** Lower-case hex MD5 of the string's UTF-8 bytes. */
    static String computeMD5(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            // %02x keeps leading zeros and prints each byte unsigned, so 0x0A gives "0a" and -1
            // gives "ff".
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
