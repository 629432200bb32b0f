/*
 * Defines a checked exception for the communication layer. It carries an integer error code, a
 * detail message and an optional second "fail" message. Each constructor passes the detail message
 * to Exception, so getMessage() and getErrorMsg() return the same text. Only the three-string
 * constructor sets the fail message, and getFailMsg() turns a null there into an empty string. The
 * public string constants are error keys for other code to use; this class never reads them.
 */
package com.ralledor.col.cbb.protocol.exception;

/**
 * 通信层异常。
 *
 */
public class CommException extends Exception {
	/**
	 * Fixed so that serialized instances keep matching this class while its fields stay
	 * compatible; changing it breaks reading back instances written earlier.
	 */
	private static final long serialVersionUID = 7498788488070726L;

	/**
	 * String keys name error kinds; callers see the string value, not the constant name, so the
	 * two must be compared by value.
	 */
	public static final String COMMAND_OR_PARAM_VALIDATE = "COMMAND_OR_PARAM_VALIDATE";
	public static final String USER_NOT_AUTHENTICATED = "USER_NOT_AUTHENTICATED";
	public static final String COMM_IS_STOPPED = "COMM_IS_STOPPED";
	public static final String TOO_MANY_USERS = "TOO_MANY_USERS";
	public static final String UNKNOWN_REMOTE_HOST = "UNKNOWN_REMOTE_HOST";
	public static final String FAILED_LOGIN = "FAILED_LOGIN";
	public static final String SNMP_FAILED_TO_CONNECT = "SNMP_FAILED_TO_CONNECT";
	public static final String USER_HAS_LOGINED = "USER_HAS_LOGINED";
	/**
	 * The constant name says PWORD but its value says PWD, so code matching on text must use the
	 * value.
	 */
	public static final String USER_OR_PWORD_ERROR = "USER_OR_PWD_ERROR";
	public static final String SYSTEM_IS_BUSY = "SYSTEM_IS_BUSY";
	public static final String FAILED_TO_CONNECT = "FAILED_TO_CONNECT";
	public static final String MULTIHOP_PATH_EMPTY = "MULTIHOP_PATH_EMPTY";
	public static final String MODE_PARAMETER_ERROR = "MODE_PARAMETER_ERROR";
	public static final String PROTOCOL_PARAM_ERROR = "PROTOCOL_PARAM_ERROR";
	public static final String RECEIVE_MSG_TIMEOUT = "RECEIVE_MSG_TIMEOUT";
	public static final String THREAD_INTERRUPT_EXCEPTION = "THREAD_INTERRUPT_EXCEPTION";
	public static final String FAILED_GET_EXTENSION = "FAILED_GET_EXTENSION";
	public static final String CONNECT_STRATGRY_NULL = "CONNECT_STRATGRY_NULL";
	public static final String FAILED_GET_SERIAL_CONFIG = "FAILED_GET_SERIAL_CONFIG";
	public static final String PORT_IS_USED = "PORT_IS_USED";
	public static final String CFG_FILE_NOT_EXIST = "CFG_FILE_NOT_EXIST";
	public static final String FAILED_NEW_PROTOCOL = "FAILED_NEW_PROTOCOL";
	public static final String FAILED_MULTIHOP_CONNECT = "FAILED_MULTIHOP_CONNECT";
	public static final String MSG_IS_EMPTY = "MSG_IS_EMPTY";
	public static final String FAILED_GET_MULTIHOP = "FAILED_GET_MULTIHOP";
	public static final String OFFLINE_FILE_ERROT = "OFFLINE_FILE_ERROT";
	
	/**
	 * As above, the value uses PWD, not the PWORD of the name.
	 */
	public static final String SUPER3_PWORD_ERROR = "SUPER3_PWD_ERROR";
	public static final String FAILED_CONNECT_TARGET_DEV = "FAILED_CONNECT_TARGET_DEV";
	public static final String NOT_BUILD_CONNECT = "NOT_BUILD_CONNECT";
	public static final String FAILED_RECEIVE_MSG = "FAILED_RECEIVE_MSG";
	public static final String NOT_SUPPORT_SSH_CONNECT = "NOT_SUPPORT_SSH_CONNECT";
	public static final String PERMISSION_DENIED = "PERMISSION_DENIED";
	public static final String NET_DISCONNECTED = "NET_DISCONNECTED";

