/*
 * Drives the mediation registry against the SNMP agent that TestSupport sets up. It covers version
 * lookup with fallback to the snmp:common base, a write-then-read chain, a chain cut short by a
 * failed write, a bulk read with its table time, a lookup that races a slow register's init, and
 * SnmpActionInfo cloning. start must run first to build the context and register ContactRegister.
 * All tests share the static REG singleton, so registrations made in one test remain for the
 * others.
 */
package com.ralledor.col.cbb.protocol.snmpscan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralledor.col.cbb.protocol.TestSupport;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.AbstractMediationRegister;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.ActionInfo;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.MediationRegistry;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.OperInfo;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.VersionInfo;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.DataBindingType;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.SnmpActionInfo;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.SnmpOperInfo;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.SnmpSyntax;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.VbInfo;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.sqm.ComplexSnmpOpertor;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.sqm.DefaultSnmpOperator;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.sqm.EnumSnmpExecCode;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.sqm.SnmpOperResult;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.network.inventory.NetworkElement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SnmpMediationTest {
    private static final MediationRegistry REG = MediationRegistry.inst();

    /** A version whose register takes a while, so a lookup on another thread arrives during its init. */
    @VersionInfo(getId = "slow:V1", getBase = "snmp:common")
    public static class SlowRegister extends AbstractMediationRegister {
        /**
         * A count of one lets the first doInit release the waiting test thread as soon as the init
         * has begun.
         */
        static final CountDownLatch STARTED = new CountDownLatch(1);

        @Override
        protected void doInit() {
            STARTED.countDown();
            try {
                // Keeps the init busy for half a second so the test's getAction call arrives while
                // it is still in progress.
                TimeUnit.MILLISECONDS.sleep(500);
            } catch (InterruptedException e) {
                // Restores the interrupt flag, which catching InterruptedException clears.
                Thread.currentThread().interrupt();
            }
            // The action is added only after the sleep, so a lookup that did not wait for the init
            // would find no slowAction.
            add(new SnmpActionInfo("slowAction"));
            SnmpOperInfo oper = new SnmpOperInfo("slowOper");
            oper.addAction("slowAction");
            add(oper);
        }
    }

    @BeforeAll
    static void start() {
        TestSupport.context();
        // Registered once for the whole class; the lookup and chain tests resolve their operations
        // through this version.
        new ContactRegister().register();
    }

    private static NetworkElement ne(String productType, String osVersion) {
        NetworkElement ne = new NetworkElement();
        ne.setProductType(productType);
        ne.setOsVersion(osVersion);
        return ne;
    }

    /**
     * V1R2 matches contact:V1.*, so the operation comes from ContactRegister; executeSet returns
     * one result per action it ran.
     */
    private static List<?> runChain(String operName, String value) {
        ContactRegister.ContactMib entity = new ContactRegister.ContactMib();
        entity.setContact(value);
        OperInfo oper = REG.getOper(ne("contact", "V1R2"), operName);
        return new ComplexSnmpOpertor().executeSet(TestSupport.v2c(TestSupport.SNMP_COMMUNITY), oper, entity);
    }

    @Test
    void versionLookup() {
        // For a device that matches contact:V1.*, getIfMib reports the contact version while
        // getSysInfo reports snmp:common, and a product that matches nothing falls back to the
        // base for getIfMib.
        OperInfo ownIfMib = REG.getOper(ne("contact", "V1R9"), "getIfMib");
        assertEquals("contact:V1.*", ownIfMib.getVersionInfo().getId());
        assertEquals("snmp:common", REG.getOper(ne("contact", "V1R9"), "getSysInfo").getVersionInfo().getId());
        assertEquals("snmp:common", REG.getOper(ne("other", "V2"), "getIfMib").getVersionInfo().getId());
        // The fallback hands back the very instance that the version-less getOper returns.
        assertSame(REG.getOper("getIfMib"), REG.getOper(ne("other", "V3"), "getIfMib"));
        // When the lookup is keyed by an id string that matches no registered version, it returns
        // null for both operations instead of falling back to the base.
        assertNull(REG.getOper("not a device", "getIfMib"));
        assertNull(REG.getOper("not a device", "getSysInfo"));
    }

    @Test
    void writeThenReadBackChain() {
        // nanoTime makes the value differ from anything written earlier, so reading it back proves
        // this particular write.
        String contact = "noc-" + System.nanoTime();
        List<?> results = runChain("setContact", contact);
        // Two results, in order: the write and then readContact.
        assertEquals(2, results.size());
        assertEquals(EnumSnmpExecCode.SUCCESS, ((SnmpOperResult) results.get(0)).getSuccess());
        Object read = ((SnmpOperResult) results.get(1)).getResultObj();
        assertEquals(contact, ((ContactRegister.ContactMib) read).getContact());
    }

    @Test
    void failedWriteStopsChain() {
        // The agent refuses writes to sysLocation, so the write reports VARIABLE_BINDING_ERROR,
        // and with no step for that outcome readContact never runs.
        List<?> results = runChain("setLocation", "elsewhere");
        assertEquals(1, results.size());
        assertEquals(EnumSnmpExecCode.VARIABLE_BINDING_ERROR, ((SnmpOperResult) results.get(0)).getSuccess());
    }

    @Test
    void tableTimeFollowsItsOwnFlag() {
        List<Object> rows = new ArrayList<>();
        new DefaultSnmpOperator().executeGet(TestSupport.v2c(TestSupport.SNMP_COMMUNITY),
                REG.getOper(ne("contact", "V1R3"), "getIfTimes"), rows);
        // Assumes the agent lists lo first in its interface table.
        ContactRegister.IfTimeMib lo = (ContactRegister.IfTimeMib) rows.get(0);
        assertEquals("lo", lo.getIfDescr());
        assertTrue(lo.getGetTableTime() >= 0);
        assertEquals(0, lo.getUpdateTime());
    }

    @Test
    void lookupWaitsForAVersionsInitOnAnotherThread() throws Exception {
        new SlowRegister().register();
        // getOper on this thread triggers the slow version's init, which blocks it for the sleep.
        Thread first = new Thread(() -> REG.getOper(ne("slow", "V1"), "slowOper"));
        first.start();
        assertTrue(SlowRegister.STARTED.await(5, TimeUnit.SECONDS));
        // This lookup can succeed only if it waits for the init on the other thread, because
        // slowAction is added after the sleep.
        assertNotNull(REG.getAction(SlowRegister.class.getAnnotation(VersionInfo.class), "slowAction"));
        // Joining keeps the lookup thread from outliving the test.
        first.join();
    }

    @Test
    void cloneOwnsCopiesOfTheCollections() throws Exception {
        SnmpActionInfo act = new SnmpActionInfo("act", ActionInfo.ActionType.READ, ActionInfo.ActionTarget.SRC);
        act.addIndex(SnmpSyntax.INT, DataBindingType.PROP, "a");
        // Keeps the original's list so the test can check that clone did not share it.
        List<VbInfo> held = act.getIndices();
        SnmpActionInfo copy = act.clone();
        copy.addIndex(SnmpSyntax.INT, DataBindingType.PROP, "b");
        // The original still holds the same list with one index while the copy has two, so the
        // copy got its own list.
        assertSame(held, act.getIndices());
        assertEquals(1, held.size());
        assertEquals(2, copy.getIndices().size());
    }
}
