/*
 * Decodes Base64 text to bytes by shifting each six-bit symbol into a bit buffer and writing a
 * byte whenever eight or more bits have collected. White space is skipped anywhere. Once an '=' is
 * seen, only more padding or white space may follow.
 */
package com.gardevik.common.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Decodes standard Base64 text (A-Z a-z 0-9 + /, '=' padding). Line breaks and other white space
 * are skipped; any other character raises CEFormatException.
 */
public class BASE64Decoder {
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    public byte[] decodeBuffer(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int buffer = 0;
        int bits = 0;
        boolean padding = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) {
                continue;
            }
            if (c == '=') {
                padding = true;
                continue;
            }
            int val = ALPHABET.indexOf(c);
            if (val < 0 || padding) {
                throw new CEFormatException("BASE64Decoder: Bad Base64 input character at " + i + ": " + c);
            }
            buffer = (buffer << 6) | val;
            bits += 6;
            if (bits >= 8) {
                bits -= 8;
                // Only the low bits are read, so high bits lost to int overflow in buffer do no
                // harm. Example "TWE=": T(19) and W(22) make 12 bits and give 77 ('M'); E(4) adds
                // 6 more and gives 97 ('a'); the 2 leftover bits are dropped.
                out.write((buffer >> bits) & 0xff);
            }
        }
        return out.toByteArray();
    }
}
