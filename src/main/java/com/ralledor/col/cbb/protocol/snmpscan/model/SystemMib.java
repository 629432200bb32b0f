/*
 * Holds the system-level facts a scan reads from one device as a bean that Jackson fills through
 * setters, ignoring unknown JSON properties.
 */
package com.ralledor.col.cbb.protocol.snmpscan.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SystemMib extends AbstractInvMib {
    private String descr;
    private String name;
    /**
     * Stored as text, not parsed or validated.
     */
    private String sysObjId;
    /**
     * A long that defaults to 0, so an unset uptime reads the same as an uptime of 0.
     */
    private long upTime;
    private String location;
    /**
     * Set independently of realProductVersion; nothing here derives one from the other or keeps
     * them equal.
     */
    private String productVersion;
    private String realProductVersion;

    public String getDescr() {
        return descr;
    }

    public String getName() {
        return name;
    }

    public String getSysObjId() {
        return sysObjId;
    }

    public long getUpTime() {
        return upTime;
    }

    public String getLocation() {
        return location;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public String getRealProductVersion() {
        return realProductVersion;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSysObjId(String sysObjId) {
        this.sysObjId = sysObjId;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public void setRealProductVersion(String realProductVersion) {
        this.realProductVersion = realProductVersion;
    }
}
