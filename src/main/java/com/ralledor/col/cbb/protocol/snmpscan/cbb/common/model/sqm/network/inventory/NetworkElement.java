package com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.network.inventory;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.common.Device;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.common.IPAddress;
import com.ralledor.col.cbb.protocol.snmpscan.model.SnmpProtocolPara;

import java.util.ArrayList;
import java.util.List;

/**
 * Unknown JSON properties are ignored when reading; identity is the numeric id alone.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NetworkElement extends Device
{

    @Override
    public String toString()
    {
        // Shows only uuid and name, so NeInterface.toString can embed it without printing the
        // interface list.
        return "NetworkElement [getUuid=" + getUuid() + ", name=" + name + "]";
    }

    /**
     * hashCode
     * 
     * @return int
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // The long id is cast to int, dropping its upper 32 bits; objects equal by id still hash
        // alike.
        return (int) getId();
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object object)
    {
        if (object != null)
        {
            // Equal to any Device with the same id, not only a NetworkElement.
            if (!(object instanceof Device))
            {
                return false;
            }

            Device thatIf = (Device) object;
            return getId() == thatIf.getId();
        }
        else
        {
            return false;
        }
    }

    /**
     * @return the productType
     */
    public String getProductType() {
        return productType;
    }

    /**
     * @return the osVersion
     */
    public String getOsVersion() {
        return osVersion;
    }

    /**
     * @return the productVersion
     */
    public String getProductVersion() {
        return productVersion;
    }

    /**
     * @return the realProductVersion
     */
    public String getRealProductVersion() {
        return realProductVersion;
    }

    /**
     * @return the vendorId
     */
    public long getVendorId() {
        return vendorId;
    }

    /**
     * @return the vendorName
     */
    public String getVendorName() {
        return vendorName;
    }

    /**
     * @return the nativeShowName
     */
    public String getNativeShowName() {
        return nativeShowName;
    }

    /**
     * @return the showNameSource
     */
    public String getShowNameSource() {
        return showNameSource;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return the sysOid
     */
    public String getSysOid() {
        return sysOid;
    }

    /**
     * @return the location
     */
    public String getLocation() {
        return location;
    }

    /**
     * @return the systemIp
     */
    public IPAddress getSystemIp() {
        return systemIp;
    }

    /**
     * @return the neInterfaces
     */
    public List<NeInterface> getNeInterfaces() {
        // Returns the list itself; NeInterface.setNe appends to it.
        return neInterfaces;
    }

    /**
     * @return the snmpProtocolPara
     */
    public SnmpProtocolPara getSnmpProtocolPara() {
        return snmpProtocolPara;
    }

    /**
     * @return the uuid
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * @return the source
     */
    public String getSource() {
        return source;
    }

    /**
     * @return the devBigTypeName
     */
    public String getDevBigTypeName() {
        return devBigTypeName;
    }

    /**
     * @return the u2000ShowName
     */
    public String getU2000ShowName() {
        return u2000ShowName;
    }

    /**
     * @param productType the productType to set
     */
    public void setProductType(String productType)
    {
        this.productType = productType;
    }

    /**
     * @param osVersion the osVersion to set
     */
    public void setOsVersion(String osVersion)
    {
        this.osVersion = osVersion;
    }

    /**
     * @param productVersion the productVersion to set
     */
    public void setProductVersion(String productVersion)
    {
        this.productVersion = productVersion;
    }

    /**
     * @param realProductVersion the realProductVersion to set
     */
    public void setRealProductVersion(String realProductVersion)
    {
        this.realProductVersion = realProductVersion;
    }

    /**
     * @param vendorId the vendorId to set
     */
    public void setVendorId(long vendorId)
    {
        this.vendorId = vendorId;
    }

    /**
     * @param vendorName the vendorName to set
     */
    public void setVendorName(String vendorName)
    {
        this.vendorName = vendorName;
    }

    /**
     * @param nativeShowName the nativeShowName to set
     */
    public void setNativeShowName(String nativeShowName)
    {
        this.nativeShowName = nativeShowName;
    }

    /**
     * @param showNameSource the showNameSource to set
     */
    public void setShowNameSource(String showNameSource)
    {
        this.showNameSource = showNameSource;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * @param sysOid the sysOid to set
     */
    public void setSysOid(String sysOid)
    {
        this.sysOid = sysOid;
    }

    /**
     * @param location the location to set
     */
    public void setLocation(String location)
    {
        this.location = location;
    }

    /**
     * @param systemIp the systemIp to set
     */
    public void setSystemIp(IPAddress systemIp)
    {
        this.systemIp = systemIp;
    }

    /**
     * @param neInterfaces the neInterfaces to set
     */
    public void setNeInterfaces(List<NeInterface> neInterfaces)
    {
        // Replaces the list; interfaces added earlier through setNe remain only in the old list.
        this.neInterfaces = neInterfaces;
    }

    /**
     * @param snmpProtocolPara the snmpProtocolPara to set
     */
    public void setSnmpProtocolPara(SnmpProtocolPara snmpProtocolPara)
    {
        this.snmpProtocolPara = snmpProtocolPara;
    }

    /**
     * @param uuid the uuid to set
     */
    public void setUuid(String uuid)
    {
        this.uuid = uuid;
    }

    /**
     * @param source the source to set
     */
    public void setSource(String source)
    {
        this.source = source;
    }

    /**
     * @param devBigTypeName the devBigTypeName to set
     */
    public void setDevBigTypeName(String devBigTypeName)
    {
        this.devBigTypeName = devBigTypeName;
    }

    /**
     * @param u2000ShowName the u2000ShowName to set
     */
    public void setU2000ShowName(String u2000ShowName)
    {
        this.u2000ShowName = u2000ShowName;
    }

    /**
     * This and the next three fields default to their own names until real values are set.
     */
    private String productType = "productType";
  
    /**
     * 操作系统版本
     */
    private String osVersion = "osVersion";
    
    /**
     * 产品版本号
     */
    private String productVersion = "productVersion";
    
    /**
     * 设备内部版本
     */
    private String realProductVersion = "realProductVersion";
    
    /**
     * 厂商ID
     */
    private long vendorId;
    
    /**
     * 厂商名称
     */
    private String vendorName;

    /**
     * native show name
     */
    private String nativeShowName;

    /**
     * ShowNameSource
     */
    private String showNameSource ;
    
    /**
     * 描述
     */
    private String description;
    
    /**
     * 对象OID
     */
    private String sysOid;

    /**
     * 位置
     */
    private String location; 

    /**
     * system IP
     */
    private IPAddress systemIp;
    
    /**
     * NE Interface
     */
    private List<NeInterface> neInterfaces = new ArrayList<NeInterface>();

    /**
     * SNMP协议参数
     */
    private SnmpProtocolPara snmpProtocolPara;
    
    /**
     * uuid
     */
    private String uuid;

    /**
     * source
     */
    private String source;

    /**
     * devBigTypeName
     */
    private String devBigTypeName;


    /**
     * u2000ShowName
     */
    private String u2000ShowName;
}
