package com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.network.inventory;

import com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.common.Device;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.common.DeviceInterface;

import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * Equality here uses address, VRF, ifIndex, type, name and card, not the inherited id.
 */
public class NeInterface extends DeviceInterface
{

    /**
     * Sets the ne and registers this interface in its interface list.
     *
     * @param ne the ne to set
     */
    public void setNe(NetworkElement ne)
    {
        // Appends this interface to the element's list before linking back, so ne must not be
        // null; use setPureNe to link without touching the list.
        ne.getNeInterfaces().add(this);
        this.ne = ne;
    }

    /**
     * @param ne the ne to set
     */
    public void setPureNe(NetworkElement ne)
    {
        // Sets only this side; the element's interface list is left as it is.
        this.ne = ne;
    }

    @Override
    public Device getDevice()
    {
        return ne;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }

        if (!(obj instanceof NeInterface))
        {
            return false;
        }

        NeInterface neIf = (NeInterface) obj;
        if (getIpAddr() == null)
        {
            if (neIf.getIpAddr() != null)
            {
                return false;
            }
        }
        else if (!getIpAddr().equals(neIf.getIpAddr()))
        {
            return false;
        }

		// Two null VRFs match. One null and one set never match, for example "a" against null
		// gives false.
		boolean isVrf = false;
        if (getVrf() != null)
        {
            isVrf = getVrf().equals(neIf.getVrf());
        }
        if (neIf.getVrf() != null)
        {
            isVrf = neIf.getVrf().equals(getVrf());
        }
        boolean vrfFlag = getVrf() == null && neIf.getVrf() == null ? true : false;
        if (vrfFlag)
        {
            isVrf = true;
        }

        // Throws if getName() or getIfType() is null on this object.
        return getIfIndex() == neIf.getIfIndex() && getIfType().equals(neIf.getIfType())
                && getName().equals(neIf.getName()) && getCardId() == neIf.getCardId() && isVrf;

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
        // Hashes the same fields equals compares; a null address or VRF hashes as a fixed
        // placeholder so equal objects hash alike.
        return new HashCodeBuilder().append(getIpAddr() == null ? "0.0.0.0" : getIpAddr().getIp())
                .append(getVrf() == null ? "" : getVrf()).append(getIfIndex())
                .append(getIfType()).append(getName()).append(getCardId()).toHashCode();
    }

    @Override
    public String toString()
    {
        // The ne part prints only uuid and name, so the interface list is not walked here.
        return "NeInterface(ne=" + this.getNe() + ", cardId=" + this.getCardId() + ", ifIndex="
                + this.getIfIndex() + ", vrf=" + this.getVrf() + ", desc=" + this.getDesc() + ")";
    }

    /**
     * @return the ne
     */
    public NetworkElement getNe()
    {
        return ne;
    }

    /**
     * @return the cardId
     */
    public long getCardId()
    {
        return cardId;
    }

    /**
     * @return the ifIndex
     */
    public long getIfIndex()
    {
        return ifIndex;
    }

    /**
     * @return the vrf
     */
    public String getVrf()
    {
        return vrf;
    }

    /**
     * @return the desc
     */
    public String getDesc()
    {
        return desc;
    }

    /**
     * @param cardId the cardId to set
     */
    public void setCardId(long cardId)
    {
        this.cardId = cardId;
    }

    /**
     * @param ifIndex the ifIndex to set
     */
    public void setIfIndex(long ifIndex)
    {
        this.ifIndex = ifIndex;
    }

    /**
     * @param vrf the vrf to set
     */
    public void setVrf(String vrf)
    {
        this.vrf = vrf;
    }

    /**
     * @param desc the desc to set
     */
    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    private NetworkElement ne;

    /**
     * 接口所属槽位
     */
    private long cardId;

    /**
     * 接口索引
     */
    private long ifIndex;

    /**
     * VRF名称
     */
    private String vrf;

    /**
     * 接口描述
     */
    private String desc;

}
