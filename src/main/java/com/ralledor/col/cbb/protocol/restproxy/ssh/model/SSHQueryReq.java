/*
 * One command for an existing SSH session: the session key, the command text, and whether the
 * command may be logged. RestSSHProxy.send builds one per call. After a re-create it changes only
 * the key, through setSshKey, before resending.
 */
package com.ralledor.col.cbb.protocol.restproxy.ssh.model;

public class SSHQueryReq {

    String sshKey;
    String cmd;
    boolean needLogCmd;

    public SSHQueryReq(String sshKey, String cmd, boolean needLogCmd) {
        this(sshKey, cmd);
        this.needLogCmd = needLogCmd;
    }

    /**
     * This constructor leaves needLogCmd false.
     */
    public SSHQueryReq(String sshKey, String cmd) {
        this.sshKey = sshKey;
        this.cmd = cmd;
    }

    public SSHQueryReq() {
    }

    public String getSshKey() {
        return sshKey;
    }

    public String getCmd() {
        return cmd;
    }

    public boolean isNeedLogCmd() {
        return needLogCmd;
    }

    public void setSshKey(String sshKey) {
        this.sshKey = sshKey;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setNeedLogCmd(boolean needLogCmd) {
        this.needLogCmd = needLogCmd;
    }
}
