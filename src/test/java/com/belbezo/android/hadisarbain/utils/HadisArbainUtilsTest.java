/*
 * Checks that getPageFileName zero-pads the page number to three digits using ASCII digits even
 * when the default locale is Arabic, and appends nothing when the extension is null.
 */
package com.belbezo.android.hadisarbain.utils;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

public class HadisArbainUtilsTest {

    @Test
    public void pageFileNameKeepsPlainDigitsInEveryLocale() {
        Locale device = Locale.getDefault();
        try {
            Locale.setDefault(Locale.forLanguageTag("ar-EG"));
            assertEquals("CRD-Juz_01_007.mp3", HadisArbainUtils.getPageFileName(7, ".mp3"));
            Locale.setDefault(Locale.US);
            assertEquals("CRD-Juz_01_1000", HadisArbainUtils.getPageFileName(1000, null));
        } finally {
            // The default locale is global to the JVM, so it is restored even when an assertion
            // fails, keeping it from leaking into other tests.
            Locale.setDefault(device);
        }
    }
}
