package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp;

import java.util.Map;

/**
 * Derived Data Binder Interface.
 */
public interface DerivedDataBinder extends DataBinder {

	/**
	 * Shared numeric constants for implementations. makeDerived reads its inputs from the value
	 * pool keyed by vb name; a null entry marks an unsupported vb.
	 */
	public static final int TWO = 2;
	public static final int THREE = 3;
	public static final int FOUR = 4;
	public static final int FIVE = 5;
	public static final int EIGHT = 8;
	public static final int HUNDRED = 100;
	public static final int OUT_TRAFFIC = 1000000;

	/**
	 * Make Derived Value.
	 *
	 * @param valuePool
	 *            Value Pool.
	 * @param property
	 *            Property.
	 * @return the derived data object.
	 */
	public Object makeDerived(Map<String, Object> valuePool, String property);
}
