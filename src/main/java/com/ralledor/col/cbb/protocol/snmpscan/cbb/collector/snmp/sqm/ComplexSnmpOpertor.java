/*
 * Runs an operation as a conditional chain of steps, starting from the operation's first action.
 * Each step resolves one or more action names through MediationRegistry and executes them with the
 * executor registered under the operation's name. It then asks the operation for the next step,
 * based on an outcome condition. Results from every step accumulate in the one list that
 * executeSet returns. The chain stops when the operation gives no next action or a write fails.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.sqm;

import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.ActionInfo;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.ITestProperty;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.MediationRegistry;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.VersionInfo;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.SnmpActionInfo;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.SnmpOperInfo;
import com.ralledor.col.cbb.protocol.snmpscan.model.SnmpProtocolPara;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * SNMP复杂操作者，按操作的动作链依次执行动作
 */
public class ComplexSnmpOpertor implements Operator {

  @Override
  public List<?> executeGet(SnmpProtocolPara snmpPara, Object operation,
      List<Object> snmpGetResults, Object... args) {
    // Returns null without running any action.
    return null;
  }

  @Override
  public List<?> executeSet(SnmpProtocolPara snmpPara, Object operation, Object... args) {
    List<Object> execResult = new ArrayList<Object>();
    SnmpOperInfo operInfo = (SnmpOperInfo) operation;

    Object loopAction = operInfo.getFirstAction();
    // Loops until a step returns null; termination depends on the operation's next-action table.
    while (loopAction != null) {
      loopAction = this.executeAction(snmpPara, operInfo, loopAction, execResult, args);
    }

    return execResult;
  }

  /**
   * 执行单个动作
   * 
   * @param snmpPara 网元snmp配置信息
   * @param operInfo 动作依赖的操作信息
   * @param action 动作
   * @param execResults 动作执行结果保存集合
   * @param args 传递给snmp action或者entities的参数(如无特殊处理，实际上不会被真正用到)
   * @return 下一个要执行的动作
   */
  private Object executeAction(SnmpProtocolPara snmpPara, SnmpOperInfo operInfo, Object action,
      List<Object> execResults, Object... args) {

    List<SnmpActionInfo> actList = new ArrayList<SnmpActionInfo>();
    MediationRegistry reg = MediationRegistry.inst();
    VersionInfo verInfo = operInfo.getVersionInfo();
    // A step is either one action name or a list of names. The step must resolve to at least one
    // action, because an empty list makes the lookup of the last action below throw.
    if (action instanceof String) {
      String actName = (String) action;
      actList.add((SnmpActionInfo) reg.getAction(verInfo, actName));
    } else if (action instanceof List<?>) {
      List<String> actNameList = (List<String>) action;
      List<SnmpActionInfo> acts = this.getActChain(actNameList, verInfo);
      actList.addAll(acts);
    }

    // A fresh collection is used per step, so the condition check reads only entities produced by
    // this step.
    List<Object> snmpGetResults = new ArrayList<Object>();

    for (SnmpActionInfo act : actList) {
      ActionExecutorFactory executorFactory = ActionExecutorFactory.getInstance();
      IActionExecutor executor = executorFactory.getExecutor(operInfo.getName());

      Entry[] varEntries = executor.makeEntry(operInfo, act, args);

      List<?> actResults =
          executor.execAction(snmpPara, varEntries, act, snmpGetResults, args);
      execResults.addAll(actResults);
    }

    String nextActCond = null;
    // A write step continues with the condition "success" only when the last result in the
    // accumulated list reports SUCCESS; otherwise the chain ends. A read step takes its condition
    // from the first collected entity.
    SnmpActionInfo lastAction = actList.get(actList.size() - 1);
    if (lastAction.getType() == ActionInfo.ActionType.WRITE) {
      SnmpOperResult operResult = (SnmpOperResult) execResults.get(execResults.size() - 1);
      if (operResult.getSuccess() != EnumSnmpExecCode.SUCCESS) {
        return null;
      }
      nextActCond = "success";
    } else {
      nextActCond = getActionExecResult(snmpGetResults, lastAction);
    }
    return operInfo.getNextAction(lastAction.getName(), nextActCond);
  }

  private List<SnmpActionInfo> getActChain(List<String> actNameList, VersionInfo verInfo) {
    List<SnmpActionInfo> actList = new ArrayList<SnmpActionInfo>(actNameList.size());
    MediationRegistry reg = MediationRegistry.inst();
    for (String actName : actNameList) {
      actList.add((SnmpActionInfo) reg.getAction(verInfo, actName));
    }
    return actList;
  }

  private String getActionExecResult(List<?> actionResult, SnmpActionInfo action) {
    // if Exception appear, the return result maybe failed.
    if (actionResult.isEmpty()) {
      return null;
    }

    Object resultObj = actionResult.get(0);
    Class<ITestProperty> entityClz = action.getEntity();
    // Class.cast throws ClassCastException if the first entity is not of the action's entity type,
    // and passes null through.
    ITestProperty testProp = entityClz.cast(resultObj);
    if (testProp != null) {
      return testProp.getNextActionCond();
    }

    return null;
  }
}
