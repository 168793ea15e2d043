/*
 * Holds one merged view of invoice records split into a paper group and an ele group. Each group
 * has its own list, count, id string and totals object, and there is also an overall totals object
 * and several plain string fields. Every member is a plain accessor: nothing here derives a count,
 * id string or total from the lists, so whoever fills the object must keep them consistent. The
 * nested class carries one int count and three double sums, and the same class serves for tj,
 * eleInvoiceTj and paperInvoiceTj.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import java.util.ArrayList;

public class OcrInvoiceMergeInfo implements BaseInfo {
    private static final long serialVersionUID = 6720139437363867459L;
    private ArrayList<OcrInvoiceInfo> paperInvoices;
    private ArrayList<OcrInvoiceInfo> eleInvoices;
    /**
     * The counts are independent ints that no setter updates. A three-element eleInvoices list
     * with eleInvoiceCount never set still reads back a count of 0.
     */
    private int eleInvoiceCount;
    private int paperInvoiceCount;
    private String zymc;
    private String sfcx;
    /**
     * tj, eleInvoiceTj and paperInvoiceTj are three separate objects; nothing here sums the two
     * group totals into tj, so the caller must fill all three.
     */
    private OcrInvoiceMergeTjInfo tj;
    /**
     * The id strings are kept apart from the lists; no code here builds them from the lists,
     * splits them, or checks their format.
     */
    private String paperInvoiceIds;
    private String eleInvoiceIds;
    private OcrInvoiceMergeTjInfo eleInvoiceTj;
    private OcrInvoiceMergeTjInfo paperInvoiceTj;
    private String kjkm;
    private String kjkm_bh ;
    private String fyysmx;
    private String fyysmx_bh;

    public ArrayList<OcrInvoiceInfo> getPaperInvoices() {
        return paperInvoices;
    }

    /**
     * List setters keep the caller's list reference and getters hand it back, so an edit made
     * through either side shows up in both.
     */
    public void setPaperInvoices(ArrayList<OcrInvoiceInfo> paperInvoices) {
        this.paperInvoices = paperInvoices;
    }

    public ArrayList<OcrInvoiceInfo> getEleInvoices() {
        return eleInvoices;
    }

    public void setEleInvoices(ArrayList<OcrInvoiceInfo> eleInvoices) {
        this.eleInvoices = eleInvoices;
    }

    public int getEleInvoiceCount() {
        return eleInvoiceCount;
    }

    public void setEleInvoiceCount(int eleInvoiceCount) {
        this.eleInvoiceCount = eleInvoiceCount;
    }

    public int getPaperInvoiceCount() {
        return paperInvoiceCount;
    }

    public void setPaperInvoiceCount(int paperInvoiceCount) {
        this.paperInvoiceCount = paperInvoiceCount;
    }

    public String getZymc() {
        return zymc;
    }

    public void setZymc(String zymc) {
        this.zymc = zymc;
    }

    public String getPaperInvoiceIds() {
        return paperInvoiceIds;
    }

    public void setPaperInvoiceIds(String paperInvoiceIds) {
        this.paperInvoiceIds = paperInvoiceIds;
    }

    public String getEleInvoiceIds() {
        return eleInvoiceIds;
    }

    public void setEleInvoiceIds(String eleInvoiceIds) {
        this.eleInvoiceIds = eleInvoiceIds;
    }

    public OcrInvoiceMergeTjInfo getEleInvoiceTj() {
        return eleInvoiceTj;
    }

    public void setEleInvoiceTj(OcrInvoiceMergeTjInfo eleInvoiceTj) {
        this.eleInvoiceTj = eleInvoiceTj;
    }

    public OcrInvoiceMergeTjInfo getPaperInvoiceTj() {
        return paperInvoiceTj;
    }

    public void setPaperInvoiceTj(OcrInvoiceMergeTjInfo paperInvoiceTj) {
        this.paperInvoiceTj = paperInvoiceTj;
    }

    public String getSfcx() {
        return sfcx;
    }

    public void setSfcx(String sfcx) {
        this.sfcx = sfcx;
    }

    public OcrInvoiceMergeTjInfo getTj() {
        return tj;
    }

    public void setTj(OcrInvoiceMergeTjInfo tj) {
        this.tj = tj;
    }

    public String getKjkm() {
        return kjkm;
    }

    public void setKjkm(String kjkm) {
        this.kjkm = kjkm;
    }

    public String getKjkm_bh() {
        return kjkm_bh;
    }

    public void setKjkm_bh(String kjkm_bh) {
        this.kjkm_bh = kjkm_bh;
    }

    public String getFyysmx() {
        return fyysmx;
    }

    public void setFyysmx(String fyysmx) {
        this.fyysmx = fyysmx;
    }

    public String getFyysmx_bh() {
        return fyysmx_bh;
    }

    public void setFyysmx_bh(String fyysmx_bh) {
        this.fyysmx_bh = fyysmx_bh;
    }

    /**
     * Builds a one-line dump for logs. zymc and sfcx are quoted, the id strings are not, and null
     * lists or totals objects print as the bare word null. Lists print through each element's own
     * toString.
     */
    @Override
    public String toString() {
        return "OcrInvoiceMergeInfo{" +
                "paperInvoices=" + paperInvoices +
                ", eleInvoices=" + eleInvoices +
                ", eleInvoiceCount=" + eleInvoiceCount +
                ", paperInvoiceCount=" + paperInvoiceCount +
                ", zymc='" + zymc + '\'' +
                ", sfcx='" + sfcx + '\'' +
                ", tj=" + tj +
                ", paperInvoiceIds=" + paperInvoiceIds +
                ", eleInvoiceIds=" + eleInvoiceIds +
                ", eleInvoiceTj=" + eleInvoiceTj +
                ", paperInvoiceTj=" + paperInvoiceTj +
                '}';
    }

    /**
     * Static nested type, so it is created without an outer instance and named as
     * OcrInvoiceMergeInfo.OcrInvoiceMergeTjInfo.
     */
    public static class OcrInvoiceMergeTjInfo implements BaseInfo {
        private static final long serialVersionUID = 3194011286526708501L;
        /**
         * Unset fields default to 0 and 0.0, so a fresh totals object reads as zero rather than
         * null.
         */
        private int total_fpzs;//发票数量
        /**
         * The amounts are doubles, so repeated additions carry binary rounding; for example, 0.1 +
         * 0.2 yields 0.30000000000000004.
         */
        private double total_jshj;//发票总金额
        private double total_fpse;//发票总税额
        private double total_fpje;//发票总不含税金额

        public int getTotal_fpzs() {
            return total_fpzs;
        }

        public void setTotal_fpzs(int total_fpzs) {
            this.total_fpzs = total_fpzs;
        }

        public double getTotal_jshj() {
            return total_jshj;
        }

        public void setTotal_jshj(double total_jshj) {
            this.total_jshj = total_jshj;
        }

        public double getTotal_fpse() {
            return total_fpse;
        }

        public void setTotal_fpse(double total_fpse) {
            this.total_fpse = total_fpse;
        }

        public double getTotal_fpje() {
            return total_fpje;
        }

        public void setTotal_fpje(double total_fpje) {
            this.total_fpje = total_fpje;
        }

        @Override
        public String toString() {
            return "OcrInvoiceMergeTjInfo{" +
                    "total_fpzs=" + total_fpzs +
                    ", total_jshj=" + total_jshj +
                    ", total_fpse=" + total_fpse +
                    ", total_fpje=" + total_fpje +
                    '}';
        }
    }
}
