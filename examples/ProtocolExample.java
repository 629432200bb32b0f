/*
 * Runs two separate reads against one SNMP v2c agent while the library's Spring context is open.
 * The first is a direct scan that fills a SystemMib with the agent's system group. The second is a
 * walk of the interface description column through the collector's REST service. Host, port and
 * community come from the arguments and feed both paths. The two paths differ in the form of
 * community they take.
 */
import com.ralledor.col.cbb.protocol.restproxy.snmp.RestSnmpProxy;
import com.ralledor.col.cbb.protocol.restproxy.snmp.model.SnmpVersion;
import com.ralledor.col.cbb.protocol.restproxy.snmp.model.V1And2cSnmpParam;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.sqm.SnmpScanUtil;
import com.ralledor.col.cbb.protocol.snmpscan.model.EnumSnmpVersion;
import com.ralledor.col.cbb.protocol.snmpscan.model.SnmpProtocolPara;
import com.ralledor.col.cbb.protocol.snmpscan.model.SystemMib;
import com.ralledor.col.cbb.protocol.util.Encrytor;

import java.util.Map;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * A caller of the library: scans an SNMP agent for its system group, then walks ifDescr through
 * the collector service. Arguments (all optional): agent host, agent port, community, collector
 * base URL; defaults 127.0.0.1, 16161, public, http://127.0.0.1:18080.
 */
public class ProtocolExample {
    public static void main(String[] args) throws Exception {
        String host = args.length > 0 ? args[0] : "127.0.0.1";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 16161;
        String community = args.length > 2 ? args[2] : "public";
        // The collector URL is passed as a system property, so it must be set before the
        // RestSnmpProxy below is built. A proxy built after the property changes sees the new
        // value.
        System.setProperty("collector.rest.url", args.length > 3 ? args[3] : "http://127.0.0.1:18080");

        // Both reads run inside this block, so the context stays open for them and is closed when
        // the block ends.
        try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("protocol-context.xml")) {
            SnmpProtocolPara para = new SnmpProtocolPara();
            para.setIp(host);
            para.setPort(port);
            para.setVersionID(EnumSnmpVersion.SNMP_VERSION_V2C);
            // the direct path takes the community enciphered, as stored by the library's callers
            para.setGetCommunity(new String(new Encrytor().encode(community.toCharArray())));
            SystemMib mib = SnmpScanUtil.snmpScan("getSysInfo", para);
            System.out.println("sysName:     " + mib.getName());
            System.out.println("sysDescr:    " + mib.getDescr());
            System.out.println("sysObjectID: " + mib.getSysObjId());
            System.out.println("sysLocation: " + mib.getLocation());
            System.out.println("sysUpTime:   " + mib.getUpTime() + " ms");

            // Unlike the direct scan, the REST proxy takes the community as plain text.
            RestSnmpProxy proxy = new RestSnmpProxy(new V1And2cSnmpParam(host, port, SnmpVersion.V2C, community));
            String ifDescr = "1.3.6.1.2.1.2.2.1.2";
            // The batch result is keyed by the requested column OID. Its inner map goes from each
            // row's index suffix to that row's value, so row 1 prints as ifDescr.1.
            Map<String, String> walk = proxy.getBatchMibValue(new String[] {ifDescr}).get(ifDescr);
            walk.forEach((index, name) -> System.out.println("ifDescr." + index + ": " + name));
        }
    }
}
