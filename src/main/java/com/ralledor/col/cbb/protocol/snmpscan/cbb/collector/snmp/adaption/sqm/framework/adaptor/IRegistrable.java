/*
 * An entry that can register itself and reports its entity and usage kinds.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.framework.adaptor;

public interface IRegistrable {

	public void registration();

	public EntityTypeEnumn adapterEntryType();

	public UsageTypeEnumn adapterEntryUsageType();
}
