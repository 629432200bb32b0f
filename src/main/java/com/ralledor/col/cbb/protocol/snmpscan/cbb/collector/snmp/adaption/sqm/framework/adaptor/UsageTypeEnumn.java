/*
 * Five usage kinds that an IRegistrable reports from adapterEntryUsageType.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.framework.adaptor;

public enum UsageTypeEnumn {
	pure, ui, snmp, soap, mo
}
