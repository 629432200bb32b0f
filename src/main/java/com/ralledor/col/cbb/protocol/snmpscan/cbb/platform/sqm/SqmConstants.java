/*
 * Constants shared by the platform code: property key names for deployment type, import and row
 * limits, collection retries, thread waiting, scheduling, login lockout, single login, topology
 * style and QoE thresholds; session attribute names for the logged-in user; and fixed numbers for
 * percentages and the password expiry prompt.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm;

/**
 * 常量
 */
public class SqmConstants {

    /**
     * 盐值
     */
    public static final String SALT_KEY = "";
    
    /**
     * 网站根路径
     */
    public static final String WEB_APP_ROOT_KEY = "webroot";
    
    /**
     * 百分比常量
     */
    public static final int PERCENT_NUM = 100;
    
    /**
     * default value about password expire prompt
     */
    public static final int DEFAULT_PASSWORD_EXPIRY_PROMPT = 7;  
    
    /**
     * 系统部署类型属性名及取值
     */
    public static final String PROP_KEY_SYSTEM_TYPE = "systemType";
    /**
     * Accepted values for the systemType property: a local or a remote deployment.
     */
    public static final String PROP_VALUE_SYSTEM_TYPE_LOCAL = "local";
    public static final String PROP_VALUE_SYSTEM_TYPE_REMOTE = "remote";
    
    /**
     * 最大导入数量
     */
    public static final String PROP_KEY_MAX_IMPORT_NUMBER = "maxImportNum";
    
    /**
     * 扫描最大行数
     */
    public static final String PROP_KEY_MAX_ROWS_SCAN = "maxRowScan";
    
    /**
     * 采集最大行数
     */
    public static final String PROP_KEY_MAX_ROWS_COLLECT = "maxRowCollect";
    
    /**
     * 中继采集重试次数
     */
    public static final String PROP_KEY_TRUNK_COLLECT_RETRIES = "trunkCollectRetries";
    
    /**
     * 线程等待时间
     */
    public static final String PROP_KEY_TRUNK_THREAD_WAITINGTIME = "threadWaitingTime";
    
    /**
     * 调度相关属性名
     */
    public static final String SCHEDULE_BATCH_SIZE = "scehduleBatchSize";
    /**
     * Key strings are looked up exactly as written, so their spelling and letter case must match
     * the property source.
     */
    public static final String SLEEP_BETWEEN_SCHEDULE = "SleepBetweenSchedule";
    public static final String MAX_SCHEDULE_NUMBER = "maxScheduleNumber";
    
    /**
     * 登陆用户客户端IP变量
     */
    public static final String SESSION_KEY_CLIENTIP = "clientIp";
    
    /**
     * 最大失败登录次数
     */
    public static final String PROP_KEY_MAX_FAILURE_LOGIN_NUM = "maxFailureLoginNum";
    
    /**
     * 登录失败锁定时间
     */
    public static final String PROP_KEY_FAILURE_LOGIN_LOCK_TIME = "failureLoginLockTime";
    
    /**
     * session里面的变量
     */
    public static final String SESSION_KEY_SYSTEM_TYPE = "systemType";   // 部署相关的是local还是remote
    /**
     * Session attribute names for the logged-in user; SESSION_KEY_SYSTEM_TYPE uses the same
     * string, systemType, as PROP_KEY_SYSTEM_TYPE.
     */
    public static final String SESSION_KEY_LOGIN_USER = "login_user";   // 登录用户信息
    public static final String SESSION_KEY_OPT_CODE = "optCode";     // 登录用户权限
    public static final String SESSION_KEY_PERM_URLS = "permUrls";   // 登录用户的url功能列表
    public static final String SESSION_KEY_USER_ISADMIN = "isAdmin"; // 是否是管理员
    /**
     * Session attribute that holds whether the license is valid.
     */
    public static final String SESSION_KEY_LICENSE_ISVALID = "licenseIsValid";
    /**
     * 权限信息
     */
    public static final String SESSION_KEY_AUTHORIZATION_INFO = "authorizationInfo";
    
    /**
     * 单点登录
     */
    public static final String  PROP_KEY_SINGLE_LOGIN           = "singleLogin";

    /**
     * 主机的拓扑显示风格
     */
    public static final String PROP_KEY_TOPO_TYPE               = "topoType";
    
    /**
     * qoe阈值
     */
    public static final String BAD_QOE_MAX_VALUE = "badQoeMaxValue";
    /**
     * Property keys for the upper bounds of the bad, middle and good QoE ranges.
     */
    public static final String MIDDLE_QOE_MAX_VALUE = "middleQoeMaxValue";
    public static final String GOOD_QOE_MAX_VALUE = "goodQoeMaxValue";
}
