/*
 * Registers a test mediation whose actions and operations are built in doInit and later looked up
 * by device version. Two write actions and one read action share the ContactMib entity and its
 * contact property. The two chained operations each start with a write and, when that write ends
 * in success, go on to readContact. A separate bulk-read operation fills IfTimeMib rows from the
 * interface description column and asks for the table time. The VersionInfo annotation gives the
 * version pattern this register serves and names snmp:common as its base.
 */
package com.ralledor.col.cbb.protocol.snmpscan;

import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.AbstractMediationRegister;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.ActionInfo;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.ITestProperty;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.VersionInfo;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.DataBindingType;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.SnmpActionInfo;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.SnmpOperInfo;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.SnmpSyntax;

/**
 * A caller's mediation for devices "contact:V1...": "setContact" writes sysContact and reads it
 * back; "setLocation" writes the agent's read-only sysLocation, then would read sysContact;
 * "getIfTimes" reads the interface table with its table time.
 */
@VersionInfo(getId = "contact:V1.*", getBase = "snmp:common")
public class ContactRegister extends AbstractMediationRegister {
    /** The entity written from and read into. */
    public static class ContactMib implements ITestProperty {
        private String contact;

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        @Override
        public String getNextActionCond() {
            // Returns null, so the entity supplies no condition for picking a next action.
            return null;
        }
    }

    /** A row of the interface table that asks for its table time only. */
    public static class IfTimeMib {
        private String ifDescr;
        /**
         * No column binds this field and it has no initial value, so after a read it stays 0;
         * tableTimeFollowsItsOwnFlag checks exactly that.
         */
        private long updateTime;
        /**
         * Starts at -1, so a row whose table time was never filled stays negative; the test
         * expects a value of at least 0 after the read.
         */
        private long getTableTime = -1;

        public String getIfDescr() {
            return ifDescr;
        }

        public void setIfDescr(String ifDescr) {
            this.ifDescr = ifDescr;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public long getGetTableTime() {
            return getTableTime;
        }

        public void setGetTableTime(long getTableTime) {
            this.getTableTime = getTableTime;
        }
    }

    @Override
    protected void doInit() {
        SnmpActionInfo times = new SnmpActionInfo("getIfTimes", ActionInfo.ActionType.READ_BULK, ActionInfo.ActionTarget.SRC);
        times.setEntity(IfTimeMib.class);
        // Asks only for the table time: rows bind ifDescr and nothing else, so getTableTime is
        // filled while updateTime is not.
        times.setNeedGetTableTime(true);
        times.addVb("ifDescr", "1.3.6.1.2.1.2.2.1.2", SnmpSyntax.DISP_STR, DataBindingType.PROP, "ifDescr");
        add(times);
        SnmpOperInfo timesOper = new SnmpOperInfo("getIfTimes");
        timesOper.addAction("getIfTimes");
        add(timesOper);
        // Both writes bind the same contact property, so setLocation sends the entity's contact
        // string to the sysLocation OID.
        add(write("writeContact", "1.3.6.1.2.1.1.4"));
        add(write("writeLocation", "1.3.6.1.2.1.1.6"));
        SnmpActionInfo read = new SnmpActionInfo("readContact", ActionInfo.ActionType.READ, ActionInfo.ActionTarget.SRC);
        read.setEntity(ContactMib.class);
        read.addVb("sysContact", "1.3.6.1.2.1.1.4", SnmpSyntax.DISP_STR, DataBindingType.PROP, "contact");
        add(read);
        add(chain("setContact", "writeContact"));
        add(chain("setLocation", "writeLocation"));
    }

    /**
     * Builds a single-varbind WRITE action on ContactMib; the varbind reuses the action name and
     * carries the contact property as a display string to the given OID.
     */
    private static SnmpActionInfo write(String name, String oid) {
        SnmpActionInfo act = new SnmpActionInfo(name, ActionInfo.ActionType.WRITE, ActionInfo.ActionTarget.SRC);
        act.setEntity(ContactMib.class);
        act.addVb(name, oid, SnmpSyntax.DISP_STR, DataBindingType.PROP, "contact");
        return act;
    }

    /**
     * Starts with writeAction and maps only its success outcome to readContact; no step is defined
     * for any other outcome, which is why a failed write returns a single result.
     */
    private static SnmpOperInfo chain(String name, String writeAction) {
        SnmpOperInfo oper = new SnmpOperInfo(name);
        oper.setFirstAction(writeAction);
        oper.putActProcessDef(writeAction, "success", "readContact");
        return oper;
    }
}
