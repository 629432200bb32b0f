/*
 * Jackson-bound request for an asynchronous interaction, holding an int type code and a free-form
 * parameter string. The private fields and the annotated accessors share the JSON names
 * interactType and interactParam, and unknown properties are ignored when reading.
 */
package com.ralledor.col.cbb.protocol.asyrest.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

/**
 * 网元异步交互请求
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
public class NeInteractiontReq {
    /**
     * Defaults to 0 when the JSON omits it; this class does not check the value against any set of
     * codes.
     */
    @JsonProperty("interactType")
    @Valid
    private int interactType = 0;

    /**
     * Carries all parameters as one string, or null when absent; the class does not check its
     * format.
     */
    @JsonProperty("interactParam")
    @Valid
    private String interactParam = null;

    /**
     * 交互类型
     */
    @JsonProperty("interactType")
    public int getInteractType() {
        return interactType;
    }

    /**
     * string 交互业务具体参数
     */
    @JsonProperty("interactParam")
    public String getInteractParam() {
        return interactParam;
    }

    /**
     * 交互类型
     */
    @JsonProperty("interactType")
    public void setInteractType(int interactType) {
        this.interactType = interactType;
    }

    /**
     * string 交互业务具体参数
     */
    @JsonProperty("interactParam")
    public void setInteractParam(String interactParam) {
        this.interactParam = interactParam;
    }
}
