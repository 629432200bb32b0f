/*
 * Error type for this SNMP framework layer. Each constructor passes its arguments straight to
 * SqmException, and getErrTypeId reports the fixed type "0001". AbstractExecutor throws it, with
 * the IOException as cause, when an action chain fails.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.sqm;

import com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm.SqmException;

/**
*
*SBI框架专用异常类
*/
public class SbiException extends SqmException {
  /** ERR_TYPE_ID */
  public static final String ERR_TYPE_ID = "0001";

  /** serialVersionUID */
  private static final long serialVersionUID = 7314873302502118506L;

  /**
   * Constructor
   * 
   * @param cause
   */
  public SbiException(final String specialErrCode, final String message, final Throwable cause) {
    super(specialErrCode, message, cause);
  }

  /**
   * Constructor
   * 
   * @param message
   */
  public SbiException(final String specialErrCode, final String message) {
    super(specialErrCode, message);
  }

  /**
   * Constructor
   * 
   * @param cause
   */
  public SbiException(final String specialErrCode, final Throwable cause) {
    super(specialErrCode, cause);
  }

  /**
   * Constructor
   * 
   * @param specialErrCode
   */
  public SbiException(final String specialErrCode) {
    super(specialErrCode);
  }

  @Override
  public String getErrTypeId() {
    // Same value for every instance, independent of the specific error code passed in.
    return ERR_TYPE_ID;
  }
}
