/*
 * Encrypts and decrypts strings with DES under a key string held in each method, turning text into
 * Base64 ciphertext and back. Both methods build the key the same way: the key string's GBK bytes
 * go into a DESKeySpec and then through a SecretKeyFactory. Both use the "DES" transformation with
 * GBK for plain text, so the two methods must keep those choices matched. Failures are printed and
 * reported as null rather than thrown.
 */
package com.gardevik.common;

import android.util.Base64;

import com.gardevik.common.Base64.BASE64Decoder;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class SalaryUtils {
    // ----------------------------------------------------------
    // 字符串 DES 解密

    /**
     * 功能描述:
     * 〈Base64 字符串 DES 解密〉
     *
     * @param: [encryptKey]
     * @return: java.lang.String
     */
    public static String decryptInfo(String encryptKey) {
        // DESKeySpec uses the first 8 bytes of this string's GBK encoding and throws if there are
        // fewer.
        String decryptKey = "DES_KEY_PLACEHOLDER";
        String decryptedValue = null;
        try {
            BASE64Decoder decoder = new BASE64Decoder();
            // Any decoding, key or padding failure in this block lands in the catch and leaves the
            // result null.
            byte[] cipherByte = decoder.decodeBuffer(encryptKey);
            SecureRandom sr = new SecureRandom();
            //密钥约定,decryptKey
            DESKeySpec dks = new DESKeySpec(decryptKey.getBytes("GBK"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES");
            // 用密钥初始化Cipher对象
            cipher.init(Cipher.DECRYPT_MODE, securekey, sr);
            // 解密
            byte[] res = cipher.doFinal(cipherByte);
            decryptedValue = new String(res, "GBK");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptedValue;
    }

    // ----------------------------------------------------------
    // 字符串 DES 加密

    /**
     * 字符串 DES 加密
     */
    public static String encryptInfo(String encryptValue) {
        String decryptKey = "DES_KEY_PLACEHOLDER";
        try {
            SecureRandom sr = new SecureRandom();
            //密钥约定,decryptKey
            DESKeySpec dks = new DESKeySpec(decryptKey.getBytes("GBK"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES");
            // 用密钥初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
            // Base64.DEFAULT inserts line breaks into long output, so they are removed to return a
            // single-line string.
            return Base64.encodeToString(cipher.doFinal(encryptValue.getBytes("GBK")), Base64.DEFAULT).replaceAll("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}
