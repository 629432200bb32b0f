/*
 * Lists network elements that appear in no topology link and, for each, adds its gateway MACs and
 * the uplink ports found in the last service-path discovery log. check first parses the log into
 * neUpPorts, a map from NE name to port entries. It then queries the elements missing from both
 * link tables and builds one HTML row per element, looking up MACs with two more queries and ports
 * in neUpPorts by show name, so getAllUpPorts must run before genNoLinkNeTable. The result is an
 * HTML table, an empty string when every element has a link, or an error text.
 */
package com.ralledor.col.cbb.protocol.check;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.util.Strings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Checks for NEs that have no topology link.
 */
public class TopoReductionNELinkCheck {

    private static Logger logger = LoggerFactory.getLogger(TopoReductionNELinkCheck.class);

    private static final String NEW_LINE = "<br/>";
    private static final String UP_PORTS_FLAG = "upPorts:[";
    private static final String SUCCESS_STR = "success";

    private static final int LIST_SIZE_3 = 3;
    private static final int LIST_SIZE_5 = 5;
    private static final int NUMBER_2 = 2;

    /**
     * Keys are NE names as written in the log, matched against showname from the database.
     */
    private Map<String, List<String>> neUpPorts = new HashMap<>(0);

    public static void main(String[] args) {
        // check returns an empty string when no NE lacks a link, which logs success. A failure
        // returns its error text instead.
        String desc = new TopoReductionNELinkCheck().check();
        if (!Strings.isEmpty(desc)) {
            logger.warn(desc);
        } else {
            logger.warn(SUCCESS_STR);
        }
    }

    private String check() {
        String desc = "";
        try {
            StringBuilder results = new StringBuilder();
            neUpPorts = getAllUpPorts();

            List<Map<String, Object>> noLinkNEs = getNoLinkNes();
            if (!CollectionUtils.isEmpty(noLinkNEs)) {
                results.append(genNoLinkNeTable(noLinkNEs));
            }

            if (results.length() > 0) {
                desc = results.toString();
            }
        } catch (Throwable ex) {
            // Any error, including the RuntimeException that DBConnectTool throws for a failed
            // query, is returned as text, so main reports it instead of success.
            logger.error("check no link ne ex", ex);
            desc = "check no link ne ex: " + ex;
        }
        return desc;
    }

