/*
 * Parses SNMP table index segments into interface numbers as unsigned 32-bit longs. inst() hands
 * out one shared stateless instance. Only parsing is supported, because toIndexSegment returns
 * null.
 */
package com.ralledor.col.cbb.protocol.snmpscan.common.binders;

import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.IndexDataBinder;

public final class IFIndexBinder implements IndexDataBinder {
    private IFIndexBinder() {
    }

    public static IFIndexBinder inst() {
        return singletonIFIndexBinder;
    }

    @Override
    public Object toIndexSegment(Object instValue) {
        return null;
    }

    @Override
    public Object parseIndexSegment(Object indexSegment) {
        // The segment is parsed from its text, so a non-numeric segment throws
        // NumberFormatException.
        long index = Long.parseLong(indexSegment.toString());

        // map negative values into the unsigned 32-bit range
        if (index < 0) {
            // Adds 2^32 to a negative value; for example, "-1" becomes 4294967295.
            index = index + 4294967296L;
        }
        return index;
    }

    private static final IFIndexBinder singletonIFIndexBinder = new IFIndexBinder();

}
