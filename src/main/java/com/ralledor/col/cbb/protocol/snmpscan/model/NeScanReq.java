/*
 * Bundles a target IP, an operator name and the SNMP parameters for one scan request.
 */
package com.ralledor.col.cbb.protocol.snmpscan.model;

public class NeScanReq
{
    /**
     * Fields have package visibility, so classes in this package can change them without going
     * through the setters.
     */
    String ip;

    String operName;

    SnmpProtocolPara snmpPara;

    public String getIp()
    {
        return ip;
    }
    public String getOperName()
    {
        return operName;
    }
    public SnmpProtocolPara getSnmpPara()
    {
        return snmpPara;
    }

    public void setIp(String ip)
    {
        this.ip = ip;
    }

    public void setOperName(String operName)
    {
        this.operName = operName;
    }

    public void setSnmpPara(SnmpProtocolPara snmpPara)
    {
        this.snmpPara = snmpPara;
    }
}
