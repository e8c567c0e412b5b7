/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, exchanging ciphertext as
 * Base64 text. Both methods use the same static IV and build the key from key.getBytes(). Text is
 * converted with the platform default charset, so decrypt only inverts what encrypt produced with
 * the same key string and charset.
 */
package com.melsalia.track.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesUtils {

    private static byte[] iv = new byte[]{0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08};

    //加密函数
    public static String encrypt(String input, String key) throws Exception {
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        byte[] encryptedData = cipher.doFinal(input.getBytes());
        return Base64Utils.encode(encryptedData);
    }

    //解密函数
    public static String decrypt(String input, String key) throws Exception {
        // Reverses encrypt's steps in opposite order: Base64 is decoded first, then the bytes are
        // decrypted.
        byte[] encryptedData = Base64Utils.decode(input);
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        byte[] decryptedData = cipher.doFinal(encryptedData);
        return new String(decryptedData);
    }
}
