/*
 * Entry point for an SNMP scan. It looks up a named operation in MediationRegistry, picks and
 * instantiates an Operator for it, runs it, and returns the first SystemMib found in the results.
 * Which operator runs, and whether it takes the get or set path, depends on the first argument and
 * on whether the operation defines a first action.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.sqm;

import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.MediationRegistry;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.OperInfo;
import com.ralledor.col.cbb.protocol.snmpscan.model.SnmpProtocolPara;
import com.ralledor.col.cbb.protocol.snmpscan.model.SystemMib;
import com.utraffic.cbb.common.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * snmp采集工具类
 */
public final class SnmpScanUtil {

  private static final Logger logger = LoggerFactory.getLogger(SnmpScanUtil.class);

  private SnmpScanUtil() {
  }

  /**
   * SNMP scan by mib file
   * 
   * @param operName 采集入口的操作名
   * @param snmpPara 网元snmp配置信息
   * @return
   */
  public static SystemMib snmpScan(String operName, SnmpProtocolPara snmpPara) {
    MediationRegistry reg = MediationRegistry.inst();
    OperInfo operation = reg.getOper(operName);
    if(operation==null){
      logger.error("SnmpDistributor NO operInfo founded. operName={}", operName);
      return null;
    }
    // The array {null} is passed as the varargs array itself, so args[0] is null.
    // executeDistribute therefore takes its final branch: executeSet on the operation's named
    // operator, or on DefaultSnmpOperator if none is named.
    List<?> result = executeDistribute(snmpPara, operation, new Object[]{null});
    if (result == null || result.isEmpty()) {
      logger.error("IP={}, executeDistribute return null.", snmpPara.getIp());
      return null;
    }
    // Every non-empty result is logged as JSON at warn level.
    logger.warn("IP={}, getSysInfo response data {}", snmpPara.getIp(), JsonUtil.toJson(result));
    // Only the first SystemMib in the list is returned; other entries are ignored.
    for (Object obj : result) {
      if (obj instanceof SystemMib) {
        return (SystemMib) obj;
      }
    }
    logger.error("IP={}, snmpScan return null.", snmpPara.getIp());
    return null;
  }

  private static List<?> executeDistribute(SnmpProtocolPara snmpPara, OperInfo oper, Object... args) {
    if (args != null && args[0] != null) {
      if (oper.getFirstAction() == null) {
        Operator executor = createOperator(oper.getOperator(), DefaultSnmpOperator.class);
        List<Object> snmpGetResults = new ArrayList<Object>();
        List<?> returnResults = executor.executeGet(snmpPara, oper, snmpGetResults, args);
        // When the operator filled the collection list, that list replaces the operator's return
        // value.
        returnResults = snmpGetResults.isEmpty() ? returnResults : snmpGetResults;
        
        return returnResults;

      } else {
        // An operation with a first action is run as a conditional chain by default.
        Operator executor = createOperator(oper.getOperator(), ComplexSnmpOpertor.class);
        return executor.executeSet(snmpPara, oper, args);
      }
    }
    Operator executor = createOperator(oper.getOperator(), DefaultSnmpOperator.class);
    // An operator that could not be built gives an empty list, which snmpScan treats as failure.
    if (executor == null) {
      return new ArrayList<SnmpOperResult>();
    }
    return executor.executeSet(snmpPara, oper);
    
  }
  private static Operator createOperator(String operator, Class<?> operatorCls) {
    Class<?> operatorCls1 = operatorCls;
    try {
      if (null != operator) {
        operatorCls1 = Class.forName(operator);
      }
      return (Operator) operatorCls1.newInstance();
    } catch (ClassNotFoundException ex) {
      logger.error(ex.getMessage());
    } catch (InstantiationException ex) {
      logger.error(ex.getMessage());
    } catch (IllegalAccessException ex) {
      logger.error(ex.getMessage());
    }
    return null;
  }
    
    
}
