/*
 * Wraps a list of InvoicesInItemBean entries, each pairing a zymc string with its own list of
 * OcrInvoiceInfo, in the nesting shown in the sample below. The beans only store and print what
 * they are given, and no field gets a default, so any list may be null.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import java.util.List;

public class OcrFlowDetailInfo implements BaseInfo {

    private static final long serialVersionUID = 8866321597498662590L;

    /**
     * zymc : 文具费
     * invoices : [{"jshj":768.38,"invoiceNumber":"50170244","invoiceCode":"1500180330","fplx":"G","goodsMarks":""}]
     */

    private List<InvoicesInItemBean> invoicesInItem;

    public List<InvoicesInItemBean> getInvoicesInItem() {
        return invoicesInItem;
    }

    public void setInvoicesInItem(List<InvoicesInItemBean> invoicesInItem) {
        this.invoicesInItem = invoicesInItem;
    }

    @Override
    public String toString() {
        return "OcrFlowDetailInfo{" +
                "invoicesInItem=" + invoicesInItem +
                '}';
    }

    /**
     * Plain nested static class; unlike the outer class it does not implement BaseInfo.
     */
    public static class InvoicesInItemBean {
        private String zymc;
        private List<OcrInvoiceInfo> invoices;

        public String getZymc() {
            return zymc;
        }

        public void setZymc(String zymc) {
            this.zymc = zymc;
        }

        public List<OcrInvoiceInfo> getInvoices() {
            return invoices;
        }

        public void setInvoices(List<OcrInvoiceInfo> invoices) {
            this.invoices = invoices;
        }

        /**
         * The invoices list prints through List.toString, which calls each OcrInvoiceInfo's own
         * toString.
         */
        @Override
        public String toString() {
            return "InvoicesInItemBean{" +
                    "zymc='" + zymc + '\'' +
                    ", invoices=" + invoices +
                    '}';
        }
    }
}
