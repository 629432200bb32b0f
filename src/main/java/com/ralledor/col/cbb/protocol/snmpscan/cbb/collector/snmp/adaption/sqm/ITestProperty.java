/*
 * Declares one accessor, getNextActionCond, which implementers fill with a String.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm;

public interface ITestProperty {
    String getNextActionCond();
}
