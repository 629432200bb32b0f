/*
 * Replacement for the REST client's request parameters, which no registry serves: headers and a
 * raw body.
 */
package com.huawei.bsp.roa.util.restclient;

import java.util.LinkedHashMap;
import java.util.Map;

public class RestfulParametes {
    private final Map<String, String> headers = new LinkedHashMap<>();

    private String rawData;

    public void putHttpContextHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    Map<String, String> getHeaders() {
        return headers;
    }

    String getRawData() {
        return rawData;
    }
}
