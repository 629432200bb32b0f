package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp;

/**
 * Index Data Binder Interface.
 */
public interface IndexDataBinder extends DataBinder {

    /**
     * Translate Property Value to Corresponding SNMP Index Segment.
     *
     * @param propertyValue property.
     * @return the object value.
     */
    Object toIndexSegment(Object propertyValue);

    /**
     * Parse Index Segment to property Value.
     *
     * @param indexSegment index.
     * @return the object value.
     */
    Object parseIndexSegment(Object indexSegment);

}
