package com.gardevik.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

    /**
     * AES/ECB/PKCS5Padding of the UTF-8 text, Base64 without line breaks. The key's UTF-8 bytes
     * are cut or zero-padded to 16 bytes (AES-128). Returns null when encryption fails.
     */
    public static String encrypt(String content, String key) {
        try {
            byte[] raw = new byte[16];
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(keyBytes, 0, raw, 0, Math.min(keyBytes.length, raw.length));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(raw, "AES"));
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Digest of the UTF-8 text with the named algorithm (e.g. "SHA-256") as lower-case hex.
     * Returns null for an unknown algorithm.
     */
    public static String SHAEncrypt(String text, String algorithm) {
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
