/*
 * Two-level response: the outer BaseResult holds an OcrInvoiceBaseBean in data, and that bean,
 * itself a BaseResult, holds its own return code and message plus the list of OcrInvoiceBaseInfo
 * items. Callers reach the items through getData().getDatas(), so both levels can be null when the
 * JSON omits them. toString embeds the bean's own toString, so one log line shows the whole tree.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.OcrInvoiceBaseInfo;
import com.gardevik.common.net.entity.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 发票池发票抬头列表
 */
public class OcrInvoiceBaseResult extends BaseResult{

    private static final long serialVersionUID = 7939769132585605432L;

    private OcrInvoiceBaseBean data;

    public OcrInvoiceBaseBean getData() {
        return data;
    }

    public void setData(OcrInvoiceBaseBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "OcrInvoiceBaseResult{" +
                "data=" + data +
                '}';
    }

    public static class OcrInvoiceBaseBean extends BaseResult{

        private static final long serialVersionUID = -6390616157225025681L;

        private String returnCode;
        private String returnMsg;
        /**
         * Gson fills this list from a JSON key named either datas or invoices, so both spellings
         * land in the same field; serializing writes it back under datas.
         */
        @SerializedName(value = "datas", alternate = { "invoices" })
        private ArrayList<OcrInvoiceBaseInfo> datas;

        public ArrayList<OcrInvoiceBaseInfo> getDatas() {
            return datas;
        }

        public void setDatas(ArrayList<OcrInvoiceBaseInfo> datas) {
            this.datas = datas;
        }

        public String getReturnCode() {
            return returnCode;
        }

        public void setReturnCode(String returnCode) {
            this.returnCode = returnCode;
        }

        public String getReturnMsg() {
            return returnMsg;
        }

        public void setReturnMsg(String returnMsg) {
            this.returnMsg = returnMsg;
        }

        @Override
        public String toString() {
            return "OcrInvoiceBaseBean{" +
                    "returnCode='" + returnCode + '\'' +
                    ", returnMsg='" + returnMsg + '\'' +
                    ", datas=" + datas +
                    '}';
        }
    }
}
