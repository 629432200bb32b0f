package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.sqm;

import com.ralledor.col.cbb.protocol.snmpscan.model.SnmpProtocolPara;

import java.util.List;

/**
 *
 * 操作者接口，用来执行SNMP操作指定的动作，不同种类的SNMP操作者需要实现此接口
 */
public interface Operator {

  /**
   * 执行指定动作
   * 
   * @param operator 操作信息，包含操作信息的执行器，用来执行操作信息中包含的所有ACTION
   * @param args
   * @return
   */
  List<?> executeGet(SnmpProtocolPara snmpPara, Object operator, List<Object> snmpGetResults,
      Object... args);

  /**
   * 执行指定动作链
   * 
   * @param operator 操作信息，包含操作信息的执行器，用来执行操作信息中包含的所有ACTION
   * @param args
   * @return
   */
  List<?> executeSet(SnmpProtocolPara snmpPara, Object operator, Object... args);

}
