/*
 * Holds one menu dish mapped by Gson. compareTo orders dishes by seqnbr, so sorting a list gives
 * ascending sequence order.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class RestaurantInfo implements BaseInfo, Comparable<RestaurantInfo>{

    /**
     * food_id : 11101
     * menu_date : 20180118
     * seqnbr : 2
     * food_type : 荤菜
     * food_name : 麻辣花椒鸡
     * food_price : 10.75
     * is_bargain : Y
     */

    private static final long serialVersionUID = 3595081630508919573L;
    public int type; //我自己定义的type: 判别是标题栏还是食物条目
    @SerializedName("food_id")
    public String food_id;
    @SerializedName("menu_date")
    public String menu_date;
    /**
     * seqnbr is a primitive int, so a missing seqnbr key leaves 0, and such dishes sort before any
     * positive sequence number.
     */
    @SerializedName("seqnbr")
    public int seqnbr;
    @SerializedName("food_type")
    public String food_type;
    @SerializedName("food_name")
    public String food_name;
    @SerializedName("food_price")
    public String food_price;
    @SerializedName("is_bargain")
    public String is_bargain;

    @SerializedName("food_evaluate")
    public String food_evaluate; //菜的评价

    @SerializedName("food_score")
    public int food_score; //当前用户对该菜的打分

    public String comment; //用户针对菜的评语

    /**
     * type, food_evaluate, food_score and comment are left out of this string.
     */
    @Override
    public String toString() {
        return "RestaurantInfo{" +
                "food_id='" + food_id + '\'' +
                ", menu_date='" + menu_date + '\'' +
                ", seqnbr=" + seqnbr +
                ", food_type='" + food_type + '\'' +
                ", food_name='" + food_name + '\'' +
                ", food_price='" + food_price + '\'' +
                ", is_bargain='" + is_bargain + '\'' +
                '}';
    }

    /**
     * Returns -1, 1 or 0 from an explicit three-way check rather than subtraction. For seqnbr 2
     * against 5, the first branch returns -1, so sequence 2 comes first.
     */
    @Override
    public int compareTo(RestaurantInfo another) {
        if (seqnbr < another.seqnbr) {
            return -1;
        } else if (seqnbr > another.seqnbr) {
            return 1;
        } else {
            return 0;
        }
    }
}
