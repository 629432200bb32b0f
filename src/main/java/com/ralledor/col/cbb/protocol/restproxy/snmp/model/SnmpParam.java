package com.ralledor.col.cbb.protocol.restproxy.snmp.model;

/**
 * Connection settings shared by every SNMP version. RestSnmpProxy copies them into SnmpCreateReq.
 */
public class SnmpParam {
    private String hostIp;
    private int    port;
    private int    snmpVersion;// v1 -> 1 ; v2c->2 ; v3->3

    public SnmpParam(String hostIp, int port, int snmpVersion) {
        this.hostIp = hostIp;
        this.port = port;
        this.snmpVersion = snmpVersion;
    }

    public String getHostIp() {
        return hostIp;
    }

    public int getPort() {
        return port;
    }

    public int getSnmpVersion() {
        return snmpVersion;
    }
}
