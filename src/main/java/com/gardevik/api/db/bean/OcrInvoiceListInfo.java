/*
 * Models a list response: a returnCode and returnMsg pair plus a classifyBean that groups invoices
 * three ways, under yxzgl, kprq and fplx. Each grouping is a list of groupClassify, and each
 * groupClassify carries a title, a key, a count, three sums and its own list of OcrInvoiceInfo.
 * The classes only store values through getters and setters. None of the totals is computed from
 * the list, so they match it only as far as the values that were set do.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import java.util.ArrayList;

public class OcrInvoiceListInfo implements BaseInfo {

    private static final long serialVersionUID = -7964080037268355881L;

    /**
     * returnCode : 000000
     * returnMsg : 操作成功 ！
     * classify : {"yxzgl":[...],"kprq":[...],"fplx":[...]}
     */


    private String returnCode;
    private String returnMsg;
    /**
     * classifyBean is the nested type declared below; this field stays null until setClassify is
     * called.
     */
    private classifyBean classify;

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

    public classifyBean getClassify() {
        return classify;
    }

    public void setClassify(classifyBean classify) {
        this.classify = classify;
    }

    @Override
    public String toString() {
        return "OcrInvoiceListInfo{" +
                "returnCode='" + returnCode + '\'' +
                ", returnMsg='" + returnMsg + '\'' +
                ", classify=" + classify +
                '}';
    }

    /**
     * The three lists share the groupClassify shape and differ only in the name under which each
     * is held.
     */
    public static class classifyBean implements BaseInfo {


        private static final long serialVersionUID = -5667902822865081203L;

        private ArrayList<groupClassify> yxzgl;
        private ArrayList<groupClassify> kprq;
        private ArrayList<groupClassify> fplx;

        public ArrayList<groupClassify> getYxzgl() {
            return yxzgl;
        }

        public void setYxzgl(ArrayList<groupClassify> yxzgl) {
            this.yxzgl = yxzgl;
        }

        public ArrayList<groupClassify> getKprq() {
            return kprq;
        }

        public void setKprq(ArrayList<groupClassify> kprq) {
            this.kprq = kprq;
        }

        public ArrayList<groupClassify> getFplx() {
            return fplx;
        }

        public void setFplx(ArrayList<groupClassify> fplx) {
            this.fplx = fplx;
        }

        @Override
        public String toString() {
            return "classifyBean{" +
                    "yxzgl=" + yxzgl +
                    ", kprq=" + kprq +
                    ", fplx=" + fplx +
                    '}';
        }
    }

    /**
     * One group within a classification: its count and sums sit beside the list of invoices they
     * describe, but nothing here ties them together.
     */
    public static class groupClassify implements BaseInfo {
        private static final long serialVersionUID = -3410180101858496562L;
        /**
         * total_fpzs : 4
         * total_fpse : 152.12
         * title : 发票种类
         * total_fpje : 4324.45
         * total_jshj : 28.94
         * key : 1
         * list : [...]
         */


        private int total_fpzs;
        /**
         * The sums are float, which keeps about seven significant digits. A value such as 4324.45
         * is held as the nearest float rather than exactly, and arithmetic on several sums can
         * drift in the last digits.
         */
        private float total_fpse;
        private String title;
        private float total_fpje;
        private float total_jshj;
        /**
         * Kept as a String even where the sample shows a number, such as 1.
         */
        private String key;
        /**
         * Null until setList is called; the setter stores the given list by plain assignment.
         */
        private ArrayList<OcrInvoiceInfo> list;

        public int getTotal_fpzs() {
            return total_fpzs;
        }

        public void setTotal_fpzs(int total_fpzs) {
            this.total_fpzs = total_fpzs;
        }

        public float getTotal_fpse() {
            return total_fpse;
        }

        public void setTotal_fpse(float total_fpse) {
            this.total_fpse = total_fpse;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public float getTotal_fpje() {
            return total_fpje;
        }

        public void setTotal_fpje(float total_fpje) {
            this.total_fpje = total_fpje;
        }

        public ArrayList<OcrInvoiceInfo> getList() {
            return list;
        }

        public void setList(ArrayList<OcrInvoiceInfo> list) {
            this.list = list;
        }

        public float getTotal_jshj() {
            return total_jshj;
        }

        public void setTotal_jshj(float total_jshj) {
            this.total_jshj = total_jshj;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        /**
         * Prints the whole invoice list through each OcrInvoiceInfo's toString, so the output
         * grows with the size of the list.
         */
        @Override
        public String toString() {
            return "groupClassify{" +
                    "total_fpzs=" + total_fpzs +
                    ", total_fpse=" + total_fpse +
                    ", title='" + title + '\'' +
                    ", total_fpje=" + total_fpje +
                    ", total_jshj=" + total_jshj +
                    ", key='" + key + '\'' +
                    ", list=" + list +
                    '}';
        }
    }
}
