/*
 * Describes one meeting room, both as a Gson-mapped JSON object and as a row described by
 * EADBField annotations on a BaseBean. Each annotated field declares a column type, and
 * meetroom_id is marked unique and not null. The trailing extension, cost, costUnit and images
 * fields have only Gson names and no column annotation. toString prints every field.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.db.BaseBean;
import com.gardevik.common.db.annotate.EADBField;
import com.gardevik.common.db.annotate.EADBField.EADBFieldMode;
import com.gardevik.common.db.annotate.EADBField.EADBFieldType;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class MeetingInfo extends BaseBean {

    private static final long serialVersionUID = 9095164435686611654L;
    /**
     * Resolves to "MeetingInfo", so renaming the class also renames the table name this constant
     * gives.
     */
    public static final String TABLE_NAME = MeetingInfo.class.getSimpleName();

    @EADBField(mode = {EADBFieldMode.Unique, EADBFieldMode.NotNull}, type = EADBFieldType.Text)
    @SerializedName("meetroom_id")
    public String meetroom_id; //会议室ID

    @EADBField(type = EADBFieldType.Text)
    @SerializedName("effect_status")
    public String effect_status; // 是否有效

    @EADBField(type = EADBFieldType.Text)
    @SerializedName("descr")
    public String descr;

    @EADBField(type = EADBFieldType.Text)
    @SerializedName("descr_short")
    public String descr_short;

    @EADBField(type = EADBFieldType.Text)
    @SerializedName("order_num")
    public String order_num;

    @EADBField(type = EADBFieldType.Text)
    @SerializedName("floor")
    public String floor; //楼层

    @EADBField(type = EADBFieldType.Text)
    @SerializedName("location")
    public String location;//名称

    /**
     * A primitive int, so a missing capacity key leaves it at 0. Gson also reads a quoted numeric
     * JSON value such as "12" into 12 here.
     */
    @EADBField(type = EADBFieldType.Integer)
    @SerializedName("capacity")
    public int capacity; //容量

    @EADBField(type = EADBFieldType.Text)
    @SerializedName("is_projector")
    public String is_projector;

    @EADBField(type = EADBFieldType.Text)
    @SerializedName("is_teleconference")
    public String is_teleconference;

    @EADBField(type = EADBFieldType.Text)
    @SerializedName("is_video_conference")
    public String is_video_conference;

    @EADBField(type = EADBFieldType.Text)
    @SerializedName("is_tv")
    public String is_tv;

    @EADBField(type = EADBFieldType.Integer)
    public String update_date;

    @EADBField(type = EADBFieldType.Text)
    @SerializedName("location_id")
    public String location_id;

    @SerializedName("extension")
    public String extension; // 会议分机

    @SerializedName("cost")
    public String cost; //费用

    @SerializedName("cost_unit")
    public String costUnit; //费用单位

    /**
     * Each image arrives as a raw Map holding whatever keys the JSON object has. Through a raw
     * Map, Gson keeps any numbers inside as Double.
     */
    @SerializedName("image")
    public List<Map> images; //图片

    @Override
    public String toString() {
        return "MeetingInfo{" +
                "meetroom_id='" + meetroom_id + '\'' +
                ", effect_status='" + effect_status + '\'' +
                ", descr='" + descr + '\'' +
                ", descr_short='" + descr_short + '\'' +
                ", order_num='" + order_num + '\'' +
                ", floor='" + floor + '\'' +
                ", location='" + location + '\'' +
                ", capacity=" + capacity +
                ", is_projector='" + is_projector + '\'' +
                ", is_teleconference='" + is_teleconference + '\'' +
                ", is_video_conference='" + is_video_conference + '\'' +
                ", is_tv='" + is_tv + '\'' +
                ", update_date='" + update_date + '\'' +
                ", location_id='" + location_id + '\'' +
                ", extension='" + extension + '\'' +
                ", cost='" + cost + '\'' +
                ", costUnit='" + costUnit + '\'' +
                ", images=" + images +
                '}';
    }
}
