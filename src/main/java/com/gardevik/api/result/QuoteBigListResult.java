/*
 * Product list of a complex quote area: listdata holds one ItemBean per product, each giving the
 * product name and its purchase status as text.
 */
package com.gardevik.api.result;

import com.gardevik.common.entity.BaseInfo;
import com.gardevik.common.net.entity.BaseResult;

import java.util.ArrayList;

import lombok.Data;

/**
 * 复杂报价区产品列表
 */
@Data
public class QuoteBigListResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    private ArrayList<ItemBean> listdata;

    @Data
    public static class ItemBean implements BaseInfo {
        private static final long serialVersionUID = 1L;
        private String product_name;
        // 已购买 等
        private String data_status;
    }
}
