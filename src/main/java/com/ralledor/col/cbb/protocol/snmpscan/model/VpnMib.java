/*
 * Holds a VPN row's index and row status as plain strings from a scan.
 */
package com.ralledor.col.cbb.protocol.snmpscan.model;

public class VpnMib extends AbstractInvMib {
    private String index;
    private String rowStatus;

    public String getIndex()
    {
        return index;
    }

    public String getRowStatus() {
        return rowStatus;
    }

    public void setIndex(String index)
    {
        this.index = index;
    }

    public void setRowStatus(String rowStatus) {
        this.rowStatus = rowStatus;
    }
}
