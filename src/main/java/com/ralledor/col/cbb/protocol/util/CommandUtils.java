/*
 * Static helpers that inspect terminal output for prompts, paging markers and yes/no questions.
 * They use pattern lists from Constants and a fixed set of prompt characters.
 */
package com.ralledor.col.cbb.protocol.util;

import com.ralledor.col.cbb.protocol.Constants;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * @className CommandUtils.java
 */
public class CommandUtils {

    private CommandUtils() {
    }

    public static boolean isEndWithMore(String src) {
        for (String s : Constants.MOREPATTERNS) {
            if (src.endsWith(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the index of the first pattern in array order that occurs at or after fromIdx, not
     * the earliest match. For example, patterns {"#", ">"} on "a>b#" from 0 give 3.
     */
    public static int searchPattern(String[] patterns, String msg, int fromIdx) {

        for (String pattern : patterns) {
            int idx = msg.indexOf(pattern, fromIdx);
            if (idx >= 0) {
                return idx;
            }
        }
        return -1;
    }

    public static int getYesOrNoTip(String msg) {

        for (String strTip : Constants.YESORNO_PATTERNS) {
            // Searches from the start of msg; the first Constants.YESORNO_PATTERNS entry found
            // wins, in list order.
            int fromIdx = msg.indexOf(strTip);
            if (fromIdx >= 0) {
                return fromIdx;
            }
        }
        return -1;
    }

    private static final char[] _TELNET_USER_PATTERNS = { '>', '#', '$', };
    /**
     * Boxes the char array into a List<Character>; isTelnetUserChar unboxes each element when
     * comparing.
     */
    private static final List<Character> TELNET_USER_PATTERNS =
            IntStream.range(0, _TELNET_USER_PATTERNS.length)
            .mapToObj(i -> _TELNET_USER_PATTERNS[i]).collect(Collectors.toList());

    public static boolean isTelnetUserChar(char ch) {
        for (char c : TELNET_USER_PATTERNS) {
            if (ch == c) {
                return true;
            }
        }
        return false;

    }

    public static String patternsToString(String[] patterns) {
        if (patterns == null || patterns.length == 0) {
            return "";
        } else {
            // For example, {"#", ">"} becomes "#,>".
            return String.join(",", patterns);
        }
    }

    /**
     * The first pattern in array order that src ends with decides the answer. If it is also a
     * paging marker the result is false, and later patterns are not tried.
     */
    public static boolean isPatternsGot(String[] pattern, String src) {
        for (String p : pattern) {
            if (src.endsWith(p)) {
                if (isMorePatternMatch(p)) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses exact string equality, unlike the suffix test in isEndWithMore.
     */
    public static boolean isMorePatternMatch(String pattern) {
        for (String more : Constants.MOREPATTERNS) {
            if (pattern.equals(more)) {
                return true;
            }
        }
        return false;
    }
}
