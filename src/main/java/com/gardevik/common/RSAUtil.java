package com.gardevik.common;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with PKCS#1 v1.5 padding. Keeps one current public key and one current private key: the
 * load, set and generate calls replace them and the get...KeyString calls read them back as
 * Base64 (X.509 for the public key, PKCS#8 for the private key). Text is encrypted as UTF-8 in
 * blocks of (key bytes - 11), and the cipher text is Base64 with line breaks (Base64.DEFAULT).
 */
public class RSAUtil {
    private static final String RSA = "RSA";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final int KEY_SIZE = 2048;

    private static RSAPublicKey publicKey;
    private static RSAPrivateKey privateKey;

    /**
     * Makes a new 2048-bit key pair and makes it the current one.
     */
    public static KeyPair generateKeyPair() throws NoSuchAlgorithmException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(RSA);
        generator.initialize(KEY_SIZE);
        KeyPair keyPair = generator.generateKeyPair();
        publicKey = (RSAPublicKey) keyPair.getPublic();
        privateKey = (RSAPrivateKey) keyPair.getPrivate();
        return keyPair;
    }

    public static String getPublicKeyString() {
        return Base64.encodeToString(publicKey.getEncoded(), Base64.DEFAULT);
    }

    public static String getPrivateKeyString() {
        return Base64.encodeToString(privateKey.getEncoded(), Base64.DEFAULT);
    }

    /**
     * Base64 X.509 (SubjectPublicKeyInfo) key.
     */
    public static void setPublicKey(String key) throws Exception {
        publicKey = parsePublicKey(key);
    }

    /**
     * Base64 PKCS#8 key.
     */
    public static void setPrivateKey(String key) throws Exception {
        privateKey = parsePrivateKey(key);
    }

    /**
     * Reads a PEM "PUBLIC KEY" file; the stream is closed.
     */
    public static void loadPublicKey(InputStream in) throws Exception {
        setPublicKey(readPem(in));
    }

    /**
     * Reads a PEM "PRIVATE KEY" (PKCS#8) file; the stream is closed.
     */
    public static void loadPrivateKey(InputStream in) throws Exception {
        setPrivateKey(readPem(in));
    }

    public static String encryptByPublicKey(String data, String key) throws Exception {
        RSAPublicKey pub = parsePublicKey(key);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, pub);
        int block = (pub.getModulus().bitLength() + 7) / 8 - 11;
        byte[] result = doBlocks(cipher, data.getBytes(StandardCharsets.UTF_8), block);
        return Base64.encodeToString(result, Base64.DEFAULT);
    }

    public static String decryptByPrivateKey(String data, String key) throws Exception {
        RSAPrivateKey pri = parsePrivateKey(key);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, pri);
        int block = (pri.getModulus().bitLength() + 7) / 8;
        byte[] result = doBlocks(cipher, Base64.decode(data, Base64.DEFAULT), block);
        return new String(result, StandardCharsets.UTF_8);
    }

    private static byte[] doBlocks(Cipher cipher, byte[] input, int block) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < input.length; offset += block) {
            out.write(cipher.doFinal(input, offset, Math.min(block, input.length - offset)));
        }
        return out.toByteArray();
    }

    private static RSAPublicKey parsePublicKey(String key) throws Exception {
        byte[] bytes = Base64.decode(key, Base64.DEFAULT);
        return (RSAPublicKey) KeyFactory.getInstance(RSA).generatePublic(new X509EncodedKeySpec(bytes));
    }

    private static RSAPrivateKey parsePrivateKey(String key) throws Exception {
        byte[] bytes = Base64.decode(key, Base64.DEFAULT);
        return (RSAPrivateKey) KeyFactory.getInstance(RSA).generatePrivate(new PKCS8EncodedKeySpec(bytes));
    }

    /**
     * The Base64 body of a PEM file, without its "-----" lines.
     */
    private static String readPem(InputStream in) throws Exception {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.startsWith("-----")) {
                    sb.append(line.trim());
                }
            }
        }
        return sb.toString();
    }
}
