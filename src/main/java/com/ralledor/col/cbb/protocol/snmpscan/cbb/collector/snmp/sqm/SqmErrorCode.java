/*
 * String message keys for SNMP error reporting; handleSnmpResp uses the timeout key when no reply
 * arrives.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.sqm;

public class SqmErrorCode {

    /**
     * snmp操作错误.
     */
    public static final String MSG_SNMP_OPER_ERR = "sbi-snmp.err";

    /**
     * 请求超时.
     */
    public static final String MSG_ERR_TIMEOUT = "sbi-snmp.err.timeout";

}
