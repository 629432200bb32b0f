package com.ralledor.col.cbb.protocol.restproxy.snmp.model;

/**
 * SNMP v1 or v2c settings: the version code comes from SnmpVersion.getValue().
 */
public class V1And2cSnmpParam extends SnmpParam {
    private String community;

    public V1And2cSnmpParam(String hostIp, int port, SnmpVersion version, String community) {
        super(hostIp, port, version.getValue());
        this.community = community;
    }

    public String getCommunity() {
        return community;
    }
}
