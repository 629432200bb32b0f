/*
 * Replacement for the platform's connection builder, which no registry serves: a JDBC connection
 * from DriverManager.
 */
package com.huawei.bsp.biz.init.common;

import com.huawei.bsp.remoteservice.exception.ServiceException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class ConnectionBuilder {
    private final DataSourceMeta meta;

    public ConnectionBuilder(DataSourceMeta meta) {
        this.meta = meta;
    }

    public Connection build() throws ServiceException {
        try {
            return DriverManager.getConnection(meta.getUrl(), meta.getUser(), meta.getPassword());
        } catch (SQLException e) {
            throw new ServiceException(e);
        }
    }
}
