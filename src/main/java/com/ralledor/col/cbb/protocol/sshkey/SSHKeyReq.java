package com.ralledor.col.cbb.protocol.sshkey;

/**
 * Body of the SSHKey REST call: the host and port whose key is read, and the login user.
 */
public class SSHKeyReq
{

    private String userName;
    private String host;
    private int port;

    public String getUserName()
    {
        return userName;
    }

    public String getHost()
    {
        return host;
    }

    public int getPort()
    {
        return port;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public void setHost(String host)
    {
        this.host = host;
    }

    public void setPort(int port)
    {
        this.port = port;
    }
}
