/*
 * Mutable holder for a ping address and timeout, filled through setters and read by the ping
 * utilities.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm.util.ping.model;

public class PingReq {

    public String getIp() {

        return ip;
    }

    public int getTimeOut() {

        return timeOut;
    }

    public void setIp(final String ip) {

        this.ip = ip;
    }

    public void setTimeOut(final int timeOut) {

        this.timeOut = timeOut;
    }

    String ip;

    int timeOut;

}
