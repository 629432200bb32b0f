/*
 * Maps SNMP v1 and v2c to codes 1 and 2. valueOf(int) returns V1 only for 1, and V2C for any other
 * value, including 3.
 */
package com.ralledor.col.cbb.protocol.restproxy.snmp.model;

public enum  SnmpVersion {
    V1(1),V2C(2);


    public static SnmpVersion valueOf(int version){
      return   version ==1? V1:V2C;
    }
    private int value;

    private SnmpVersion(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
