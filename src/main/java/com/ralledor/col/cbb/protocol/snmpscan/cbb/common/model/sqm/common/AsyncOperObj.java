/*
 * Contract for objects whose asynchronous operation status can be set.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.common;

public interface AsyncOperObj {
  void setOperateStatus(EnumAsyncOperStatus enumOperStatus);
}
