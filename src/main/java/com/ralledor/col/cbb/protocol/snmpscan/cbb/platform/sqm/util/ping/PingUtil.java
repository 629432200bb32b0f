/*
 * Checks whether a host answers within a timeout, using the JDK reachability test on the address
 * and timeout in a PingReq; failures are logged and reported as unreachable.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm.util.ping;

import com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm.util.ping.model.PingReq;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PingUtil {
    private PingUtil() {
    }
    
    private static final Logger LOGGER = LoggerFactory.getLogger(PingUtil.class);
    
    public static boolean doPing(PingReq pingReq) {
        try {
            // getByName accepts a hostname or literal IP, and isReachable reads the timeout as
            // milliseconds.
            return InetAddress.getByName(pingReq.getIp()).isReachable(pingReq.getTimeOut());

        } catch (UnknownHostException e) {
            LOGGER.error("Ping "+ pingReq.getIp()+" failed.", e);
            return false;
        } catch (IOException e) {
            LOGGER.error("Ping "+ pingReq.getIp()+" failed.", e);
            return false;
        }
    }
}
