/*
 * Replacement for the REST client's request options, which no registry serves.
 */
package com.huawei.bsp.roa.util.restclient;

public class RestfulOptions {
    private int bodySize = Integer.MAX_VALUE;

    /**
     * The most bytes of a response body that are read.
     */
    public void setBodySize(int bodySize) {
        this.bodySize = bodySize;
    }

    int getBodySize() {
        return bodySize;
    }
}
