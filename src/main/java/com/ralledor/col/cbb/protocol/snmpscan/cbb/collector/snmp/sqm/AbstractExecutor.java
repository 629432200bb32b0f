/*
 * Base SNMP action executor that turns an operation's index definitions and arguments into Entry
 * arrays, runs each action through SnmpUtil according to its type, and reports per-action outcomes
 * as SnmpOperResult objects. Constructing any subclass registers the instance in the
 * ActionExecutorFactory singleton under the given name, so lookups by operation name reach it.
 * makeEntry builds the entries that execAction then consumes. The destIp form of execute runs a
 * whole action chain with no arguments and turns an IOException into an SbiException. execAction
 * instead turns an IOException into an IOEXCEPTION result rather than throwing.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.sqm;

import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.ActionInfo;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.SnmpActionInfo;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.SnmpOperInfo;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.VbInfo;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm.SqmException;
import com.ralledor.col.cbb.protocol.snmpscan.model.SnmpProtocolPara;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * 抽象执行器
 */
public abstract class AbstractExecutor implements IActionExecutor {
  /** LOGGER */
  private static final Logger logger = LoggerFactory.getLogger(AbstractExecutor.class);

  public AbstractExecutor(String name) {
    // Registration happens during construction, before any subclass constructor body runs; a later
    // executor built with the same name replaces this one in the map.
    ActionExecutorFactory.getInstance().register(name, this);
  }

  /**
   * With more than one arg, the first arg is the index for all the others (see
   * makeIndicesFromFirstArg).
   * Otherwise each arg gets its own entry, indexed by makeIndex. Zero args yield a zero-length
   * array.
   */
  private static Entry[] makeIndices(List<VbInfo> indices, Object... args) {
    // Example: args ("7", x, y) take the multi-arg path and give two entries, both indexed "7"; a
    // single arg goes through the loop below instead.
    if (args.length > 1) {
      return makeIndicesFromFirstArg(args);
    }

    Entry[] entries = new Entry[args.length];

    int i = 0;
    for (Object arg : args) {
      Entry entry = new Entry();
      entry.setArg(arg);
      entry.setIndex(makeIndex(indices, arg));

      // because the names of the variables retrieved are
      // 1.3.6.1.2.1.33.1.2.1.0
      // .... 1.3.6.1.2.1.33.1.2.1.0, the index is set to '.0'.
      entries[i++] = entry;
    }
    return entries;
  }

  /**
   * 针对单个传参方式生成索引
   * 
   * @param indices
   * @param targetPara
   * @return
   */
  private static String makeIndex(List<VbInfo> indices, Object targetPara) {
    // An empty definition list yields the ".0" suffix, matching the comment in makeIndices.
    if (indices.isEmpty()) {
      return ".0";
    }
    StringBuilder buf = new StringBuilder();
    // Segments are joined with dots in list order, and a null or empty segment is skipped.
    // Example: two VbInfo entries giving "1" and "3" for the argument produce "1.3".
    for (int i = 0; i < indices.size(); i++) {
      VbInfo vbInfo = indices.get(i);
      String segment = vbInfo.asIndex(targetPara);
      if (segment == null || segment.isEmpty()) {
        continue;
      }
      if (i > 0) {
        buf.append('.');
      }
      buf.append(segment);
    }
    return buf.toString();
  }

  /**
   * 针对多个参数生成索引，首个参数作为其余各参数的索引
   * 
   * @param args
   * @return
   */
  private static Entry[] makeIndicesFromFirstArg(Object[] args) {
    Entry[] entries = new Entry[args.length - 1];

    // String.valueOf turns a null first argument into "null". The first argument itself gets no
    // entry, so n args yield n-1 entries.
    String index = String.valueOf(args[0]);

    for (int i = 1; i < args.length; i++) {
      Entry entry = new Entry();
      entry.setArg(args[i]);
      entry.setIndex(index);

      entries[i - 1] = entry;
    }

    return entries;
  }

  @Override
  public List<?> execute(String targetIp, SnmpProtocolPara snmpPara, SnmpOperInfo snmpOper,
      List<Object> snmpGetResults, Object... args) {
    // Returns null here; CommonExecutor overrides this form.
    return null;
  }

  @Override
  public List<?> execute(String targetIp, SnmpProtocolPara snmpPara, SnmpOperInfo operInfo,
      Object... actionArgs) {

    List<SnmpActionInfo> actions = operInfo.getActionChain();
    List<?> result = null;
    // 框架现在只支持单参数结构，所以填充一个空的参数数组
    Object[] args = new Object[0];
    // Zero arguments give a zero-length Entry array, so no per-argument index reaches the actions
    // below.
    Entry[] entries = makeIndices(operInfo.getIndices(), args);
    try {
      // An IOException from any action aborts the whole chain and is rethrown as SbiException with
      // the MSG_SNMP_OPER_ERR code; partial results are dropped.
      result = execActions(snmpPara, actions, entries);
    } catch (IOException e) {
      logger.error("get data fail by snmp.");
      throw new SbiException(SqmErrorCode.MSG_SNMP_OPER_ERR, "SNMP oper exception occurs", e);
      
    }
    return result;
  }

