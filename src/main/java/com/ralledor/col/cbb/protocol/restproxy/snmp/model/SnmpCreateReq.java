/*
 * Request body, bound by Jackson, for creating an SNMP session. It holds the target address, the
 * version code, the community string and the v3 user fields. authMode and privacyMode are plain
 * ints rather than enums: AuthType.valueOf(int) accepts 0 to 7 and PrivacyType.valueOf(int)
 * accepts 0 to 6, and any other code makes those lookups throw.
 */
package com.ralledor.col.cbb.protocol.restproxy.snmp.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON properties are skipped rather than failing binding. Jackson can use the implicit
 * no-argument constructor plus these setters, and any field absent from the JSON keeps its
 * default: null for strings and 0 for ints.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SnmpCreateReq {

    String hostIp;
    int    port;
    /**
     * A version of 0 is left when the JSON omits it. SnmpVersion.valueOf(int) would turn that 0
     * into V2C, because it returns V1 only for 1.
     */
    int    version;// v1 -> 1 ; v2c->2 ; v3->3
    String community;
    String username;
    int    authMode;
    String authPassphrase;
    int    privacyMode;
    String entcrptPassphrase;

    public String getHostIp() {
        return hostIp;
    }

    public int getPort() {
        return port;
    }

    public int getVersion() {
        return version;
    }

    public String getCommunity() {
        return community;
    }

    public String getUsername() {
        return username;
    }

    public int getAuthMode() {
        return authMode;
    }

    public String getAuthPassphrase() {
        return authPassphrase;
    }

    public int getPrivacyMode() {
        return privacyMode;
    }

    public String getEntcrptPassphrase() {
        return entcrptPassphrase;
    }

    public void setHostIp(String hostIp) {
        this.hostIp = hostIp;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAuthMode(int authMode) {
        this.authMode = authMode;
    }

    public void setAuthPassphrase(String authPassphrase) {
        this.authPassphrase = authPassphrase;
    }

    public void setPrivacyMode(int privacyMode) {
        this.privacyMode = privacyMode;
    }

    public void setEntcrptPassphrase(String entcrptPassphrase) {
        this.entcrptPassphrase = entcrptPassphrase;
    }
}
