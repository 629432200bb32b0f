/*
 * Runs commands on a remote host through an agent's REST interface instead of a direct telnet
 * socket. The constructor asks the agent to open a session and keeps the returned telnetKey. Each
 * execCmdLine call sends that key with the command, either plain or with a map of prompt replies,
 * and returns the captured output. If the agent answers NOT_IN_CACHE for the key, the session is
 * recreated once and the same request is resent with the new key. Any error still left after that
 * becomes a CommException, and telnetKey is the only state that changes after construction.
 */
package com.ralledor.col.cbb.protocol.restproxy.telnet;

import com.google.common.base.Strings;
import com.ralledor.col.cbb.protocol.asyrest.NeInteractionHelper;
import com.ralledor.col.cbb.protocol.asyrest.model.AsyRestType;
import com.ralledor.col.cbb.protocol.exception.CommException;
import com.ralledor.col.cbb.protocol.exception.ECommErrorCode;
import com.ralledor.col.cbb.protocol.restproxy.telnet.model.TelCreateRsp;
import com.ralledor.col.cbb.protocol.restproxy.telnet.model.TelParam;
import com.ralledor.col.cbb.protocol.restproxy.telnet.model.TelQueryReq;
import com.ralledor.col.cbb.protocol.restproxy.telnet.model.TelQueryRsp;
import com.ralledor.col.cbb.protocol.restproxy.telnet.model.TelQueryType;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestTelnetProxy {
    /**
     * Session handle from the agent. It is set by the constructor and replaced when a query finds
     * it evicted. A null or empty key makes execCmdLine return null without contacting the agent.
     */
    private String telnetKey;
    private final static Logger LOGGER = LoggerFactory.getLogger(RestTelnetProxy.class);
    private TelParam telParam;
    /**
     * Written to the logs in place of the command text unless the caller passes needLogCmd=true.
     */
    private static final String NO_LOG_CMD = "NO_LOG_CMD";

    /**
     * 初始化telnet，初始化的时候会在agent端建立telnet
     * 如果创建失败，会抛出异常
     */
    public RestTelnetProxy(TelParam telParam) throws CommException {
        LOGGER.warn("begin new RestTelnetProxy. ip={}", telParam.getHostIP());
        this.telParam = telParam;
        this.telnetKey = createTelnet();
        LOGGER.warn("end new RestTelnetProxy success. telnetKey={}", telnetKey);
    }


    private String createTelnet() throws CommException {
        // The whole TelParam is the create body, so host, port, credentials and the super fields
        // all reach the agent.
        TelCreateRsp rsp = NeInteractionHelper.doRest(false, this.telParam.getHostIP(), AsyRestType.TELNET_CREATE, this.telParam, TelCreateRsp.class);
        // A non-zero errCode becomes a CommException carrying the agent's code and message. A zero
        // code returns the key as given, even if the agent left it null or empty.
        if (rsp.getErrCode() != 0) {
            LOGGER.error("create telnet failed, errmsg={}, ip={}", rsp.getErrMsg(), this.telParam.getHostIP());
            throw new CommException(rsp.getErrCode(), rsp.getErrMsg());
        }

        return rsp.getTelnetKey();
    }


    /**
     * 执行命令
     */
    public String execCmdLine(String cmd) throws CommException {
        // Logging is off by default, so the command text is masked.
        return execCmdLine(cmd, false);
    }

    /**
     * 执行命令
     *
     * @param needLogCmd 是否需要记录命令，true 就表示记录。
     */
    public String execCmdLine(String cmd, boolean needLogCmd) throws CommException {
        // Example: execCmdLine("display version") logs cmd=NO_LOG_CMD at both warn and info level.
        // Only with needLogCmd=true does the real text appear.
        String logCmd = needLogCmd ? cmd : NO_LOG_CMD;
        LOGGER.warn("begin execCmdLine. telnetKey={}, cmd={}", telnetKey, logCmd);
        LOGGER.info("cmd={}", logCmd);
        // Returns null rather than throwing, so callers have to tell a null result apart from
        // empty output.
        if (Strings.isNullOrEmpty(telnetKey)) {
            LOGGER.error("end execCmdLine. telnetKey is null. ip={}", telParam.getHostIP());
            return null;
        }

        // TYPE_1 has ordinal 0 and marks a plain command with no prompt replies. The needLogCmd
        // flag travels in the request as well.
        TelQueryReq req = new TelQueryReq(telnetKey, TelQueryType.TYPE_1.ordinal(), cmd, needLogCmd);
        TelQueryRsp rsp = NeInteractionHelper.doRest(true, telParam.getHostIP(), AsyRestType.TELNET_QUERY, req, TelQueryRsp.class);

        if (rsp.getErrCode() != 0) {
            // 没有在缓存中找到proxyKey的信息
            if (ECommErrorCode.NOT_IN_CACHE == rsp.getErrCode()) {
                LOGGER.warn("telnetKey={}, NOT_IN_CACHE, recreate telnet.", telnetKey);
                // Only one recreate-and-retry happens: a second NOT_IN_CACHE or any other code
                // falls through to the throw below. If createTelnet throws, the assignment never
                // runs and telnetKey keeps its old value.
                telnetKey = createTelnet();
                // The same request object is resent, so its key must be updated here or the retry
                // would carry the evicted key.
                req.setTelnetKey(telnetKey);
                rsp = NeInteractionHelper.doRest(true, telParam.getHostIP(), AsyRestType.TELNET_QUERY, req, TelQueryRsp.class);
            }

            // Checks whichever response is current: the first one for errors other than
            // NOT_IN_CACHE, or the retry's.
            if (rsp.getErrCode() != 0) {
                LOGGER.error("end execCmdLine. telnetKey={}, execCmdLine cmd ={} failed, rsp errmsg={}",
                        telnetKey, logCmd, rsp.getErrMsg());

                throw new CommException(rsp.getErrCode(), rsp.getErrMsg());
            }
        }

        // The agent's output is returned unchanged and may be null if the response carried no
        // content.
        String content = rsp.getContent();
        LOGGER.warn("end execCmdLine. telnetKey={}, cmd={} success.", telnetKey, logCmd);
        return content;
    }


    /**
     * 执行命令，并按repEx回复交互提示
     *
     * @param repEx key:cmd命令 value:对repEx中的key命令返回的交互信息(如：(Ctrl+C)!!!,,,%) 和需要输入的信息(如：Enter password:,带的password)进行回复
     */
    public String execCmdLine(String cmd, Map<String, String> repEx) throws CommException {
        // Delegates with needLogCmd false, so the command is masked in the logs.
        return execCmdLine(cmd, repEx, false);
    }


    /**
     * 执行命令，并按repEx回复交互提示
     *
     * @param repEx      key:cmd命令 value:对repEx中的key命令返回的交互信息(如：(Ctrl+C)!!!,,,%) 和需要输入的信息(如：Enter password:,带的password)进行回复
     * @param needLogCmd 是否需要记录命令，true 就表示记录。
     */
    public String execCmdLine(String cmd, Map<String, String> repEx, boolean needLogCmd) throws CommException {
        String logCmd = needLogCmd ? cmd : NO_LOG_CMD;
        LOGGER.warn("begin execCmdLine. telnetKey={}, cmd={}", telnetKey, logCmd);
        LOGGER.info("cmd={}", logCmd);
        if (Strings.isNullOrEmpty(telnetKey)) {
            LOGGER.error("end execCmdLine. telnetKey is null. ip={}", telParam.getHostIP());
            return null;
        }

        // TYPE_2 has ordinal 1 and marks a prompt-answering query, so repEx is added to the
        // request. The rest of the flow matches the plain overload.
        TelQueryReq req = new TelQueryReq(telnetKey, TelQueryType.TYPE_2.ordinal(), cmd, repEx, needLogCmd);
        TelQueryRsp rsp = NeInteractionHelper.doRest(true, telParam.getHostIP(), AsyRestType.TELNET_QUERY, req, TelQueryRsp.class);

        if (rsp.getErrCode() != 0) {
            // 没有在缓存中找到proxyKey的信息
            if (ECommErrorCode.NOT_IN_CACHE == rsp.getErrCode()) {
                LOGGER.warn("telnetKey={}, NOT_IN_CACHE, recreate snmp proxy.", telnetKey);
                // Same single recreate-and-retry as in the plain overload, reusing the request
                // with the new key.
                telnetKey = createTelnet();
                req.setTelnetKey(telnetKey);
                rsp = NeInteractionHelper.doRest(true, telParam.getHostIP(), AsyRestType.TELNET_QUERY, req, TelQueryRsp.class);
            }

            if (rsp.getErrCode() != 0) {
                LOGGER.error("end execCmdLine. telnetKey={}, execCmdLine cmd={}, failed, rsp errmsg={}",
                        telnetKey, logCmd, rsp.getErrMsg());

                throw new CommException(rsp.getErrCode(), rsp.getErrMsg());
            }
        }

        String content = rsp.getContent();
        LOGGER.warn("end execCmdLine. telnetKey={}, cmd={} success.", telnetKey, logCmd);
        return content;
    }


    //未实现
    public void disconnect() {}

}
