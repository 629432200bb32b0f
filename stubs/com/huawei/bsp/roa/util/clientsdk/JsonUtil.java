/*
 * Replacement for the REST client SDK's JSON utility, which no registry serves: writes through the
 * shared Jackson ObjectMapper.
 */
package com.huawei.bsp.roa.util.clientsdk;

import java.io.IOException;

public final class JsonUtil {
    private JsonUtil() {
    }

    public static String marshal(Object object) throws IOException {
        return com.utraffic.cbb.common.util.JsonUtil.getMapper().writeValueAsString(object);
    }
}
