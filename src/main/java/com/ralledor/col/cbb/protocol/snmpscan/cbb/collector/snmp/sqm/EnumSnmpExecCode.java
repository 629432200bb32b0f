/*
 * Outcome codes an SnmpOperResult carries; AbstractExecutor sets SUCCESS and IOEXCEPTION.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.sqm;

public enum EnumSnmpExecCode {
    /** SUCCESS */
    SUCCESS,
    /** IOEXCEPTION */
    IOEXCEPTION,

    /** VARIABLE_BINDING_ERROR */
    VARIABLE_BINDING_ERROR,
}
