/*
 * Connection settings for one SSH target, bound by Jackson. They hold the host, port, login, key
 * material and a set of super fields. RestSSHProxy posts the whole object to create a session and
 * reads getHostIp for its routing and logging. Only hostIp, userName, paswd, portNo, neSshKey and
 * userSshKey can be set through the six-argument constructor; keyFile and the super fields arrive
 * only through setters or JSON.
 */
package com.ralledor.col.cbb.protocol.restproxy.ssh.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * SSH连接参数类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SSHParam {

    /**
     * "" and -1 stay only when the no-argument constructor is used and nothing is set afterwards;
     * the six-argument constructor overwrites both.
     */
    private String hostIp   = "";
    private String userName;
    private String paswd;
    private int portNo = -1;
    private String keyFile;

    private String neSshKey;
    private String userSshKey;

    /**
     * None of the constructors set these, so the ints read 0 and the password reads null until a
     * setter or JSON supplies them.
     */
    private int enableSuper;
    private int superLevel;
    private String superPassword;
    private int superOperate;

    public SSHParam(String ip, String user, String passwd, int port, String neSshKey, String userSshKey){
        this.hostIp = ip;
        this.userName = user;
        this.paswd = passwd;
        this.portNo = port;
        this.neSshKey = neSshKey;
        this.userSshKey = userSshKey;
    }

    /**
     * Only the host and port are printed. Logging this object therefore leaves out the password,
     * the key strings and the super password.
     */
    @Override
    public String toString() {
        return "SSHParam[" + "hostIP=" + hostIp + ", " + "port=" + portNo + ']';
    }

    public String getHostIp() {
        return hostIp;
    }

    public String getUserName() {
        return userName;
    }

    public String getPaswd() {
        return paswd;
    }

    public int getPortNo() {
        return portNo;
    }

    public String getKeyFile() {
        return keyFile;
    }

    public String getNeSshKey() {
        return neSshKey;
    }

    public String getUserSshKey() {
        return userSshKey;
    }

    public int getEnableSuper() {
        return enableSuper;
    }

    public int getSuperLevel() {
        return superLevel;
    }

    public String getSuperPassword() {
        return superPassword;
    }

    public int getSuperOperate() {
        return superOperate;
    }

    public void setHostIp(String hostIp) {
        this.hostIp = hostIp;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPaswd(String paswd) {
        this.paswd = paswd;
    }

    public void setPortNo(int portNo) {
        this.portNo = portNo;
    }

    public void setKeyFile(String keyFile) {
        this.keyFile = keyFile;
    }

    public void setNeSshKey(String neSshKey) {
        this.neSshKey = neSshKey;
    }

    public void setUserSshKey(String userSshKey) {
        this.userSshKey = userSshKey;
    }

    public void setEnableSuper(int enableSuper) {
        this.enableSuper = enableSuper;
    }

    public void setSuperLevel(int superLevel) {
        this.superLevel = superLevel;
    }

    public void setSuperPassword(String superPassword) {
        this.superPassword = superPassword;
    }

    public void setSuperOperate(int superOperate) {
        this.superOperate = superOperate;
    }

    /**
     * Jackson needs this constructor to build the object from JSON, because the other constructor
     * has no creator annotation.
     */
    public SSHParam(){}
}
