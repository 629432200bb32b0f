/*
 * Runs shell commands on a remote host through a REST gateway that keeps the SSH session. The
 * constructor calls createSsh at once, so a proxy exists only after the SSH_CREATE call returned
 * errCode 0. send wraps the stored key and a command in an SSHQueryReq and posts it as SSH_QUERY,
 * then returns the output text. When the gateway answers NOT_IN_CACHE, send re-creates the
 * session, replaces sshKey, and retries once. Any other error code becomes a CommException.
 */
package com.ralledor.col.cbb.protocol.restproxy.ssh;

import com.google.common.base.Strings;
import com.ralledor.col.cbb.protocol.asyrest.NeInteractionHelper;
import com.ralledor.col.cbb.protocol.asyrest.model.AsyRestType;
import com.ralledor.col.cbb.protocol.exception.CommException;
import com.ralledor.col.cbb.protocol.exception.ECommErrorCode;
import com.ralledor.col.cbb.protocol.restproxy.ssh.model.SSHCreateRsp;
import com.ralledor.col.cbb.protocol.restproxy.ssh.model.SSHParam;
import com.ralledor.col.cbb.protocol.restproxy.ssh.model.SSHQueryReq;
import com.ralledor.col.cbb.protocol.restproxy.ssh.model.SSHQueryRsp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 通过 REST 接口创建 SSH 并执行命令的代理。
 */
@SuppressWarnings("PMD.TooManyMethods")
public class RestSSHProxy {
    private static final Logger LOGGER        = LoggerFactory.getLogger(RestSSHProxy.class);
    /**
     * This placeholder is written to the logs in place of the command text unless the caller
     * passes needLogCmd as true.
     */
    private static final String NO_LOG_CMD = "NO_LOG_CMD";

    /**
     * The gateway's handle for the session. send overwrites it after a re-create, so later calls
     * use the new key.
     */
    private String              sshKey;
    private SSHParam            sshParam;

    public RestSSHProxy(SSHParam sshParam) throws CommException {
        LOGGER.warn("begin new RestSSHProxy ip={}", sshParam.getHostIp());
        this.sshParam = sshParam;
        this.sshKey = createSsh();
        LOGGER.warn("end new RestSSHProxy success. sshKey={}", sshKey);
    }

    /**
     * Posts the whole sshParam to the host. A nonzero errCode is logged and thrown as a
     * CommException with the gateway's code and message. On success the key is returned as
     * received, so it may be null or empty.
     */
    private String createSsh() throws CommException {
        SSHCreateRsp rsp = NeInteractionHelper.doRest(true, sshParam.getHostIp(),
            AsyRestType.SSH_CREATE, sshParam, SSHCreateRsp.class);
        if (rsp.getErrCode() != 0) {
            LOGGER.error("create ssh failed, rsp errmsg={}, ip={}", rsp.getErrMsg(), sshParam.getHostIp());
            throw new CommException(rsp.getErrCode(), rsp.getErrMsg());
        }
        return rsp.getSshKey();
    }

    /**
     * Passes false, so the command text stays out of the logs.
     */
    public String send(String command) throws CommException {
        return send(command, false);
    }

    public String send(String command, boolean needLogCmd) throws CommException {
        // The same flag is copied into the request on the next lines, so the caller's choice
        // travels with the command.
        String logCmd = needLogCmd ? command : NO_LOG_CMD;
        LOGGER.warn("begin send ssh cmd. sshKey={}, cmd={}", sshKey, logCmd);
        LOGGER.info("cmd={}", logCmd);
        // This check returns null rather than throwing. It catches a create response that had
        // errCode 0 but carried no key.
        if (Strings.isNullOrEmpty(sshKey)) {
            LOGGER.error("end send ssh cmd. sshKey is null. ip={}", sshParam.getHostIp());
            return null;
        }
        String content;
        SSHQueryReq req = new SSHQueryReq(sshKey, command, needLogCmd);
        SSHQueryRsp rsp = NeInteractionHelper.doRest(true, sshParam.getHostIp(),
            AsyRestType.SSH_QUERY, req, SSHQueryRsp.class);
        if (rsp.getErrCode() != 0) {
            // The code that the log labels NOT_IN_CACHE triggers exactly one session re-create and
            // one retry with the new key. Any other error, or a failure on the retry, throws.
            if (ECommErrorCode.NOT_IN_CACHE == rsp.getErrCode()){
                LOGGER.warn("ssh sshKey={}, NOT_IN_CACHE, recreate ssh.", sshKey);
                // If the re-create fails, createSsh throws and ends send with the create error
                // instead of the query error.
                sshKey = createSsh();
                // The same request object is reused; only its key changes before it is resent.
                req.setSshKey(sshKey);
                rsp = NeInteractionHelper.doRest(true, sshParam.getHostIp(),
                    AsyRestType.SSH_QUERY, req, SSHQueryRsp.class);
            }
            // This checks either the retry's response or the original response for any code other
            // than NOT_IN_CACHE.
            if (rsp.getErrCode() != 0) {
                LOGGER.error(
                        "end send ssh cmd. failed. sshKey={}, command={}, errmsg={}",
                        sshKey, logCmd , rsp.getErrMsg());
                throw new CommException(rsp.getErrCode(), rsp.getErrMsg());
            }
        }
        // The content is returned as received and may be null if the gateway sent none.
        content = rsp.getContent();
        LOGGER.error("end send ssh cmd. action success. sshKey={}, command={}", sshKey, logCmd);
        return content;
    }

    public void release() {
    }
}
