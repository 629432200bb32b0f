/*
 * Holds one keyed background job: the Callable to run and the TaskResult that the worker thread
 * updates and pollers read.
 */
package com.ralledor.col.cbb.protocol.task;

import java.util.concurrent.Callable;

public class SlowTask {

    /**
     * The Callable is raw, so its return value is an Object stored into TaskResult as is.
     */
    private Callable task;
    private String taskKey;
    private TaskResult taskResult;

    public SlowTask(String taskKey, Callable task) {
        this.task = task;
        this.taskKey = taskKey;
        // 初始状态为 RUNNING，没有taskResultData
        taskResult = new TaskResult(TaskState.RUNNING, null);
    }

    public Callable getTask() {
        return task;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public TaskResult getTaskResult() {
        return taskResult;
    }

    public void setTask(Callable task) {
        this.task = task;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    /**
     * Replacing the result after the job starts is not seen by the worker, which keeps the
     * TaskResult it read when it began.
     */
    public void setTaskResult(TaskResult taskResult) {
        this.taskResult = taskResult;
    }
}
