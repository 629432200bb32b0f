/*
 * Tests the REST proxies for SNMP, telnet and SSH, the ping and SSH key helpers, and the REST
 * error paths. They run against a CollectorStandIn server that is started once for the class and
 * loaded from a data file. The collector URL property points at that server, so every proxy built
 * afterwards talks to it. One test restarts the server on the same port to check that existing
 * proxies recreate their sessions. Another points the property at a port with no server to check
 * the error codes.
 */
package com.ralledor.col.cbb.protocol.restproxy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralledor.col.cbb.protocol.TestSupport;
import com.ralledor.col.cbb.protocol.asyrest.NeInteractionHelper;
import com.ralledor.col.cbb.protocol.asyrest.model.AsyRestType;
import com.ralledor.col.cbb.protocol.bigdata.BigDataIteration;
import com.ralledor.col.cbb.protocol.bigdata.BigDataQuery;
import com.ralledor.col.cbb.protocol.exception.CommException;
import com.ralledor.col.cbb.protocol.restproxy.snmp.RestSnmpProxy;
import com.ralledor.col.cbb.protocol.restproxy.snmp.model.AuthType;
import com.ralledor.col.cbb.protocol.restproxy.snmp.model.PrivacyType;
import com.ralledor.col.cbb.protocol.restproxy.snmp.model.SnmpVersion;
import com.ralledor.col.cbb.protocol.restproxy.snmp.model.V1And2cSnmpParam;
import com.ralledor.col.cbb.protocol.restproxy.snmp.model.V3SnmpParam;
import com.ralledor.col.cbb.protocol.restproxy.ssh.RestSSHProxy;
import com.ralledor.col.cbb.protocol.restproxy.ssh.model.SSHParam;
import com.ralledor.col.cbb.protocol.restproxy.telnet.RestTelnetProxy;
import com.ralledor.col.cbb.protocol.restproxy.telnet.model.TelParam;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm.util.ping.RestPingUtil;
import com.ralledor.col.cbb.protocol.sshkey.RestSSHKey;
import com.ralledor.col.cbb.protocol.sshkey.SSHKey;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.CollectorStandIn;

class RestProxyTest {
    private static final String NE = "127.0.0.1";
    private static final Path DATA = Paths.get("stubs/standin/collector-data.txt");
    private static final String IF_DESCR = "1.3.6.1.2.1.2.2.1.2";
    private static final String IF_TYPE = "1.3.6.1.2.1.2.2.1.3";

    private static CollectorStandIn standIn;

    @TempDir
    Path tmp;

    @BeforeAll
    static void start() throws IOException {
        // Port 0 lets the server choose its port. The chosen port goes into collector.rest.url
        // before any proxy is built.
        standIn = startStandIn(0);
        System.setProperty("collector.rest.url", "http://127.0.0.1:" + standIn.getPort());
    }

    @AfterAll
    static void stop() {
        standIn.stop();
    }

    private static CollectorStandIn startStandIn(int port) throws IOException {
        CollectorStandIn started = new CollectorStandIn(port, DATA, 2);
        started.start();
        return started;
    }

    private static RestSnmpProxy v2c() throws CommException {
        // The proxy contacts the collector when it is constructed, so a failing collector already
        // shows up here as CommException.
        return new RestSnmpProxy(new V1And2cSnmpParam(NE, 161, SnmpVersion.V2C, "public"));
    }

    @Test
    void snmpQueries() throws CommException {
        RestSnmpProxy proxy = v2c();
        // The index 0 is appended to each OID, and the result is keyed by the full OID.
        assertEquals("standin-ne", proxy.getMibValue(new String[] {"1.3.6.1.2.1.1.5"}, "0").get("1.3.6.1.2.1.1.5.0"));
        Map<String, String> walk = proxy.getBatchMibValue(new String[] {IF_DESCR}).get(IF_DESCR);
        assertEquals("{1=lo, 2=GigabitEthernet0/0/1, 3=GigabitEthernet0/0/2}", walk.toString());
        // A start index of 1 with a count of 1 returns only the row after index 1.
        Map<String, String> after = proxy.getBatchMibValue(new String[] {IF_DESCR}, "1", 1).get(IF_DESCR);
        assertEquals("{2=GigabitEthernet0/0/1}", after.toString());
        assertEquals(Map.of("1.3.6.1.2.1.1.6.0", "standin-lab"),
            proxy.getNextMibValue(new String[] {"1.3.6.1.2.1.1.5.0"}));

        RestSnmpProxy v3 = new RestSnmpProxy(new V3SnmpParam(NE, 161, "admin", AuthType.HMAC_SHA, "authPass",
            PrivacyType.AES128, "privPass"));
        // A null index means the OIDs are used exactly as given.
        assertEquals("standin-lab", v3.getMibValue(new String[] {"1.3.6.1.2.1.1.6.0"}, null).get("1.3.6.1.2.1.1.6.0"));

        // An empty v1 community makes the constructor fail. The code 19 and its message come back
        // from the collector's create response.
        CommException failed = assertThrows(CommException.class,
            () -> new RestSnmpProxy(new V1And2cSnmpParam(NE, 161, SnmpVersion.V1, "")));
        assertEquals(19, failed.getErrorCode());
        assertEquals("USER_OR_PWD_ERROR", failed.getErrorMsg());
    }

