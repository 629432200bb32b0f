package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp;

/**
 * Data Binding Type Enumeration.
 */
public enum DataBindingType {
    /**
     * Fixed data Type.
     */
    FIXED,
    /**
     * Data Type is initialized from entity property.
     */
    PROP,
    /**
     * Data Type is a key-value pair.
     */
    KEYVALUE,
    /**
     * Data Type is a transient value.
     */
    TRANSIENT
}