	// Message errors
	public static final String NSERR_SM_LOGGING_USER_FULL = "NSERR_SM_LOGGING_USER_FULL";
	public static final String NSERR_SM_LOGIN_ALREADY = "NSERR_SM_LOGIN_ALREADY";
	public static final String NSERR_SM_TERMINAL_ERR = "NSERR_SM_TERMINAL_ERR";
	public static final String NSERR_SM_AGING_ERR = "NSERR_SM_AGING_ERR";
	public static final String NSERR_SM_ACCOUNTS_DISABLED = "NSERR_SM_ACCOUNTS_DISABLED";
	public static final String NSERR_SM_INVALID_ACCOUNTS = "NSERR_SM_INVALID_ACCOUNTS";
	public static final String NSERR_SM_LOG_TIME_ERR = "NSERR_SM_LOG_TIME_ERR";
	/**
	 * The value spells PASSWD while the name spells PWORD; matching is done on the value.
	 */
	public static final String NSERR_SM_PWORD_ERR = "NSERR_SM_PASSWD_ERR";
	public static final String NSERR_SM_NOT_EXIST = "NSERR_SM_NOT_EXIST";
	public static final String NSERR_SM_PRI_LOW = "NSERR_SM_PRI_LOW";
	public static final String NSERR_SM_NOT_LOGIN = "NSERR_SM_NOT_LOGIN";
	public static final String NSERR_SM_ACCESS_STATE_ERR = "NSERR_SM_ACCESS_STATE_ERR";
	public static final String NSERR_SM_LOCK_STATE_ERR = "NSERR_SM_LOCK_STATE_ERR";
	public static final String NSERR_SM_MOD_NOT_EXIST = "NSERR_SM_MOD_NOT_EXIST";
	public static final String NSERR_SM_LCT_DISABLE = "NSERR_SM_LCT_DISABLE";
	public static final String NSERR_SM_DATA_ERR = "NSERR_SM_DATA_ERR";
	public static final String NSERR_SM_PARA_ERR = "NSERR_SM_PARA_ERR";
	public static final String SEND_PARAM_ERR = "SEND_PARAM_ERR";
	public static final String FAILED_TO_DISCONNECT = "FAILED_TO_DISCONNECT";
	public static final String MML_LOG_OUT = "MML_LOG_OUT";


	// 获取命令的回显/命令发送错误.
	public static final String FAILED2SEND = "FAILED2SEND";

	// 返回消息字符串的错误
	public static final  String FAILED2RECEIVE = "FAILED2RECEIVE";

	// 批量脚本——Excel文档中的数据存在错误
	public static final  String BATCH_INFO_WRONG = "BATCH_INFO_WRONG";
	// 批量脚本——拒绝批量编辑
	public static final  String BATCH_CMD_EDIT_REJECT = "REJECT_BATCH_CMD_EDIT";

	public static final String MIB_OID_FORMAT_ERROR = "MIB_OID_FORMAT_ERROR";
	public static final String REST_ERR = "REST_ERR";

	public static final String NOT_IN_CACHE = "NOT_IN_CACHE";
	

	/**
	 * Has no default and is set by every constructor.
	 */
	private int errorCode; // 错误码
	/**
	 * Starts empty, but every constructor overwrites it with the given message, which may be null.
	 */
	private String errorMsg = ""; // 导致错误的详细原因
	/**
	 * Stays empty unless the three-string constructor replaces it.
	 */
	private String failMsg = "";

	/**
	 * 以错误码和错误信息创建异常.
	 * 
	 * @param eCommErrorCode
	 *            通信层错误码
	 */
	public CommException(int eCommErrorCode, String strErrorMsg) {
		// Passing the message to Exception makes getMessage() return the same text as
		// getErrorMsg().
		super(strErrorMsg);
		this.errorCode = eCommErrorCode;
		this.errorMsg = strErrorMsg;
	}

	/**
	 * The only constructor that sets failMsg, for example (FAILED2LOGIN code, "login failed",
	 * "prompt timeout").
	 */
	public CommException(int eCommErrorCode, String strErrorMsg, String strFailMsg) {
		super(strErrorMsg);
		this.errorCode = eCommErrorCode;
		this.errorMsg = strErrorMsg;
		this.failMsg = strFailMsg;
	}

	/**
	 * Chains the cause for stack traces; failMsg keeps its empty default.
	 */
	public CommException(int errorCode, String message, Throwable e) {
		super(message, e);
		this.errorCode = errorCode;
		this.errorMsg = message;
	}
	
	public String getFailMsg() {
		// A null can only arrive through the three-string constructor, and callers get an empty
		// string instead.
		if (null == failMsg) {
			return "";
		}
		return failMsg;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
