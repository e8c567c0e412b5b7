/*
 * Hashes UTF-8 text with MD5 into 32 lowercase hex characters.
 */
package com.melsalia.mixsdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class EncryptUtils {

    /**
     * MD5, lowercase hex
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the byte into 0 to 255, so -1 prints as ff rather than a
                // sign-extended value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Failures, including null text, give an empty string.
            return "";
        }
    }
}
