/*
 * Replacement for the platform's customised JSch, which no registry serves: sessions of the served
 * JSch, wrapped in PuerSession.
 */
package com.jcraft.jsch;

public class PuerJsch {
    private final JSch jsch = new JSch();

    public PuerSession getSession(String user, String host, int port) throws JSchException {
        return new PuerSession(jsch.getSession(user, host, port));
    }
}
