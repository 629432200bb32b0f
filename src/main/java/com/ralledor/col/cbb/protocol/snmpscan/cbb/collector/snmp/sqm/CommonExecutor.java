/*
 * Generic executor that runs every action in an operation's chain in order. It builds entries for
 * each action with makeEntry, passes them to execAction, and returns all per-action results as one
 * list.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.sqm;

import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.SnmpActionInfo;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.SnmpOperInfo;
import com.ralledor.col.cbb.protocol.snmpscan.model.SnmpProtocolPara;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 通用执行器
 */
public class CommonExecutor extends AbstractExecutor {


  public CommonExecutor(String name) {
    super(name);
  }

  @Override
  public List<?> execute(String notUsed, SnmpProtocolPara snmpPara, SnmpOperInfo snmpOper,
      List<Object> snmpGetResults, Object... args) {

    List<Object> execResults = new ArrayList<Object>();

    List<SnmpActionInfo> actions = snmpOper.getActionChain();
    // The same snmpGetResults list is passed to every action, and the first parameter is ignored.
    for (SnmpActionInfo act : actions) {

      Entry[] entries = this.makeEntry(snmpOper, act, args);

      List<?> execResult = this.execAction(snmpPara, entries, act, snmpGetResults, args);
      execResults.addAll(execResult);
    }

    return execResults;
  }
}
