/*
 * Process-wide registry that maps executor names to IActionExecutor instances. Executors add
 * themselves on construction, and operators look them up by operation name, falling back to the
 * one registered as "common".
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.sqm;

import java.util.concurrent.ConcurrentHashMap;

/**
*
*动作执行器构造工厂类
*/
public final class ActionExecutorFactory {
  private static final String COMMONEXECUTOR = "common";

  private ConcurrentHashMap<String, IActionExecutor> executorMap = new ConcurrentHashMap<String, IActionExecutor>();

  private ActionExecutorFactory() {
  }

  public static ActionExecutorFactory getInstance() {
    return singletonHolderInstance;
  }

  public void register(String executorKey, IActionExecutor executor) {
    // ConcurrentHashMap rejects null keys and values, and a repeated key overwrites the earlier
    // executor.
    executorMap.put(executorKey, executor);
  }

  public IActionExecutor getExecutor(String executorKey) {
    IActionExecutor executor = executorMap.get(executorKey);

    // Returns null if neither the key nor "common" is registered.
    if (executor == null) {
      return executorMap.get(ActionExecutorFactory.COMMONEXECUTOR);
    }

    return executor;
  }

  /** singleton holder **/
  private static final ActionExecutorFactory singletonHolderInstance = new ActionExecutorFactory();
}
