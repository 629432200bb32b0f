/*
 * Replacement for the platform's JSON utility, which no registry serves: one shared Jackson
 * ObjectMapper.
 */
package com.utraffic.cbb.common.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

public final class JsonUtil {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);

    private JsonUtil() {
    }

    public static ObjectMapper getMapper() {
        return MAPPER;
    }

    /**
     * JSON text of the object; never throws, since log lines call it: an object Jackson cannot
     * write gives its toString().
     */
    public static String toJson(Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException | RuntimeException e) {
            return String.valueOf(object);
        }
    }
}
