/*
 * Sends one interaction request for a network element, addressed by its IP, to a collector REST
 * service and returns the reply as a String or as an object parsed from JSON. doRest wraps the
 * caller's parameter in an NeInteractiontReq and then either POSTs it once to the synchronous URL,
 * or POSTs it to the asynchronous URL to get an interaction id and polls with GET until the status
 * is no longer Running. The class keeps no state between calls. Every failure is logged and then
 * turned into a CommException with REST_ERR.
 */
package com.ralledor.col.cbb.protocol.asyrest;

import com.google.common.base.Strings;
import com.huawei.bsp.biz.rest.RestfulBackendProxy;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.util.clientsdk.HttpUtil;
import com.huawei.bsp.roa.util.restclient.RestfulOptions;
import com.huawei.bsp.roa.util.restclient.RestfulParametes;
import com.huawei.bsp.roa.util.restclient.RestfulResponse;
import com.huawei.cloudsop.common.tokenhelper.util.rpc.RestAdapter;
import com.ralledor.col.cbb.protocol.asyrest.model.AsyRestStatus;
import com.ralledor.col.cbb.protocol.asyrest.model.AsyRestType;
import com.ralledor.col.cbb.protocol.asyrest.model.NeAsyInteractiontResult;
import com.ralledor.col.cbb.protocol.asyrest.model.NeInteractiontReq;
import com.ralledor.col.cbb.protocol.exception.CommException;
import com.ralledor.col.cbb.protocol.exception.ECommErrorCode;
import com.utraffic.cbb.common.util.JsonUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NeInteractionHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(NeInteractionHelper.class);

    /**
     * "{neIp}" is replaced with the escaped IP before each request, and the same path is used both
     * to create and to poll an interaction.
     */
    private static final String ASY_REST_URL = "/rest/nerescollectorservice/v1/ne/{neIp}/asyinteraction";
    private static final String SYN_REST_URL = "/rest/nerescollectorservice/v1/ne/{neIp}/syninteraction";
    
    /**
     * Default pause between polls, in milliseconds, used by the overload that takes no interval.
     */
    private static final int DEFAULT_INTERVAL_TIME = 1500;
    /**
     * Attempts per poll in queryAsyRestResult. tryTime goes from 0 to 1 and then from 1 to 2, so
     * there are two attempts, and the check 2 < 2 ends the loop.
     */
    private static final int MAX_RETRY = 2;
    /**
     * Seconds to wait between the two query attempts.
     */
    private static final int SLEEP_TIME = 5;
    
    /**
     * Only status 200 counts as success, so other 2xx codes also fail.
     */
    private static final int HTTP_CODE_SUCCESS = 200;

    public static <T> T doRest(boolean isAsy, String neIp, AsyRestType restType, Object reqParam, Class<T> realRspType)
            throws CommException {
        return doRest(isAsy, DEFAULT_INTERVAL_TIME, neIp, restType, reqParam, realRspType);
    }
    
    /**
     * Serialization happens in two layers. A String reqParam is sent as is, so it must already be
     * the wanted JSON, and any other object is written to JSON by the mapper. That text then
     * becomes a string field inside an outer request that is marshalled a second time.
     */
    public static <T> T doRest(boolean isAsy, int intervalTime, String neIp, AsyRestType restType, Object reqParam, 
            Class<T> realRspType) throws CommException {
        String rawInput = "";
        try {
            String strReqParam = "";
            if (reqParam instanceof String) {
                strReqParam = (String)reqParam;
            } else {
                strReqParam = JsonUtil.getMapper().writeValueAsString(reqParam);
            }
            
            NeInteractiontReq neInteractiontReq = new NeInteractiontReq();
            neInteractiontReq.setInteractType(restType.intValue());
            neInteractiontReq.setInteractParam(strReqParam);
            rawInput = com.huawei.bsp.roa.util.clientsdk.JsonUtil.marshal(neInteractiontReq);
            if (isAsy) {
                return asyRestHelper(intervalTime, neIp, restType, rawInput, realRspType);
            } else {
                return synRestHelper(neIp, restType, rawInput, realRspType);
            }
        } catch (IOException e) {
            LOGGER.error("doRest failed. type={}, writeValueAsString failed. errmsg={}", restType.name(), e.getMessage());
            throw new CommException(ECommErrorCode.REST_ERR, CommException.REST_ERR);
        }
    }
    
    private static <T> T synRestHelper(String neIp, AsyRestType restType, String rawInput, Class<T> realRspType) throws CommException {
        // HttpUtil.escapeString encodes the IP before it goes into the path.
        String path = SYN_REST_URL.replaceAll("\\{neIp\\}", HttpUtil.escapeString(neIp));
        try {
            RestfulParametes restParametes = new RestfulParametes();
            String[] contentTypes = {"application/json"};
            String contentType = HttpUtil.selectHeaderContentType(contentTypes);
            restParametes.putHttpContextHeader("Content-Type", contentType);
            restParametes.setRawData(rawInput);

            RestfulOptions restOp = new RestfulOptions();
            // Integer.MAX_VALUE allows the largest body size the option will take, so large
            // replies are not cut off.
            restOp.setBodySize(Integer.MAX_VALUE);
            RestfulResponse rsp = new RestAdapter(RestfulBackendProxy.getRestful()).post(path, restParametes, restOp);
            if (rsp == null) {
                LOGGER.error("synRestHelper type={} failed, rsp is null.", restType.name());
                throw new CommException(ECommErrorCode.REST_ERR, CommException.REST_ERR);
            }
            
            int httpCode = rsp.getStatus();
            if (httpCode != HTTP_CODE_SUCCESS) {
                LOGGER.error("synRestHelper type={}, httpCode={}", restType.name(), httpCode);
                throw new CommException(ECommErrorCode.REST_ERR, CommException.REST_ERR);
            }
            String rspContent = rsp.getResponseContent();
            // When the caller asks for String, the raw body is returned without parsing, and the
            // cast is unchecked.
            if (String.class == realRspType) {
                return (T) rspContent;
            }
            try {
                return JsonUtil.getMapper().readValue(rspContent, realRspType);
            } catch (IOException e) {
                LOGGER.error("synRestHelper type={}, parse AsyRestRsp failed. rspContent={}", restType.name(), rspContent);
                throw new CommException(ECommErrorCode.REST_ERR, CommException.REST_ERR);
            }
        } catch (ServiceException e) {
            LOGGER.error("synRestHelper type={}, errmsg={}", restType.name(), e.getMessage());
        }
        throw new CommException(ECommErrorCode.REST_ERR, CommException.REST_ERR);
    }

    private static <T> T asyRestHelper(int intervalTime, String neIp, AsyRestType restType, String rawInput, Class<T> realRspType) throws CommException {
        // 创建会话
        String path = ASY_REST_URL.replaceAll("\\{neIp\\}", HttpUtil.escapeString(neIp));
        // The body of the create call is taken as the interaction id, so an empty body stops the
        // run here.
        String interactUuid = createAsyRest(path, neIp, restType, rawInput);
        if (Strings.isNullOrEmpty(interactUuid)) {
            LOGGER.error("asyRestHelper failed. type={}, empty interactUuid.", restType.name());
            throw new CommException(ECommErrorCode.REST_ERR, CommException.REST_ERR);
        }
        
        // query until task finished
        path = path + "?interactUuid=" + interactUuid;
        NeAsyInteractiontResult rsp = queryAsyRestResult(path, restType, interactUuid);
        // The loop ends only when the status is no longer Running or an exception is thrown, and
        // there is no cap on iterations. It re-queries before it sleeps: if the first reply is
        // Running, the second query follows at once, and after each re-query the thread waits
        // intervalTime even if that reply has already finished.
        while (rsp.getStatus() == AsyRestStatus.Running.intValue()) {
            rsp = queryAsyRestResult(path, restType, interactUuid);
            try {
                TimeUnit.MILLISECONDS.sleep(intervalTime);
            } catch (InterruptedException e) {
                LOGGER.error("type={}, interactUuid={}, sleep failed. errmsg={}", 
                        restType.name(), interactUuid, e.getMessage());
                throw new CommException(ECommErrorCode.REST_ERR, CommException.REST_ERR);
            }
        }
        
        // Any status other than Running or Failed is taken as success, and its interactRsp is
        // used.
        if (rsp.getStatus() == AsyRestStatus.Failed.intValue()) {
            LOGGER.error("type={}, interactUuid={}, AsyRestStatus.Failed. slow task err.", restType.name(), interactUuid);
            throw new CommException(ECommErrorCode.REST_ERR, CommException.REST_ERR);
        }
        
        String realRspStr = rsp.getInteractRsp();
        if (String.class == realRspType) {
            return (T) realRspStr;
        }
        try {
            return JsonUtil.getMapper().readValue(realRspStr, realRspType);
        } catch (IOException e) {
            LOGGER.error("type={}, interactUuid={}, parse failed. realRspStr={}", restType.name(), interactUuid, realRspStr);
            throw new CommException(ECommErrorCode.REST_ERR, CommException.REST_ERR);
        }
    }

    /**
     * Retries only on ServiceException. The null-response, non-200 and parse errors throw
     * CommException inside the try, and that catch does not handle them, so they end the poll at
     * once.
     */
    private static NeAsyInteractiontResult queryAsyRestResult(String path, AsyRestType restType, String interactUuid) throws CommException {
        int tryTime = 0;
        while (tryTime++ < MAX_RETRY) {
            try {
                RestfulParametes restParametes = new RestfulParametes();
                String[] contentTypes = {"application/json"};
                String contentType = HttpUtil.selectHeaderContentType(contentTypes);
                restParametes.putHttpContextHeader("Content-Type", contentType);

                RestfulOptions op = new RestfulOptions();
                op.setBodySize(Integer.MAX_VALUE);
                RestfulResponse rsp = new RestAdapter(RestfulBackendProxy.getRestful()).get(path, restParametes, op);
                if (rsp == null) {
                    LOGGER.error("queryAsyRestResult type={}, interactUuid={}, rsp is null.", restType.name(), interactUuid);
                    throw new CommException(ECommErrorCode.REST_ERR, CommException.REST_ERR);
                }
                
                int httpCode = rsp.getStatus();
                if (httpCode != HTTP_CODE_SUCCESS) {
                    LOGGER.error("queryAsyRestResult type={}, interactUuid={}, httpCode={}", restType.name(), interactUuid, httpCode);
                    throw new CommException(ECommErrorCode.REST_ERR, CommException.REST_ERR);
                }
                
                String rspContent = rsp.getResponseContent();
                try {
                    return JsonUtil.getMapper().readValue(rspContent, NeAsyInteractiontResult.class);
                } catch (IOException e) {
                    LOGGER.error("queryAsyRestResult type={}, interactUuid={}, parse AsyRestRsp failed. rspContent={}", restType.name(), interactUuid, rspContent);
                    throw new CommException(ECommErrorCode.REST_ERR, CommException.REST_ERR);
                }
            } catch (ServiceException e) {
                LOGGER.error("queryAsyRestResult type={}, interactUuid={}, errmsg={}", restType.name(), interactUuid, e.getMessage());
                // Sleeps only between attempts, so after the final failed attempt the loop does
                // not wait before it throws.
                if (tryTime < MAX_RETRY) {
                    try {
                        TimeUnit.SECONDS.sleep(SLEEP_TIME);
                    } catch (InterruptedException e1) {
                        LOGGER.info("sleep was interrupted");
                        // Restores the interrupt flag before converting the interruption to a
                        // CommException.
                        Thread.currentThread().interrupt();
                        throw new CommException(ECommErrorCode.REST_ERR, CommException.REST_ERR);
                    }
                }
            }
        }
        // Reached only after every attempt failed with ServiceException.
        throw new CommException(ECommErrorCode.REST_ERR, CommException.REST_ERR);
    }

    /**
     * POSTs rawInput to the asynchronous URL and returns the response body as is. An empty body is
     * passed back, and asyRestHelper rejects it.
     */
    private static String createAsyRest(String path, String neIp, AsyRestType restType, String rawInput) 
            throws CommException {
        try {
            RestfulParametes restParametes = new RestfulParametes();
            String[] contentTypes = {"application/json"};
            String contentType = HttpUtil.selectHeaderContentType(contentTypes);
            restParametes.putHttpContextHeader("Content-Type", contentType);
            restParametes.setRawData(rawInput);

            RestfulOptions op = new RestfulOptions();
            op.setBodySize(Integer.MAX_VALUE);
            RestfulResponse rsp = new RestAdapter(RestfulBackendProxy.getRestful()).post(path, restParametes, op);
            if (rsp == null) {
                LOGGER.error("createAsyRest failed type={}, rsp is null.", restType.name());
                throw new CommException(ECommErrorCode.REST_ERR, CommException.REST_ERR);
            }
            
            int httpCode = rsp.getStatus();
            if (httpCode != HTTP_CODE_SUCCESS) {
                LOGGER.error("createAsyRest failed type={}, httpCode={}", restType.name(), httpCode);
                throw new CommException(ECommErrorCode.REST_ERR, CommException.REST_ERR);
            }
            
            return rsp.getResponseContent();
        } catch (ServiceException e) {
            LOGGER.error("createAsyRest failed type={}, errmsg={}", restType.name(), e.getMessage());
        }
        throw new CommException(ECommErrorCode.REST_ERR, CommException.REST_ERR);
    }
    
}
