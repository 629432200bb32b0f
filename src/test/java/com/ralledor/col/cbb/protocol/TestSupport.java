/*
 * Gathers the connection settings the protocol tests read from system properties and builds
 * SnmpProtocolPara objects for v2c and v3 from them. The Spring context is created on the first
 * call to context() and the same instance is returned afterwards. Secrets pass through encode
 * before they go into a para, because the direct SNMP path takes them enciphered. User names stay
 * plain.
 */
package com.ralledor.col.cbb.protocol;

import com.ralledor.col.cbb.protocol.snmpscan.model.EnumSnmpAuthProtocal;
import com.ralledor.col.cbb.protocol.snmpscan.model.EnumSnmpPrivProtocol;
import com.ralledor.col.cbb.protocol.snmpscan.model.EnumSnmpSecLevel;
import com.ralledor.col.cbb.protocol.snmpscan.model.EnumSnmpVersion;
import com.ralledor.col.cbb.protocol.snmpscan.model.SnmpProtocolPara;
import com.ralledor.col.cbb.protocol.util.Encrytor;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The settings the tests run against (system properties, with this machine's defaults) and the
 * library's Spring context, started once per test JVM as a caller starts it.
 */
public final class TestSupport {
    /**
     * These constants are read once, when the class is initialised. A property set after that
     * point has no effect on them.
     */
    public static final String SNMP_HOST = System.getProperty("snmp.host", "127.0.0.1");
    public static final int SNMP_PORT = Integer.getInteger("snmp.port", 16161);
    public static final String SNMP_COMMUNITY = System.getProperty("snmp.community", "public");
    public static final String SNMP_WRITE_COMMUNITY = System.getProperty("snmp.writeCommunity", "private");
    public static final String SNMP_V3_USER = System.getProperty("snmp.v3.user", "protocolUser");
    public static final String SNMP_V3_AUTH = System.getProperty("snmp.v3.authPass", "protocolAuthPass");
    public static final String SNMP_V3_PRIV = System.getProperty("snmp.v3.privPass", "protocolPrivPass");
    public static final String SSH_HOST = System.getProperty("ssh.host", "127.0.0.1");
    public static final int SSH_PORT = Integer.getInteger("ssh.port", 16022);

    private static ClassPathXmlApplicationContext context;

    private TestSupport() {
    }

    /**
     * The method is synchronized so that two threads making the first call cannot each create a
     * context.
     */
    public static synchronized ClassPathXmlApplicationContext context() {
        if (context == null) {
            context = new ClassPathXmlApplicationContext("protocol-context.xml");
        }
        return context;
    }

    /** Direct SNMP takes its community and passwords enciphered, as the library's callers store them. */
    public static String encode(String secret) {
        return new String(new Encrytor().encode(secret.toCharArray()));
    }

    public static SnmpProtocolPara v2c(String community) {
        SnmpProtocolPara para = base();
        para.setVersionID(EnumSnmpVersion.SNMP_VERSION_V2C);
        // The read community comes from the argument, so a test can pass a wrong one.
        para.setGetCommunity(encode(community));
        // The write community is always the configured one.
        para.setSetCommunity(encode(SNMP_WRITE_COMMUNITY));
        return para;
    }

    public static SnmpProtocolPara v3() {
        SnmpProtocolPara para = base();
        para.setVersionID(EnumSnmpVersion.SNMP_VERSION_V3);
        para.setSecurityLevel(EnumSnmpSecLevel.AUTH_PRIV);
        // The v3 user name goes in plain text. Only the auth password and the privacy password are
        // enciphered.
        para.setSecureUserName(SNMP_V3_USER);
        para.setAuthProtocal(EnumSnmpAuthProtocal.HMAC_SHA);
        para.setAuthPassword(encode(SNMP_V3_AUTH));
        para.setEncryptProtocal(EnumSnmpPrivProtocol.AES128);
        para.setEncryptPassword(encode(SNMP_V3_PRIV));
        return para;
    }

    /**
     * Both builders start here with host, port, a timeout of 2 and one retry. Each builder then
     * adds its version and credentials.
     */
    private static SnmpProtocolPara base() {
        SnmpProtocolPara para = new SnmpProtocolPara();
        para.setIp(SNMP_HOST);
        para.setPort(SNMP_PORT);
        para.setTimeOut(2);
        para.setRetryTimes(1);
        return para;
    }
}
