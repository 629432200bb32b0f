/*
 * Replacement for the platform's array conversions, which no registry serves.
 */
package com.huawei.baize.base.array;

import java.util.List;
import java.util.function.Function;

public final class ArrayConvertUtils {
    private ArrayConvertUtils() {
    }

    public static long[] toLongArray(List<String> values, Function<String, Long> converter) {
        return values.stream().mapToLong(converter::apply).toArray();
    }
}
