/*
 * Hashes the UTF-8 bytes of a string with MessageDigest and writes each of the 16 result bytes as
 * two hex digits.
 */
package com.ralrarix.motorfans.draft;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string as 32 lower-case hex digits; names each user's draft folder.
 */
public class MD5 {

    public static String encode(String source) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Fixing the charset to UTF-8 gives the same hash on every device; a null source
            // throws NullPointerException.
            byte[] bytes = digest.digest(source.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // The mask turns a signed byte into 0 to 255, and %02x pads it to two digits, so
                // byte 0x0a becomes "0a".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this exception is not expected.
            throw new IllegalStateException(e);
        }
    }
}
