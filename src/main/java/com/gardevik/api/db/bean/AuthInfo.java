/*
 * Describes one page entry for both storage and JSON. The first group of fields carries an
 * EADBField column type plus a SerializedName key equal to the field name. A second group has only
 * the JSON key, and the last group has neither annotation. Entries sort by seqnbr through
 * compareTo, and toString renders the values as text.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.db.BaseBean;
import com.gardevik.common.db.annotate.EADBField;
import com.google.gson.annotations.SerializedName;

public class AuthInfo extends BaseBean implements Comparable<AuthInfo> {

    private static final long serialVersionUID = 5007835040335138639L;

    /**
     * Resolves to the simple class name, "AuthInfo", so renaming the class changes this value.
     */
    public static final String TABLE_NAME = AuthInfo.class.getSimpleName();

    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName("page_id")
    public String page_id;

    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName("page_name")
    public String page_name;

    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName("icon_name")
    public String icon_name;

    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName("icon_url")
    public String icon_url;

    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName("url_key")
    public String url_key;

    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName("parent_page_id")
    public String parent_page_id;

    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName("next_page_type")
    public String next_page_type;

    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName("category_name")
    public String category_name;

    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName("category_id")
    public String category_id;

    /**
     * category_weight and weight are declared Integer columns held in primitive ints, so an absent
     * value reads as 0.
     */
    @EADBField(type = EADBField.EADBFieldType.Integer)
    @SerializedName("category_weight")
    public int category_weight;

    @EADBField(type = EADBField.EADBFieldType.Integer)
    @SerializedName("weight")
    public int weight;

    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName("message_id")
    public String message_id;

    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName("url")
    public String url;

    /**
     * seqnbr has a JSON key but no EADBField, and it is the only value compareTo reads.
     */
    @SerializedName("seqnbr")
    public int seqnbr;

    /**
     * is_fix_page and is_fix_order are held as text rather than booleans, so callers must compare
     * strings; fix_order beside them is an int.
     */
    @SerializedName("is_fix_page")
    public String is_fix_page;

    @SerializedName("is_fix_order")
    public String is_fix_order;

    @SerializedName("fix_order")
    public int fix_order;

    // 用于区别不同类型的数据
    public boolean editable;
    // 应用背景颜色
    public int color_res;
    // 应用背景图
    public int bg_res;
    // 图标背景颜色
    public int icon_color_res;
    // 图标
    public int icon_res;
    // 徽章信息
    public String point;

    @Override
    public String toString() {
        return "AuthInfo{" +
                "page_id='" + page_id + '\'' +
                ", page_name='" + page_name + '\'' +
                ", icon_name='" + icon_name + '\'' +
                ", icon_url='" + icon_url + '\'' +
                ", parent_page_id='" + parent_page_id + '\'' +
                ", next_page_type='" + next_page_type + '\'' +
                ", category_name='" + category_name + '\'' +
                ", category_id='" + category_id + '\'' +
                ", category_weight=" + category_weight +
                ", weight=" + weight +
                ", message_id='" + message_id + '\'' +
                ", url='" + url + '\'' +
                ", seqnbr=" + seqnbr +
                ", is_fix_page='" + is_fix_page + '\'' +
                ", is_fix_order='" + is_fix_order + '\'' +
                ", fix_order=" + fix_order +
                ", editable=" + editable +
                ", color_res=" + color_res +
                ", bg_res=" + bg_res +
                ", icon_color_res=" + icon_color_res +
                ", icon_res=" + icon_res +
                ", point='" + point + '\'' +
                '}';
    }

    @Override
    public int compareTo(AuthInfo o) {
        // Sorts ascending by seqnbr, so 3 against 7 gives a negative result and the 3 comes first.
        // Equal seqnbr values return 0 whatever the other fields hold, and Integer.compare avoids
        // the overflow that subtracting extreme values could hit.
        return Integer.compare(seqnbr, o.seqnbr);
    }
}
