/*
 * Holds one version's opers and actions by name, plus the registers queued for that version until
 * its first lookup. ensureInited copies the base version's entries as clones and then runs each
 * queued register's init(). That init's add and remove calls land back in this container, so a
 * register can override or drop inherited entries.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm;

import com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm.SqmException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One version's opers and actions, plus registers queued until first use. The inited flag and the
 * pending list are guarded by this container's own lock, whichever registry path reaches them.
 */
class MediationInfoContainer {
    private static final Logger logger = LoggerFactory.getLogger(MediationInfoContainer.class);
    private VersionInfo versionInfo;
    private final ConcurrentHashMap <String, OperInfo> operInfoMap = new ConcurrentHashMap<String, OperInfo>();
    private final ConcurrentHashMap <String, ActionInfo> actionInfoMap = new ConcurrentHashMap<String, ActionInfo>();
    private List<AbstractMediationRegister> pendingRegisterList = new ArrayList<AbstractMediationRegister>();
    private boolean inited = false;

    VersionInfo getVersionInfo() {
        return versionInfo;
    }

    void setVersionInfo(VersionInfo version) {
        this.versionInfo = version;
    }

    synchronized void addPendingRegister(AbstractMediationRegister register) {
        pendingRegisterList.add(register);
    }

    /**
     * @param base 父类容器
     */
    synchronized void ensureInited(MediationInfoContainer base) {
        if (inited) {
            return;
        }
        // Set before any work so that a register's init() that looks up this same version on this
        // thread returns here at once instead of running the list again; the monitor is reentrant,
        // so those calls do not block either.
        inited = true;

        if (base != null) {
            inheritFrom(base); //从父类继承
        }

        initPendingRegisters();

        // Registers are taken only until the first lookup; the list is dropped afterwards.
        pendingRegisterList.clear();
        pendingRegisterList = null; //release!
    }

    /**
     * 从父类继承
     */
    private void inheritFrom(MediationInfoContainer base) {
        try {
            for (Map.Entry<String, OperInfo> entry : base.operInfoMap.entrySet()) {
                String name = entry.getKey();
                OperInfo oper = entry.getValue().clone();
                // Clones are re-stamped with this container's version, so edits in the child never
                // reach the base.
                oper.setVersionInfo(versionInfo);
                //注意：父子版本各自的operInfo不共用，都是独立的实例。
                this.operInfoMap.put(name, oper);
            }

            for (Map.Entry<String, ActionInfo> entry : base.actionInfoMap.entrySet()) {
                String name = entry.getKey();
                ActionInfo action = entry.getValue().clone();
                this.actionInfoMap.put(name, action);
            }
        } catch (CloneNotSupportedException e) {
            logger.error("inheritFrom error", e.getMessage());
        }
    }

    private void initPendingRegisters() {
        for (AbstractMediationRegister register : pendingRegisterList) {
            try {
                // A failing register is logged and skipped; the others still run.
                register.init();
            } catch (SqmException e) {
                logger.warn("MediationRegister init failed", e.getMessage());
            }
        }
    }

    void addOper(OperInfo oper) {
        // Overwrites the oper's version with this container's and replaces any same-named entry.
        oper.setVersionInfo(versionInfo);
        operInfoMap.put(oper.getName(), oper);
    }

    OperInfo getOper(String operName) {
        OperInfo oper = operInfoMap.get(operName);
        if (oper == null) {
            // Unlike getActionInfo, a missing oper throws rather than returning null.
            throw new IllegalArgumentException(String.format("Oper '%s' NOT found in version '%s'", operName,versionInfo.getId()));
        }
        return oper;
    }

    void rmOper(String operName) {
        operInfoMap.remove(operName);
    }

    void addAction(ActionInfo action) {
        actionInfoMap.put(action.getName(), action);
    }

    ActionInfo getActionInfo(String actionName) {
        return actionInfoMap.get(actionName);
    }

    void rmAction(String actionName) {
        actionInfoMap.remove(actionName);
    }
}
