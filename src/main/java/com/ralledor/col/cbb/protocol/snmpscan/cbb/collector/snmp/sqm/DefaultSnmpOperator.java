/*
 * Delegates an operation to the executor registered under the operation's name, or to the "common"
 * fallback. The get path passes the caller's collection list and arguments, while the set path
 * runs the executor's chain form with no arguments.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.sqm;

import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.SnmpOperInfo;
import com.ralledor.col.cbb.protocol.snmpscan.model.SnmpProtocolPara;

import java.util.List;

/**
 *
 * 默认的SNMP操作器，交由操作对应的执行器执行
 */
public class DefaultSnmpOperator implements Operator {

  @Override
  public List<?> executeGet(SnmpProtocolPara snmpPara, Object operInfo, List<Object> snmpGetResults,
      Object... args) {
    SnmpOperInfo snmpOper = (SnmpOperInfo) operInfo;

    ActionExecutorFactory executorFactory = ActionExecutorFactory.getInstance();
    IActionExecutor executor = executorFactory.getExecutor(snmpOper.getName());

    return executor.execute(snmpPara.getIp(), snmpPara, snmpOper, snmpGetResults, args);
  }

  @Override
  public List<?> executeSet(SnmpProtocolPara snmpPara, Object operator, Object... args) {
    SnmpOperInfo snmpOper = (SnmpOperInfo) operator;

    ActionExecutorFactory executorFactory = ActionExecutorFactory.getInstance();
    IActionExecutor executor = executorFactory.getExecutor(snmpOper.getName());

    // With three arguments only the destIp overload of execute applies, so no snmpGetResults list
    // is passed.
    return executor.execute(snmpPara.getIp(), snmpPara, snmpOper);
  }

}
