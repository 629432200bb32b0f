/*
 * Runs SNMP get, get-next walk, table get-bulk and set requests against one device and turns the
 * replies into result records or entity objects. Each public operation builds a Target from
 * SnmpProtocolPara through createTarget and opens a fresh UDP transport bound to the local address
 * that routes to the device. When the version is v3 it also installs a user model, then sends the
 * request and closes the session in a finally block. Replies pass through handleSnmpResp, which
 * throws on timeout, then through createResult and either readObject (a reflectively created
 * entity filled by the action) or a caller-supplied ISnmpResultPopulate. Bulk table reads share
 * getBulk and differ only in the Handler callback that converts the returned rows.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.sqm;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.bsp.encrypt.cbb.CipherManager;
import com.huawei.bsp.encrypt.cbb.KeyType;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp.SnmpActionInfo;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm.SqmException;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm.util.ObjectUtil;
import com.ralledor.col.cbb.protocol.snmpscan.model.EnumSnmpVersion;
import com.ralledor.col.cbb.protocol.snmpscan.model.SnmpProtocolPara;
import com.utraffic.cbb.common.util.JsonUtil;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.TransportMapping;
import org.snmp4j.UserTarget;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.MessageProcessingModel;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.AuthHMAC192SHA256;
import org.snmp4j.security.AuthHMAC256SHA384;
import org.snmp4j.security.AuthHMAC384SHA512;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.Priv3DES;
import org.snmp4j.security.PrivAES128;
import org.snmp4j.security.PrivAES192;
import org.snmp4j.security.PrivAES256;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.util.DefaultPDUFactory;
import org.snmp4j.util.TableEvent;
import org.snmp4j.util.TableUtils;

public class SnmpUtil {
    public static final int TEN = 10;

    //snmpv2c单次最大读取个数，配置为1
    private static final int DEFAULT_MAX_ROWS_SCAN = 1;
    /**
     * Rows requested per GETBULK PDU for the scan actions and for all other collect actions; both
     * constants are 1, so getBulk asks for one row per request whichever branch it takes.
     */
    private static final int DEFAULT_MAX_ROWS_COLLECT = 1;

    //property
    private static final String PROPERTY_INDEX = "index";
    /**
     * Property names written by reflection onto entity objects in processTableEvents; the entity
     * class needs matching properties for ObjectUtil.setPropertyValue to fill them.
     */
    private static final String PROPERTY_UPDATETIME = "updateTime";
    private static final String PROPERTY_COLLECTTIME = "getTableTime";

    private static final Logger logger = LoggerFactory.getLogger(SnmpUtil.class);

    static {
        // 登记认证协议
        SecurityProtocols.getInstance().addAuthenticationProtocol(new AuthMD5());
        SecurityProtocols.getInstance().addAuthenticationProtocol(new AuthSHA());
        // 登记加密协议
        SecurityProtocols.getInstance().addPrivacyProtocol(new PrivDES());
        // Registration goes into the process-wide SecurityProtocols singleton, so every USM that
        // createSnmpv3 builds from getInstance() can resolve these protocol IDs.
        SecurityProtocols.getInstance().addPrivacyProtocol(new PrivAES128());
        SecurityProtocols.getInstance().addPrivacyProtocol(new PrivAES192());
        SecurityProtocols.getInstance().addPrivacyProtocol(new PrivAES256());
        SecurityProtocols.getInstance().addPrivacyProtocol(new Priv3DES());
    }

    /**
     * Only static helpers live here, so construction is blocked.
     */
    private SnmpUtil() {
    }


    /**
     * Finds the local interface address the OS would route through to reach targeIP: connecting a
     * UDP socket sends no packet but fixes the local address, which is read back before the socket
     * closes. The returned transport is bound to that address on an ephemeral port (0) and is
     * already listening, so the caller owns it and must close it, which closeSnmp does through
     * Snmp.close. synchronized serializes these probes across threads.
     */
    private static synchronized TransportMapping<?> getTransportMapping(String targeIP, int targetPort)
            throws IOException {

        InetAddress srcAd = null;
        try (DatagramSocket s = new DatagramSocket()) {
            s.connect(InetAddress.getByName(targeIP), targetPort);
            srcAd = s.getLocalAddress();
        }

        // Falls back to the host named by the LOCALHOST_FLOATSERVERNAME environment variable when
        // no local address was obtained.
        if (srcAd == null) {
            logger.error("get srcAd error,use default");
            srcAd =
                    InetAddress.getByName(System.getenv("LOCALHOST_FLOATSERVERNAME"));
        }
        // 创建连接实例
        DefaultUdpTransportMapping transportMapping =
                new DefaultUdpTransportMapping(new UdpAddress(srcAd, 0));
        // listen() starts receiving on the transport; without it replies to the request would
        // never be read and the request would time out.
        transportMapping.listen();
        return transportMapping;
    }

    /**
     * Issues one GET per entry index, or a single GET with index ".0" when no entries are given,
     * and returns the results in the same order. Each entity read through readObject is also
     * appended to snmpGetResults when that list is non-null. A timeout on any request throws
     * SbiException, and the results gathered so far are lost.
     */
    public static List<SnmpOperResult> doGet(SnmpProtocolPara snmpPara,
            SnmpActionInfo act, List<Object> snmpGetResults,
            Entry... args) throws IOException {
        logger.warn("ActionName[{}]  OperateType[{}].", act.getName(), act.getType().toString());
        List<SnmpOperResult> execResults = null;

        Target target = createTarget(snmpPara.getIp(), snmpPara, false);
        if (args.length == 0) {
            execResults = new ArrayList<>(1);
            execResults.add(snmpGet(target, snmpPara, act, ".0", snmpGetResults));
        }
        for (Entry entry : args) {
            if (execResults == null) {
                execResults = new ArrayList<>(args.length);
            }
            execResults.add(snmpGet(target, snmpPara, act, entry.getIndex(), snmpGetResults));
        }
        return execResults;
    }


    /**
     * Runs the same loop as the other doGet, but against targetIp instead of snmpPara.getIp().
     * With no entries it passes a null index, so the action builds its PDU without an index. Rows
     * are converted by the supplied populate callback instead of by reflection.
     */
    public static List<SnmpOperResult> doGet(String targetIp, SnmpProtocolPara snmpPara,
            SnmpActionInfo act, List<Object> snmpGetResults, ISnmpResultPopulate<?> populate,
            Entry... args) throws IOException {
        logger.info("ActionName[{}]  OperateType[{}].", act.getName(), act.getType().toString());
        List<SnmpOperResult> execResults = null;

        Target target = createTarget(targetIp, snmpPara, false);
        if (args.length == 0) {
            execResults = new ArrayList<>(1);
            execResults.add(snmpGet(target, snmpPara, act, null, snmpGetResults, populate));
        }
        for (Entry entry : args) {
            if (execResults == null) {
                execResults = new ArrayList<>(args.length);
            }
            execResults.add(snmpGet(target, snmpPara, act, entry.getIndex(), snmpGetResults, populate));
        }
        return execResults;
    }

    /**
     * Get方法
     * @param target  target信息
     * @param act Action
     * @param populate  取值方式
     * @return  SnmpOperResult
     */
    private static SnmpOperResult snmpGet(Target target, SnmpProtocolPara snmpPara,
            SnmpActionInfo act, String index, List<Object> snmpGetResults, ISnmpResultPopulate<?> populate) throws IOException {
        PDU pdu = null;
        Snmp snmp = null;
        ResponseEvent resp = null;
        // A null index selects the index-less PDU builder; otherwise the index-taking builder is
        // used.
        if (index == null) {
            pdu = act.makeGetPdu(snmpPara);
        } else {
            pdu = act.makeGetPdu(index, snmpPara);
        }
        try {
            // A new Snmp session and transport is opened for every request; the address is read
            // back from the Target so it matches what createTarget parsed.
            snmp = createSnmp(getTransportMapping(
                ((UdpAddress) target.getAddress()).getInetAddress().getHostAddress(), snmpPara.getPort()));
            createSnmpv3(snmpPara, snmp);
            resp = snmp.get(pdu, target);
        } finally {
            closeSnmp(snmp);
        }
        // Response handling runs after the session is closed, because resp was already captured; a
        // missing reply throws SbiException here rather than inside the try.
        PDU resultPdu = handleSnmpResp(resp);
        SnmpOperResult operResult = createResult(resultPdu);
        // populate receives the raw variable bindings of the reply; its result is stored on
        // operResult and also appended to snmpGetResults when that list is given.
        Object obj = populate.populate(resultPdu.toArray(), act);
        if (snmpGetResults != null) {
            snmpGetResults.add(obj);
        }
        operResult.setResultObj(obj);
        return operResult;
    }

    /**
     * Tolerates null so finally blocks work even when createSnmp or the transport setup threw;
     * close failures are only logged, so they do not replace the original exception or result.
     */
    private static void closeSnmp(Snmp snmp) {
        if (snmp == null) {
            return;
        }
        try {
            snmp.close();
        } catch (IOException e) {
            logger.error("close error");
        }
    }

    /**
     * Get方法
     * @param target  target信息
     * @param act Action
     * @return  SnmpOperResult
     */
    private static SnmpOperResult snmpGet(Target target, SnmpProtocolPara snmpPara,
            SnmpActionInfo act, String index, List<Object> snmpGetResults) throws IOException {
        // This variant always uses the index-taking builder; doGet supplies ".0" when it has no
        // entries.
        PDU pdu = act.makeGetPdu(index, snmpPara);
        Snmp snmp = null;
        PDU resultPdu;
        try {
            snmp = createSnmp(getTransportMapping(
                    ((UdpAddress) target.getAddress()).getInetAddress().getHostAddress(), snmpPara.getPort()));
            createSnmpv3(snmpPara, snmp);
            ResponseEvent resp = snmp.get(pdu, target);
            // Unlike the populate overload, the reply is checked inside the try, so a timeout
            // exception still closes the session before it propagates.
            resultPdu = handleSnmpResp(resp);
        } finally {
            closeSnmp(snmp);
        }

        SnmpOperResult operResult = createResult(resultPdu);
        // readObject returns the reflectively created entity, which is null if the entity class
        // could not be instantiated.
        Object obj = readObject(resultPdu, act);
        operResult.setResultObj(obj);
        if (snmpGetResults != null) {
            snmpGetResults.add(obj);
        }
        return operResult;
    }

    /**
     * Walks the subtree under oidStr with repeated GETNEXT requests and collects the last
     * sub-identifier of every returned OID as an integer. For example, with oidStr
     * 1.3.6.1.2.1.2.2.1.1 a reply of 1.3.6.1.2.1.2.2.1.1.7 adds 7. For multi-part indexes only the
     * final component is kept. A timeout throws SbiException instead of returning a partial list.
     */
    public static List<Integer> snmpGetIndex(String ip, SnmpProtocolPara snmpPara, String oidStr)
        throws IOException {
        List<Integer> list = new ArrayList<>(16);
        PDU pdu = null;

        // v3 requests need a ScopedPDU; the context name is set only when it is non-empty.
        if (snmpPara.getVersionID() == EnumSnmpVersion.SNMP_VERSION_V3) {
            pdu = new ScopedPDU();
            String contextName = snmpPara.getContextName();
            if (contextName != null && !contextName.isEmpty()) {
                ((ScopedPDU) pdu).setContextName(new OctetString(contextName));
            }
        } else {
            pdu = new PDU();
        }
        // 填入起始OID
        OID oid = new OID(oidStr);
        pdu.add(new VariableBinding(oid));
        Snmp snmp = null;
        Target target = createTarget(ip, snmpPara, false);

        try {
            snmp = createSnmp(getTransportMapping(ip, snmpPara.getPort()));
            createSnmpv3(snmpPara, snmp);
            while (true) {
                ResponseEvent resp = snmp.getNext(pdu, target);
                PDU resultPdu = handleSnmpResp(resp);
                // The walk sends a single binding, so the successor OID is read from element 0.
                VariableBinding binding = resultPdu.getVariableBindings().get(0);
                OID newOid = binding.getOid();
                // 如果返回的结果满足终止条件，则停止循环: 错误应答、MIB视图结束或已走出所查询的子树
                if (resultPdu.getErrorStatus() != PDU.noError || !newOid.startsWith(oid)
                        || "endOfMibView".equalsIgnoreCase(binding.getVariable().getSyntaxString())) {
                    break;
                }
                String str = newOid.toString();
                String[] ss = str.split("\\.");
                list.add(Integer.parseInt(ss[ss.length - 1]));
                // The next request starts from the OID just returned, which advances the walk one
                // entry at a time.
                pdu.clear();
                pdu.add(new VariableBinding(newOid));
            }
        } finally {
            closeSnmp(snmp);
        }
        return list;
    }

    /**
     * doGetBulk
     * @param snmpPara    参数
     * @param act     Action
     * @param args Entry
     * @throws IOException
     */
    public static boolean doGetBulk(SnmpProtocolPara snmpPara,
            SnmpActionInfo act, final List<Object> snmpGetResults, Entry... args)
            throws IOException {
        // collectTime is taken before the table request, so getTableTime measures the bulk read.
        // For example, a start at 1000 ms and a handler run at 1450 ms give getTableTime 450 and
        // updateTime 1450.
        final long collectTime = System.currentTimeMillis();

        return getBulk(snmpPara.getIp(), snmpPara, act, new Handler() {
            @Override
            void handle(List<TableEvent> events) {
                long updateTime = System.currentTimeMillis();
                final long getTableTime = updateTime - collectTime;
                processTableEvents(act, snmpGetResults, events, updateTime, getTableTime);
            }
        }, args);
    }

    /**
     * Reads whole table rows with GETBULK through TableUtils for the column OIDs the action
     * defines, and hands the row events to handler. Returns true when the agent produced no rows,
     * in which case handler is not called, and false otherwise.
     */
    private static boolean getBulk(String targetIp, SnmpProtocolPara snmpPara,
            SnmpActionInfo act, Handler handler, Entry... args)
            throws IOException {
        boolean resultIsNull = false;

        // 查询索引设定
        OID minIndex = null;
        OID maxIndex = null;

        // Entries narrow the read to an index range. The indexes are sorted, the smallest becomes
        // the lower bound and the successor of the largest becomes the upper bound; for example,
        // indexes 5, 2, 4 give minIndex 2 and maxIndex 6. Rows between the listed indexes are read
        // too. With no entries both bounds stay null and the full table is read.
        if (args.length > 0) {
            OID[] indices = new OID[args.length];
            int i = 0;
            for (Entry entry : args) {
                indices[i++] = new OID(entry.getIndex());
            }
            Arrays.sort(indices);
            minIndex = indices[0];
            maxIndex = indices[args.length - 1].nextPeer();
        }

        // 查询对应oid
        PDU columnsPdu = act.makeGetPdu("", snmpPara);
        OID[] columns = new OID[columnsPdu.size()];
        for (int i = 0; i < columnsPdu.size(); i++) {
            columns[i] = columnsPdu.get(i).getOid();
        }

        Target target = createTarget(targetIp, snmpPara, false);
        Snmp snmp = null;
        String actName = act.getName();

        logger.info("ActionName[{}]  OperateType[{}].", actName, act.getType().toString());

        int maxNumRowsPerPDU = DEFAULT_MAX_ROWS_COLLECT;
        if ("getIfMib".equals(actName)
                || "getIpMib".equals(actName)) {
            maxNumRowsPerPDU = DEFAULT_MAX_ROWS_SCAN;
        }
        try {
            snmp = createSnmp(getTransportMapping(targetIp, snmpPara.getPort()));
            createSnmpv3(snmpPara, snmp);
            // GET出整个表
            TableUtils tu = new TableUtils(snmp, new DefaultPDUFactory(PDU.GETBULK));
            tu.setMaxNumRowsPerPDU(maxNumRowsPerPDU);

            List<TableEvent> events = tu.getTable(target, columns, minIndex, maxIndex);
            // A null or empty event list covers timeouts and empty tables alike; it is logged
            // together with the target settings and reported as true rather than thrown.
            if (events == null || events.isEmpty()) {
                resultIsNull = true;
                logger.error(
                        "getTable is null, address[{}], timeout[{}]ms, retries[{}], version[{}], minIndex[{}],"
                                + " maxIndex[{}]",
                        target.getAddress().toString(),
                        target.getTimeout(),
                        target.getRetries(),
                        target.getVersion(),
                        minIndex == null ? "" : minIndex.toString(),
                        maxIndex == null ? "" : maxIndex.toString());
            } else {
                handler.handle(events);
            }
        } finally {
            closeSnmp(snmp);
        }
        return resultIsNull;
    }

    /**
     * Turns each row event into an entity through readObject and appends it to snmpGetResults,
     * which must be non-null here. Rows with no index are error events and are only logged; rows
     * whose entity could not be built are dropped. The index, updateTime and getTableTime
     * properties are each written only when the action asks for them.
     */
    private static void processTableEvents(SnmpActionInfo act, List<Object> snmpGetResults,
            List<TableEvent> events, long updateTime, long getTableTime) {
        // 表结果处理
        if (events != null) {

            for (TableEvent event : events) {
                OID rowIndex = event.getIndex();

                if (rowIndex == null) {
                    logMissingRowIndex(event);
                    continue;
                }
                logger.info("processing row [{}]", rowIndex);
                VariableBinding[] curColumns = event.getColumns();
                Object obj = readObject(curColumns, act);

                if (obj != null) {
                    if (act.isNeedIndex()) {
                        ObjectUtil.setPropertyValue(obj, PROPERTY_INDEX, rowIndex.toString());
                    }
                    if (act.isNeedCollectTime()) {
                        ObjectUtil.setPropertyValue(obj, PROPERTY_UPDATETIME, updateTime);
                    }
                    if (act.isNeedGetTableTime()) {
                        ObjectUtil.setPropertyValue(obj, PROPERTY_COLLECTTIME, getTableTime);
                    }
                    snmpGetResults.add(obj);
                }
            }
        }
    }


    // 出错的事件没有行索引: 记录其错误信息
    private static void logMissingRowIndex(TableEvent event) {
        logger.error(
                "rowIndex is null, ErrorMessage[{}] Exception[{}], source[{}]," +
                        " status[{}]",
                event.getErrorMessage(),
                event.getException(),
                event.getSource(),
                event.getStatus());
    }

    /**
     * Uses the same range and column handling as the other doGetBulk, but rows are converted by
     * populate and no index or timing properties are added. A null from populate drops that row.
     * Returns true when the table read produced no rows.
     */
    public static boolean doGetBulk(String targetIp, SnmpProtocolPara snmpPara, SnmpActionInfo act,
            final List<Object> snmpGetResults, final ISnmpResultPopulate<?> populate, Entry... args)
            throws IOException {
        return getBulk(targetIp, snmpPara, act, new Handler() {

            @Override
            void handle(List<TableEvent> events) {
                // 表结果处理: 每行一个事件，出错的事件没有行索引，跳过
                for (TableEvent event : events) {
                    if (event.getIndex() == null) {
                        logMissingRowIndex(event);
                        continue;
                    }
                    VariableBinding[] curColumns = event.getColumns();
                    Object obj = populate.populate(curColumns, act);
                    if (obj != null) {
                        snmpGetResults.add(obj);
                    }
                }
            }
        }, args);
    }

    /**
     * Set方法
     *
     * @param snmpPara    参数
     * @param act     Action
     * @return  SnmpOperResult
     */
    public static List<SnmpOperResult> doSet(SnmpProtocolPara snmpPara,
            SnmpActionInfo act, Entry... args) throws IOException {
        logger.warn("ActionName=[{}] OperateType=[{}]", act.getName(), act.getType().toString());

        // true selects the write community for v2c; v3 targets ignore the flag.
        Target target = createTarget(snmpPara.getIp(), snmpPara, true);

        // Results hold one entry per non-Long argument in argument order, so there can be fewer
        // results than args.
        ArrayList<SnmpOperResult> results = new ArrayList<SnmpOperResult>(args.length);
        for (Entry entry : args) {
            if (entry.getArg() instanceof Long) {
                continue; // 跳过LONG类型参数
            }
            // 执行set操作
            PDU resultPdu = snmpSet(target, snmpPara, act, entry);
            results.add(createResult(resultPdu));
        }
        return results;
    }

    // 执行set操作
    private static PDU snmpSet(Target target, SnmpProtocolPara snmpPara,
            SnmpActionInfo act, Entry arg) throws IOException {
        // The action builds a SET PDU from the argument value and its index. The reply PDU is
        // returned even when it carries an error status, so createResult can record that status.
        PDU pdu = act.makePdu(arg.getArg(), arg.getIndex(), snmpPara);

        Snmp snmp = null;

        try {
            snmp = createSnmp(getTransportMapping(
                    ((UdpAddress) target.getAddress()).getInetAddress().getHostAddress(), snmpPara.getPort()));
            createSnmpv3(snmpPara, snmp);
            ResponseEvent resp = snmp.set(pdu, target);
            return handleSnmpResp(resp);
        } finally {
            closeSnmp(snmp);
        }
    }

    /**
     * 读数取值方法
     *
     * @param pdu  pdu
     * @param act  Action
     */
    private static Object readObject(PDU pdu, SnmpActionInfo act) {
        // result is assigned before populate, so if populate throws SqmException a partly filled
        // entity is still returned; only instantiation failures yield null.
        Object result = null;
        try {
            result = createEntity(act);
            act.populate(result, pdu);
        } catch (SqmException e) {
            logger.error("readObject failed, action={}, pdu={}", act.getName(), pdu, e);
        } catch (ClassNotFoundException e) {
            logger.error(e.getMessage(), e);
        } catch (InstantiationException e) {
            logger.error(e.getMessage(), e);
        } catch (IllegalAccessException e) {
            logger.error(e.getMessage(), e);
        }
        return result;
    }

    /**
     * 读取数据方法
     *
     * @param vbs  VariableBinding
     * @param act  Action
     */
    private static Object readObject(VariableBinding[] vbs, SnmpActionInfo act) {
        // Unlike the PDU variant, the entity is published only after populate succeeds, so any
        // failure returns null and processTableEvents drops that row.
        Object result = null;

        try {
            Object obj = createEntity(act);
            act.populate(obj, vbs);
            result = obj;
        } catch (SqmException e) {
            logger.error("readObject failed, action={}, vbs={}", act.getName(), vbs, e);
        } catch (ClassNotFoundException e) {

            logger.error(e.getMessage(), e);
        } catch (InstantiationException e) {

            logger.error(e.getMessage(), e);
        } catch (IllegalAccessException e) {

            logger.error(e.getMessage(), e);
        }
        return result;
    }

    /**
     * Instantiates the action's entity class reflectively, which needs an accessible no-argument
     * constructor.
     */
    private static Object createEntity(SnmpActionInfo act)
            throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        Class<?> cls = act.getEntity();
        return cls.newInstance();
    }

    /**
     * 创建Target
     * @param snmpPara 参数
     * @param write 是否Write
     * @return  Target
     */
    private static Target createTarget(String targetIp, SnmpProtocolPara snmpPara, boolean write) {
        // 设定目标地址
        Address devAddr = GenericAddress.parse("udp:" + targetIp + "/" + snmpPara.getPort());

        // v3 targets carry the user name and security level and get their credentials from the USM
        // that createSnmpv3 installs; every other version is sent as v2c with a community string.
        Target target;
        if (snmpPara.getVersionID() == EnumSnmpVersion.SNMP_VERSION_V3) {
            target = new UserTarget();
            ((UserTarget) target).setAddress(devAddr);
            ((UserTarget) target).setSecurityLevel(snmpPara.getSecurityLevel().getLevel());
            // 用户名设定
            ((UserTarget) target)
                    .setSecurityName(new OctetString(snmpPara.getSecureUserName()));
            // 版本设定
            target.setVersion(SnmpConstants.version3);
        } else {
            String community = write ?
                    snmpPara.getSetCommunity() : snmpPara.getGetCommunity();

            // Community strings are stored encrypted. decryptWithNoException returns the input
            // unchanged on failure, so an undecryptable value is used as it is. The decrypted
            // array is zeroed after it is copied into community.
            char[] key = decryptWithNoException(community.toCharArray());
            if (null != key) {
                community = new String(key);
                for (int i = 0; i < key.length; i++) {
                    key[i] = 0;
                }
            }
            target = new CommunityTarget(devAddr, new OctetString(community));
            // 版本设定
            target.setVersion(SnmpConstants.version2c);
        }

        // 设定重试次数
        target.setRetries(snmpPara.getRetryTimes());
        // 设定超时
        target.setTimeout(snmpPara.getTimeOut() * 1000L);

        // The timeout above is configured in seconds and converted to milliseconds, e.g. 3 becomes
        // 3000.
        return target;
    }

    // 创建结果集
    private static SnmpOperResult createResult(PDU resultPdu) {
        // SUCCESS is set only for noError, and any other status maps to VARIABLE_BINDING_ERROR;
        // the raw error status and the PDU text are kept either way.
        SnmpOperResult res = new SnmpOperResult();
        if (resultPdu.getErrorStatus() == PDU.noError) {
            res.setSuccess(EnumSnmpExecCode.SUCCESS);
        } else {
            res.setSuccess(EnumSnmpExecCode.VARIABLE_BINDING_ERROR);
            logger.error("Variable binding error! " + resultPdu.toString());
        }
        res.setErrCode(resultPdu.getErrorStatus());
        res.setMsg(resultPdu.toString());
        return res;
    }

    /**
     * A null event and a null response (the agent did not answer within the retries and timeout)
     * both throw SbiException with the timeout code. A PDU with an error status is logged but
     * returned, leaving callers to inspect it.
     */
    private static PDU handleSnmpResp(ResponseEvent event) throws SbiException {
        if (event == null) {
            logger.error("NO RESULT! responseEvent is null");
            throw new SbiException(SqmErrorCode.MSG_ERR_TIMEOUT, "SNMP timeout");
        }
        PDU respPdu = event.getResponse();
        // The response is serialized to JSON before the null check, so a missing response is
        // logged here as well.
        logger.warn("getResponse event {}",  JsonUtil.toJson(respPdu));
        if (respPdu == null) {
            logger.error("respPDU is null! targetAddress= {}", event.getPeerAddress());
            throw new SbiException(SqmErrorCode.MSG_ERR_TIMEOUT, "SNMP timeout");
        }

        if (respPdu.getErrorStatus() != PDU.noError) {
            logger.error("OPER Error! targetAddress= {}",event.getPeerAddress());
        }
        return respPdu;
    }

    /**
     * Does nothing unless the version is v3; then it installs a fresh USM holding one user built
     * from snmpPara. Auth and privacy names are mapped to protocol OIDs, and an unrecognized or
     * missing name leaves that OID null. Passwords are decrypted before use. A new local engine ID
     * is generated on each call and seeds the USM, and the MPv3 model in the dispatcher is
     * replaced by one using that USM, so the user exists only in this Snmp session.
     */
    private static void createSnmpv3(SnmpProtocolPara snmpPara, Snmp snmp) {
        if (snmpPara.getVersionID() != EnumSnmpVersion.SNMP_VERSION_V3) {
            return;
        }
        //根据EnumSnmpVersion.SNMP_VERSION_V3设置useremodel相关信息
        OID authProtocol = null;
        OID privProtocol = null;
        OctetString authPassphrase = null;
        OctetString encryptPassphrase = null;

        if (snmpPara.getAuthProtocal() != null) {
            if ("HMAC_MD5".equals(snmpPara.getAuthProtocal().toString())) {
                authProtocol = AuthMD5.ID;
            } else if ("HMAC_SHA".equals(snmpPara.getAuthProtocal().toString())) {
                authProtocol = AuthSHA.ID;
            } else if ("SHA2_512".equals(snmpPara.getAuthProtocal().toString())) {
                authProtocol = AuthHMAC384SHA512.ID;
            } else if ("SHA2_384".equals(snmpPara.getAuthProtocal().toString())) {
                authProtocol = AuthHMAC256SHA384.ID;
            } else if ("SHA2_256".equals(snmpPara.getAuthProtocal().toString())) {
                authProtocol = AuthHMAC192SHA256.ID;
            }
        }
        if (snmpPara.getEncryptProtocal() != null) {
            switch (snmpPara.getEncryptProtocal()) {
                case AES128:
                    privProtocol = PrivAES128.ID;
                    break;
                case AES192:
                    privProtocol = PrivAES192.ID;
                    break;
                case AES256:
                    privProtocol = PrivAES256.ID;
                    break;
                case DES3:
                    privProtocol = Priv3DES.ID;
                    break;
                case DES56:
                    privProtocol = PrivDES.ID;
                    break;
                default:
                    break;
            }
        }
        OctetString securityName = new OctetString(snmpPara.getSecureUserName());
        //密码为密文，使用前先解密
        if (null != snmpPara.getAuthPassword()) {
            char[] cs = decryptWithNoException(snmpPara.getAuthPassword().toCharArray());
            authPassphrase = new OctetString(convertChars2Bytes(cs));
        }
        if (null != snmpPara.getEncryptPassword()) {
            char[] cs = decryptWithNoException(snmpPara.getEncryptPassword().toCharArray());
            encryptPassphrase = new OctetString(convertChars2Bytes(cs));
        }
        // The same engine ID is given to the current MPv3 model and to the new USM before the
        // model swap below.
        byte[] localEngineID = MPv3.createLocalEngineID();
        ((MPv3) snmp.getMessageProcessingModel(MessageProcessingModel.MPv3))
                .setLocalEngineID(localEngineID);
        USM usm = new USM(SecurityProtocols.getInstance(), new OctetString(localEngineID), 0);
        //删除snmp中已有的PM
        MessageProcessingModel oldModel =
                snmp.getMessageDispatcher().getMessageProcessingModel(MessageProcessingModel.MPv3);
        if (null != oldModel) {
            snmp.getMessageDispatcher().removeMessageProcessingModel(oldModel);
        }
        UsmUser usmUser = new UsmUser(
                securityName, authProtocol,
                authPassphrase, privProtocol,
                encryptPassphrase);
        usm.addUser(securityName, usmUser);
        snmp.getMessageDispatcher().addMessageProcessingModel(new MPv3(usm));
    }

    /**
     * Keeps only the low 8 bits of each char, e.g. 'A' (0x41) stays 0x41 while U+4E2D becomes
     * 0x2D, so only single-byte characters pass through unchanged.
     */
    private static byte[] convertChars2Bytes(char[] cs) {
        byte[] bs = new byte[cs.length];
        for (int i = 0; i < cs.length; ++i) {
            bs[i] = (byte) cs[i];
        }
        return bs;
    }

    /**
     * Decrypts with the shared key. On CipherException it logs and returns the same input array,
     * so a failure never yields null and callers treat the original text as the result.
     */
    private static char[] decryptWithNoException(char[] input) {
        try {
            return CipherManager.getInstance().decrypt(input, KeyType.SHARE, "common_shared");
        } catch (CipherException e) {
            logger.error("EncryptionUtil.decode error", e);
            return input;
        }
    }

    private static Snmp createSnmp(TransportMapping<?> mapping) {
        return new Snmp(mapping);
    }

    /**
     * Callback that lets getBulk share the session and range logic while each doGetBulk supplies
     * its own row conversion.
     */
    private abstract static class Handler {
        abstract void handle(List<TableEvent> events);
    }

}
