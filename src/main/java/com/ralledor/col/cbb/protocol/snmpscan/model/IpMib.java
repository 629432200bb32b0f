/*
 * Holds one IP address entry from a scan, linking an address and mask to an interface by index.
 */
package com.ralledor.col.cbb.protocol.snmpscan.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IpMib extends AbstractInvMib {
    private String ipAddr;
    /**
     * A String, so it compares directly with IfMib.getIfIndex() using equals.
     */
    private String ifIndex;
    private String netMask;

    public String getIpAddr()
    {
        return ipAddr;
    }

    public String getIfIndex() {
        return ifIndex;
    }

    public String getNetMask() {
        return netMask;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public void setIfIndex(String ifIndex) {
        this.ifIndex = ifIndex;
    }

    public void setNetMask(String netMask)
    {
        this.netMask = netMask;
    }
}
