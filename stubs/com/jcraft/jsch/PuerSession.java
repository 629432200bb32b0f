/*
 * Replacement for the platform's customised JSch session, which no registry serves: a session of
 * the served JSch whose connect succeeds once the key exchange has given the server's host key,
 * even when the server then refuses the login.
 */
package com.jcraft.jsch;

import java.util.Properties;

public class PuerSession {
    private final Session session;

    PuerSession(Session session) {
        this.session = session;
    }

    public void setConfig(Properties config) {
        session.setConfig(config);
    }

    /**
     * Throws JSchException only for a failure before the host key is known.
     */
    public void connect(int timeout) throws JSchException {
        try {
            session.connect(timeout);
        } catch (JSchException e) {
            if (session.getHostKey() == null) {
                throw e;
            }
        }
    }

    public HostKey getHostKey() {
        return session.getHostKey();
    }

    public void disconnect() {
        session.disconnect();
    }
}
