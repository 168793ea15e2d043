/*
 * Checks Base32 decoding of a two-factor secret, and the time-based codes Authenticator derives
 * from it for eight and six digits.
 */
package com.gardevik.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.gardevik.common.Base32.Base32;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Two-factor codes: Base32 secrets and the time-based codes of Authenticator, checked against
 * the SHA-1 reference values of RFC 6238 (secret "12345678901234567890").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthenticatorTest {
    private static final String SECRET = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ";

    @Test
    public void base32DecodesSecretIgnoringCaseAndPadding() {
        byte[] expected = "12345678901234567890".getBytes(StandardCharsets.US_ASCII);
        // SECRET decodes to the 20 ASCII bytes of the reference secret.
        assertArrayEquals(expected, Base32.decode(SECRET));
        // Lower case, spaces, hyphens and trailing = padding are all ignored.
        assertArrayEquals(expected, Base32.decode("gezd gnbv-gy3tqojqgezdgnbvgy3tqojq===="));
        assertArrayEquals("f".getBytes(StandardCharsets.US_ASCII), Base32.decode("MY======"));
    }

    @Test
    public void codesMatchReferenceValues() {
        Authenticator authenticator = new Authenticator();
        authenticator.setCodeDigits(8);
        // Times are in milliseconds: 59000 ms falls in the second 30 s step, since 59 / 30 = 1.
        assertEquals(94287082, authenticator.getToPassword(SECRET, 59_000L));
        // As an int, the code loses its leading zero: 07081804 is returned as 7081804.
        assertEquals(7081804, authenticator.getToPassword(SECRET, 1_111_111_109_000L));
        assertEquals(14050471, authenticator.getToPassword(SECRET, 1_111_111_111_000L));

        Authenticator sixDigits = new Authenticator();
        // Six digits is the default: 287082 is 94287082 mod 1000000, the same moment's eight-digit
        // code cut to its last six.
        assertEquals(287082, sixDigits.getToPassword(SECRET, 59_000L));
        // every moment of the same 30 s step gives the same code
        assertEquals(sixDigits.getToPassword(SECRET, 60_000L), sixDigits.getToPassword(SECRET, 89_999L));
    }
}
