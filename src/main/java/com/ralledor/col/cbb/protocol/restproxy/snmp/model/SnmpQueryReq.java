/*
 * Describes one SNMP query against a session that already exists. It holds the session key, an int
 * query kind, the OIDs to read, an index and a walk count. The constructors chain from three to
 * five arguments, and each one sets only the fields it takes. The OID array is copied on the way
 * in and on the way out, and it is never stored or returned empty.
 */
package com.ralledor.col.cbb.protocol.restproxy.snmp.model;

public class SnmpQueryReq {
    /**
     * gtw snmp key
      */
    String           snmpKey;
    /**
     * snmp 查询类型
     */
    int                     queryType;
    /**
     * 待查询的 oid
     */
    String[]                oidValues;
    /**
     * index 值
     */
    String index;
    /**
     * snmpwalk 条数
     */
    int snmpWalkCount;

    public SnmpQueryReq(String snmpKey, int queryType, String[] oidValues) {
        this.snmpKey = snmpKey;
        this.queryType = queryType;
        // An empty array is replaced by a one-element array holding "", so readers always find at
        // least one entry. A null array throws NullPointerException here.
        if (oidValues.length != 0) {
            // The copy means later edits to the caller's array do not reach this request.
            this.oidValues = oidValues.clone();
        } else {
            this.oidValues = new String[] { "" };
        }
    }

    public SnmpQueryReq(String snmpKey, int queryType, String[] oidValues,String index) {
        this(snmpKey, queryType, oidValues);
        this.index = index;
    }

    public SnmpQueryReq(String snmpKey, int queryType, String[] oidValues,String index,int snmpWalkCount){
        this(snmpKey, queryType, oidValues,index);
        // With the shorter constructors snmpWalkCount stays 0 and index stays null.
        this.snmpWalkCount = snmpWalkCount;
    }

    /**
     * Returns a copy, so editing the result does not change this request. Unset or empty values
     * come back as one empty entry.
     */
    public String[] getOidValues() {
        if (oidValues != null && oidValues.length != 0) {
            return oidValues.clone();
        } else {
            return new String[] { "" };
        }
    }

    /**
     * Follows the same rule as the constructor: an empty input becomes {""}, the input is copied,
     * and null throws NullPointerException.
     */
    public void setOidValues(String[] oidValues) {
        if (oidValues.length != 0) {
            this.oidValues = oidValues.clone();
        } else {
            this.oidValues = new String[] { "" };
        }
    }

    /**
     * Leaves oidValues null until it is set. getOidValues still returns {""} in that state.
     */
    public SnmpQueryReq(){
    }

    public int getQueryType() {
        return queryType;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getSnmpKey() {
        return snmpKey;
    }

    public void setSnmpKey(String snmpKey) {
        this.snmpKey = snmpKey;
    }

    public int getSnmpWalkCount() {
        return snmpWalkCount;
    }

    public void setSnmpWalkCount(int snmpWalkCount) {
        this.snmpWalkCount = snmpWalkCount;
    }
}
