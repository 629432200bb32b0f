/*
 * Holds the agent's reply to a session-create request: the telnetKey on success, or a non-zero
 * errCode with errMsg. Unknown JSON fields are ignored.
 */
package com.ralledor.col.cbb.protocol.restproxy.telnet.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * telnet的返回消息类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TelCreateRsp {

    String telnetKey;
    /**
     * Zero means success, and the field stays 0 when the JSON lacks it.
     */
    int    errCode;
    String errMsg;

    public String getTelnetKey() {
        return telnetKey;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setTelnetKey(String telnetKey) {
        this.telnetKey = telnetKey;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
