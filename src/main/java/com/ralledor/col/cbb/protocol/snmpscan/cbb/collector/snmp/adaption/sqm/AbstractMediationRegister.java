/*
 * Base for per-version mediation registers: register() reads the @VersionInfo on the subclass or
 * its package and queues this instance with the MediationRegistry singleton, which calls init()
 * when that version is first looked up. init() adds the shared setResultNum action and then runs
 * the subclass's doInit(). All add, get and remove helpers target the version resolved in
 * register(), so register() must run before init().
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm;

import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.DataBindingType;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.SnmpActionInfo;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.SnmpOperInfo;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.SnmpSyntax;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.VbInfo;

import java.util.ArrayList;
import java.util.List;

import org.snmp4j.smi.OID;

public abstract class AbstractMediationRegister {
	private MediationRegistry registry = MediationRegistry.inst();
	private VersionInfo versionInfo;

	public void register() {
		// The class annotation wins over the package one; one of the two must be present, because
		// containers are keyed by its id.
		versionInfo = getVersionId();
		registry.addMediation(versionInfo, this);
	}

	public final void init() {
		SnmpActionInfo act;
		VbInfo vb;

		// Every version gets this setResultNum action, with one required INT value fixed at 1.
		act = new SnmpActionInfo("setResultNum");
		add(act);

		vb = new VbInfo();
		vb.setName("nqaAdminParaResultRowMax");
		vb.setOid(new OID("1.3.6.1.4.1.2011.5.25.111.2.2.1.45"));
		vb.setSyntax(SnmpSyntax.INT);
		vb.setMust(true);
		vb.setBindingType(DataBindingType.FIXED);
		vb.setBindingArg(1);
		act.addVb(vb);

		doInit();
	}

	private VersionInfo getVersionId() {
		VersionInfo version = this.getClass().getAnnotation(VersionInfo.class);

		if (version == null) {
			version = this.getClass().getPackage().getAnnotation(VersionInfo.class);
		}

		return version;
	}

	protected abstract void doInit();

	protected void add(OperInfo oper) {
		registry.addOper(versionInfo, oper);
	}

	protected void add(ActionInfo action) {
		registry.addAction(versionInfo, action);
	}

	protected OperInfo getOper(String name) {
		return registry.getOper(versionInfo, name);
	}

	protected ActionInfo getAction(String name) {
		return registry.getAction(versionInfo, name);
	}

	protected void rmOper(String name) {
		registry.rmOper(versionInfo, name);
	}

	protected void rmAction(String name) {
		registry.rmAction(versionInfo, name);
	}

	protected void putActProcessDefSetPara(SnmpOperInfo oper, List<String> para) {
		// Mutates the caller's list: [setA] becomes [setResultNum, setA], so nqa.createTest
		// success leads to that list and setA success leads to nqa.startTest; an empty list makes
		// setResultNum itself lead to nqa.startTest.
		para.add(0, "setResultNum");
		oper.putActProcessDef("nqa.createTest", "success", para);
		oper.putActProcessDef(para.get(para.size() - 1), "success", "nqa.startTest");
	}

	/**
	 * Traced: deleteTest success checks the server; an existing server (nonull) goes to
	 * createTest, a missing one (fail) is created first and then createTest runs, and a failed
	 * isTestExist re-enters the server check.
	 */
	protected void setActProcessDefSetServer(SnmpOperInfo oper, String actName_isServerExist,
			String actName_createServer, String setServerPara) {
		/* create and set nqa server */
		oper.putActProcessDef("nqa.deleteTest", "success", actName_isServerExist);

		oper.putActProcessDef(actName_isServerExist, "nonull", "nqa.createTest");
		oper.putActProcessDef(actName_isServerExist, "fail", actName_createServer);

		oper.putActProcessDef(actName_createServer, "success", "nqa.createTest");
		oper.putActProcessDef("nqa.isTestExist", "fail", actName_isServerExist);

		List<String> setParaList = new ArrayList<String>();
		setParaList.add(setServerPara);
		this.putActProcessDefSetPara(oper, setParaList);
	}

}
