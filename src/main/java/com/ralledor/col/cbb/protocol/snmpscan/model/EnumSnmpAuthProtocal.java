/*
 * Lists SNMP authentication choices and maps integer codes 0 through 7 to them in declaration
 * order.
 */
package com.ralledor.col.cbb.protocol.snmpscan.model;

/**
 * snmp 认证协议
 *
 */
public enum EnumSnmpAuthProtocal {
    NA,
    NONE,
    HMAC_MD5,
    HMAC_SHA,
    SHA2_224,
    SHA2_256,
    SHA2_384,
    SHA2_512;

    public static EnumSnmpAuthProtocal valueOf(int i)
    {
        switch (i){
            case 0:return NA;

            case 1:return NONE;

            case 2:return HMAC_MD5;

            case 3:return HMAC_SHA;

            case 4:return SHA2_224;

            case 5:return SHA2_256;

            case 6:return SHA2_384;

            case 7:return SHA2_512;

            // Codes outside 0..7, such as 8, return null, not an exception.
            default:return null;
        }
    }

}
