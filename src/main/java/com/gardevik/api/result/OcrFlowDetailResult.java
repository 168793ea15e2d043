/*
 * Response envelope that adds one OcrFlowDetailInfo payload to the BaseResult fields, read and
 * written through a plain getter and setter.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.OcrFlowDetailInfo;
import com.gardevik.common.net.entity.BaseResult;

/**
 * 发票池发票抬头流转实体类
 */
public class OcrFlowDetailResult extends BaseResult {
    private static final long serialVersionUID = 4703033800700343663L;

    /**
     * Null until it is set or filled during deserialization.
     */
    private OcrFlowDetailInfo data;

    public OcrFlowDetailInfo getData() {
        return data;
    }

    public void setData(OcrFlowDetailInfo data) {
        this.data = data;
    }

    @Override public String toString() {
        return "OcrFlowDetailResult{" + "data=" + data + '}';
    }
}
