/*
 * Tests the topology check program and its helpers against a database reached over JDBC. Its
 * connection settings are placed in system properties under the data source id before any test
 * runs. Every test starts and ends with the listed tables emptied, then inserts the rows it needs.
 * The main program runs in-process with System.err captured, because its report and log lines are
 * read from that stream. Other tests call the DBConnectTool query forms directly, and call
 * TopoLogUtils on plain and zipped log files in a temp directory.
 */
package com.ralledor.col.cbb.protocol.check;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs against the test database that .ci/services creates and loads with the shipped schema.
 */
class TopoCheckTest {
    private static final String ID = "topocheck";
    private static final String START = "++ Start discover service path topology links";
    private static final String END = "++ Finished discover service path topology links";
    private static final List<String> TABLES = Arrays.asList("tbl_inv_me", "tbl_inv_osrole", "tbl_inv_topologylink",
        "tbl_inv_abnormaltopologylink", "tbl_inv_lswvlanandmac", "tbl_inv_oltinfmac", "tbl_inv_ctp", "tbl_inv_ftp");

    @TempDir
    Path tmp;

    @BeforeAll
    static void dataSource() {
        // The program looks up its settings through init.dataSourceId, so every key below is
        // prefixed with the same ID. The db.url, db.user and db.password properties override the
        // defaults.
        System.setProperty("init.dataSourceId", ID);
        System.setProperty(ID + ".url", System.getProperty("db.url", "jdbc:mariadb://127.0.0.1:3306/topocheck"));
        System.setProperty(ID + ".user", System.getProperty("db.user", "topocheck"));
        System.setProperty(ID + ".password", System.getProperty("db.password", "topocheck"));
    }

    /**
     * Emptying the tables both before and after each test keeps rows from a failed test out of the
     * next one.
     */
    @BeforeEach
    @AfterEach
    void emptyTables() throws SQLException {
        try (Connection conn = connect(); Statement st = conn.createStatement()) {
            for (String table : TABLES) {
                // Table names only ever come from the fixed TABLES list.
                st.executeUpdate("DELETE FROM " + table);
            }
        }
    }

    private static Connection connect() throws SQLException {
        return DriverManager.getConnection(System.getProperty(ID + ".url"), System.getProperty(ID + ".user"),
            System.getProperty(ID + ".password"));
    }

    private static void insert(String table, String... values) throws SQLException {
        // The query gets one placeholder per value, so three values give ?,?,?. Every value is
        // bound as a string by position, so the values must follow the table's column order.
        String marks = String.join(",", java.util.Collections.nCopies(values.length, "?"));
        try (Connection conn = connect();
            PreparedStatement pst = conn.prepareStatement("INSERT INTO " + table + " VALUES (" + marks + ")")) {
            for (int i = 0; i < values.length; i++) {
                pst.setString(i + 1, values[i]);
            }
            pst.executeUpdate();
        }
    }

    private static void ne(String uuid, String name, String role) throws SQLException {
        // The address ends in the uuid's length, so uuid bb gets an address ending in .2. The
        // expected rows below rely on that.
        insert("tbl_inv_me", uuid, name, "192.0.2." + uuid.length(), "1");
        insert("tbl_inv_osrole", uuid, role);
    }

