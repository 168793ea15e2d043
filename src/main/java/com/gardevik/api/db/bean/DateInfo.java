/*
 * Groups one day's schedule items for JSON exchange: sche_date names the day, sche_list holds
 * DateInfoList entries, and sche_size carries a count from the payload. Nothing ties sche_size to
 * the list's actual size, so the two can disagree. The entries are plain public fields with no
 * behaviour of their own.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DateInfo implements BaseInfo {

    private static final long serialVersionUID = 3379668956910501857L;

    /**
     * sche_date : 123
     * sche_list : [{"end_time":"end_time","location":"location","sche_id":"sche_id","sche_type":"sche_type","spare_field1":"111","spare_field2":"222","spare_field3":"333","spare_field4":"444","spare_field5":"555","start_time":"start_time","title":"title"}]
     * sche_size : 10
     */
    @SerializedName("sche_date")
    public String sche_date;

    @SerializedName("sche_list")
    public ArrayList<DateInfoList> sche_list;

    /**
     * A primitive, so it reads as 0 when absent, even if sche_list has items.
     */
    @SerializedName("sche_size")
    public int sche_size;

    /**
     * DateInfoList does not override toString, so each list element prints in Object's default
     * class-and-hash form.
     */
    @Override
    public String toString() {
        return "DateInfo{" +
                "sche_size=" + sche_size +
                ", sche_date='" + sche_date + '\'' +
                ", sche_list=" + sche_list +
                '}';
    }

    /**
     * A non-static inner class, each instance tied to an enclosing DateInfo. The five spare fields
     * are held as text with no use defined in this class.
     */
    public class DateInfoList implements BaseInfo {

        /**
         * end_time : end_time
         * location : location
         * sche_id : sche_id
         * sche_type : sche_type
         * spare_field1 : 111
         * spare_field2 : 222
         * spare_field3 : 333
         * spare_field4 : 444
         * spare_field5 : 555
         * start_time : start_time
         * title : title
         */

        private static final long serialVersionUID = 5362219002863714223L;

        @SerializedName("end_time")
        public String end_time;

        @SerializedName("location")
        public String location;

        @SerializedName("sche_id")
        public String sche_id;

        @SerializedName("sche_type")
        public String sche_type;

        @SerializedName("spare_field1")
        public String spare_field1;

        @SerializedName("spare_field2")
        public String spare_field2;

        @SerializedName("spare_field3")
        public String spare_field3;

        @SerializedName("spare_field4")
        public String spare_field4;

        @SerializedName("spare_field5")
        public String spare_field5;

        @SerializedName("start_time")
        public String start_time;

        @SerializedName("title")
        public String title;

        /**
         * This field has no annotation, so Gson uses the key "isActivity". It stays false when
         * that key is missing.
         */
        public boolean isActivity;

    }
}
