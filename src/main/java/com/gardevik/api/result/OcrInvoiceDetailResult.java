/*
 * Two-level response for invoice details: the outer BaseResult wraps an OcrInvoiceDetailInfo in
 * data, which is also a BaseResult and adds a return code, a return message and the list of
 * OcrInvoiceInfo records. A caller reads getData().getInvoices() and must check each level for
 * null, since any level is absent when the JSON leaves it out.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.OcrInvoiceInfo;
import com.gardevik.common.net.entity.BaseResult;

import java.util.ArrayList;

/**
 * 发票池发票抬头详细
 */
public class OcrInvoiceDetailResult extends BaseResult {

    private static final long serialVersionUID = 9000788378337740509L;
    private OcrInvoiceDetailInfo data;

    public OcrInvoiceDetailInfo getData() {
        return data;
    }

    public void setData(OcrInvoiceDetailInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "OcrInvoiceDetailResult{" +
                "data=" + data +
                '}';
    }

    /**
     * Inner payload; extending BaseResult means it carries the base fields too, alongside its own
     * returnCode and returnMsg.
     */
    public static class OcrInvoiceDetailInfo extends BaseResult {

        private static final long serialVersionUID = 5581818759087454542L;

        private String returnCode;
        private String returnMsg;
        /**
         * Has no key annotation, so its JSON key follows the Gson field naming in use.
         */
        private ArrayList<OcrInvoiceInfo> invoices;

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

        public ArrayList<OcrInvoiceInfo> getInvoices() {
            return invoices;
        }

        public void setInvoices(ArrayList<OcrInvoiceInfo> invoices) {
            this.invoices = invoices;
        }

        @Override
        public String toString() {
            return "OcrInvoiceDetailInfo{" +
                    "returnCode='" + returnCode + '\'' +
                    ", returnMsg='" + returnMsg + '\'' +
                    ", invoices=" + invoices +
                    '}';
        }
    }
}
