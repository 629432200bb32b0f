/*
 * Gives out sequence numbers per category. nextVal creates the single manager lazily, finds or
 * creates the category's BatchedSequence in a map, and advances it.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm.deploy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 序列号管理器
 * <p>
 */
public final class SequenceMgr {

    /**
     * 部署的序列号类别
     */
    public static final String DEPLOY_CATEGORY = "DEPLOY";

    /**
     * Created on the first call to instance and kept for the process lifetime.
     */
    private static SequenceMgr sequenceMgrInstance = null;

    private final Map<String, BatchedSequence> seqHash = new ConcurrentHashMap<String, BatchedSequence>();

    // 构造方法private
    private SequenceMgr() {

    }

    /**
     * @param category
     * @return 序列号
     */
    private synchronized static BatchedSequence instance(String category) {

        if (null == sequenceMgrInstance) {
            sequenceMgrInstance = new SequenceMgr();
            sequenceMgrInstance.init();
        }

        // Lookup and insert both run under the class lock, so two first callers for one category
        // share a single sequence. The nextVal that follows runs after the lock is released.
        BatchedSequence seq = sequenceMgrInstance.seqHash.get(category);
        if (null == seq) {
            seq = new BatchedSequence(category);
            sequenceMgrInstance.seqHash.put(category, seq);
        }
        return seq;
    }

    /**
     * @param category
     * @return 序列号
     */
    public static long nextVal(String category) {
        return instance(category).nextVal();
    }

    private void init() {

    }
}
