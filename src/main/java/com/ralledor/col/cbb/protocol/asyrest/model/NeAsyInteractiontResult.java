/*
 * Jackson-bound result of an asynchronous interaction, holding a status code and the raw response
 * text. The private fields and the annotated accessors map to the same two JSON names, and unknown
 * properties are ignored on input. The status values documented on the accessors match the codes
 * of AsyRestStatus.
 */
package com.ralledor.col.cbb.protocol.asyrest.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

/**
 * 异步交互请求结果
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class NeAsyInteractiontResult {
    /**
     * Defaults to 0, so a result deserialized without a status reads as the Running code.
     */
    @JsonProperty("status")
    @Valid
    private int status = 0;

    /**
     * Stays null when the JSON carries no interactRsp.
     */
    @JsonProperty("interactRsp")
    @Valid
    private String interactRsp = null;

    /**
     * 交互状态，0-Running 初始状态, 1-Success 操作成功，-1-Failed 操作失败
     */
    @JsonProperty("status")
    public int getStatus() {
        return status;
    }

    /**
     * 交互结果,采集交互返回放原样返回
     */
    @JsonProperty("interactRsp")
    public String getInteractRsp() {
        return interactRsp;
    }

    /**
     * 交互状态，0-Running 初始状态, 1-Success 操作成功，-1-Failed 操作失败
     */
    @JsonProperty("status")
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 交互结果,采集交互返回放原样返回
     */
    @JsonProperty("interactRsp")
    public void setInteractRsp(String interactRsp) {
        this.interactRsp = interactRsp;
    }
}
