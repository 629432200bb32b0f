/*
 * Pins how CommandUtils reads CLI output for pager markers, prompts and yes/no tips, and checks a
 * round trip through Encrytor.
 */
package com.ralledor.col.cbb.protocol.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandAndEncrytorTest {
    private static final String MORE = "---- More ----";

    @Test
    void cliPrompts() {
        assertTrue(CommandUtils.isEndWithMore("line1\n" + MORE));
        assertFalse(CommandUtils.isEndWithMore(MORE + "\n<host>"));
        // Searching "<a>b>c#" from index 3 is expected to give 6, where '#' sits, although '>'
        // occurs earlier at 4.
        assertEquals(6, CommandUtils.searchPattern(new String[] {"#", ">"}, "<a>b>c#", 3));
        assertEquals(-1, CommandUtils.searchPattern(new String[] {"#"}, "<host>", 0));
        // In "Continue?[yes/no]:", 10 is the index where "yes" starts.
        assertEquals(10, CommandUtils.getYesOrNoTip("Continue?[yes/no]:"));
        assertEquals(-1, CommandUtils.getYesOrNoTip("Continue?"));
        assertTrue(CommandUtils.isTelnetUserChar('$'));
        assertFalse(CommandUtils.isTelnetUserChar(':'));
        assertEquals("", CommandUtils.patternsToString(null));
        assertEquals(">,#", CommandUtils.patternsToString(new String[] {">", "#"}));
        assertTrue(CommandUtils.isPatternsGot(new String[] {MORE, "#"}, "host#"));
        // Output that ends with the pager marker counts as not got, even though the marker is one
        // of the patterns.
        assertFalse(CommandUtils.isPatternsGot(new String[] {MORE, "#"}, "text" + MORE));
        assertFalse(CommandUtils.isPatternsGot(new String[] {"#"}, "host>"));
    }

    @Test
    void secrets() {
        Encrytor encrytor = new Encrytor();
        char[] cipher = encrytor.encode("s3cret".toCharArray());
        assertNotEquals("s3cret", new String(cipher));
        assertEquals("s3cret", new String(encrytor.decode(cipher)));
        // Decoding text that was never encoded gives an empty array rather than an exception.
        assertArrayEquals(new char[0], encrytor.decode("s3cret".toCharArray()));
        char[] secret = "abc".toCharArray();
        encrytor.clearCharArray(secret);
        assertArrayEquals(new char[3], secret);
    }
}
