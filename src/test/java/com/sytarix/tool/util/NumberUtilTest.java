package com.sytarix.tool.util;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

/** Amounts are shown with two decimals and read back with Float.parseFloat (power totals, prices). */
public class NumberUtilTest {

    @Test
    public void twoDecimalsThatParseBackInAnyLocale() {
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("12.35", NumberUtil.format(12.345678f));
            assertEquals(0.5f, Float.parseFloat(NumberUtil.format(0.5f)), 0f);
            assertEquals("59.70", NumberUtil.formatPrice(19.9f * 3));
            assertEquals("￥19.90", NumberUtil.formatMoney(19.9f));
        } finally {
            Locale.setDefault(saved);
        }
    }
}
