package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp;

/**
 * Data Binder Interface.
 */
public interface DataBinder {

}
