/*
 * Describes one room with its location and department fields as public Strings, plus a list of
 * charge items, each a ChargeItemInfo pairing a charge_name with a work_item. toString prints
 * every field and delegates to each ChargeItemInfo's own toString for the list. For the sample,
 * that gives ChargeItemInfo{charge_name='IT', work_item='21'} as the first element.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import java.util.List;

public class RoomInfo implements BaseInfo{

    /**
     * location : 04
     * dept_name : 市场管理部
     * room_type : LC
     * room_type_id : LC
     * door_no : 0
     * dept_duty : JCG
     * floor : 14
     * room_no : 2102
     * room_id : 1404042102
     * setid : GI_GR1
     * deptid : 00065
     * descr_short : 市场管理部
     * descr : 工位
     * build_no : 04
     * charge_item : [{"charge_name":"IT","work_item":"21"},{"charge_name":"CH","work_item":"04"}]
     */

    private static final long serialVersionUID = -8095754427272211458L;
    public String location;
    public String dept_name;
    public String room_type;
    public String room_type_id;
    public String door_no;
    public String dept_duty;
    /**
     * floor is kept as text, and no numeric conversion happens in this class.
     */
    public String floor;
    public String room_no;
    public String room_id;
    public String setid;
    public String deptid;
    public String descr_short;
    /**
     * manager_name is absent from the sample above and stays null unless supplied.
     */
    public String manager_name;
    public String descr;
    public String build_no;
    /**
     * charge_item may be null if no charge items are supplied, and toString then prints
     * charge_item=null.
     */
    public List<ChargeItemInfo> charge_item;

    @Override
    public String toString() {
        return "RoomInfo{" +
                "location='" + location + '\'' +
                ", dept_name='" + dept_name + '\'' +
                ", room_type='" + room_type + '\'' +
                ", room_type_id='" + room_type_id + '\'' +
                ", door_no='" + door_no + '\'' +
                ", dept_duty='" + dept_duty + '\'' +
                ", floor='" + floor + '\'' +
                ", room_no='" + room_no + '\'' +
                ", room_id='" + room_id + '\'' +
                ", setid='" + setid + '\'' +
                ", deptid='" + deptid + '\'' +
                ", descr_short='" + descr_short + '\'' +
                ", manager_name='" + manager_name + '\'' +
                ", descr='" + descr + '\'' +
                ", build_no='" + build_no + '\'' +
                ", charge_item=" + charge_item +
                '}';
    }

    /**
     * ChargeItemInfo is a static nested class that implements BaseInfo itself, so it can be
     * created and passed around without a RoomInfo.
     */
    public static class ChargeItemInfo implements BaseInfo{

        /**
         * charge_name : IT
         * work_item : 21
         */

        private static final long serialVersionUID = 2224101513382501023L;
        public String charge_name;
        public String work_item;

        @Override
        public String toString() {
            return "ChargeItemInfo{" +
                    "charge_name='" + charge_name + '\'' +
                    ", work_item='" + work_item + '\'' +
                    '}';
        }
    }
}
