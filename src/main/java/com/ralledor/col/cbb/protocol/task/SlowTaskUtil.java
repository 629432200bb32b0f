/*
 * Runs long jobs once per key on a shared cached thread pool and lets callers poll their progress.
 * runSlowTask registers a key and starts its Callable only on the first call, returning the shared
 * TaskResult. Later calls and getSlowTaskResult return that same object, whose state moves from
 * RUNNING to SUCESS or FAILURE when the worker finishes. removeSlowTask only drops the key, so the
 * next runSlowTask for that key starts a fresh run.
 */
package com.ralledor.col.cbb.protocol.task;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SlowTaskUtil {

	/**
	 * ConcurrentHashMap lets getSlowTaskResult and removeSlowTask read and remove entries without
	 * the class lock that runSlowTask holds.
	 */
	private static Map<String, SlowTask> taskMap = new ConcurrentHashMap<String, SlowTask>();
	private static ExecutorService newCachedThreadPool = null;
    private final static Logger LOGGER = LoggerFactory.getLogger(SlowTaskUtil.class);

    // 常量初始化
	static {
		// A cached pool creates threads as needed, so concurrent slow tasks are not queued behind
		// each other.
		newCachedThreadPool = Executors.newCachedThreadPool();
	}

	/**
	 * @description 查询慢任务状态
	 */
	public static TaskResult getSlowTaskResult(String taskKey) {
	    SlowTask slowTask = taskMap.get(taskKey);
	    if (slowTask == null) {
            return null;
	    }
		return slowTask.getTaskResult();
	}

	/**
	 * @description 执行慢任务： 如果是首次执行 此任务异步执行(异步::RUNNING)，直接返回其任务状态（RUNNING）; 如果之前已执行 则 直接返回其当前任务状态(RUNNING, SUCCESS or
	 *              FAILURE)
	 */
	public static synchronized TaskResult runSlowTask(String taskKey, Callable task) {
	    SlowTask slowTask = taskMap.get(taskKey);
		// If the key is already present, whether running or finished, the stored result is
		// returned and the new task argument is ignored. For example, a second call after FAILURE
		// returns FAILURE rather than retrying, until the key is removed.
		if (slowTask == null) {
		    slowTask = new SlowTask(taskKey, task);
		    startTask(slowTask);
			taskMap.put(taskKey, slowTask);
		} 
		
		return slowTask.getTaskResult();
	}

	/**
	 * @description 删除慢任务
	 */
	public static void removeSlowTask(String taskKey) {
		// Does not stop a running Callable; its worker still fills the TaskResult held by earlier
		// callers.
		taskMap.remove(taskKey);
	}

	// ============================================================================================= 内部辅助函数
    /**
     * @attension  runnable 执行者，异步执行，并更新 SLOW TASK 的 taskResult, 将会执行 1或者 2（3（异常））
     *          1. 设置任务状态为RUNNING
     *          2. 成功 ： 执行结果拿到，并更新其任务完成状态为SUCCESS, 返回结果
     *          3. 失败 ： 异常拿到，更新任务完成状态为FAILURE, 返回NULL
     */
	private static void startTask(final SlowTask slowTask) {
		newCachedThreadPool.execute(new Runnable() {

			@Override
			public void run() {

				Object callRet = null;
                Object exceptionData = null;

                // 异步任务 当前任务状态 设置为 RUNNING
                TaskResult taskResult = slowTask.getTaskResult();
                try {
                	taskResult.setTaskState(TaskState.RUNNING);
                	// 调用任务，结果存入callRet
                    callRet = slowTask.getTask().call();
                    
                } catch (Throwable e) {
                    // Throwable is caught so that Errors also end as FAILURE instead of leaving
                    // the state RUNNING.
                    LOGGER.error("Run one of SLOW Task failed!", e);
                    callRet = null;
                    exceptionData = e;
                } finally {

                	taskResult.setTaskResultData(callRet);
                    if (exceptionData != null) {
                    	taskResult.setTaskExceptionData(exceptionData);
                    }
                    // 结果写入后才设置完成状态(SUCCESS或FAILURE)，轮询者看到完成状态时即可读到结果
                    taskResult.setTaskState(exceptionData == null ? TaskState.SUCESS : TaskState.FAILURE);
                }

			}
		});
	}

}
