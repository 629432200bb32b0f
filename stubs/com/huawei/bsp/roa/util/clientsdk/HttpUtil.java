/*
 * Replacement for the REST client SDK's HTTP helpers, which no registry serves.
 */
package com.huawei.bsp.roa.util.clientsdk;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class HttpUtil {
    private static final String JSON_TYPE = "application/json";

    private HttpUtil() {
    }

    /**
     * Percent-encodes one path segment, so '/', '?' and spaces cannot leave it.
     */
    public static String escapeString(String segment) {
        return URLEncoder.encode(segment, StandardCharsets.UTF_8).replace("+", "%20");
    }

    /**
     * The JSON type when it is offered, else the first type.
     */
    public static String selectHeaderContentType(String[] contentTypes) {
        if (Arrays.stream(contentTypes).anyMatch(JSON_TYPE::equalsIgnoreCase)) {
            return JSON_TYPE;
        }
        return contentTypes[0];
    }
}
