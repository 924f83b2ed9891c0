package com.syveno.animaldetection.app.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with the key that the server hands out with its token (ApiTokenDto):
 * the sync upload and the task pages' parameters.
 */
public class AesUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * The key's UTF-8 bytes are the AES key, so it must be 16, 24 or 32 bytes long; any other
     * length makes init throw.
     */
    public static byte[] encryptWithOutBase64(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF8), "AES"));
        return cipher.doFinal(data.getBytes(UTF8));
    }

    /** URL-safe Base64 of the encrypted text, without line breaks. */
    public static String encrypt(String data, String key) throws Exception {
        // URL_SAFE uses - and _ in place of + and /, so the text can go into a query unescaped.
        return Base64.encodeToString(encryptWithOutBase64(data, key), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
