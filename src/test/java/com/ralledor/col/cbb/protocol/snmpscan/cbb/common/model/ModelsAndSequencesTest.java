/*
 * Checks model and helper behaviour that needs no agent: per-category counters from SequenceMgr,
 * Page arithmetic, equality and numeric addresses for NetworkElement, NeInterface and IPAddress,
 * and cloning of two protocol parameter types. The neIf helper also links each interface to its
 * element, and the interface-count check relies on that link.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.common.EnumInterfaceType;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.common.IPAddress;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.common.Page;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.network.inventory.EnumSuperSwitch;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.network.inventory.NeInterface;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.network.inventory.NetworkElement;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.network.inventory.TerminalAccessProtocolParam;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm.deploy.SequenceMgr;
import com.ralledor.col.cbb.protocol.snmpscan.model.EnumSnmpVersion;
import com.ralledor.col.cbb.protocol.snmpscan.model.SnmpProtocolPara;

import org.junit.jupiter.api.Test;

class ModelsAndSequencesTest {
    @Test
    void sequencesCountPerCategory() {
        long deploy = SequenceMgr.nextVal(SequenceMgr.DEPLOY_CATEGORY);
        // A category name new to this run starts at 1, and the deploy counter moves by exactly one
        // no matter what other categories do.
        long other = SequenceMgr.nextVal("OTHER-" + System.nanoTime());
        assertEquals(1, other);
        assertEquals(deploy + 1, SequenceMgr.nextVal(SequenceMgr.DEPLOY_CATEGORY));
    }

    @Test
    void pageOffsetsCountsAndSizeRule() {
        // Page 3 at 10 per page gives offset (3 - 1) * 10 = 20.
        Page page = new Page(3, 10);
        assertEquals(20, page.getOffset());
        page.setRecordSum(25);
        // 25 records at 10 per page round up to 3 pages; at 20 per page they make 2.
        assertEquals(3, page.getPageNum());
        page.setRecNumPerPage(20);
        assertEquals(2, page.getPageNum());
        // A page size of 15 is refused, while 10 and 20 are accepted.
        assertThrows(IllegalArgumentException.class, () -> page.setRecNumPerPage(15));
        // Current page 3 is past the 2 pages, so revisePage brings it to 2, and the offset becomes
        // (2 - 1) * 20 = 20.
        page.revisePage();
        assertEquals(2, page.getCurPageIndex());
        assertEquals(20, page.getOffset());
        page.setCurPageIndex(0);
        // computeOffset runs before the offset is read; page index 0 gives offset 0, while -1 is
        // rejected.
        page.computeOffset();
        assertEquals(0, page.getOffset());
        assertThrows(IllegalArgumentException.class, () -> page.setCurPageIndex(-1));
        assertEquals("asc", page.reSetOrder());
    }

    private static NeInterface neIf(NetworkElement ne, String ip, String vrf) {
        NeInterface neIf = new NeInterface();
        neIf.setName("GE0/0/1");
        neIf.setIfIndex(7);
        neIf.setIfType(EnumInterfaceType.TRUNK_IF);
        neIf.setVrf(vrf);
        neIf.setIpAddr(ip == null ? null : new IPAddress(ip));
        // setNe also registers the interface with the element; after a and b are built, the two
        // elements hold two interfaces between them.
        neIf.setNe(ne);
        return neIf;
    }

    @Test
    void inventoryModels() {
        NetworkElement ne = new NetworkElement();
        ne.setId(5);
        NetworkElement same = new NetworkElement();
        same.setId(5);
        // Elements compare by id, so two elements with id 5 are equal and hash alike, and an
        // element with no id set differs.
        assertEquals(ne, same);
        assertEquals(ne.hashCode(), same.hashCode());
        assertNotEquals(ne, new NetworkElement());

        NeInterface a = neIf(ne, "192.0.2.3", null);
        NeInterface b = neIf(same, "192.0.2.3", null);
        assertEquals(2, ne.getNeInterfaces().size() + same.getNeInterfaces().size());
        // a and b are equal even though their elements are different objects, because name, index,
        // type, address and a null vrf all match.
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, neIf(ne, "192.0.2.4", null));
        // A differing vrf breaks equality, while two interfaces with no address and the same vrf
        // stay equal.
        assertNotEquals(a, neIf(ne, "192.0.2.3", "vpn-a"));
        assertEquals(neIf(ne, null, "vpn-a"), neIf(ne, null, "vpn-a"));
        assertEquals(3221225987L, a.getNetAddr());
        assertEquals(4294967295L, new IPAddress("255.255.255.255").getIPv4NetAddr());
    }

    @Test
    void protocolParamsCloneIntoSeparateCopies() throws Exception {
        SnmpProtocolPara para = new SnmpProtocolPara();
        para.setIp("192.0.2.1");
        para.setVersionID(EnumSnmpVersion.SNMP_VERSION_V3);
        // The clone is a separate object, so changing its ip leaves the original's ip as it was.
        SnmpProtocolPara copy = para.clone();
        assertNotSame(para, copy);
        assertEquals("192.0.2.1", copy.getIp());
        assertEquals(EnumSnmpVersion.SNMP_VERSION_V3, copy.getVersionID());
        copy.setIp("192.0.2.2");
        assertEquals("192.0.2.1", para.getIp());

        TerminalAccessProtocolParam term = new TerminalAccessProtocolParam();
        term.setUserName("admin");
        term.setEnableSuper(EnumSuperSwitch.ENABLED);
        // The terminal parameters clone the same way, copying the user name and the super switch.
        TerminalAccessProtocolParam termCopy = term.clone();
        assertNotSame(term, termCopy);
        assertEquals("admin", termCopy.getUserName());
        assertEquals(EnumSuperSwitch.ENABLED, termCopy.getEnableSuper());
    }
}