    @Test
    void snmpRowsInlineAndThroughResponseCache() throws CommException {
        RestSnmpProxy proxy = v2c();
        BigDataIteration<Map<String, String>> inline = new BigDataIteration<>(tmp + "/");
        // A single scalar column comes back as one row, with index 0 and the OID as the column
        // key.
        proxy.getBatchMibValue(new String[] {"1.3.6.1.2.1.1.5"}, inline);
        assertEquals(Map.of("index", "0", "1.3.6.1.2.1.1.5", "standin-ne"), inline.next());
        assertEquals(1, inline.size());

        BigDataIteration<Map<String, String>> cached = new BigDataIteration<>(tmp + "/");
        // The two columns are merged into rows by index. Rows are compared as a set, so their
        // order is not asserted.
        proxy.getBatchMibValue(new String[] {IF_DESCR, IF_TYPE}, cached);
        Set<String> rows = new HashSet<>();
        while (cached.hasNext()) {
            Map<String, String> row = cached.next();
            rows.add(row.get("index") + ":" + row.get(IF_DESCR) + ":" + row.get(IF_TYPE));
        }
        assertEquals(Set.of("1:lo:24", "2:GigabitEthernet0/0/1:6", "3:GigabitEthernet0/0/2:6"), rows);
        cached.close();
    }

    @Test
    void telnetSshPingAndKey() throws CommException {
        RestTelnetProxy telnet = new RestTelnetProxy(new TelParam(NE, "admin", "secret", 23));
        assertEquals("display version", telnet.execCmdLine("display version"));
        Map<String, String> repEx = new LinkedHashMap<>();
        // repEx maps a prompt to the reply sent when that prompt appears. The result holds the
        // command, the prompt and the reply.
        repEx.put("Continue? [Y/N]:", "Y");
        assertEquals("reboot\nContinue? [Y/N]: Y", telnet.execCmdLine("reboot", repEx));

        RestSSHProxy ssh = new RestSSHProxy(new SSHParam(NE, "admin", "secret", 22, null, null));
        assertEquals("show clock", ssh.send("show clock"));

        assertTrue(RestPingUtil.doPing(NE, 1000));
        String key = SSHKey.getSSHkeyFingerPrint("admin", TestSupport.SSH_HOST, TestSupport.SSH_PORT);
        // The direct helper and the REST helper must return the same 64-character fingerprint for
        // the same user, host and port.
        assertEquals(64, key.length(), key);
        assertEquals(key, RestSSHKey.getSSHkeyFingerPrint("admin", TestSupport.SSH_HOST, TestSupport.SSH_PORT));
    }

    @Test
    void sessionsAreRecreatedAfterCollectorRestart() throws Exception {
        RestSnmpProxy snmp = v2c();
        RestSnmpProxy walk = v2c();
        RestSnmpProxy pagedWalk = v2c();
        RestSnmpProxy rows = v2c();
        RestSnmpProxy next = v2c();
        RestTelnetProxy telnet = new RestTelnetProxy(new TelParam(NE, "admin", "secret", 23));
        RestSSHProxy ssh = new RestSSHProxy(new SSHParam(NE, "admin", "secret", 22, null, null));
        int port = standIn.getPort();
        standIn.stop();
        standIn = startStandIn(port);

        assertEquals("standin-ne", snmp.getMibValue(new String[] {"1.3.6.1.2.1.1.5.0"}, null).get("1.3.6.1.2.1.1.5.0"));
        assertEquals("lo", walk.getBatchMibValue(new String[] {IF_DESCR}).get(IF_DESCR).get("1"));
        assertEquals("{2=GigabitEthernet0/0/1}", pagedWalk.getBatchMibValue(new String[] {IF_DESCR}, "1", 1).get(IF_DESCR).toString());
        BigDataIteration<Map<String, String>> read = new BigDataIteration<>(tmp + "/");
        rows.getBatchMibValue(new String[] {IF_DESCR, IF_TYPE}, read);
        assertEquals(3, read.size());
        read.close();
        assertEquals(Map.of("1.3.6.1.2.1.1.6.0", "standin-lab"), next.getNextMibValue(new String[] {"1.3.6.1.2.1.1.5.0"}));
        assertEquals("display clock", telnet.execCmdLine("display clock"));
        assertEquals("show clock", ssh.send("show clock"));
    }

    @Test
    void restErrors() throws Exception {
        // A task the collector rejects surfaces with code 777777, the same code the unreachable
        // cases below expect.
        CommException failedTask = assertThrows(CommException.class,
            () -> NeInteractionHelper.doRest(true, NE, AsyRestType.NE_SCAN, "{}", String.class));
        assertEquals(777777, failedTask.getErrorCode());

        String url = System.getProperty("collector.rest.url");
        // Nothing is expected to listen on port 1, so every REST call below fails to connect.
        System.setProperty("collector.rest.url", "http://127.0.0.1:1");
        try {
            // The synchronous SNMP create, the asynchronous SSH create and the paged big-data
            // query all report the same code.
            CommException sync = assertThrows(CommException.class, RestProxyTest::v2c);
            assertEquals(777777, sync.getErrorCode());
            assertEquals("REST_ERR", sync.getErrorMsg());
            CommException async = assertThrows(CommException.class,
                () -> new RestSSHProxy(new SSHParam(NE, "admin", "secret", 22, null, null)));
            assertEquals(777777, async.getErrorCode());
            CommException page = assertThrows(CommException.class,
                () -> BigDataQuery.query("no-such-id", new BigDataIteration<>(tmp + "/"), 1));
            assertEquals(777777, page.getErrorCode());
        } finally {
            // The URL is restored so that later tests reach the running server again.
            System.setProperty("collector.rest.url", url);
        }
    }
}
