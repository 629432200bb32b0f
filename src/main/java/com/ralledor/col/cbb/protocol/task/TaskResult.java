/*
 * Mutable result shared between one worker thread and any number of pollers. The worker writes
 * data, then exception, then state, and pollers read the state first.
 */
package com.ralledor.col.cbb.protocol.task;

public class TaskResult {

    /**
     * Only the state is volatile. Because the worker writes it last, a reader that sees SUCESS or
     * FAILURE also sees the data and exception written before it.
     */
    private volatile TaskState taskState;
    private Object taskResultData;
	private Object taskExceptionData;

    /**
     * Package-private, so results are created only inside this package, as SlowTask does.
     */
    TaskResult(TaskState taskState, Object taskData) {
        this.taskState = taskState;
        this.taskResultData = taskData;
    }

    @Override
    public String toString() {
        return "TaskResult(" + "taskState=" + this.getTaskState() + ", taskResultData="
                + this.getTaskResultData() + ")";
    }

    public TaskState getTaskState() {
        return this.taskState;
    }

    public Object getTaskResultData() {
        return this.taskResultData;
    }

    public Object getTaskExceptionData() {
        return this.taskExceptionData;
    }

    public void setTaskState(TaskState state) {
        this.taskState = state;
    }

    public void setTaskResultData(Object taskResultData) {
        this.taskResultData = taskResultData;
    }

    public void setTaskExceptionData(Object taskExceptionData) {
        this.taskExceptionData = taskExceptionData;
    }
}
