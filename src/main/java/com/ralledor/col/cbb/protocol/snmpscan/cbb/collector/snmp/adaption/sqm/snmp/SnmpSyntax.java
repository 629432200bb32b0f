package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp;

/**
 * As index segments, constants without an integer case in VbInfo are encoded with a length prefix
 * followed by character codes.
 */
public enum SnmpSyntax {
    
    /**
     * Administrative string. As an index it is encoded from the character
     * codes of the value string.
     */
    ADMIN_STR,

    /**
     * Display string.
     */
    DISP_STR,

    /**
     * INT32 type, support enum and boolean type.
     */
    INT,

    /**
     * Unsigned 32 bits integer.
     */
    GAUGE,
    COUNTER,
    TIMETICKS,
    IpAddress,
    COUNTER64;
}
