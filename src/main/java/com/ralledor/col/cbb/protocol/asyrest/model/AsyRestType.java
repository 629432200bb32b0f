/*
 * Kinds of asynchronous REST interaction, each mapped to a distinct int code from 0 to 8 that
 * intValue returns.
 */
package com.ralledor.col.cbb.protocol.asyrest.model;

/**
 * 异步rest接口的类型标识
 *
 */
public enum AsyRestType {
    SNMP_CREATE(0), SNMP_QUERY(1), TELNET_CREATE(2), TELNET_QUERY(3), SSH_CREATE(4), SSH_QUERY(5), NE_SCAN(
            6), PING(7), SSHKey(8);

    int value;

    public int intValue() {
        return value;
    }

    private AsyRestType(int value) {
        this.value = value;
    }

}
