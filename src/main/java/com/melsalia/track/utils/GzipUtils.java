/*
 * Compresses a string with gzip and returns the bytes as Base64 text. Null or empty input, or any
 * failure, returns the input unchanged.
 */
package com.melsalia.track.utils;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {

    public static String compress(String str) {
        try {
            if (str == null || str.length() <= 0) {
                return str;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes());
            // Closing finishes the gzip stream and writes its trailer; reading the bytes before
            // this would give truncated output.
            gzip.close();
            byte[] data = out.toByteArray();
            out.flush();
            out.close();
            return Base64Utils.encode(data);
        } catch (Exception ex) {
            ex.printStackTrace();
            return str;
        }
    }


}
