/*
 * Four entry kinds that an IRegistrable reports from adapterEntryType.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.framework.adaptor;

public enum EntityTypeEnumn {
	test, testResult, aggreResult, probe
}
