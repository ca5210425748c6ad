/*
 * Hashes bytes with MD5 and spells the 16-byte digest as 32 lower-case hex digits.
 */
package com.alrivel.cyrotia;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digest of bytes as 32 lower-case hex digits (PaymentUtil's nonce). */
public final class MD5 {
    private MD5() {
    }

    public static String getMessageDigest(byte[] buffer) {
        try {
            StringBuilder hex = new StringBuilder();
            // %02x on a byte prints it unsigned with a leading zero, so 0x0a gives "0a" and -1
            // gives "ff".
            for (byte b : MessageDigest.getInstance("MD5").digest(buffer)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Null is returned only if the platform offers no MD5.
            return null;
        }
    }
}
