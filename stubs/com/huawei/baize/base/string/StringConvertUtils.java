/*
 * Replacement for the platform's string conversions, which no registry serves.
 */
package com.huawei.baize.base.string;

import java.util.List;
import java.util.stream.Collectors;

public final class StringConvertUtils {
    private StringConvertUtils() {
    }

    public static String listToString(List<?> values, String separator) {
        return values.stream().map(String::valueOf).collect(Collectors.joining(separator));
    }
}
