package com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm.deploy;

/**
 * No explicit codes are attached, so name() and ordinal() identify each constant. Renaming or
 * reordering the constants changes them.
 */
public enum EnumDeployType {
    /**
     * 创建
     */
    CREATE,

    /**
     * 更新
     */
    UPDATE,

    /**
     * 删除
     */
    DELETE,
    
    /**
     * 取消部署
     */
    UNDEPLOY,

    /**
     * 启动
     */
    START,

    /**
     * 停止
     */
    STOP,
    
    /**
     * 重启
     */
    REBOOT,

    /**
     * 上传
     */
    UPLOAD,

    /**
     * 前探巡检
     */
    PROBE_INSPECT,

    /**
     * 启动流学习
     */
    STREAM_LEARNING_START,

    /**
     * 停止流学习
     */
    STREAM_LEARNING_STOP,
    
    /**
     * 手动触发数据同步
     */
    SYNCHRONIZATION_MANUAL,
    
    /**
     * 自动触发数据同步
     */
    SYNCHRONIZATION_AUTO,
    
    /**
     * IPRAN学习
     */
    IPRAN_LEARNING_START, 
    
    /**
     * ACL采集
     */
    ACL_COLLECT,

    /**
     * 创建并开始
     */
    CREATEANDSTART,

    /**
     * 更新并开始
     */
    UPDATEANDSTART,
}
