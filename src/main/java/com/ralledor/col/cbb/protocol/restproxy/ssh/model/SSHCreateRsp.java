/*
 * Result of an SSH create call, bound by Jackson. RestSSHProxy.createSsh throws with errMsg when
 * errCode is nonzero, and otherwise keeps sshKey as the session handle. Unknown JSON properties
 * are ignored.
 */
package com.ralledor.col.cbb.protocol.restproxy.ssh.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SSHCreateRsp {

    String sshKey;
    int    errCode;
    String errMsg;

    public String getSshKey() {
        return sshKey;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setSshKey(String sshKey) {
        this.sshKey = sshKey;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
