/*
 * Opens an SSH session with PuerJsch to read the server's host key, and returns the result of
 * EncryptUtil.toSHA256 on the key bytes as the fingerprint. The session is used only for this read
 * and is disconnected whenever one was created. On JSchException an empty string is returned.
 */
package com.ralledor.col.cbb.protocol.sshkey;

import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.PuerJsch;
import com.jcraft.jsch.PuerSession;
import com.ralledor.col.cbb.protocol.util.EncryptUtil;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @className SSHKey.java
 */
public final class SSHKey {

    public static final int SSH_TIMEOUT = 10000;

    private SSHKey()
    {}
    
	private static final Logger LOGGER = LoggerFactory.getLogger(SSHKey.class);
	
    public static String getSSHkeyFingerPrint(String userName, String host, int port)
    {
    	String fp = "";
    	PuerSession session = null;
        try
        {
            session = new PuerJsch().getSession(userName, host, port);
            Properties p = new Properties();
            // Host key checking is turned off, so connect accepts a key that is not yet in any
            // known-hosts store; that unknown key is the one being read.
            p.setProperty("StrictHostKeyChecking", "no");
            session.setConfig(p);
            // JSch takes this timeout in milliseconds, so 10000 waits up to 10 seconds for the
            // connection.
            session.connect(SSH_TIMEOUT);
            fp = EncryptUtil.toSHA256(session.getHostKey().getKey());
        }
		catch (JSchException e)
        {
        	LOGGER.error("Get sshkey fingerprint failed. host={}", host, e);
        }
        finally
        {
        	if (null != session)
        	{
        		session.disconnect();
        		session = null;
        	}
        }

        return fp;
    }

}
