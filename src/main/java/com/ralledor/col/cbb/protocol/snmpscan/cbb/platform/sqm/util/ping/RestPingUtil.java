/*
 * Asks the asynchronous REST helper to run a PING for an address. The address and timeout are
 * wrapped in a PingReq, and the reply decides the result.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm.util.ping;

import com.ralledor.col.cbb.protocol.asyrest.NeInteractionHelper;
import com.ralledor.col.cbb.protocol.asyrest.model.AsyRestType;
import com.ralledor.col.cbb.protocol.exception.CommException;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm.util.ping.model.PingReq;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestPingUtil {
    private static final Logger logger = LoggerFactory.getLogger(RestPingUtil.class);

    public static boolean doPing(String ip, int timeOut) {
        PingReq req = new PingReq();
        req.setIp(ip);
        req.setTimeOut(timeOut);
        try {
            String rsp = NeInteractionHelper.doRest(false, ip, AsyRestType.PING, req, String.class);
            // Only the exact text "true" counts as reachable. Null, "TRUE", "false" or any other
            // body gives false, because the literal's equals is case-sensitive and null-safe.
            if (!"true".equals(rsp)) {
                return false;
            }
        } catch (CommException e) {
            // Only the exception message is logged, without the stack trace, and the failure is
            // reported as unreachable.
            logger.error("ip={}, RestResPingUtil failed: {}", ip, e.getMessage());
            return false;
        }

        return true;
    }
}
