/*
 * Runs SQL queries over JDBC and turns the results into HTML tables or lists of row maps. The
 * first doDBQuery takes an explicit url, user and password and renders matching rows as a hidden
 * HTML table, falling back to the parameters as JSON text. The other two use the connection from
 * getDBInfo, which reads the data source id from a system property, and return each row as a map
 * keyed by the given headers. printHeader builds the header row for both HTML builders, and
 * genHtmlTable renders rows the caller has already collected.
 */
package com.ralledor.col.cbb.protocol.check;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.bsp.biz.init.common.ConnectionBuilder;
import com.huawei.bsp.biz.init.common.DataSourceConfig;
import com.huawei.bsp.biz.init.common.DataSourceMeta;
import com.huawei.bsp.remoteservice.exception.ServiceException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * db connection
 */
public class DBConnectTool {
    private static Logger logger = LoggerFactory.getLogger(DBConnectTool.class);
    private static final int INITIAL_CAPACITY = 10;

    /**
     * doDBQuery
     *
     * @param url    url
     * @param user   user
     * @param pwd    pwd
     * @param sql    sql
     * @param params params
     * @param headers table headers
     * @param tableId id of the html table
     * @return html table of the results, or the params as text when there are none
     */
    public static String doDBQuery(String url, String user, String pwd, final String sql,
        final List<String> params, final List<String> headers, final String tableId) {

        // The query runs on the given url, user and password. When no connection can be made,
        // the method falls through to the params text below.
        try (Connection conn = DriverManager.getConnection(url, user, pwd)) {
            String html = null;
            if (conn != null) {
                try (PreparedStatement pst = conn.prepareStatement(sql)) {
                    // 设置参数
                    if (params != null && !params.isEmpty()) {
                        // JDBC placeholders are 1-based, so params.get(0) fills the first ?; every
                        // value is bound as a string, whatever the column type.
                        for (int i = 0; i < params.size(); i++) {
                            pst.setString(i + 1, params.get(i));
                        }
                    }

                    try (ResultSet rs = pst.executeQuery()) {
                        StringBuilder sb = new StringBuilder();
                        while (rs.next()) {
                            sb.append("<tr>");
                            // Columns are read by position, not by name: headers.size() sets how
                            // many columns of each row become cells, so with headers [a, b] only
                            // columns 1 and 2 are shown.
                            for (int i = 0; i < headers.size(); i++) {
                                sb.append("<td>").append(rs.getString(i + 1)).append("</td>");
                            }
                            sb.append("</tr>");
                        }

                        // A query with no rows leaves sb empty and html null, which sends the
                        // method to the params fallback below, the same as a failed query.
                        if (sb.length() > 0) {
                            html = "<table id='" + tableId
                                + "' style='display:none;border-collapse:collapse' border='1px'>"
                                + printHeader(headers) + sb.toString() + "</table>";
                        }
                    }
                } catch (SQLException exception) {
                    // The error is only logged, so a failing statement also ends in the params
                    // fallback rather than an exception.
                    logger.error("Query DB Failed");
                }
            }
            if (html != null) {
                return html;
            }
        } catch (SQLException exception) {
            logger.error("Connect or Close Connection Failed");
        }
        // Fallback text is the params list as JSON, for example ["a","b"] for params a and b.
        ObjectMapper objectMapper = new ObjectMapper();
        return objectMapper.valueToTree(params) != null
            ? objectMapper.valueToTree(params).toString()
            : "";
    }

    public static List<Map<String, Object>> doDBQuery(final String sql,
        final List<String> params, final List<String> headers) {
        // The connection from getDBInfo is closed when this block ends; if getDBInfo returns null,
        // no query runs and an empty list comes back.
        try (Connection conn = getDBInfo()) {
            List<Map<String, Object>> results = new ArrayList<>(INITIAL_CAPACITY);
            if (conn != null) {
                try (PreparedStatement pst = conn.prepareStatement(sql)) {
                    if (params != null && !params.isEmpty()) {
                        for (int i = 0; i < params.size(); i++) {
                            pst.setString(i + 1, params.get(i));
                        }
                    }

                    try (ResultSet rs = pst.executeQuery()) {
                        while (rs.next()) {
                            Map<String, Object> result = new HashMap<>();
                            for (int i = 0; i < headers.size(); i++) {
                                // The key is the header at the same position, so headers must list
                                // the select columns in order; getObject keeps the driver's Java
                                // type for each value.
                                result.put(headers.get(i), rs.getObject(i + 1));
                            }
                            results.add(result);
                        }
                    }
                } catch (SQLException exception) {
                    logger.error("Query DB Failed, {}", exception.getMessage());
                    // Unlike the HTML variant, a failed query becomes an unchecked exception, so
                    // callers can tell failure apart from an empty result.
                    throw new RuntimeException("Querying db failed");
                }
            }
            return results;
        } catch (SQLException exception) {
            logger.error("Close Connection Failed, {}", exception.getMessage());
            throw new RuntimeException("Close Connection Failed");
        }
    }

    public static List<Map<String, Object>> doDBQuery(final String sql, final List<String> headers) {
        // Passing null params skips binding, so sql must contain no placeholders.
        return doDBQuery(sql, null, headers);
    }

    /**
     * getDBInfo
     *
     * @return connection, or null when it cannot be built
     */
    public static Connection getDBInfo() {
        Connection conn = null;

        // Without the JVM property init.dataSourceId no connection is attempted.
        String dataSourceId = System.getProperty("init.dataSourceId");
        if (dataSourceId != null && !dataSourceId.isEmpty()) {
            DataSourceMeta[] dsMetas = DataSourceConfig.getConfig(dataSourceId);
            // Only a configuration with exactly one entry is used; zero or several entries return
            // null with no log message.
            if (dsMetas != null && dsMetas.length == 1) {
                try {
                    conn = new ConnectionBuilder(dsMetas[0]).build();
                } catch (ServiceException e) {
                    logger.error("fail to init database");
                }
            }
        } else {
            logger.error("fail to init database, no dataSourceId");
        }

        // The caller owns the returned connection and must close it, as the map-returning query
        // does with try-with-resources.
        return conn;
    }

    private static String printHeader(final List<String> headers) {
        StringBuilder sb = new StringBuilder();
        sb.append("<tr>");
        for (String header : headers) {
            sb.append("<td>").append(header).append("</td>");
        }
        sb.append("</tr>");
        return sb.toString();
    }

    public static String genHtmlTable(final List<String> headers, final List<List<String>> contents) {
        StringBuilder sb = new StringBuilder();
        // Unlike the table from the first doDBQuery, this one is shown and has no id; each inner
        // list becomes one row as is, with no check that its length matches the headers.
        sb.append("<TABLE style='display:block;border-collapse:collapse' border='1px'>");
        sb.append(printHeader(headers));
        for (List<String> row : contents) {
            sb.append("<tr>");
            for (String td : row) {
                sb.append("<td>").append(td).append("</td>");
            }
            sb.append("</tr>");
        }
        sb.append("</TABLE>");
        return sb.toString();
    }
}
