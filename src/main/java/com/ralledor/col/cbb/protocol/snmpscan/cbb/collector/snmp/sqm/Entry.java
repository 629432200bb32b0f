/*
 * Pairs one argument value with the OID index suffix string that AbstractExecutor computed for it.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.sqm;

/**
 *
 * 表示其中的一个索引单元
 */
public class Entry {
  private Object arg;

  private String index;

  public Object getArg() {
    return arg;
  }

  public String getIndex() {
    return index;
  }

  public void setArg(Object arg) {
    this.arg = arg;
  }

  public void setIndex(String index) {
    this.index = index;
  }

}
