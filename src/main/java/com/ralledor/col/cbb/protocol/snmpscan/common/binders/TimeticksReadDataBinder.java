/*
 * Turns an SNMP TimeTicks value, counted in hundredths of a second, into milliseconds.
 */
package com.ralledor.col.cbb.protocol.snmpscan.common.binders;

import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.ReadDataBinder;

import org.snmp4j.smi.Null;
import org.snmp4j.smi.Variable;
import org.springframework.util.Assert;

public class TimeticksReadDataBinder implements ReadDataBinder {
	@Override
	public Object parseVariable(Variable value) {
		Assert.isTrue(!(value instanceof Null), "variable should not be NULL.");
		
		final long timeticks = value.toLong();
		
		// For example, 12345 ticks become 123450 ms. A Null variable fails the Assert above with
		// IllegalArgumentException.
		return timeticks * TO_MS;
	}
	
	private static final int TO_MS = 10;

}
