/*
 * Pins the behaviour of SqmDateUtils and Utils: parsing epoch milliseconds or Date.toString text,
 * formatting, time-zone offsets, truncation to a unit, day differences, normalising version
 * strings, number formatting, SQL IN lists, HTML escaping and forbidden-character checks. Tests
 * that change the default time zone or locale restore it in finally so later tests see the
 * original. Only the last test builds the TestSupport context.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.ralledor.col.cbb.protocol.TestSupport;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class DateAndFormatUtilsTest {
    /** A test result whose properties getResultValue reads. */
    public static class Result {
        public Double getDelay() {
            // getResultValue reads this property by name and formats it to 1.2346, while the -1
            // loss becomes NA.
            return 1.234567;
        }

        public Integer getLoss() {
            return -1;
        }
    }

    @Test
    void dates() throws Exception {
        assertEquals(new Date(1500), SqmDateUtils.parseToDate("1500"));
        // Text in Date.toString form with a UTC zone parses to 2 seconds after the epoch, that is
        // 2000 ms.
        Date parsed = SqmDateUtils.parseToDate("Thu Jan 01 00:00:02 UTC 1970");
        assertEquals(2000, parsed.getTime());
        assertNull(SqmDateUtils.parseDate(""));
        // The parser and SqmDateUtils both use the default zone, so the expected strings do not
        // depend on the machine's zone.
        SimpleDateFormat ymd = new SimpleDateFormat(SqmDateUtils.DATE_FORMAT_YMDHMS, Locale.getDefault());
        Date date = ymd.parse("2026-03-04 05:06:07");
        assertEquals("2026-03-04", SqmDateUtils.format(date));
        assertEquals("2026-03-04 05:06", SqmDateUtils.format(date, SqmDateUtils.DATE_FORMAT_YMDHM));
        assertNull(SqmDateUtils.format(null));

        // An offset of 8 hours in milliseconds gives a raw offset of 28800000, while an offset as
        // large as Integer.MAX_VALUE yields 0.
        assertEquals(8 * 3600000, SqmDateUtils.getTimeZoneByOffset(8 * 3600000).getRawOffset());
        assertEquals(0, SqmDateUtils.getTimeZoneByOffset(Integer.MAX_VALUE).getRawOffset());
        long now = System.currentTimeMillis();
        // The client offset is given in minutes, so 480 means 28800000 ms, and the result is that
        // amount minus the server's current offset.
        assertEquals(8 * 3600000 - TimeZone.getDefault().getOffset(now), SqmDateUtils.getOffsetFromClient(now, 480));
        TimeZone zone = TimeZone.getDefault();
        try {
            // Etc zone names invert the sign, so Etc/GMT-8 is UTC+8 and gives -480; the server
            // offset is in minutes and negative east of UTC.
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT-8"));
            assertEquals(-480, SqmDateUtils.getServerOffset());
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+5"));
            assertEquals(300, SqmDateUtils.getServerOffset());
        } finally {
            TimeZone.setDefault(zone);
        }

        long hour = 3600000L;
        // 05:06:07 cut to the hour gives 05:00:00, and cut to a day gives local midnight.
        assertEquals(ymd.parse("2026-03-04 05:00:00").getTime(), SqmDateUtils.formatDateForUnit(date, hour));
        assertEquals(ymd.parse("2026-03-04 00:00:00").getTime(), SqmDateUtils.formatDateForUnit(date.getTime(), 24 * hour));
        // Three days and one second count as 3, and an end one day earlier gives -1, so the sign
        // follows the argument order.
        assertEquals(3, SqmDateUtils.calcDaysBetween(date, ymd.parse("2026-03-07 05:06:08")));
        assertEquals(-1, SqmDateUtils.calcDaysBetween(date, ymd.parse("2026-03-03 05:06:07")));
    }

    @Test
    void versionNames() {
        // Surrounding spaces and the leading n are dropped, letters are upper-cased, and a missing
        // SPC part becomes SPC000.
        assertEquals("V100R002C10SPC000", Utils.formatString(" nv100r002c10 "));
        assertEquals("V100R002C10SPC201", Utils.formatString("V100R002C10SPC201"));
        // Input is rejected when the V part is missing, when V has one digit instead of three as
        // in V100, or when SPC has four digits.
        assertThrows(IllegalArgumentException.class, () -> Utils.formatString("R002C10"));
        assertThrows(IllegalArgumentException.class, () -> Utils.formatString("V1R002C10"));
        assertThrows(IllegalArgumentException.class, () -> Utils.formatString("V100R002C10SPC2011"));
    }

    @Test
    void numbersAndChecks() {
        // Values are rounded to four decimals, at least two decimals are shown, and negative
        // numbers and NaN give NA.
        assertEquals("1.2346", Utils.decimalFormat(1.234567, null));
        assertEquals("2.00", Utils.decimalFormat(2.0, null));
        assertEquals("NA", Utils.decimalFormat(-3, null));
        assertEquals("NA", Utils.decimalFormat(Double.NaN, null));
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMANY);
            // The decimal separator follows the default locale, so in Germany it is a comma.
            assertEquals("1,2346", Utils.decimalFormat(1.234567, null));
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals("1.2346", Utils.getResultValue(new Result(), "delay"));
        assertEquals("NA", Utils.getResultValue(new Result(), "loss"));
        assertEquals("-2", Utils.checkValue("-2", -2));
        // 2.345 rounded half-up to two places gives 2.35, returned as a float.
        assertEquals(2.35f, Utils.round(2.345, 2, BigDecimal.ROUND_HALF_UP));
        assertEquals("(1, 2)", Utils.collection2InSql(Arrays.asList(1, 2)));
        // Numbers are joined with comma and space, and strings are quoted with any inner single
        // quote doubled.
        assertEquals("('a','b''c')", Utils.collection2InSql(Arrays.asList("a", "b'c")));
    }

    @Test
    void htmlAndForbiddenChars() throws Exception {
        // Only the listed characters are escaped, so the parentheses stay as they are.
        assertEquals("a&lt;b&gt;&amp;(c)", Utils.encode("a<b>&(c)", '<', '>', '&'));
        // Numeric entities are decoded as well, so &#59; becomes a semicolon.
        assertEquals("a<b>&c;", Utils.decode("a&lt;b&gt;&amp;c&#59;"));
        Utils.verifyForbiddenchar("plain-text_1");
        // A null argument passes without an exception.
        Utils.verifyForbiddenchar(null);
        assertThrows(ServiceException.class, () -> Utils.verifyForbiddenchar("a;b"));
        // The full-width parenthesis is refused in the same way as the semicolon.
        assertThrows(ServiceException.class, () -> Utils.verifyForbiddenchar("a\uff08b"));
        assertThrows(ServiceException.class, () -> Utils.verifyEmptyChar(""));
        Utils.verifyEmptyChar("x");
    }

    @Test
    void messagesThroughTheLibrarysContext() {
        TestSupport.context();
        // After the context is ready, an unknown code resolves to the code itself, or to the
        // supplied default in the default variant.
        Utils.waitContextInitFinished();
        assertEquals("no.such.code", Utils.resolveMessage("no.such.code"));
        assertEquals("fallback", Utils.resolveMessageWithDefault("no.such.code", "fallback"));
    }
}
