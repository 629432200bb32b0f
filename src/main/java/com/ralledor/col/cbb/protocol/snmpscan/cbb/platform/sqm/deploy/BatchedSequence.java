/*
 * A counter for one category that steps by one on each nextVal and wraps back to 1 after reaching
 * -1. Batch and incVal are only stored and returned; nextVal never reads them.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm.deploy;

/**
 * 序列号
 * <p>
 */
public class BatchedSequence {

    /**
     * 缓存默认一次能存储100
     */
    public static final int BUF_SIZE_DEFAULT = 100;

    public static final long MIN_VALUE = 1;

    /**
     * Used as the wrap point, so the counter runs through the negative longs before it restarts at
     * MIN_VALUE.
     */
    public static final long MAX_VALUE = -1;

    // 识别哪种信息的序列
    private String category;

    // 批号
    private int batch;

    // 当前序列号
    private volatile long value;

    // 每次递增的值
    private int incVal;

    /**
     * Static, so nextVal calls on every instance take this single lock.
     */
    private static final Object sequenceLock = new Object();

    public BatchedSequence() {
    }

    public BatchedSequence(String category) {
        super();
        this.category = category;
    }

    public long getIncVal() {
        return incVal;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public void dispose() {
    }

    /**
     * 获得下一个序列号，当前值为MAX_VALUE时从MIN_VALUE重新开始
     * */
    public long nextVal() {
        long nextValue;
        synchronized (sequenceLock) {
            long current = value;
            // Value starts at 0, so the first call returns 1. Past Long.MAX_VALUE the addition
            // overflows to Long.MIN_VALUE and counts up to -1, and the call after that returns 1.
            this.value = (current == MAX_VALUE) ? MIN_VALUE : (current + 1);
            nextValue = this.value;
        }
        return nextValue;
    }

    public long curVal() {
        return value;
    }

    /**
     * @return the category
     */
    public String getCategory() {
        return category;
    }

    /**
     * @param category
     *            the category to set
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * @return the batch
     */
    public int getBatch() {
        return batch;
    }

    /**
     * @param batch
     *            the batch to set
     */
    public void setBatch(int batch) {
        this.batch = batch;
    }

    /**
     * @param incVal
     *            the incVal to set
     */
    public void setIncVal(int incVal) {
        this.incVal = incVal;
    }
}