    private static String runProgram() {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush is on so every write reaches the buffer. The original stream is put back in
        // finally even if main throws.
        System.setErr(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            TopoReductionNELinkCheck.main(new String[0]);
        } finally {
            System.setErr(err);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    void listsUnlinkedNesWithGatewayMacsAndLoggedUpPorts() throws Exception {
        // a is excluded because it has a topology link, and ccc because it appears in the abnormal
        // link table. bb has a gateway MAC, while dddd has neither a MAC nor a link.
        ne("a", "NE-LINKED", "LSW");
        insert("tbl_inv_topologylink", "a", "x");
        ne("bb", "NE-LSW", "LSW");
        insert("tbl_inv_lswvlanandmac", "bb", "00:11:22:33:44:55");
        ne("ccc", "NE-BRAS", "BRAS");
        insert("tbl_inv_abnormaltopologylink", "x", "ccc");
        insert("tbl_inv_ctp", "ccc", "00:11:22:33:44:55");
        ne("dddd", "NE-ROUTER", "ROUTER");

        Path log = Paths.get(TopoLogUtils.getL2LinkLogPath(), "root.log");
        // Any existing log content is saved so that it can be written back afterwards.
        byte[] before = Files.exists(log) ? Files.readAllBytes(log) : null;
        Path made = null;
        // The loop walks up from the log's parent while directories are missing. made ends as the
        // highest missing ancestor, so cleanup deletes only what the test created.
        for (Path dir = log.getParent(); !Files.exists(dir); dir = dir.getParent()) {
            made = dir;
        }
        Files.createDirectories(log.getParent());
        String output;
        try {
            // Only the lines between START and END form the block. The empty port list and the
            // entry without a port must add nothing to the row.
            Files.write(log, Arrays.asList(START, "INFO srvpath upPorts:[NE-LSW(GE0/0/1)(100), NE-LSW(GE0/0/2)(200)]",
                "INFO srvpath upPorts:[]", "INFO srvpath upPorts:[NE-LSW]", END));
            output = runProgram();
        } finally {
            // The log is restored, or the directories created above are removed, or only the new
            // log file is deleted, depending on what existed before the test.
            if (before != null) {
                Files.write(log, before);
            } else if (made != null) {
                FileUtils.deleteDirectory(made.toFile());
            } else {
                Files.delete(log);
            }
        }
        String noMac = "<td>CheckTopoReductionNEConnectionParam_notfound</td>";
        String lsw = "<tr><td>NE-LSW</td><td>192.0.2.2</td><td>LSW</td><td>[00:11:22:33:44:55]</td>";
        // Each port is joined to its number with no separator and followed by a line break, so
        // GE0/0/1 with 100 becomes GE0/0/1100.
        assertTrue(output.contains(lsw + "<td>GE0/0/1100<br/>GE0/0/2200<br/></td></tr>"), output);
        // With no MAC and no logged port, both cells show the notfound text.
        assertTrue(output.contains("<tr><td>NE-ROUTER</td><td>192.0.2.4</td><td>ROUTER</td>" + noMac + noMac + "</tr>"),
            output);
        assertTrue(!output.contains("NE-LINKED") && !output.contains("NE-BRAS"), output);
        assertTrue(output.indexOf("NE-LSW") < output.indexOf("NE-ROUTER"), output);
    }

    @Test
    void successWhenEveryNeIsLinked() throws Exception {
        ne("a", "NE-A", "LSW");
        ne("b", "NE-B", "OLT");
        insert("tbl_inv_topologylink", "a", "b");
        // This success line is the only evidence that no unlinked NE was found.
        String success = "WARN com.ralledor.col.cbb.protocol.check.TopoReductionNELinkCheck - success";
        String output = runProgram();
        assertTrue(output.contains(success), output);

        String url = System.getProperty(ID + ".url");
        // Cutting the database name off the URL, while keeping its final slash, makes the check
        // fail. The exception line must then appear instead of success. The URL is restored in
        // finally for the other tests.
        System.setProperty(ID + ".url", url.substring(0, url.lastIndexOf('/') + 1));
        try {
            output = runProgram();
        } finally {
            System.setProperty(ID + ".url", url);
        }
        assertTrue(!output.contains(success) && output.contains("- check no link ne ex: "), output);
    }

    @Test
    void dbQueryVariants() throws Exception {
        ne("a", "NE-A", "LSW");
        String sql = "select showname, ip_addr from tbl_inv_me where uuid=?";
        List<String> headers = Arrays.asList("name", "ip");
        String url = System.getProperty(ID + ".url");
        String user = System.getProperty(ID + ".user");
        String pwd = System.getProperty(ID + ".password");
        String table = "<table id='t1' style='display:none;border-collapse:collapse' border='1px'>"
            + "<tr><td>name</td><td>ip</td></tr><tr><td>NE-A</td><td>192.0.2.1</td></tr></table>";
        assertEquals(table, DBConnectTool.doDBQuery(url, user, pwd, sql, Arrays.asList("a"), headers, "t1"));
        // When no row matches, the HTML form returns the query parameters as a JSON array instead
        // of a table.
        assertEquals("[\"none\"]", DBConnectTool.doDBQuery(url, user, pwd, sql, Arrays.asList("none"), headers, "t1"));
        // The three-argument form uses the configured data source and returns rows as maps keyed
        // by the given headers.
        assertEquals("NE-A", DBConnectTool.doDBQuery(sql, Arrays.asList("a"), headers).get(0).get("name"));

        // With no data source id, the explicit URL form still returns the table. Null connection
        // details give the parameter array, and the three-argument form returns an empty list.
        System.clearProperty("init.dataSourceId");
        try {
            assertEquals(table, DBConnectTool.doDBQuery(url, user, pwd, sql, Arrays.asList("a"), headers, "t1"));
            assertEquals("[\"a\"]", DBConnectTool.doDBQuery(null, null, null, sql, Arrays.asList("a"), headers, "t1"));
            assertTrue(DBConnectTool.doDBQuery(sql, Arrays.asList("a"), headers).isEmpty());
        } finally {
            System.setProperty("init.dataSourceId", ID);
        }
    }

    @Test
    void lastDiscoveryBlockIsJoinedAcrossRotatedLogs() throws IOException {
        // The rotated log holds one complete old block and the start of a newer one. The current
        // root.log continues that newer block up to END.
        zip("root_2026-01-01.zip", "root.log", "++ Start discover service path topology links\nold-1\n" + END
            + "\n" + START + "\nnew-1\nnew-2\n");
        Files.write(tmp.resolve("root.log"), Arrays.asList("new-3", END, "after"));
        List<String> lines = TopoLogUtils.readLastTopoDscvLog(tmp + "/", TopoLogUtils.LogType.SRVPATH);
        // Lines come back newest first. The old block's line and the line after END are left out.
        assertEquals(Arrays.asList("new-3", "new-2", "new-1"), lines);

        // This rewrites the same zip with an entry not named root.log. Its lines are no longer
        // read, so only the current file's line remains.
        zip("root_2026-01-01.zip", "root.txt", START + "\nnew-1\n");
        assertEquals(Arrays.asList("new-3"), TopoLogUtils.readLastTopoDscvLog(tmp + "/", TopoLogUtils.LogType.SRVPATH));
    }

    private void zip(String name, String entry, String text) throws IOException {
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(tmp.resolve(name)))) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
    }
}
