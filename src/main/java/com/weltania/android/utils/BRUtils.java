/*
 * Two string helpers: a lowercase hex MD5 of UTF-8 text, and an integer parse that ignores
 * surrounding spaces.
 */
package com.weltania.android.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class BRUtils {
    public static String getLongMd5(String text) {
        try {
            // BigInteger(1, ...) reads the digest as a positive number, and %032x pads it with
            // leading zeros, so the result is always 32 hex characters.
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * " 42 " gives 42; text that is not a number throws NumberFormatException, and null throws
     * NullPointerException.
     */
    public static int fmtInt(String text) { return Integer.parseInt(text.trim()); }
}
