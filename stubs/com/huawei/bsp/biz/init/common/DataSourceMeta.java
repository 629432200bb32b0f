/*
 * Replacement for the platform's data source description, which no registry serves.
 */
package com.huawei.bsp.biz.init.common;

public class DataSourceMeta {
    private final String url;

    private final String user;

    private final String password;

    DataSourceMeta(String url, String user, String password) {
        this.url = url;
        this.user = user;
        this.password = password;
    }

    String getUrl() {
        return url;
    }

    String getUser() {
        return user;
    }

    String getPassword() {
        return password;
    }
}
