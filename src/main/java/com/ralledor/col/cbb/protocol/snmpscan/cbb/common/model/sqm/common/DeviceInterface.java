/*
 * Abstract base for a device interface identified by a numeric id, holding an IP address, a
 * network address derived from it, an interface type and a set of string tags. Setting a non-null
 * IP address recomputes the network address, so netAddr stays -1 until an address is set or
 * setNetAddr is called. Equality and hash code here use only the id, and subclasses supply the
 * owning device.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.common;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashSet;
import java.util.Set;

@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class DeviceInterface {

  /**
   * A null address leaves the earlier netAddr unchanged instead of resetting it to -1.
   */
  public void setIpAddr(IPAddress ipAddrPara) {
    this.ipAddr = ipAddrPara;
    if (ipAddr != null) {
      calculateNetAddr();
    }
  }

  public void setNetAddr(int netAddr) {
    this.netAddr = netAddr;
  }

  /**
   * Takes whatever the address reports as its IPv4 network address, and does nothing when no
   * address is set.
   */
  public void calculateNetAddr() {
    if (this.ipAddr != null) {
      this.netAddr = ipAddr.getIPv4NetAddr();
    }
  }


  public void addTag(String tag) {
    tags.add(tag);
  }

  @JsonIgnore
  public abstract Device getDevice();

  @Override
  public boolean equals(Object object) {
    if (object != null) {

      if (!(object instanceof DeviceInterface)) {
        return false;
      }

      DeviceInterface thatIf = (DeviceInterface) object;
      // Any two interfaces with the same id are equal, whatever their name, address or subclass.
      return this.getId() == thatIf.getId();
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    // Hashes the id boxed as a Long, matching equals, which compares ids only.
    return Long.valueOf(id).hashCode();
  }

  /**
   * @return the id
   */
  public long getId() {
    return id;
  }

  /**
   * @return the name
   */
  public String getName() {
    return name;
  }

  /**
   * @return the ipAddr
   */
  public IPAddress getIpAddr() {
    return ipAddr;
  }

  /**
   * @return the netAddr
   */
  public long getNetAddr() {
    return netAddr;
  }

  /**
   * @return the ifType
   */
  public EnumInterfaceType getIfType() {
    return ifType;
  }

  /**
   * @return the tags
   */
  public Set<String> getTags() {
    return tags;
  }

  /**
   * @param id the id to set
   */
  public void setId(long id) {
    this.id = id;
  }

  /**
   * @param name the name to set
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * @param ifType the ifType to set
   */
  public void setIfType(EnumInterfaceType ifType) {
    this.ifType = ifType;
  }

  /**
   * @param tags the tags to set
   */
  public void setTags(Set<String> tags) {
    this.tags = tags;
  }


  private long id;

  private String name;

  /**
   * ip
   */
  private IPAddress ipAddr;

  /**
   * -1 marks that no network address has been derived or set yet.
   */
  private long netAddr = -1;

  private EnumInterfaceType ifType = EnumInterfaceType.TRUNK_IF;

  private Set<String> tags = new HashSet<String>();
}
