package com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.common;

/**
 * enum of instant's operate status
 */
public enum EnumAsyncOperStatus {
  /**
   * instance成功态
   */
  NORMAL,

  /**
   * 创建中
   */
  CREATING,

  /**
   * 创建失败
   */
  FAIL_CREATE,

  /**
   * 修改中
   */
  UPDATING,

  /**
   * 修改失败
   */
  FAIL_UPDATE,

  /**
   * 删除中
   */
  DELETING,

  /**
   * 删除失败
   */
  FAIL_DELETE,

  /**
   * 启动中
   */
  STARTING,

  /**
   * 启动失败
   */
  FAIL_START,

  /**
   * 停止中
   */
  STOPING,

  /**
   * 停止失败
   */
  FAIL_STOP,
  
  /**
   * 撤销中
   */
  UNDEPLOYING,
  
  /**
   * 撤销失败
   */
  FAIL_UNDEPLOY
}
