package com.ralledor.col.cbb.protocol.restproxy.snmp.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON properties are ignored. RestSnmpProxy treats any nonzero errCode as failure and
 * otherwise keeps snmpKey as given.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SnmpCreateRsp {

    String snmpKey;
    int    errCode;
    String errMsg;

    public String getSnmpKey() {
        return snmpKey;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setSnmpKey(String snmpKey) {
        this.snmpKey = snmpKey;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
