/*
 * Maps each SNMP v3 privacy mode to a fixed integer code. valueOf(int) scans the constants for
 * that code and throws IllegalArgumentException naming the value when no constant matches, for
 * example 7.
 */
package com.ralledor.col.cbb.protocol.restproxy.snmp.model;

public enum PrivacyType {
    NA(0),
    NONE(1),
    DES3(2),
    AES128(3),
    AES192(4),
    AES256(5),
    DES56(6);

    private int value = 0;

    public int intValue() {
        return value;
    }

    public static PrivacyType valueOf(int v) {
        for (PrivacyType c : PrivacyType.values()) {
            if (c.value == v) {
                return c;
            }
        }
        throw new IllegalArgumentException(String.valueOf(v));
    }

    private PrivacyType(int value) {
        this.value = value;
    }
}
