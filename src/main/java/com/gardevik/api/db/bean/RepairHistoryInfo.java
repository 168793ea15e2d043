/*
 * Holds one repair record's summary fields and a list of per-step entries, all as public mutable
 * fields with no validation. toString renders the record, and through the list's own toString it
 * renders each nested entry in turn.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import java.util.List;

public class RepairHistoryInfo implements BaseInfo{

    /**
     * fault_content : 2
     * rep_no : RP0000000001726
     * rep_status : F
     * end_date : 90510
     * result_lvl : 6
     * end_time : 134441
     * size : 6
     * close_flag : N
     * last_rep_status : F
     */

    private static final long serialVersionUID = -148826927552352364L;
    public String fault_content;
    public String rep_no;
    public String rep_status;
    public String end_date;
    public String result_lvl;
    public String end_time;
    /**
     * size is a primitive int, so it reads 0 when never assigned, while the String fields stay
     * null.
     */
    public int size;
    public String close_flag;
    public String last_rep_status;
    public String submit_oprid;
    /**
     * listdata may be null, and toString then prints listdata=null. Otherwise the list's toString
     * calls ListdataBean.toString for each element.
     */
    public List<ListdataBean> listdata;

    @Override
    public String toString() {
        return "RepairHistoryInfo{" +
                "fault_content='" + fault_content + '\'' +
                ", rep_no='" + rep_no + '\'' +
                ", rep_status='" + rep_status + '\'' +
                ", end_date='" + end_date + '\'' +
                ", result_lvl='" + result_lvl + '\'' +
                ", end_time='" + end_time + '\'' +
                ", size=" + size +
                ", close_flag='" + close_flag + '\'' +
                ", listdata=" + listdata +
                ", last_rep_status='" + last_rep_status + '\'' +
                ", submit_oprid='" + submit_oprid + '\'' +
                '}';
    }

    /**
     * ListdataBean is a static nested class, so entries can be created without an enclosing
     * RepairHistoryInfo. Unlike the outer class, it does not implement BaseInfo.
     */
    public static class ListdataBean {
        /**
         * gst_end_time : 132531
         * gst_rep_no : RP0000000001726
         * gst_rep_status : GCMC
         * start_date : 20180203
         * descr100 : 1
         */

        public String name;
        public String gst_end_time;
        public String gst_rep_no;
        public String gst_rep_status;
        public String start_date;
        public String descr100;

        @Override
        public String toString() {
            return "ListdataBean{" +
                    "name='" + name + '\'' +
                    ", gst_end_time='" + gst_end_time + '\'' +
                    ", gst_rep_no='" + gst_rep_no + '\'' +
                    ", gst_rep_status='" + gst_rep_status + '\'' +
                    ", start_date='" + start_date + '\'' +
                    ", descr100='" + descr100 + '\'' +
                    '}';
        }
    }
}
