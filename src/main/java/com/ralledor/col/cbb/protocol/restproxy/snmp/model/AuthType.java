/*
 * Maps each SNMP v3 authentication mode to a fixed integer code. valueOf(int) scans the constants
 * for that code and throws IllegalArgumentException naming the value when no constant matches, for
 * example 8.
 */
package com.ralledor.col.cbb.protocol.restproxy.snmp.model;

public enum AuthType {
    NA(0),
    NONE(1),
    HMAC_MD5(2),
    HMAC_SHA(3),
    SHA2_224(4),
    SHA2_256(5),
    SHA2_384(6),
    SHA2_512(7);

    private int value = 0;

    public int intValue() {
        return value;
    }

    public static AuthType valueOf(int v) {
        for (AuthType c : AuthType.values()) {
            if (c.value == v) {
                return c;
            }
        }
        throw new IllegalArgumentException(String.valueOf(v));
    }

    private AuthType(int value) {
        this.value = value;
    }
}
