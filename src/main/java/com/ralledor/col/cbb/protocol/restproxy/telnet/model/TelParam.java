/*
 * Holds the connection settings for one remote host, posted as-is to the agent when a session is
 * created. Credentials start null and port starts at -1 until the four-argument constructor or the
 * setters supply them.
 */
package com.ralledor.col.cbb.protocol.restproxy.telnet.model;

public class TelParam {
    private String hostIP = "";
    private String userName = null;
    private String paswd = null;
    /**
     * -1 is left here when neither the four-argument constructor nor setPort supplies a port.
     */
    private int port = -1;
    /**
     * The four super fields have no constructor parameter. They keep Java defaults (0 or null)
     * until their setters are called.
     */
    private int enableSuper;
    private int superLevel;
    private String superPassword = null;
    private int superOperate;

    public TelParam(String ip, String userName, String password, int port) {
        this.hostIP = ip;
        this.userName = userName;
        this.paswd = password;
        this.port = port;
    }

    public TelParam() {
    }

    @Override
    public String toString() {
        // Prints only host and port; the user name and both passwords are left out of the text.
        return "TelParam(hostIP=" + this.getHostIP() + ", port=" + this.getPort() + ")";
    }

    public String getHostIP() {
        return this.hostIP;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getPaswd() {
        return this.paswd;
    }

    public int getPort() {
        return this.port;
    }

    public int getEnableSuper() {
        return this.enableSuper;
    }

    public int getSuperLevel() {
        return this.superLevel;
    }

    public String getSuperPassword() {
        return this.superPassword;
    }

    public int getSuperOperate() {
        return this.superOperate;
    }

    public void setHostIP(String hostIP) {
        this.hostIP = hostIP;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPaswd(String paswd) {
        this.paswd = paswd;
    }

    public void setPort(int port) {
        this.port = port;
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

}
