package com.gardevik.common.Base32;

import java.util.Locale;

/**
 * RFC 4648 Base32 decoding (alphabet A-Z, 2-7), as used for one-time-code secrets. Case is
 * ignored, and spaces, dashes and '=' padding are skipped.
 */
public class Base32 {
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    /**
     * Throws IllegalArgumentException on a character outside the alphabet. Trailing bits that do
     * not fill a byte are dropped.
     */
    public static byte[] decode(String encoded) {
        String s = encoded.trim().replace(" ", "").replace("-", "").replace("=", "").toUpperCase(Locale.US);
        byte[] out = new byte[s.length() * 5 / 8];
        int buffer = 0;
        int bits = 0;
        int index = 0;
        for (int i = 0; i < s.length(); i++) {
            int val = ALPHABET.indexOf(s.charAt(i));
            if (val < 0) {
                throw new IllegalArgumentException("Illegal character: " + s.charAt(i));
            }
            buffer = (buffer << 5) | val;
            bits += 5;
            if (bits >= 8) {
                out[index++] = (byte) (buffer >> (bits - 8));
                bits -= 8;
            }
        }
        return out;
    }
}
