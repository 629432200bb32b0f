/*
 * Result of an SSH command, bound by Jackson. RestSSHProxy.send returns content when errCode is 0,
 * retries once on NOT_IN_CACHE, and otherwise throws with errCode and errMsg. A missing errCode
 * reads as 0.
 */
package com.ralledor.col.cbb.protocol.restproxy.ssh.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SSHQueryRsp {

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
