/*
 * Fetches an SSH host-key fingerprint for a host by sending a request with the user name, host and
 * port through NeInteractionHelper.doRest, instead of connecting directly. Failures give an empty
 * string.
 */
package com.ralledor.col.cbb.protocol.sshkey;

import com.ralledor.col.cbb.protocol.asyrest.NeInteractionHelper;
import com.ralledor.col.cbb.protocol.asyrest.model.AsyRestType;
import com.ralledor.col.cbb.protocol.exception.CommException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RestSSHKey {

    private RestSSHKey()
    {}

    private static final Logger LOGGER = LoggerFactory.getLogger(RestSSHKey.class);

    public static String getSSHkeyFingerPrint(String userName, String host, int port)
    {
        SSHKeyReq req = new SSHKeyReq();
        req.setUserName(userName);
        req.setHost(host);
        req.setPort(port);
        try
        {
            // The reply body is read as a String and returned unchanged as the fingerprint.
            return NeInteractionHelper.doRest(false, host, AsyRestType.SSHKey, req, String.class);
        }
        catch (CommException e)
        {
            LOGGER.error("host={}, getSSHkeyFingerPrint failed. errmsg={}", host, e.getMessage());
        }
        // Reached only after a CommException, so callers get "" rather than an exception.
        return "";
    }
}
