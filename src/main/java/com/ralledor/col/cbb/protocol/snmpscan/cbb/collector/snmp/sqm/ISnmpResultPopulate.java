package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.sqm;

import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.SnmpActionInfo;

import org.snmp4j.smi.VariableBinding;

/**
 *
 * 用于封装model的接口
 * 
 * @param <T>
 */
public interface ISnmpResultPopulate<T> {
  /**
   * emit snmp entity
   * 
   * @param vbs
   * @param action
   * @return
   */
  T populate(VariableBinding[] vbs, SnmpActionInfo action);
}
