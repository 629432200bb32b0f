/*
 * Pairs a numeric interface index with an interface name from a scan.
 */
package com.ralledor.col.cbb.protocol.snmpscan.model;

public class IfxMib extends AbstractInvMib {
    /**
     * Defaults to 0 until set, so an unset index looks like index 0.
     */
    private long mibIndex;
    private String ifName;

    public long getMibIndex()
    {
        return mibIndex;
    }

    public String getIfName() {
        return ifName;
    }

    public void setMibIndex(long index) {
        this.mibIndex = index;
    }

    public void setIfName(String ifName){ this.ifName = ifName; }
}
