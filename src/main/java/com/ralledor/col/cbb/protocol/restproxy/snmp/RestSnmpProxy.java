/*
 * Opens a REST-backed SNMP session to one host and runs queries through it. The constructor turns
 * the caller's SnmpParam into a create request, sends it through NeInteractionHelper and keeps the
 * returned key. Each query method sends that key, a query type and the OIDs as SNMP_QUERY. On
 * NOT_IN_CACHE it recreates the session once and resends, throws CommException on any other
 * nonzero code, then parses the JSON content. The key is mutable state that any query can replace,
 * and the stored create request is what makes that recreation possible.
 */
package com.ralledor.col.cbb.protocol.restproxy.snmp;

import com.google.common.base.Strings;
import com.ralledor.col.cbb.protocol.asyrest.NeInteractionHelper;
import com.ralledor.col.cbb.protocol.asyrest.model.AsyRestType;
import com.ralledor.col.cbb.protocol.bigdata.BigDataIteration;
import com.ralledor.col.cbb.protocol.bigdata.BigDataQuery;
import com.ralledor.col.cbb.protocol.exception.CommException;
import com.ralledor.col.cbb.protocol.exception.ECommErrorCode;
import com.ralledor.col.cbb.protocol.restproxy.snmp.model.SnmpCreateReq;
import com.ralledor.col.cbb.protocol.restproxy.snmp.model.SnmpCreateRsp;
import com.ralledor.col.cbb.protocol.restproxy.snmp.model.SnmpParam;
import com.ralledor.col.cbb.protocol.restproxy.snmp.model.SnmpQueryReq;
import com.ralledor.col.cbb.protocol.restproxy.snmp.model.SnmpQueryRsp;
import com.ralledor.col.cbb.protocol.restproxy.snmp.model.SnmpQueryType;
import com.ralledor.col.cbb.protocol.restproxy.snmp.model.V1And2cSnmpParam;
import com.ralledor.col.cbb.protocol.restproxy.snmp.model.V3SnmpParam;
import com.utraffic.cbb.common.util.JsonUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestSnmpProxy {
    private static final Logger LOGGER = LoggerFactory.getLogger(RestSnmpProxy.class);

    /**
     * Not final because any query that receives NOT_IN_CACHE overwrites it with a freshly created
     * key; every later call on this object then uses the new value.
     */
    private String snmpKey;
    /**
     * Built once by the constructor and never changed; it supplies the host address for every REST
     * call and is resent unchanged whenever the session has to be recreated.
     */
    private final SnmpCreateReq snmpPara;

    /**
     * If creation returns a nonzero code the constructor throws, so no instance exists without a
     * create that succeeded; the key it stores can still be empty, which the query methods check.
     */
    public RestSnmpProxy(SnmpParam comuParam) throws CommException {
        LOGGER.warn("begin new RestSnmpProxy, ip={}", comuParam.getHostIp());
        this.snmpPara = convert(comuParam);
        snmpKey = createSnmpProxy();
        LOGGER.warn("end new RestSnmpProxy success, snmpKey={}", snmpKey);
    }

    /**
     * Sends the stored create request with false as the first doRest argument, where the queries
     * pass true. A nonzero errCode is rethrown with the remote code and message, and errCode 0
     * returns the key as received without checking it.
     */
    private String createSnmpProxy() throws CommException {
        SnmpCreateRsp rsp = NeInteractionHelper
                .doRest(false, snmpPara.getHostIp(), AsyRestType.SNMP_CREATE, snmpPara, SnmpCreateRsp.class);
        if (rsp.getErrCode() != 0) {
            LOGGER.error("create RestSnmpProxyClient failed, rsp errsmg={}, ip={}", rsp.getErrMsg(),
                    snmpPara.getHostIp());
            throw new CommException(rsp.getErrCode(), rsp.getErrMsg());
        }
        return rsp.getSnmpKey();
    }

    /**
     * Copies host, port and version, then fills only the credential fields for that version; the
     * runtime class of the parameter must match its version or the cast below fails with
     * ClassCastException.
     */
    private SnmpCreateReq convert(SnmpParam param) {
        SnmpCreateReq restPara = new SnmpCreateReq();
        restPara.setHostIp(param.getHostIp());
        restPara.setPort(param.getPort());
        restPara.setVersion(param.getSnmpVersion());
        // Version 3 takes this branch; any other value, for example 1 or 2, takes the else branch
        // and is cast to the community-based type.
        if (param.getSnmpVersion() == 3) {
            V3SnmpParam v3Param = (V3SnmpParam) param;
            restPara.setUsername(v3Param.getUsername());
            // intValue unboxes the mode, so a null auth or privacy mode fails here with
            // NullPointerException.
            restPara.setAuthMode(v3Param.getAuthMode().intValue());
            restPara.setAuthPassphrase(v3Param.getAuthPassphrase());
            restPara.setPrivacyMode(v3Param.getPrivacyMode().intValue());
            restPara.setEntcrptPassphrase(v3Param.getEntcrptPassphrase());
        } else {
            V1And2cSnmpParam v12Param = (V1And2cSnmpParam) param;
            restPara.setCommunity(v12Param.getCommunity());
        }
        return restPara;
    }

    public void release() {
    }

    /**
     * 批量查询SNMP MIB节点值。
     * @param oidValues  格式要求OID + “.” + 索引位
     * @return  snmpKey为空时返回null，内容为空时返回空MAP
     * @throws CommException
     */
    public Map<String, String> getMibValue(String[] oidValues, String index) throws CommException {
        LOGGER.warn("begin getMibValue, snmpKey={}, oidValues={}", snmpKey, JsonUtil.toJson(oidValues));
        // An empty key returns null rather than an empty map, so callers must tell "no session
        // key" (null) apart from "no content" (empty map).
        if (Strings.isNullOrEmpty(snmpKey)) {
            LOGGER.error("end getMibValue. snmp snmpKey is null. ip={}", snmpPara.getHostIp());
            return null;
        }

        // The enum's ordinal is what goes on the wire, so reordering SnmpQueryType constants would
        // change the query type that is sent. This query also carries the index, unlike the walk
        // without an index.
        SnmpQueryReq req = new SnmpQueryReq(snmpKey, SnmpQueryType.TYPE_1.ordinal(), oidValues, index);
        SnmpQueryRsp rsp = NeInteractionHelper
                .doRest(true, snmpPara.getHostIp(), AsyRestType.SNMP_QUERY, req, SnmpQueryRsp.class);
        if (rsp.getErrCode() != 0) {
            // NOT_IN_CACHE is treated as the remote cache no longer holding this key.
            // The proxy is recreated and the request is sent once more with the new key. A second
            // failure of any kind, including this code again, is thrown below.
            if (ECommErrorCode.NOT_IN_CACHE == rsp.getErrCode()) {
                LOGGER.warn("snmpKey={}, NOT_IN_CACHE, recreate snmp proxy.", snmpKey);
                // The field is replaced before the resend, so the new key persists on this object
                // even if the second query fails.
                this.snmpKey = createSnmpProxy();
                // The request object was built with the old key, and without this update the
                // resend would carry the stale key and fail the same way.
                req.setSnmpKey(snmpKey);
                rsp = NeInteractionHelper.doRest(true, snmpPara.getHostIp(), AsyRestType.SNMP_QUERY, req, SnmpQueryRsp.class);
            }

            if (rsp.getErrCode() != 0) {
                LOGGER.error("end getMibValue. snmpKey={}, getMibValue failed, rsp errmsg={}", snmpKey,
                        rsp.getErrMsg());
                throw new CommException(rsp.getErrCode(), rsp.getErrMsg());
            }
        }

        String content = rsp.getContent();
        if (Strings.isNullOrEmpty(content)) {
            LOGGER.warn("end getMibValue. snmpKey={}, getMibValue content is empty.", snmpKey);
            // Returns the shared immutable empty map, so callers cannot add entries to it.
            return Collections.emptyMap();
        }

        try {
            // Parsing into raw Map.class is an unchecked conversion; the value types are not
            // checked against String here, so a non-string value in the JSON only surfaces when a
            // caller reads it as a String.
            Map<String, String> result = JsonUtil.getMapper().readValue(content, Map.class);
            LOGGER.warn("end getMibValue, snmpKey={} query success.", snmpKey);
            return result;
        } catch (IOException e) {
            LOGGER.error("end getMibValue. snmpKey={}, getMibValue failed. parse failed. content={}, errmsg={}",
                    snmpKey, content, e.getMessage());
            // Every parse failure maps to REST_ERR. Only the parser message is
            // logged, and the cause is not attached to the exception.
            throw new CommException(ECommErrorCode.REST_ERR, CommException.REST_ERR);
        }
    }

    /**
     * 批量walk查询SNMP MIB节点值。
     * @param oids 仅为节点OID，无索引位部分
     */
    public Map<String, LinkedHashMap<String, String>> getBatchMibValue(String[] oids) throws CommException {
        LOGGER.warn("begin getBatchMibValue, snmpKey={}, oids={}", snmpKey, JsonUtil.toJson(oids));
        if (Strings.isNullOrEmpty(snmpKey)) {
            LOGGER.error("end getBatchMibValue. snmp snmpKey is null. ip={}", snmpPara.getHostIp());
            return null;
        }

        // Walk without an index (query type TYPE_2); the parsed result is declared as a map of
        // ordered inner maps, but the raw Map.class parse does not check the inner type.
        SnmpQueryReq req = new SnmpQueryReq(snmpKey, SnmpQueryType.TYPE_2.ordinal(), oids);
        SnmpQueryRsp rsp = NeInteractionHelper
                .doRest(true, snmpPara.getHostIp(), AsyRestType.SNMP_QUERY, req, SnmpQueryRsp.class);
        // Same single-recreate retry as getMibValue; the final error log here records the numeric
        // code instead of the message, while the exception still carries both.
        if (0 != rsp.getErrCode()) {
            if (ECommErrorCode.NOT_IN_CACHE == rsp.getErrCode()) {
                LOGGER.warn("snmpKey={}, NOT_IN_CACHE, recreate snmp proxy.", snmpKey);
                this.snmpKey = createSnmpProxy();
                req.setSnmpKey(snmpKey);
                rsp = NeInteractionHelper.doRest(true, snmpPara.getHostIp(), AsyRestType.SNMP_QUERY, req, SnmpQueryRsp.class);
            }

            if (0 != rsp.getErrCode()) {
                LOGGER.error("end getBatchMibValue. snmpKey={}, getBatchMibValue failed, rsp errcode={}", snmpKey,
                        rsp.getErrCode());
                throw new CommException(rsp.getErrCode(), rsp.getErrMsg());
            }
        }

        String content = rsp.getContent();
        if (Strings.isNullOrEmpty(content)) {
            LOGGER.warn("end getBatchMibValue. snmpKey={}, getMibValue content is empty.", snmpKey);
            return Collections.emptyMap();
        }

        try {
            // The nested LinkedHashMap type in the declaration is asserted by an unchecked
            // conversion only.
            Map<String, LinkedHashMap<String, String>> result = JsonUtil.getMapper().readValue(content, Map.class);
            LOGGER.warn("end getBatchMibValue. snmpKey={}, success.", snmpKey);
            return result;
        } catch (IOException e) {
            LOGGER.error("end getBatchMibValue. snmpKey={}, getBatchMibValue failed. parse failed. content={}, errmsg="
                    + "{}", snmpKey, content, e.getMessage());
            throw new CommException(ECommErrorCode.REST_ERR, CommException.REST_ERR);
        }
    }

    /**
     * 批量walk查询SNMP MIB节点值。
     *
     * @param oids element += index
     */
    public Map<String, LinkedHashMap<String, String>> getBatchMibValue(String[] oids, String index, int snmpWalkCount)
            throws CommException {
        LOGGER.warn("begin getBatchMibValue, snmpKey={}, oids={}, index={}, snmpWalkCount={}", snmpKey,
                JsonUtil.toJson(oids), index, snmpWalkCount);
        if (Strings.isNullOrEmpty(snmpKey)) {
            LOGGER.error("end getBatchMibValue. snmp snmpKey is null. ip={}", snmpPara.getHostIp());
            return null;
        }

        // Query type TYPE_5 adds the index and snmpWalkCount to the walk; neither is range-checked
        // locally and both are sent as given.
        SnmpQueryReq req = new SnmpQueryReq(snmpKey, SnmpQueryType.TYPE_5.ordinal(), oids, index, snmpWalkCount);
        SnmpQueryRsp rsp = NeInteractionHelper
                .doRest(true, snmpPara.getHostIp(), AsyRestType.SNMP_QUERY, req, SnmpQueryRsp.class);
        if (rsp.getErrCode() != 0) {
            if (ECommErrorCode.NOT_IN_CACHE == rsp.getErrCode()) {
                LOGGER.warn("snmpKey={}, NOT_IN_CACHE, recreate snmp proxy.", snmpKey);
                // As in the other queries, the recreated key stays on this object for all later
                // calls.
                this.snmpKey = createSnmpProxy();
                req.setSnmpKey(snmpKey);
                rsp = NeInteractionHelper.doRest(true, snmpPara.getHostIp(), AsyRestType.SNMP_QUERY, req, SnmpQueryRsp.class);
            }

            if (rsp.getErrCode() != 0) {
                LOGGER.error("end getBatchMibValue. snmpKey={}, getBatchMibValue failed, rsp errcode={}", snmpKey,
                        rsp.getErrCode());
                throw new CommException(rsp.getErrCode(), rsp.getErrMsg());
            }
        }

        String content = rsp.getContent();
        if (Strings.isNullOrEmpty(content)) {
            LOGGER.warn("end getBatchMibValue. snmpKey={}, getMibValue content is empty.", snmpKey);
            return Collections.emptyMap();
        }

        try {
            Map<String, LinkedHashMap<String, String>> result = JsonUtil.getMapper().readValue(content, Map.class);
            LOGGER.warn("end getBatchMibValue. snmpKey={}, success.", snmpKey);
            return result;
        } catch (IOException e) {
            LOGGER.error("end getBatchMibValue. snmpKey={}, getBatchMibValue failed. parse failed. content={}, errmsg="
                    + "{}", snmpKey, content, e.getMessage());
            throw new CommException(ECommErrorCode.REST_ERR, CommException.REST_ERR);
        }
    }

    /**
     * 批量walk查询SNMP MIB节点值, 大数据迭代器
     * @param oids 仅为节点OID，无索引位部分
     */
    public void getBatchMibValue(String[] oids, BigDataIteration<Map<String, String>> result) throws CommException {
        // Results are delivered into the caller's BigDataIteration instead of being returned, so
        // this overload reports nothing through a return value.
        LOGGER.warn("begin getBatchMibValue, snmpKey={}, oids={}", snmpKey, JsonUtil.toJson(oids));
        if (Strings.isNullOrEmpty(snmpKey)) {
            LOGGER.error("end getBatchMibValue. snmp snmpKey is null. ip={}", snmpPara.getHostIp());
            // An empty key returns without touching result, which the caller cannot tell apart
            // from a query that found no content.
            return;
        }

        // Query type TYPE_3 selects the walk variant whose answer may arrive either inline or as a
        // big-data id.
        SnmpQueryReq req = new SnmpQueryReq(snmpKey, SnmpQueryType.TYPE_3.ordinal(), oids);
        SnmpQueryRsp rsp = NeInteractionHelper
                .doRest(true, snmpPara.getHostIp(), AsyRestType.SNMP_QUERY, req, SnmpQueryRsp.class);
        if (rsp.getErrCode() != 0) {
            if (ECommErrorCode.NOT_IN_CACHE == rsp.getErrCode()) {
                LOGGER.warn("snmpKey={}, NOT_IN_CACHE, recreate snmp proxy.", snmpKey);
                this.snmpKey = createSnmpProxy();
                req.setSnmpKey(snmpKey);
                rsp = NeInteractionHelper.doRest(true, snmpPara.getHostIp(), AsyRestType.SNMP_QUERY, req, SnmpQueryRsp.class);
            }

            if (rsp.getErrCode() != 0) {
                LOGGER.error("end getBatchMibValue. snmpKey={}, getBatchMibValue failed, rsp errcode={}", snmpKey,
                        rsp.getErrCode());
                throw new CommException(rsp.getErrCode(), rsp.getErrMsg());
            }
        }

        // When a big-data id is present, content carries a row count rather than data, and
        // Integer.parseInt fails on anything non-numeric. The rows are read through BigDataQuery
        // first, and the id is deleted afterwards, also when reading them fails.
        if (! Strings.isNullOrEmpty(rsp.getBigDataId())) {
            try {
                BigDataQuery.query(rsp.getBigDataId(), result, Integer.parseInt(rsp.getContent()));
            } finally {
                BigDataQuery.deleteBdi(rsp.getBigDataId());
            }
            LOGGER.warn("end getBatchMibValue. snmpKey={}, success.", snmpKey);
            // The inline-content parsing below is skipped whenever a big-data id was returned, so
            // each response feeds result through exactly one of the two paths.
            return;
        }

        String content = rsp.getContent();
        if (Strings.isNullOrEmpty(content)) {
            LOGGER.warn("end getBatchMibValue. snmpKey={}, getMibValue content is empty.", snmpKey);
            return;
        }

        try {
            // Inline content is expected to be a JSON array of row maps; a JSON object here fails
            // the parse and becomes REST_ERR.
            List<Map<String, String>> mapRsp = JsonUtil.getMapper().readValue(content, List.class);
            // All parsed rows are appended in one call; an empty JSON array still reaches append,
            // with zero rows.
            result.append(mapRsp);
            LOGGER.warn("end getBatchMibValue. snmpKey={}, success.", snmpKey);
        } catch (IOException e) {
            LOGGER.error("end getBatchMibValue. snmpKey={}, getBatchMibValue failed. parse failed. content={}, errmsg="
                    + "{}", snmpKey, rsp.getContent(), e.getMessage());
            throw new CommException(ECommErrorCode.REST_ERR, CommException.REST_ERR);
        }
    }

    /**
     * 查询SNMP nextMib节点值。oid为自定义节点，不可包含索引位！！！
     * @return snmpKey为空时返回null，内容为空时返回空MAP
     * @throws CommException
     */
    public Map<String, String> getNextMibValue(String[] oids) throws CommException {
        // Unlike the other queries this one logs no begin line, so only failures and the end of
        // the call appear in the log.
        if (Strings.isNullOrEmpty(snmpKey)) {
            LOGGER.error("end getNextMibValue. snmp snmpKey is null. ip={}", snmpPara.getHostIp());
            return null;
        }

        // Query type TYPE_4 fetches the next node after each given OID, which is why the OIDs are
        // passed without an index part.
        SnmpQueryReq req = new SnmpQueryReq(snmpKey, SnmpQueryType.TYPE_4.ordinal(), oids);
        SnmpQueryRsp rsp = NeInteractionHelper
                .doRest(true, snmpPara.getHostIp(), AsyRestType.SNMP_QUERY, req, SnmpQueryRsp.class);
        if (rsp.getErrCode() != 0) {
            if (ECommErrorCode.NOT_IN_CACHE == rsp.getErrCode()) {
                LOGGER.warn("snmpKey={}, NOT_IN_CACHE, recreate snmp proxy.", snmpKey);
                this.snmpKey = createSnmpProxy();
                req.setSnmpKey(snmpKey);
                rsp = NeInteractionHelper.doRest(true, snmpPara.getHostIp(), AsyRestType.SNMP_QUERY, req, SnmpQueryRsp.class);
            }

            if (rsp.getErrCode() != 0) {
                LOGGER.error("end getNextMibValue. snmpKey={}, getNextMibValue failed, rsp errcode={}", snmpKey,
                        rsp.getErrCode());
                throw new CommException(rsp.getErrCode(), rsp.getErrMsg());
            }
        }

        String content = rsp.getContent();
        // Empty content gives an empty map, and an empty key (checked above) gives null, matching
        // the contract in the method's documentation.
        if (Strings.isNullOrEmpty(content)) {
            LOGGER.warn("end getNextMibValue. snmpKey={}, getMibValue content is empty.", snmpKey);
            return Collections.emptyMap();
        }

        try {
            // The same unchecked raw-map parse as getMibValue; any parse failure is reported below
            // only as REST_ERR.
            Map<String, String> result = JsonUtil.getMapper().readValue(content, Map.class);
            LOGGER.warn("end getNextMibValue. snmpKey={}, success.", snmpKey);
            return result;
        } catch (IOException e) {
            LOGGER.error("end getNextMibValue. snmpKey={}, getNextMibValue failed. parase failed. content={}, errmsg="
                    + "{}", snmpKey, content, e.getMessage());
            throw new CommException(ECommErrorCode.REST_ERR, CommException.REST_ERR);
        }
    }
}
