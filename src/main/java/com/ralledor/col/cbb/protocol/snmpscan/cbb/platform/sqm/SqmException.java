package com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm;

/**
 * 平台内部自定义异常基类
 * <p>
 */
public class SqmException extends RuntimeException {

    /**
     * error code seperater. [error type id]-[sepcial err code]
     */
    public static final String ERR_CODE_SEPERATER = "-";
    
    /**
     * error type id.
     */
    public static final String ERR_TYPE_ID = "0000";
    
    /**
     * Kept fixed so that serialized instances stay readable after the class changes.
     */
    private static final long serialVersionUID = -6509694170385276347L;

    /**
     * special error code
     */
    private String specialErrCode = ERR_TYPE_ID;
    
    /**
     * 构造函数
     * 
     * @param specialErrCode specialErrCode
     */
    public SqmException(String specialErrCode) {
        
        // Every constructor overwrites the field, so the ERR_TYPE_ID default never survives
        // construction.
        this.specialErrCode = specialErrCode;
    }
    
    /**
     * 构造函数
     * 
     * @param specialErrCode specialErrCode
     * @param message message
     * @param cause cause
     */
    public SqmException(String specialErrCode, String message, Throwable cause) {
        
        super(message, cause);
        this.specialErrCode = specialErrCode;
    }
    
    /**
     * 构造函数
     * 
     * @param specialErrCode specialErrCode
     * @param message message
     */
    public SqmException(String specialErrCode, String message) {
        
        super(message);
        this.specialErrCode = specialErrCode;
    }
    
    /**
     * 构造函数
     * 
     * @param specialErrCode specialErrCode
     * @param cause cause
     */
    public SqmException(String specialErrCode, Throwable cause) {
        
        super(cause);
        this.specialErrCode = specialErrCode;
    }
    
    /**
     * @return the errTypeId
     */
    public String getErrTypeId() {
        // The type id is the same constant for every instance; only the special code varies.
        return ERR_TYPE_ID;
    }

    /**
     * @return the errCode
     */
    public String getErrCode() {
        
        // Example: special code "1001" gives "0000-1001", and a null special code gives
        // "0000-null".
        return  getErrTypeId() + ERR_CODE_SEPERATER 
            + getSpecialErrCode();
    }

    /**
     * @return the specialErrCode
     */
    public String getSpecialErrCode() {
        return specialErrCode;
    }

}
