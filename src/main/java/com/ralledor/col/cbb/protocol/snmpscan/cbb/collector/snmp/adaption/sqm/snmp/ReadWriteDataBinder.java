package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp;

import org.snmp4j.smi.Variable;

/**
 * Read/Write Data Binder Interface.
 */
public interface ReadWriteDataBinder extends ReadDataBinder {

	/**
	 * Shared numeric constants for implementations. toVariable is the write direction and the
	 * inverse of parseVariable.
	 */
	public static final int TWO = 2;
	public static final int THREE = 3;
	public static final int FOUR = 4;
	public static final int INTERVAL = 1000;

	/**
	 * Translate Property Value to Corresponding SNMP Variable.
	 *
	 * @param propertyValue
	 *            property.
	 * @return the variable.
	 */
	Variable toVariable(Object propertyValue);
}
