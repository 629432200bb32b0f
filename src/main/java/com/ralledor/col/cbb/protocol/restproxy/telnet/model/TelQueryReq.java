/*
 * Request body for running one command in an existing session, identified by telnetKey. Each
 * constructor chains down to the three-argument form, adding repEx for prompt-answering queries
 * and needLogCmd where given. Fields that are not set stay null or false.
 */
package com.ralledor.col.cbb.protocol.restproxy.telnet.model;

import java.util.Map;

public class TelQueryReq {

    String telnetKey;
    int queryType;//TYPE_1=0,TYPE_2=1

    public TelQueryReq(String telnetKey, int queryType, String cmd, boolean needLogCmd) {
        this(telnetKey, queryType, cmd);
        this.needLogCmd = needLogCmd;
    }

    public TelQueryReq(String telnetKey, int queryType, String cmd) {
        this.telnetKey = telnetKey;
        this.queryType = queryType;
        this.cmd = cmd;
    }

    /**
     * proxyUuid ends up stored as telnetKey through the chained constructor.
     */
    public TelQueryReq(String proxyUuid, int queryType, String cmd, Map<String, String> repEx, boolean needLogCmd) {
        this(proxyUuid, queryType, cmd, repEx);
        this.needLogCmd = needLogCmd;
    }

    public TelQueryReq(String proxyUuid, int queryType, String cmd, Map<String, String> repEx) {
        this(proxyUuid, queryType, cmd);
        this.repEx = repEx;
    }

    /**
     * Leaves every field at its default so the setters can fill them in.
     */
    public TelQueryReq() {

    }

    /**
     * The raw command text, sent unmasked whatever needLogCmd says.
     */
    String cmd;
    //命令是否需要打印
    boolean needLogCmd;

    //key:cmd命令 value:对repEx中的key命令返回的交互信息(如：(Ctrl+C)!!!,,,%) 和需要输入的信息(如：Enter password:,带的password)进行回复
    Map<String, String> repEx;

	public String getTelnetKey() {
		return telnetKey;
	}

	public int getQueryType() {
		return queryType;
	}

	public String getCmd() {
		return cmd;
	}

	public boolean isNeedLogCmd() {
		return needLogCmd;
	}

	public Map<String, String> getRepEx() {
		return repEx;
	}

	public void setTelnetKey(String telnetKey) {
		this.telnetKey = telnetKey;
	}

	public void setQueryType(int queryType) {
		this.queryType = queryType;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public void setNeedLogCmd(boolean needLogCmd) {
		this.needLogCmd = needLogCmd;
	}

	public void setRepEx(Map<String, String> repEx) {
		this.repEx = repEx;
	}

}
