/*
 * Holds one interface row from an SNMP scan as a bean that Jackson can fill through its setters.
 */
package com.ralledor.col.cbb.protocol.snmpscan.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON properties are skipped during deserialization instead of causing an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IfMib extends AbstractInvMib {
    /**
     * Kept as a String, like IpMib's ifIndex, while IfxMib keys rows with a long, so matching
     * against IfxMib needs a conversion.
     */
    private String ifIndex;
    private long ifIni;
    private String ifDescr;
    private String ifAlias;
    private int ifType;

    public String getIfIndex() {
        return ifIndex;
    }

    public long getIfIni()
    {
        return ifIni;
    }

    public String getIfDescr()
    {
        return ifDescr;
    }

    public String getIfAlias() {
        return ifAlias;
    }

    public int getIfType()
    {
        return ifType;
    }

    public void setIfIndex(String ifIndex)
    {
        this.ifIndex = ifIndex;
    }

    public void setIfIni(long ifIni)
    {
        this.ifIni = ifIni;
    }

    public void setIfDescr(String ifDescr)
    {
        this.ifDescr = ifDescr;
    }

    public void setIfAlias(String ifAlias)
    {
        this.ifAlias = ifAlias;
    }

    public void setIfType(int ifType)
    {
        this.ifType = ifType;
    }
}
