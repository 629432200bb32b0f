/*
 * Registers the SNMP read definitions that collect basic device data: system-group values, the
 * interface, IP-address and MPLS L3 VPN tables, interface names and two enterprise-specific
 * version strings. Each definition is an operation that lists one action with the same name. The
 * action gives the OIDs to read, whether to do a single READ of scalar objects or a READ_BULK walk
 * of table columns, and which property of the entity class receives each value. doInit builds
 * every definition through the add* helpers.
 */
package com.ralledor.col.cbb.protocol.snmpscan.common;

import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.AbstractMediationRegister;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.ActionInfo;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.DataBindingType;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.SnmpActionInfo;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.SnmpOperInfo;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.SnmpSyntax;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.VbInfo;
import com.ralledor.col.cbb.protocol.snmpscan.common.binders.IFIndexBinder;
import com.ralledor.col.cbb.protocol.snmpscan.common.binders.TimeticksReadDataBinder;
import com.ralledor.col.cbb.protocol.snmpscan.model.IfMib;
import com.ralledor.col.cbb.protocol.snmpscan.model.IfxMib;
import com.ralledor.col.cbb.protocol.snmpscan.model.IpMib;
import com.ralledor.col.cbb.protocol.snmpscan.model.SystemMib;
import com.ralledor.col.cbb.protocol.snmpscan.model.VpnMib;

import org.snmp4j.smi.OID;

