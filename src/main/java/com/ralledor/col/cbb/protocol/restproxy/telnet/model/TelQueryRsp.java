/*
 * The agent's reply to a command query: captured output in content, or a non-zero errCode with
 * errMsg, which the proxy turns into a CommException. Unknown JSON fields are ignored.
 */
package com.ralledor.col.cbb.protocol.restproxy.telnet.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 获取telnet交互结果的返回消息类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TelQueryRsp {
    String content;
    int    errCode;
    String errMsg;

    public String getContent() {
        return content;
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

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
