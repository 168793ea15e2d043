/*
 * Pins the output of the app's hashing and encryption helpers: MD5 and SHA digests, AES with a key
 * fitted to 16 bytes, RSA with a key pair saved as strings and set back, and the salary field
 * encoding.
 */
package com.gardevik.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The hashes and ciphers that request signatures, login passwords, secret chats and salary
 * fields rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CryptoUtilsTest {

    @Test
    public void md5AndShaDigests() {
        // Digests come back as lower-case hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.encrypt("abc"));
        // signatures upper-case the digest
        assertEquals("D41D8CD98F00B204E9800998ECF8427E", MD5Util.encrypt("").toUpperCase());
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                AESUtils.SHAEncrypt("abc", "SHA-256"));
    }

    @Test
    public void aesEncryptsWithKeyCutOrPaddedTo16Bytes() throws Exception {
        // The key is 24 bytes. Decrypting below with only its first 16 bytes, KEY_LONGER_THAN_,
        // shows that the rest is cut off.
        String encrypted = AESUtils.encrypt("GLD001", "KEY_LONGER_THAN_16_BYTES");
        // The Base64 output carries no line breaks.
        assertFalse(encrypted.contains("\n"));
        // A separate AES/ECB/PKCS5Padding cipher decrypts the result, so the check does not rest
        // on AESUtils reading its own output.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("KEY_LONGER_THAN_".getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
        assertEquals("GLD001", new String(plain, StandardCharsets.UTF_8));
    }

    @Test
    public void rsaRoundTripAcrossBlocksAndKeyStrings() throws Exception {
        // RSAUtil keeps the current key pair in static state: generateKeyPair replaces it, and the
        // getters return it as strings.
        RSAUtil.generateKeyPair();
        String publicKey = RSAUtil.getPublicKeyString();
        String privateKey = RSAUtil.getPrivateKeyString();
        StringBuilder text = new StringBuilder();
        // The text is about 310 UTF-8 bytes (40 × 6 for the Chinese characters plus 70 digits),
        // which is what makes the round trip run across blocks.
        for (int i = 0; i < 40; i++) {
            text.append("消息").append(i);
        }
        String cipherText = RSAUtil.encryptByPublicKey(text.toString(), publicKey);
        assertNotEquals(text.toString(), cipherText);

        // a stored key set back later decrypts what was sent to it
        RSAUtil.generateKeyPair();
        RSAUtil.setPrivateKey(privateKey);
        // Line breaks are stripped from the cipher text before it is decrypted.
        assertEquals(text.toString(), RSAUtil.decryptByPrivateKey(cipherText.replaceAll("\n", ""), RSAUtil.getPrivateKeyString()));
        RSAUtil.setPublicKey(publicKey);
        assertEquals(publicKey, RSAUtil.getPublicKeyString());
    }

    @Test
    public void salaryFieldsRoundTripThroughBase64Decoder() {
        String encrypted = SalaryUtils.encryptInfo("12345.67");
        assertEquals("12345.67", SalaryUtils.decryptInfo(encrypted));
    }

    @Test
    public void salaryParamsWithChineseNameRoundTrip() {
        // the salary page's params carry the user's name
        String json = "{\"name\":\"张三\"}";
        // Non-ASCII text must come back unchanged.
        assertEquals(json, SalaryUtils.decryptInfo(SalaryUtils.encryptInfo(json)));
    }
}
