package com.ralledor.col.cbb.protocol.snmpscan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralledor.col.cbb.protocol.TestSupport;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.MediationRegistry;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.sqm.DefaultSnmpOperator;
import com.ralledor.col.cbb.protocol.snmpscan.model.IfMib;
import com.ralledor.col.cbb.protocol.snmpscan.model.IfxMib;
import com.ralledor.col.cbb.protocol.snmpscan.model.IpMib;
import com.ralledor.col.cbb.protocol.snmpscan.model.SnmpProtocolPara;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SnmpTableTest {
    @BeforeAll
    static void start() {
        TestSupport.context();
    }

    private static List<Object> read(SnmpProtocolPara para, String operName) {
        List<Object> results = new ArrayList<>();
        new DefaultSnmpOperator().executeGet(para, MediationRegistry.inst().getOper(operName), results);
        return results;
    }

    private static void assertLoopbackInterface(SnmpProtocolPara para) {
        List<Object> rows = read(para, "getIfMib");
        IfMib lo = (IfMib) rows.stream().filter(r -> "lo".equals(((IfMib) r).getIfDescr())).findFirst().orElseThrow();
        assertEquals(1L, lo.getIfIni());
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

    @Test
    void ipIfxAndVpnTables() {
        SnmpProtocolPara para = TestSupport.v2c(TestSupport.SNMP_COMMUNITY);
        assertTrue(read(para, "getIpMib").stream().anyMatch(r -> "127.0.0.1".equals(((IpMib) r).getIpAddr())));
        assertTrue(read(para, "getIfxMib").stream()
                .anyMatch(r -> ((IfxMib) r).getMibIndex() == 1L && "lo".equals(((IfxMib) r).getIfName())));
        assertTrue(read(para, "getVpnMib").isEmpty());
    }
}
