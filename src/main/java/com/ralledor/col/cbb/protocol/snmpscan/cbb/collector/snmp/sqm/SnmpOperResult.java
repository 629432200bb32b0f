/*
 * Mutable outcome of one SNMP action: an execution code, a numeric error status, a message, the
 * failing variable binding and any result object.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.sqm;

public class SnmpOperResult {
    private EnumSnmpExecCode execCode;

    private int errorStatus;

    private String msg;

    // 变量绑定错误信息
    private String errorVB;

    // 配置信息或者呼叫探测的结果对象
    private Object resultObj;

    /**
     * getSuccess and setSuccess read and write the execution code, which stays null until set.
     * getErrCode maps to errorStatus, which defaults to 0.
     */
    public EnumSnmpExecCode getSuccess() {
        return this.execCode;
    }

    public void setSuccess(EnumSnmpExecCode success) {
        this.execCode = success;
    }

    public int getErrCode() {
        return this.errorStatus;
    }

    public void setErrCode(int errCode) {
        this.errorStatus = errCode;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getErrorVB() {
        return this.errorVB;
    }

    public void setErrorVB(String errorVB) {
        this.errorVB = errorVB;
    }

    public Object getResultObj() {
        return this.resultObj;
    }

    public void setResultObj(Object resultObj) {
        this.resultObj = resultObj;
    }

}