  /**
   * 执行动作链
   * 
   * @param snmpPara 网元snmp配置信息
   * @param actions 动作链
   * @param args 动作参数
   * @return 动作链执行结果
   * @throws IOException
   */
  private List<?> execActions(SnmpProtocolPara snmpPara, List<SnmpActionInfo> actions,
      Entry... args) throws IOException {

    // The same list is both returned and passed to SnmpUtil for every action in the chain.
    ArrayList<Object> results = new ArrayList<Object>();
    for (SnmpActionInfo act : actions) {
      // Bulk reads receive the entries, and no return value is appended for them; every other type
      // runs as a get without entries, and the list that get returns is appended.
      if (act.getType() == ActionInfo.ActionType.READ_BULK) {
        SnmpUtil.doGetBulk(snmpPara, act, results, args);
        continue;
      }
      results.addAll(SnmpUtil.doGet(snmpPara, act, results));
    }

    return results;
  }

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
  @Override
  public List<SnmpOperResult> execAction(SnmpProtocolPara snmpPara, Entry[] entries,
      SnmpActionInfo snmpAct, List<Object> snmpGetResults, Object... args) {
    List<SnmpOperResult> results = new ArrayList<SnmpOperResult>();
    // 用于发起Nqa类型的单个任务探测
    if (snmpPara.getIp() == null) {
      results.addAll(this.externalProbeNqaServer(snmpAct, snmpGetResults));
      return results;
    }

    ActionInfo.ActionType type = snmpAct.getType();
    try {
      switch (type) {
        case READ:
          // attention:the method return a list why?
          results.addAll(SnmpUtil.doGet(snmpPara, snmpAct, snmpGetResults, entries));
          break;
        case READ_BULK:
          // No return value is appended for a bulk read; snmpGetResults is the only collection
          // handed to this call.
          SnmpUtil.doGetBulk(snmpPara, snmpAct, snmpGetResults, entries);
          break;
        case WRITE:
          results.addAll(SnmpUtil.doSet(snmpPara, snmpAct, entries));
          break;
        // Any other action type leaves the result list empty.
        default:
      }
    } catch (IOException ioE) {
      // The IOException becomes an IOEXCEPTION result appended to the list rather than
      // propagating, so callers must inspect getSuccess().
      SnmpOperResult operResult = this.handleIoException(ioE);
      results.add(operResult);
    }

    return results;
  }

  /**
   * 根据SNMP操作、SNMP Action、snmp put参数生成索引信息
   * 
   * @param snmpOper
   * @param snmpAct
   * @param args
   * @return entry数组
   */
  @Override
  public Entry[] makeEntry(SnmpOperInfo snmpOper, SnmpActionInfo snmpAct, Object... args) {
    // snmp get put/trap 的索引信息生成
    Entry[] entries = null;
    // An action flagged to use its own index ignores the operation's indices. Otherwise the
    // operation's indices apply, unless the action targets DEST, in which case the action's
    // indices replace them.
    if (snmpAct.isUseMyOwnIndex()) {
      entries = makeIndices(snmpAct.getIndices(), args);
    } else {
      entries = makeIndices(snmpOper.getIndices(), args);
      // The entries computed just above are discarded in this case.
      if (snmpAct.getTarget() == ActionInfo.ActionTarget.DEST) {
        entries = makeIndices(snmpAct.getIndices(), args);
      }
    }
    return entries;
  }

  /**
   * 构造Nqa探测结果实体，所有setNqa方法均填入"1"，并返回成功结果
   * 
   * @param snmpAct
   * @param snmpGetResults
   * @return
   */
  private List<SnmpOperResult> externalProbeNqaServer(SnmpActionInfo snmpAct,
      List<Object> snmpGetResults) {
    List<SnmpOperResult> results = new ArrayList<SnmpOperResult>();
    Object entityObj = null;
    try {
      // Every public method whose name contains "setNqa", inherited ones included, is called with
      // the string "1". A setter whose parameter is not a String makes invoke throw, which ends
      // the loop and leaves the entity only partly filled.
      Class<?> cls = snmpAct.getEntity();
      entityObj = cls.newInstance();
      Method[] methods = cls.getMethods();
      for (Method method : methods) {
        String methodName = method.getName();
        // 将所有设置探测结果的方法全部填上探测结果
        if (methodName.contains("setNqa")) {
          method.invoke(entityObj, "1");
        }
      }

    } catch (SqmException e) {
      logger.error(e.getMessage());
    } catch (InstantiationException e) {
      logger.error(e.getMessage());
    } catch (IllegalAccessException e) {
      logger.error(e.getMessage());
    } catch (IllegalArgumentException e) {
      logger.error(e.getMessage());
    } catch (InvocationTargetException e) {
      logger.error(e.getMessage());
    }
    // The entity is added even when reflection failed, in which case entityObj may still be null.
    if (snmpGetResults != null) {
      snmpGetResults.add(entityObj);
    }
    // The result reports SUCCESS with error code 0 whether or not reflection succeeded.
    SnmpOperResult sor = new SnmpOperResult();
    sor.setErrCode(0);
    sor.setSuccess(EnumSnmpExecCode.SUCCESS);
    results.add(sor);
    return results;
  }

  /**
   * 处理SnmpUtil执行期间抛出的IOException
   * 
   * @param ioE
   * @return
   */
  private SnmpOperResult handleIoException(IOException ioE) {
    // testId is fixed at -1, so every message carries TestId -1.
    long testId = -1;

    String errorMsg = ioE.getMessage();
    String msg = String.format("IOException happened! Detail: TestId %s, ErrorMsg %s.", testId,
        errorMsg);
    logger.error(msg, ioE);

    SnmpOperResult operResult = new SnmpOperResult();
    // Only the execution code and msg are set; the error code keeps its default of 0.
    operResult.setSuccess(EnumSnmpExecCode.IOEXCEPTION);
    operResult.setMsg(msg);
    return operResult;
  }

  /**
   * Loads the named class when a name is given, otherwise instantiates the supplied default class
   * through its no-arg constructor. A load or instantiation failure is logged and yields null. A
   * class that is not an Operator fails with a ClassCastException, which is not caught.
   */
  protected Operator createOperator(String operator, Class<?> operatorCls) {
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
