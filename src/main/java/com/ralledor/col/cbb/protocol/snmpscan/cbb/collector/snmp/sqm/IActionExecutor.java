package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.sqm;

import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.SnmpActionInfo;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.SnmpOperInfo;
import com.ralledor.col.cbb.protocol.snmpscan.model.SnmpProtocolPara;

import java.util.List;

/**
 *
 * 具体动作执行器的抽象接口
 */
public interface IActionExecutor {

  /**
   * 执行操作中包含的所有动作
   * 
   * @param snmpPara 网元snmp配置信息
   * @param snmpOper 操作信息，包含操作信息的执行器，用来执行操作信息中包含的所有ACTION
   * @param snmpGetResults group get结果保存集合
   * @param args 传递给snmp action或者entities的参数(如无特殊处理，实际上不会被真正用到)
   * @return
   */
  List<?> execute(String notUsed, SnmpProtocolPara snmpPara, SnmpOperInfo snmpOper,
      List<Object> snmpGetResults, Object... args);

  /**
   * 执行操作中所有action
   * 
   * @param snmpPara 网元snmp配置信息
   * @param snmpOper 操作信息
   * @param args 传递给snmp action或者entities的参数(如无特殊处理，实际上不会被真正用到)
   * @return
   */
  List<?> execute(String destIp, SnmpProtocolPara snmpPara, SnmpOperInfo snmpOper, Object... args);

  /**
   * 根据SNMP操作、SNMP Action、snmp put参数生成索引信息
   * 
   * @param snmpOper
   * @param snmpAct
   * @param args
   * @return entry数组
   */
  Entry[] makeEntry(SnmpOperInfo snmpOper, SnmpActionInfo snmpAct, Object... args);

  /**
   * 执行单个动作
   * 
   * @param snmpPara 网元snmp配置信息
   * @param entries variable bindings entry info
   * @param snmpAct snmp action 信息
   * @param snmpGetResults group get结果保存集合
   * @param args 传递给snmp action或者entities的参数(如无特殊处理，实际上不会被真正用到)
   * @return 单个的snmp action执行结果
   */
  List<SnmpOperResult> execAction(SnmpProtocolPara snmpPara, Entry[] entries, SnmpActionInfo snmpAct,
      List<Object> snmpGetResults, Object... args);

}
