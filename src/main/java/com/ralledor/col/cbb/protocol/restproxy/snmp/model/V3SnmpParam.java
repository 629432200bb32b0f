/*
 * SNMP v3 connection settings built on SnmpParam. The constructor fixes the version at 3 and
 * stores the user name, the two passphrases, and the authentication and privacy modes. Unlike
 * SnmpCreateReq, the modes are typed as AuthType and PrivacyType, so an int code must go through
 * their valueOf(int) first, and that lookup throws for an unknown code. No argument is checked for
 * null, and each setter replaces its field directly.
 */
package com.ralledor.col.cbb.protocol.restproxy.snmp.model;

public class V3SnmpParam extends SnmpParam {
    private String      username;
    private AuthType    authMode;
    private String      authPassphrase;
    private PrivacyType privacyMode;
    private String      entcrptPassphrase;

    public V3SnmpParam(String hostIp, int port, String username, AuthType authMode, String authPassphrase, PrivacyType privacyMode, String entcrptPassphrase) {
        // 3 is the same v3 code that SnmpCreateReq documents for its version field.
        super(hostIp, port, 3);
        this.username = username;
        this.authMode = authMode;
        this.authPassphrase = authPassphrase;
        this.privacyMode = privacyMode;
        this.entcrptPassphrase = entcrptPassphrase;
    }

    public String getUsername() {
        return username;
    }

    public AuthType getAuthMode() {
        return authMode;
    }

    public String getAuthPassphrase() {
        return authPassphrase;
    }

    public PrivacyType getPrivacyMode() {
        return privacyMode;
    }

    public String getEntcrptPassphrase() {
        return entcrptPassphrase;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAuthMode(AuthType authMode) {
        this.authMode = authMode;
    }

    public void setAuthPassphrase(String authPassphrase) {
        this.authPassphrase = authPassphrase;
    }

    public void setPrivacyMode(PrivacyType privacyMode) {
        this.privacyMode = privacyMode;
    }

    public void setEntcrptPassphrase(String entcrptPassphrase) {
        this.entcrptPassphrase = entcrptPassphrase;
    }
}
