/*
 * Replacement for the platform's data source configuration, which no registry serves: one data
 * source per id, from the system properties <id>.url, <id>.user and <id>.password.
 */
package com.huawei.bsp.biz.init.common;

public final class DataSourceConfig {
    private DataSourceConfig() {
    }

    /**
     * One entry, or none when <id>.url is unset.
     */
    public static DataSourceMeta[] getConfig(String id) {
        String url = System.getProperty(id + ".url");
        if (url == null) {
            return new DataSourceMeta[0];
        }
        return new DataSourceMeta[] {
            new DataSourceMeta(url, System.getProperty(id + ".user"), System.getProperty(id + ".password"))
        };
    }
}
