/*
 * Result of an SNMP query, bound by Jackson. It carries the returned content, a bigDataId, and an
 * error code and message. Unknown JSON properties are ignored, and an errCode absent from the JSON
 * reads as 0.
 */
package com.ralledor.col.cbb.protocol.restproxy.snmp.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SnmpQueryRsp {

    String content;
    String bigDataId;
    int    errCode;
    String errMsg;

    public String getContent() {
        return content;
    }

    public String getBigDataId() {
        return bigDataId;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setBigDataId(String bigDataId) {
        this.bigDataId = bigDataId;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