    /**
     * 从最近一次日志中获取所有设备的upPorts.
     */
    private static Map<String, List<String>> getAllUpPorts() {
        List<String> upPortLines = getUpPortsLines();
        Map<String, List<String>> maps = new HashMap<>();
        for (String line : upPortLines) {
            Map<String, List<String>> map = parseUpPort(line);
            for (Map.Entry<String, List<String>> entry: map.entrySet()) {
                // The same NE can appear on several log lines; its lists are joined in line order,
                // which is newest first because the log is read backwards.
                if (maps.containsKey(entry.getKey())) {
                    maps.get(entry.getKey()).addAll(entry.getValue());
                } else {
                    maps.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return maps;
    }

    private String getNoLinkDeviceSql() {
        // Selects each element with its role name whose uuid is neither end of any row in the
        // normal or abnormal topology link tables, sorted by role name.
        String sql = "select a.showname,a.ip_addr,a.uuid,a.upload_status, b.name "
            + "from tbl_inv_me a "
            + "inner join tbl_inv_osrole b "
            + "where a.uuid = b. osID "
            + "and a.uuid not in "
            + "("
            + "select aendme from tbl_inv_topologylink "
            + "union "
            + "select zendme from tbl_inv_topologylink "
            + "union "
            + "select aendme from tbl_inv_abnormaltopologylink "
            + "union "
            + "select zendme from tbl_inv_abnormaltopologylink"
            + ") "
            + "ORDER BY name;";
        return sql;
    }

    private List<Map<String, Object>> getNoLinkNes() {
        // Headers name the select columns by position, so ip_addr comes back as ip and b.name as
        // rolename; their order must match the select list.
        List<String> simpleHeaders = Arrays.asList("showname", "ip", "uuid",
            "upload_status", "rolename");
        return DBConnectTool.doDBQuery(getNoLinkDeviceSql(), simpleHeaders);
    }

    private String genNoLinkNeTable(final List<Map<String, Object>> noLinkNes) {
        List<List<String>> contents = new ArrayList<>(noLinkNes.size());
        for (Map<String, Object> ne : noLinkNes) {
            // The casts require these columns to come back from getObject as strings.
            String showname = (String) ne.get("showname");
            String ip = (String) ne.get("ip");
            String rolename = (String) ne.get("rolename");
            String uuid = (String) ne.get("uuid");

            // Each element costs two more queries here, each on its own connection from getDBInfo.
            String macsString = getGatewayMacsByUuid(uuid, rolename);
            
            StringBuilder upPortsSb = new StringBuilder();
            if (neUpPorts.containsKey(showname)) {
                // Every port is followed by a line break, including the last.
                for (String port : neUpPorts.get(showname)) {
                    upPortsSb.append(port).append(NEW_LINE);
                }
            }
            String upPortsString = upPortsSb.toString();

            if (Strings.isBlank(upPortsString)) {
                // Elements with no parsed ports get the same not-found key that
                // getGatewayMacsByUuid returns.
                upPortsString = "CheckTopoReductionNEConnectionParam_notfound";
            }

            // Cell order must match getNoLinkNeHeaders: show name, ip, role name, gateway MACs, up
            // ports.
            List<String> neContent = new ArrayList<>(LIST_SIZE_5);
            neContent.add(showname);
            neContent.add(ip);
            neContent.add(rolename);
            neContent.add(macsString);
            neContent.add(upPortsString);
            contents.add(neContent);
        }
        return DBConnectTool.genHtmlTable(getNoLinkNeHeaders(), contents);
    }

    /**
     * get gateway macs by rolename.
     *
     * @param uuid universal unique id of ne.
     * @param rolename rolename of ne.
     * @return gateway macs, or the not-found key when there are none
     */
    private String getGatewayMacsByUuid(String uuid, String rolename) {
        String macTableName = "";
        // Only LSW and OLT elements have a MAC table to search; any other role gets the not-found
        // key without a query.
        if ("LSW".equals(rolename)) {
            macTableName = "tbl_inv_lswvlanandmac";
        } else if ("OLT".equals(rolename)) {
            macTableName = "tbl_inv_oltinfmac";
        } else {
            return "CheckTopoReductionNEConnectionParam_notfound";
        }

        // Keeps MACs in this element's MAC table (meid=?) that also appear among the ctp entries
        // of any BRAS or SR element; the ftp query below does the same for ftp entries. The table
        // name is one of the two fixed names above, and the uuid is bound as a parameter.
        String ctpsql =
            String.format(
                "select distinct mac_address from %s where mac_address in (select mac_address from "
                    + "tbl_inv_ctp where meid in (select osid from tbl_inv_osrole where "
                    + "(name='BRAS' or name='SR'))) and meid=?;",
                macTableName);
        String ftpsql =
            String.format(
                "select distinct mac_address from %s where mac_address in (select mac_address from "
                    + "tbl_inv_ftp where meid in (select osid from tbl_inv_osrole where (name='BRAS' or "
                    + "name='SR'))) and meid=?;",
                macTableName);

        List<String> params = Arrays.asList(uuid);
        List<String> headers = Arrays.asList("mac");
        List<Map<String, Object>> macResults = DBConnectTool.doDBQuery(ctpsql, params, headers);
        // The ctp result is an ArrayList, so the ftp rows can be appended to it.
        macResults.addAll(DBConnectTool.doDBQuery(ftpsql, params, headers));

        // 当ctp和ftp查询都为空时，认为没有采集到网关mac
        if (CollectionUtils.isEmpty(macResults)) {
            return "CheckTopoReductionNEConnectionParam_notfound";
        }

        // The set drops MACs found by both queries; its toString gives the cell text, such as [m1,
        // m2], in no fixed order.
        Set<String> macs = new HashSet<>(macResults.size());
        for (Map<String, Object> item : macResults) {
            String mac = (String) item.get("mac");
            macs.add(mac);
        }
        return macs.toString();
    }

    private static List<String> getNEInfoHeaders() {
        List<String> headers = new ArrayList<>(LIST_SIZE_3);
        headers.add("CheckTopoReductionNENoLink_NE_showName");
        headers.add("CheckTopoReductionNENoLink_NE_ip");
        headers.add("CheckTopoReductionNENoLink_NE_roleName");
        return headers;
    }

    private static List<String> getNoLinkNeHeaders() {
        // getNEInfoHeaders returns a new list on each call, so appending here changes no other
        // caller's headers.
        List<String> headers = getNEInfoHeaders();
        headers.add("CheckTopoReductionNENoLink_NE_gatewayMac");
        headers.add("CheckTopoReductionNENoLink_NE_upPorts");
        return headers;
    }

    // 获得包含最近一次拓扑发现中最近一次的upPorts的日志内容
    private static List<String> getUpPortsLines() {
        List<String> upPortsLines = new ArrayList<>();

        try {
            // Only the service-path section of the last discovery is read, and only lines with the
            // upPorts:[ marker are kept.
            String logPath = TopoLogUtils.getL2LinkLogPath();
            List<String> lines = TopoLogUtils.readLastTopoDscvLog(logPath,
                TopoLogUtils.LogType.SRVPATH);
            for (String line : lines) {
                if (line.contains(UP_PORTS_FLAG)) {
                    upPortsLines.add(line);
                }
            }
        } catch (IOException e) {
            // The failure is only logged; the list stays empty, and every element then shows the
            // not-found key for its ports.
            logger.error("read srvpath log ex");
        }
        return upPortsLines;
    }

    // 解析每条日志, 按设备名提取上行端口信息.
    private static Map<String, List<String>> parseUpPort(String line) {
        Map<String, List<String>> map = new HashMap<>();
        // The text between "upPorts:[" and the last two characters is kept. For example,
        // "upPorts:[A(p1)(10), B(p2)(20))]" gives "A(p1)(10, B(p2)(20". An empty list "upPorts:[]"
        // gives "".
        int contentStart = line.indexOf(UP_PORTS_FLAG) + UP_PORTS_FLAG.length();
        // Math.max keeps the end index no smaller than the start, so fewer than two characters
        // after the marker give an empty string instead of an exception.
        String upPortContents = line.substring(contentStart, Math.max(contentStart, line.length() - 2));
        // Splitting on a closing parenthesis, comma and whitespace separates entries; each keeps
        // its text minus the final closing parenthesis, such as A(p1)(10.
        String[] upPorts = upPortContents.split("\\),\\s");
        for (String upPort : upPorts) {
            // An entry without "name(port)" carries no port and is skipped.
            if (upPort.indexOf("(") < 0 || upPort.indexOf(")") < upPort.indexOf("(")) {
                continue;
            }
            List<String> ports = new ArrayList<>(1);
            // Trace for A(p1)(10: the last ( gives vlan ids 10, the first ( and ) give NE name A
            // and port p1, and the stored entry is p110, with no separator.
            int vlanIdx = upPort.lastIndexOf("(");
            String vlanids = upPort.substring(vlanIdx + 1);

            String neName = upPort.substring(0, upPort.indexOf("(")).trim();
            String portName = upPort.substring(upPort.indexOf("(") + 1, upPort.indexOf(")"));
            // 节点端口id和上行vlanid, 视为一项编号
            ports.add(portName + vlanids);
            // Several entries for one NE on the same line are gathered in one list.
            if (map.containsKey(neName)) {
                map.get(neName).addAll(ports);
            } else {
                map.put(neName, ports);
            }
        }
        return map;
    }
}
