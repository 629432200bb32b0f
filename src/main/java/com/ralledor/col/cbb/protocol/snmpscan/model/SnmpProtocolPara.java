/*
 * Carries the connection and credential settings for SNMP access to one device, with Bean
 * Validation limits on ranges and lengths and tolerant Jackson deserialization. Defaults give port
 * 161, 3 retries and a timeout of 5, while versionID starts null and must be set before validation
 * passes. clone() produces an independent copy, and toString() reveals no field values.
 */
package com.ralledor.col.cbb.protocol.snmpscan.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.springframework.beans.BeanUtils;

/**
 * Unknown JSON properties are ignored when Jackson reads this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SnmpProtocolPara  implements Cloneable
{
    public static final int DEFAULT_SNMP_PORT = 161;

    /**
     * Bounds only take effect when a Bean Validation validator runs; setPort itself accepts any
     * int.
     */
    @Min(1)
    @Max(65535)
    protected int port = DEFAULT_SNMP_PORT;

    private String ip;

    @Size(max = 7399)
    private String id;

    private boolean effected = true;

    @Size(max = 7399)
    private String neId;

    @Size(max = 32)
    private String authPassword;

    /**
     * No check here ties this level to the presence of passwords or protocols.
     */
    private EnumSnmpSecLevel securityLevel;

    private EnumSnmpAuthProtocal authProtocal;

    @Size(max = 32)
    private String encryptPassword;

    private EnumSnmpPrivProtocol encryptProtocal;

    @Size(max = 32)
    private String getCommunity;

    /**
     * The default of 3 lies inside the 1 to 10 range, so a fresh instance passes this check.
     */
    @Min(1)
    @Max(10)
    private int retryTimes = 3;

    @Size(max = 32)
    private String secureUserName;

    @Size(max = 32)
    private String setCommunity;

    /**
     * Default 5 also sits within the 1 to 10 range.
     */
    @Min(1)
    @Max(10)
    private int timeOut = 5;

    @NotNull
    private EnumSnmpVersion versionID;

    private String contextName;

    @Override
    public SnmpProtocolPara clone() throws CloneNotSupportedException {
        SnmpProtocolPara newPara = (SnmpProtocolPara)super.clone();
        BeanUtils.copyProperties(this, newPara);
        return newPara;
    }

    @Override
    public String toString() {
        // Only the class label is appended, so passwords and community strings never appear in the
        // returned text.
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("SnmpProtocolPara");

        return strBuilder.toString();
    }

    public int getPort() {
        return port;
    }

    public String getIp() {
        return ip;
    }

    public String getId() {
        return id;
    }

    public boolean isEffected() {
        return effected;
    }

    public String getNeId() {
        return neId;
    }

    public String getAuthPassword() {
        return authPassword;
    }

    public EnumSnmpSecLevel getSecurityLevel() {
        return securityLevel;
    }

    public EnumSnmpAuthProtocal getAuthProtocal() {
        return authProtocal;
    }

    public String getEncryptPassword() {
        return encryptPassword;
    }

    public EnumSnmpPrivProtocol getEncryptProtocal() {
        return encryptProtocal;
    }

    public String getGetCommunity() {
        return getCommunity;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public String getSecureUserName() {
        return secureUserName;
    }

    public String getSetCommunity() {
        return setCommunity;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public EnumSnmpVersion getVersionID() {
        return versionID;
    }

    public String getContextName() {
        return contextName;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEffected(boolean effected) {
        this.effected = effected;
    }

    public void setNeId(String neId) {
        this.neId = neId;
    }

    public void setAuthPassword(String authPassword) {
        this.authPassword = authPassword;
    }

    public void setSecurityLevel(EnumSnmpSecLevel securityLevel) {
        this.securityLevel = securityLevel;
    }

    public void setAuthProtocal(EnumSnmpAuthProtocal authProtocal) {
        this.authProtocal = authProtocal;
    }

    public void setEncryptPassword(String encryptPassword) {
        this.encryptPassword = encryptPassword;
    }

    public void setEncryptProtocal(EnumSnmpPrivProtocol encryptProtocal) {
        this.encryptProtocal = encryptProtocal;
    }

    public void setGetCommunity(String getCommunity) {
        this.getCommunity = getCommunity;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public void setSecureUserName(String secureUserName) {
        this.secureUserName = secureUserName;
    }

    public void setSetCommunity(String setCommunity) {
        this.setCommunity = setCommunity;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setVersionID(EnumSnmpVersion versionID) {
        this.versionID = versionID;
    }

    public void setContextName(String contextName) {
        this.contextName = contextName;
    }
}
