/*
 * Collects integer error and status codes for the communication layer as public static constants,
 * plus one code held as a String. Codes sit in rough ranges: 2 to 8 for login-prompt and
 * connection-success states, 9 to 25 for command, connection, login and send failures, and 30 to
 * 35 for receive, stop and session errors. Device checks use 40 and 50, and larger values such as
 * 2008, 6001 to 6003, 777777 and 88888888 belong to single features. CommException takes an int
 * code, which these constants can supply.
 */
package com.ralledor.col.cbb.protocol.exception;

/**
 * 全局错误码
 *
 */
public class ECommErrorCode {

	/**
	 * 未捕获的异常
	 */
	public static final int UNKNOWN_EXCEPTION = -1;
	
	/**
	 * 非法的命令或参数
	 */
	public static final int VALIDATE_CMDORPARAM = 9;

	/**
	 * 创建通信协议失败
	 */
	public static final int FAILED2NEW_PROTOCOL = 10;

	/**
	 * 建立连接失败
	 */
	public static final int FAILED2CONNECT = 11;
	
	/**
	 * 断开连接失败
	 */
	public static final int FAILED2DISCONNECT = 12;
	
	/**
	 * SSH鉴权失败
	 */
	public static final int FAILED2SSHAUTHENTICATE = 13;

	/**
	 * 设备的串口被占用
	 */
	public static final int COM_PORT_IS_USED = 14;

	/**
	 * 设备连接达到上限
	 */
	public static final int TOO_MANY_USERS = 15;

	/**
	 * 不可信的主机
	 */
	public static final int UNKNOWN_REMOTE_HOST = 16;

	/**
	 * 登录失败
	 */
	public static final int FAILED2LOGIN = 17;
	
	/**
	 * 用户已经登录
	 */
	public static final int USER_HAS_LOGINED = 18;

	/**
	 * 用户名或者密码错误
	 */
	public static final int USERNAME_OR_PWD_ERROR = 19;
	
	/**
	 * 拒绝批量编辑脚本
	 */
	public static final int REJECT_BATCH_CMD_EDIT = 23;

	/**
	 * 需要发送'y'进行确认.<br>
	 */
	public static final int NEED_SEND_Y = 10;
	
	/**
	 * 需要发送'yes'进行确认.<br>
	 */
	public static final int NEED_SEND_YES = -10;

	/**
	 * Has no doc comment, and its value lies well outside the small ranges used by the grouped
	 * codes.
	 */
	public static final int SSH_PERMISSION_DENIED = 109170;

	// ///////////////////////////////////////////////////////////////////////////////////////////////发送数据错误

	/**
	 * 无法发送命令
	 */
	public static final int FAILED2SEND = 20;

	/**
	 * 没有配置多跳链路
	 */
	public static final int MULTIHOP_PATH_EMPTY = 21;

	/**
	 * 尚未与网元建立连接
	 */
	public static final int NOT_CONNECT = 22;
	
	/**
	 * 多跳连接失败
	 */
	public static final int MULTIHOP_CONNCT_FAIL = 24;
	
	/**
	 * 多跳过程中由于端口冲突导致连接失败
	 */
	public static final int MULMULTIHOP_CONNCT_FAIL_CONFLICT = 25;
	

	// ///////////////////////////////////////////////////////////////////////////////////////////////返回字符串错误
	/**
	 * 接受返回字符串错误
	 */
	public static final int FAILED2RECEIVE = 30;
	
	/**
	 * 通信已停止
	 */
	public static final int COMM_BY_STOPPED = 31;

	// System error
	public static final int SYSTEM_IS_BUSY = 32;

	// network or nserr error
	public static final int SUPER3_PWD_ERROR = 33;
	
	/**
	 * Continues the receive and session block that starts at 30.
	 */
	public static final int NET_DISCONNECTED = 34;
	
	/**
	 * Follows NET_DISCONNECTED as the next code, 35, in the same block.
	 */
	public static final int FORCE_LOGOUT = 35;

	/**
	 * 不是OptiX网元
	 */
	public static final int FAILED_NOT_OPTIX_NE = 40;
	
	/**
	 * Stands alone in the 2000 range among these codes.
	 */
	public static final int FAILED_NO_SETPASSWORD = 2008;
	
	/**
	 * VPN配置错误
	 */
	public static final int FAILED_VPN_CONFIGWRONG = 50;
	
	/**
	 * 数据设备登录窗口输入用户名配置.
	 */
	public static final int DATADEVICE_CONFIG_USERNAME = 3;
	
	/**
	 * NSM登录窗口输入用户名配置.
	 */
	public static final int NSM_CONFIG_USRNAME = 2;
	
	/**
	 * 设备登录窗口输入密码配置.
	 */
	public static final int DEVICE_CONFIG_PASSWORD = 4;
	
	/**
	 * 数据设备登录成功.
	 */
	public static final int DATADEVICE_CONNECT_SUCCEED = 8;
	
	/**
	 * NSM登录成功.
	 */
	public static final int NSM_CONNECT_SUCCEED = 5;
	
	/**
	 * Cisco登录成功.
	 */
	public static final int CISCO_CONNECT_SUCCEED = 6;
	
	/**
	 * 匹配到未知的错误.
	 */
	public static final int OUT_CONNECT_SUCCEED = 7;
	
	/**
	 * Opens the 6000 range, which continues with BATCH_INFO_WRONG at 6002 and MIB_OID_FORMAT_ERROR
	 * at 6003.
	 */
	public static final int LINUX_TRANSFER_DEV = 6001;

	/**
	 * 批量脚本——Excel文档中的数据存在错误
	 */
	public static final int BATCH_INFO_WRONG = 6002;

	/**
	 * MIB_OID格式错误
	 */
	public static final int MIB_OID_FORMAT_ERROR = 6003;

	/**
	 * 读取文件失败
	 */
	public static final String READ_FILE_FILED = "700001";

	/**
	 * REST异常
	 */
	public static final int REST_ERR = 777777;

	/**
	 * 缓存中没有找到指定的登录信息
	 */
	public static final int NOT_IN_CACHE = 88888888;

}
