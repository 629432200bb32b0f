/*
 * Lists SNMP privacy protocols and converts an integer code to one, with codes 0 through 7
 * matching declaration order, so AES128 is code 3.
 */
package com.ralledor.col.cbb.protocol.snmpscan.model;

public enum EnumSnmpPrivProtocol {
    NA,
    NONE,
    DES3,
    AES128,
    AES192,
    AES256,
    DES56,
    AES512;

    public static EnumSnmpPrivProtocol valueOf(int i)
    {
        switch (i){
            case 0:return NA;

            case 1:return NONE;

            case 2:return DES3;

            case 3:return AES128;

            case 4:return AES192;

            case 5:return AES256;

            case 6:return DES56;

            case 7:return AES512;

            // Any other code returns null.
            default:return null;

        }
    }

}
