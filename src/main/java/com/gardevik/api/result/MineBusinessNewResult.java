/*
 * Returns the outcome of creating or editing a business opportunity: an opty_id at the top level
 * and a nested detail that has its own error code, message, id and status strings.
 */
package com.gardevik.api.result;

import com.gardevik.common.net.entity.BaseResult;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * 新建/编辑商机
 */
@Data
public class MineBusinessNewResult extends BaseResult {

    private static final long serialVersionUID = 2709060192121202003L;

    @SerializedName("opty_id")
    public String opty_id;
    /**
     * This field has no key annotation, so it is read from the key detail, which matches its name.
     */
    private DetailBean detail;

    @Data
    public static class DetailBean {

        private String errorMessage;
        private String errorCode;
        private String optyId;
        private String status;
    }
}
