/*
 * Response whose detail holds a single tips string; Lombok @Data generates accessors, toString,
 * equals and hashCode for both the envelope and the nested holder.
 */
package com.gardevik.api.result;

import com.gardevik.common.entity.BaseInfo;
import com.gardevik.common.net.entity.BaseResult;

import lombok.Data;

/**
 * 充值提示
 */
@Data
public class RechargeTipsResult extends BaseResult {
    private static final long serialVersionUID = -5910241651165399L;

    private DetailInfo detail;

    @Data
    public static class DetailInfo implements BaseInfo {
        private static final long serialVersionUID = 1655125403420447831L;

        private String tips;
    }
}
