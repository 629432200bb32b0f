package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp;

import org.snmp4j.smi.Variable;

/**
 * Read Data Binder Interface.
 *
 */
public interface ReadDataBinder extends DataBinder {

	/**
	 * Translate Variable to Property Value.
	 *
	 * @param variable
	 *            variable.
	 * @return the object value.
	 */
	Object parseVariable(Variable variable);

}
