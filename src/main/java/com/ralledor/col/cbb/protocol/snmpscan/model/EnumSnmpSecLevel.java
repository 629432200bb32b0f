/*
 * Names the three SNMP security levels, each carrying a level number 1 to 3 that valueOf(int) maps
 * back to the same constant.
 */
package com.ralledor.col.cbb.protocol.snmpscan.model;

public enum EnumSnmpSecLevel {
    NO_AUTH_NO_PRIV(1),
    AUTH_NO_PRIV(2),
    AUTH_PRIV(3);

    private int level;

    public static EnumSnmpSecLevel valueOf(int i)
    {
        switch (i){
            case 1:return NO_AUTH_NO_PRIV;

            case 2:return AUTH_NO_PRIV;

            case 3:return AUTH_PRIV;

            // Other codes, including 0, give null.
            default:return null;
        }
    }

    private EnumSnmpSecLevel(int i)
    {
        this.level = i;
    }

    public int getLevel() {
        return this.level;
    }
}
