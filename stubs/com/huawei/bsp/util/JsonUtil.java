/*
 * Replacement for the platform's JSON utility, which no registry serves: parses through the
 * shared Jackson ObjectMapper.
 */
package com.huawei.bsp.util;

import java.io.IOException;

public final class JsonUtil {
    private JsonUtil() {
    }

    /**
     * The object the JSON text describes, or null for null or unparsable text.
     */
    public static <T> T parseJsonToJava(String json, Class<T> type) {
        if (json == null) {
            return null;
        }
        try {
            return com.utraffic.cbb.common.util.JsonUtil.getMapper().readValue(json, type);
        } catch (IOException e) {
            return null;
        }
    }
}
