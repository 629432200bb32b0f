/*
 * Runs SnmpScanUtil.snmpScan with getSysInfo against the test agent, once over v2c and once over
 * v3 authPriv, checks the system values it returns, and checks that a wrong community ends in a
 * timeout error code. start builds the TestSupport context before any test runs.
 */
package com.ralledor.col.cbb.protocol.snmpscan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralledor.col.cbb.protocol.TestSupport;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.sqm.SbiException;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.sqm.SnmpScanUtil;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.sqm.SqmErrorCode;
import com.ralledor.col.cbb.protocol.snmpscan.model.SnmpProtocolPara;
import com.ralledor.col.cbb.protocol.snmpscan.model.SystemMib;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SnmpScanTest {
    @BeforeAll
    static void start() {
        TestSupport.context();
    }

    private static void assertAgentSystem(SnmpProtocolPara para) {
        SystemMib mib = SnmpScanUtil.snmpScan("getSysInfo", para);
        assertNotNull(mib);
        assertEquals("protocol-test-agent", mib.getName());
        assertEquals("protocol-test-lab", mib.getLocation());
        assertTrue(mib.getDescr().startsWith("Linux"), mib.getDescr());
        assertEquals("1.3.6.1.4.1.8072.3.2.10", mib.getSysObjId());
        // A positive multiple of 10 fits sysUpTime's hundredths of a second converted to
        // milliseconds.
        assertTrue(mib.getUpTime() > 0 && mib.getUpTime() % 10 == 0, "uptime in ms: " + mib.getUpTime());
    }

    @Test
    void sysInfoOverV2c() {
        assertAgentSystem(TestSupport.v2c(TestSupport.SNMP_COMMUNITY));
    }

    @Test
    void sysInfoOverV3AuthPriv() {
        assertAgentSystem(TestSupport.v3());
    }

    @Test
    void wrongCommunityTimesOut() {
        SnmpProtocolPara para = TestSupport.v2c("no-such-community");
        // A v2c agent does not reply to an unknown community, so a short timeout keeps this test
        // brief and the scan fails with MSG_ERR_TIMEOUT instead of an authorisation error.
        para.setTimeOut(1);
        SbiException e = assertThrows(SbiException.class, () -> SnmpScanUtil.snmpScan("getSysInfo", para));
        assertEquals(SqmErrorCode.MSG_ERR_TIMEOUT, e.getSpecialErrCode());
    }
}
