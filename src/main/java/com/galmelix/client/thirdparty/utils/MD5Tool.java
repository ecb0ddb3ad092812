/*
 * Hashes text to a hex MD5 string; toMd5 makes the same call.
 */
package com.galmelix.client.thirdparty.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Tool {
    /**
     * The lower-case hex MD5 of the text's UTF-8 bytes.
     */
    public static String getStringMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes each byte non-negative, and %02x pads it to two digits,
                // so 0x0a gives "0a" and the 16-byte digest gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // When MD5 is unavailable, the result is the decimal String hashCode, not a hex
            // digest.
            return String.valueOf(text.hashCode());
        }
    }

    public static String toMd5(String text) {
        return getStringMD5(text);
    }
}
