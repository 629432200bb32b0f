/*
 * Pulls a cached result from a REST service page by page into a caller's BigDataIteration, and
 * deletes that cache entry on request. query asks for fileIndex -1 first and then 0 up to fileSize
 * - 1, each through queryHelp. queryHelp builds the path from the escaped UUID and fails on any
 * status other than 200. Each response body is parsed as a JSON list of string maps and appended
 * to the iterator.
 */
package com.ralledor.col.cbb.protocol.bigdata;

import com.huawei.bsp.biz.rest.RestfulBackendProxy;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.clientsdk.HttpUtil;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.bsp.util.JsonUtil;
import com.huawei.cloudsop.common.tokenhelper.util.rpc.RestAdapter;
import com.ralledor.col.cbb.protocol.exception.CommException;
import com.ralledor.col.cbb.protocol.exception.ECommErrorCode;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 查询大数据接口对象
 *
 */
public final class BigDataQuery {
    /**
     * The {uuid} placeholder is filled per call; queryHelp adds a fileIndex query parameter, while
     * deleteBdi uses the bare path.
     */
    private static final String URL = "/rest/nerescollectorservice/v1/ne/responsecache/{uuid}";
    private static final Logger LOGGER = LoggerFactory.getLogger(BigDataQuery.class);

    private BigDataQuery() {
    }

    /**
     * query 查询大数据信息
     * 
     * @param fileSize 查询大数据结果后迭代器存储临时文件数量
     * @param bdiUuid  请求uuid
     * @param result
     *         外部传入，内部修改。使用BigDataIteration <String, String> result = new
     *         BigDataIteration<>(Config.BASE_PATH)。LOGGER使用示例，可供参考: <br>
     *         while (result.hasNext()) { <br>
     *         &nbsp;&nbsp;
     *         Map queryResult = result.next(); <br>
     *         &nbsp;&nbsp;
     *         LOGGER.info("query(): result bigData is: {}", queryResult.toString);
     *         <br>
     *         } <br>
     * @throws CommException 查询异常
     */
    public static void query(final String bdiUuid, BigDataIteration<Map<String, String>> result,
        int fileSize) throws CommException {
        // A null iterator ends the call before any request is made.
        if (result == null) {
            return;
        }
        // 先查询一次 -1, 可以判断页面是否有数据
        String tStr = queryHelp(bdiUuid, -1);
        result.append(convert(tStr));
        // 一般情况下以索引文件大小为界限
        for (int i = 0; i < fileSize; i++) {
            // 每次都是用同样的url 获取测量值分段后的数据
            tStr = queryHelp(bdiUuid, i);
            result.append(convert(tStr));
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> convert(String str) {
        // The body is parsed as a raw List and cast, so element types are not checked here.
        return (List<Map<String, String>>) JsonUtil.parseJsonToJava(str, List.class);
    }

    /**
     * 测量值查询帮助函数 从NERC获取查询结果
     *
     * @param bdiUuid 请求uuid
     * @param fileIndex 文件索引
     * @return 测量值结果
     */
    private static String queryHelp(final String bdiUuid, int fileIndex) throws CommException {
        try {
            String path = URL.replaceAll("\\{uuid\\}", HttpUtil.escapeString(bdiUuid));
            path += "?fileIndex=" + fileIndex;
            RestfulResponse rsp = new RestAdapter(RestfulBackendProxy.getRestful()).get(path, new RestfulParametes());
            // 不是200请求认为是非法
            if (rsp.getStatus() != 200) {
                throw new CommException(ECommErrorCode.REST_ERR, CommException.REST_ERR);
            }

            return rsp.getResponseContent();
        } catch (ServiceException e) {
            LOGGER.error("query bid failed. bdi={}, fileIndex={}, error msg: {}", bdiUuid, fileIndex, e.getMessage());
            throw new CommException(ECommErrorCode.REST_ERR, CommException.REST_ERR);
        }
    }

    /**
     * Failures are only logged and the response status is not checked, so this never throws to the
     * caller.
     */
    public static void deleteBdi(final String bdiUuidStr) {
        try {
            String path = URL.replaceAll("\\{uuid\\}", HttpUtil.escapeString(bdiUuidStr));
            new RestAdapter(RestfulBackendProxy.getRestful()).delete(path, new RestfulParametes());
        } catch (ServiceException e) {
            LOGGER.error("delete bdi failed.  bdi: {}, error msg: {}", bdiUuidStr ,e.getMessage());
        }
    }
}