public final class DeviceInfoRegister extends AbstractMediationRegister {
	@Override
	protected void doInit() {
		addSysInfo();
		
		addIfMib();
		
		addIpMib();
		
		addVpnMib();
		
		addIfxMib();
		
		//产品型号
		addProductVersion("getProductVersion", "productVersion", "1.3.6.1.4.1.2011.6.3.1.3");
		//真实产品型号
		addProductVersion("getRealProductVersion", "realProductVersion", "1.3.6.1.4.1.2011.6.3.1.999");
		
		
	}
	/*获取sysInfo*/
	private void addSysInfo(){
		// The operation refers to its action only by name, so the action created below must carry
		// the same string to be linked to it.
		final SnmpOperInfo oper = new SnmpOperInfo("getSysInfo");
		add(oper);
		oper.addAction("getSysInfo");
		
		// Each VB below names a scalar object, and its value is stored in the SystemMib property
		// given as the last argument; for example, sysName goes into "name".
		final SnmpActionInfo act = new SnmpActionInfo("getSysInfo", ActionInfo.ActionType.READ, ActionInfo.ActionTarget.SRC);
		add(act);
		
		act.setEntity(SystemMib.class);
		act.addVb("sysName", "1.3.6.1.2.1.1.5", SnmpSyntax.DISP_STR, DataBindingType.PROP, "name");
		act.addVb("sysLocation", "1.3.6.1.2.1.1.6", SnmpSyntax.DISP_STR, DataBindingType.PROP, "location");
		act.addVb("sysDescr", "1.3.6.1.2.1.1.1", SnmpSyntax.DISP_STR, DataBindingType.PROP, "descr");
		act.addVb("sysObjectID", "1.3.6.1.2.1.1.2", SnmpSyntax.DISP_STR, DataBindingType.PROP, "sysObjId");
		
		// sysUpTime is built by hand instead of through addVb, because it needs a binder that
		// turns TimeTicks into milliseconds before the value is stored in upTime.
		final VbInfo vb = new VbInfo();
		vb.setName("sysUpTime");
		vb.setOid(new OID("1.3.6.1.2.1.1.3"));
		vb.setSyntax(SnmpSyntax.TIMETICKS);
		vb.setBindingType(DataBindingType.PROP);
		vb.setBindingArg("upTime");
		vb.setBinder(new TimeticksReadDataBinder());
		
		act.addVb(vb);
		
	}
	/*获取接口列表**/
	private void addIfMib(){
		final SnmpOperInfo oper = new SnmpOperInfo("getIfMib");
		add(oper);
		oper.addAction("getIfMib");

		// READ_BULK walks the column OIDs below. The row index is also bound, through
		// IFIndexBinder, into the ifIni property as an unsigned 32-bit number.
		final SnmpActionInfo act = new SnmpActionInfo("getIfMib", ActionInfo.ActionType.READ_BULK, ActionInfo.ActionTarget.SRC);
		add(act);

		act.setEntity(IfMib.class);

		act.addIndex(SnmpSyntax.GAUGE, DataBindingType.PROP, "ifIni", IFIndexBinder.inst());

		act.addVb("ifDescr", "1.3.6.1.2.1.2.2.1.2", SnmpSyntax.DISP_STR, DataBindingType.PROP, "ifDescr");
		// ifAlias comes from the ifXTable column, while ifDescr and ifType come from ifTable. Both
		// tables are indexed by ifIndex, so their values meet on the same row index.
		act.addVb("ifAlias", "1.3.6.1.2.1.31.1.1.1.18", SnmpSyntax.DISP_STR, DataBindingType.PROP, "ifAlias");
		// ifType is the only column here read with integer syntax.
		act.addVb("ifType", "1.3.6.1.2.1.2.2.1.3", SnmpSyntax.INT, DataBindingType.PROP, "ifType");
	}
	/*获取ipMib***/
	private void addIpMib(){

		final SnmpOperInfo oper = new SnmpOperInfo("getIpMib");
		add(oper);
		oper.addAction("getIpMib");

		final SnmpActionInfo act = new SnmpActionInfo("getIpMib", ActionInfo.ActionType.READ_BULK, ActionInfo.ActionTarget.SRC);
		add(act);

		act.setEntity(IpMib.class);

		// No addIndex call is made here, so the interface number comes from the ipAdEntIfIndex
		// column and is stored in ifIndex.
		act.addVb("ipAdEntAddr", "1.3.6.1.2.1.4.20.1.1", SnmpSyntax.DISP_STR, DataBindingType.PROP, "ipAddr");
		act.addVb("ipAdEntIfIndex", "1.3.6.1.2.1.4.20.1.2", SnmpSyntax.DISP_STR, DataBindingType.PROP, "ifIndex");
		act.addVb("ipAdEntNetMask", "1.3.6.1.2.1.4.20.1.3", SnmpSyntax.DISP_STR, DataBindingType.PROP, "netMask");

	}
	/*获取Vpn Mib*/	
	private void addVpnMib() {

		final SnmpOperInfo oper = new SnmpOperInfo("getVpnMib");
		add(oper);
		oper.addAction("getVpnMib");

		final SnmpActionInfo act = new SnmpActionInfo("getVpnMib", ActionInfo.ActionType.READ_BULK, ActionInfo.ActionTarget.SRC);
		// Index handling is switched on with setNeedIndex instead of addIndex, so no binder or
		// index property is named for this action.
		act.setNeedIndex(true);
		add(act);

		act.setEntity(VpnMib.class);
		act.addVb("mplsL3VpnIfConfIndex", "1.3.6.1.2.1.10.166.11.1.2.1.1.1", SnmpSyntax.DISP_STR, DataBindingType.PROP, "index");
		act.addVb("mplsL3VpnIfConfRowStatus", "1.3.6.1.2.1.10.166.11.1.2.1.1.5", SnmpSyntax.DISP_STR, DataBindingType.PROP, "rowStatus");
	}
	/*获取Ifx Mib */
	private void addIfxMib() {
		final SnmpOperInfo oper = new SnmpOperInfo("getIfxMib");
		add(oper);
		oper.addAction("getIfxMib");

		final SnmpActionInfo act = new SnmpActionInfo("getIfxMib", ActionInfo.ActionType.READ_BULK, ActionInfo.ActionTarget.SRC);
		add(act);

		act.setEntity(IfxMib.class);

		// Uses the same unsigned index binding as getIfMib, but stores the row index in IfxMib's
		// mibIndex, so each ifName can be matched to its interface number.
		act.addIndex(SnmpSyntax.GAUGE, DataBindingType.PROP, "mibIndex", IFIndexBinder.inst());

		act.addVb("ifName", "1.3.6.1.2.1.31.1.1.1.1", SnmpSyntax.DISP_STR, DataBindingType.PROP, "ifName");
	}
	
	/**
	 * Shared builder for scalar version reads. The operation and action both take operName, the VB
	 * and the SystemMib property both take propName, and the value is read once from the given
	 * OID. Adding another such value needs only one more call in doInit.
	 */
	private void addProductVersion(String operName,
			String propName, String oid) {

		final SnmpOperInfo oper = new SnmpOperInfo(operName);
		add(oper);
		oper.addAction(operName);

		final SnmpActionInfo act = new SnmpActionInfo(operName,
				ActionInfo.ActionType.READ, ActionInfo.ActionTarget.SRC);
		add(act);

		act.setEntity(SystemMib.class);
		act.addVb(propName, oid, SnmpSyntax.DISP_STR,
				DataBindingType.PROP, propName);
	}

	
}
