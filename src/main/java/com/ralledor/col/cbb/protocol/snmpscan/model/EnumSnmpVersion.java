/*
 * Enumerates SNMP versions and maps codes 0 to 3 to them in declaration order, so 1 yields
 * SNMP_VERSION_V2C.
 */
package com.ralledor.col.cbb.protocol.snmpscan.model;

public enum EnumSnmpVersion {
    SNMP_VERSION_V1,
    SNMP_VERSION_V2C,
    SNMP_VERSION_V2STERN,
    SNMP_VERSION_V3;

    public static EnumSnmpVersion valueOf(int i)
    {

        switch (i){
            case 0:return SNMP_VERSION_V1;
            case 1:return SNMP_VERSION_V2C;
            case 2:return SNMP_VERSION_V2STERN;
            case 3:return SNMP_VERSION_V3;
            // Other codes return null.
            default:return null;
        }


    }

}
