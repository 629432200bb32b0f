package com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.common;

/**
 * 设备基类，NetworkElement按id判等
 */
public abstract class Device {

  /**
   * @return the id
   */
  public long getId() {
    return id;
  }

  /**
   * @param id the id to set
   */
  public void setId(long id) {
    this.id = id;
  }

  /**
   * @return the name
   */
  public String getName() {
    return name;
  }

  /**
   * @param name the name to set
   */
  public void setName(String name) {
    this.name = name;
  }

  private long id;

  protected String name;
}
