/*
 * Reads tables from the test agent in two ways: through registry operations run by
 * DefaultSnmpOperator, and directly through SnmpUtil. It covers the interface table over v2c and
 * v3, the IP, ifX and VPN tables, bulk rows whose properties come from the row index, and an index
 * walk over one column. IndexRow receives both index and column values through action.populate,
 * and DROP binds an index segment to nothing. start must have built the TestSupport context before
 * any test runs.
 */
package com.ralledor.col.cbb.protocol.snmpscan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralledor.col.cbb.protocol.TestSupport;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.ActionInfo;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.MediationRegistry;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.DataBindingType;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.IndexDataBinder;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.SnmpActionInfo;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.SnmpSyntax;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.sqm.DefaultSnmpOperator;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.sqm.SnmpUtil;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.common.IPAddress;
import com.ralledor.col.cbb.protocol.snmpscan.model.IfMib;
import com.ralledor.col.cbb.protocol.snmpscan.model.IfxMib;
import com.ralledor.col.cbb.protocol.snmpscan.model.IpMib;
import com.ralledor.col.cbb.protocol.snmpscan.model.SnmpProtocolPara;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SnmpTableTest {
    /** A row whose properties are read from the table's index. */
    public static class IndexRow {
        /**
         * In usmUser this is bound twice, by the first index through DROP and by the column
         * varbind that bulkRows adds.
         */
        private Object value;
        private String user;
        private IPAddress address;

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public IPAddress getAddress() {
            return address;
        }

        public void setAddress(IPAddress address) {
            this.address = address;
        }
    }

    /** Drops every index segment it is given. */
    private static final IndexDataBinder DROP = new IndexDataBinder() {
        @Override
        public Object toIndexSegment(Object propertyValue) {
            // Both directions return null, so a segment bound through DROP contributes no value.
            return null;
        }

        @Override
        public Object parseIndexSegment(Object indexSegment) {
            return null;
        }
    };
    @BeforeAll
    static void start() {
        TestSupport.context();
    }

    private static List<Object> read(SnmpProtocolPara para, String operName) {
        List<Object> results = new ArrayList<>();
        // Looks up the operation by name only, with no device, which gives the version-less
        // operation.
        new DefaultSnmpOperator().executeGet(para, MediationRegistry.inst().getOper(operName), results);
        return results;
    }

    private static void assertLoopbackInterface(SnmpProtocolPara para) {
        List<Object> rows = read(para, "getIfMib");
        // orElseThrow fails the test when no interface is named lo.
        IfMib lo = (IfMib) rows.stream().filter(r -> "lo".equals(((IfMib) r).getIfDescr())).findFirst().orElseThrow();
        assertEquals(1L, lo.getIfIni());
        // 24 is the IANA ifType for softwareLoopback.
        assertEquals(24, lo.getIfType());
    }

    @Test
    void interfaceTableOverV2c() {
        assertLoopbackInterface(TestSupport.v2c(TestSupport.SNMP_COMMUNITY));
    }

    @Test
    void interfaceTableOverV3() {
        assertLoopbackInterface(TestSupport.v3());
    }

    /** Reads the column into IndexRows from the agent named by the call, not by the parameters. */
    private static List<IndexRow> bulkRows(SnmpActionInfo act, String column) throws IOException {
        // Adds the column varbind to the caller's action, so each action should go through
        // bulkRows only once.
        act.addVb("value", column, SnmpSyntax.DISP_STR, DataBindingType.PROP, "value");
        SnmpProtocolPara para = TestSupport.v2c(TestSupport.SNMP_COMMUNITY);
        // If doGetBulk took the agent from para's ip, the address comparison below would see
        // another agent's rows or none at all.
        para.setIp("127.0.0.2");
        List<Object> rows = new ArrayList<>();
        // Called once for each row's varbinds; populate fills the bound index and column
        // properties of a fresh IndexRow.
        SnmpUtil.doGetBulk(TestSupport.SNMP_HOST, para, act, rows, (vbs, action) -> {
            IndexRow row = new IndexRow();
            action.populate(row, vbs);
            return row;
        });
        return rows.stream().map(IndexRow.class::cast).collect(Collectors.toList());
    }

    @Test
    void bulkRowsTakeTheirIndexes() throws IOException {
        SnmpActionInfo ipAddr = new SnmpActionInfo("ipAddr", ActionInfo.ActionType.READ_BULK, ActionInfo.ActionTarget.SRC);
        // This column is indexed by an IP address, so each row's address comes only from its
        // index, and the set must equal the addresses that getIpMib reads.
        ipAddr.addIndex(SnmpSyntax.IpAddress, DataBindingType.PROP, "address");
        Set<String> addresses = bulkRows(ipAddr, "1.3.6.1.2.1.4.20.1.2").stream()
                .map(r -> r.getAddress().getIp()).collect(Collectors.toSet());
        assertEquals(read(TestSupport.v2c(TestSupport.SNMP_COMMUNITY), "getIpMib").stream()
                .map(r -> ((IpMib) r).getIpAddr()).collect(Collectors.toSet()), addresses);

        SnmpActionInfo usmUser = new SnmpActionInfo("usmUser", ActionInfo.ActionType.READ_BULK, ActionInfo.ActionTarget.SRC);
        // The usmUser table is indexed by engine ID and then user name; DROP takes the first
        // segment, so the second ADMIN_STR index lands in user.
        usmUser.addIndex(SnmpSyntax.ADMIN_STR, DataBindingType.PROP, "value", DROP);
        usmUser.addIndex(SnmpSyntax.ADMIN_STR, DataBindingType.PROP, "user");
        assertTrue(bulkRows(usmUser, "1.3.6.1.6.3.15.1.2.2.1.3").stream()
                .anyMatch(r -> TestSupport.SNMP_V3_USER.equals(r.getUser())));
    }

    @Test
    void indexWalkStopsAtTheEndOfTheColumn() throws IOException {
        SnmpProtocolPara para = TestSupport.v2c(TestSupport.SNMP_COMMUNITY);
        // The list must match the getIfMib indexes in both order and length, which shows the walk
        // ends at the end of the column and does not continue into the next one.
        List<Integer> indexes = SnmpUtil.snmpGetIndex(TestSupport.SNMP_HOST, para, "1.3.6.1.2.1.2.2.1.1");
        assertEquals(read(para, "getIfMib").stream().map(r -> (int) ((IfMib) r).getIfIni()).collect(Collectors.toList()),
                indexes);
    }

    @Test
    void ipIfxAndVpnTables() {
        SnmpProtocolPara para = TestSupport.v2c(TestSupport.SNMP_COMMUNITY);
        assertTrue(read(para, "getIpMib").stream().anyMatch(r -> "127.0.0.1".equals(((IpMib) r).getIpAddr())));
        assertTrue(read(para, "getIfxMib").stream()
                .anyMatch(r -> ((IfxMib) r).getMibIndex() == 1L && "lo".equals(((IfxMib) r).getIfName())));
        // The agent has no VPN rows, and the read yields an empty list instead of failing.
        assertTrue(read(para, "getVpnMib").isEmpty());
    }
}
