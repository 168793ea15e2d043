/*
 * Describes one row of a list: its type, texts, display resources and flags, an optional nested
 * child list, and slots for arbitrary attached objects. All fields are public and mutable, with no
 * logic besides toString, so callers build and change items directly.
 */
package com.gardevik.api.db.bean;

import com.gardevik.api.result.ScheduleDetailResult;
import com.gardevik.common.entity.BaseInfo;

import java.util.ArrayList;

public class ItemInfo implements BaseInfo {
    private static final long serialVersionUID = 3046451095320043663L;
    public int type;                            // 列表项类型
    public String title;                        // 标题
    public String value;                        // 值
    public String status;                      // 扩展
    public String hint;                         // 提示
    public String id;                           // id
    public String middle;                       // 中间描述

    /**
     * These three are int resource IDs; when left unset they are 0.
     */
    public int color_res;                       // 背景色资源ID
    public int icon_res;                        // 图标资源ID
    public int bg_res;                          // 背景资源ID
    public boolean major;                       // 是否必须填写
    /**
     * editable and show_divider start as true while every other boolean starts false, so a new
     * item is editable and shows a divider unless told otherwise.
     */
    public boolean editable = true;             // 是否可编辑
    public ArrayList<String> other_strings;

    public boolean last;                        // 是否为底部列表项
    public boolean arrow;                       // 是否显示箭头
    public boolean phone;
    public boolean toggle;                      // 是否拥有开关
    public boolean toggle_status;               // 开关状态
    public boolean isUser;                      // 是否用户个人

    /**
     * child_list starts null, so code that adds children has to create the list first.
     */
    public ArrayList<ItemInfo> child_list;      // 子列表
    public boolean show_child;                  // 是否显示子项目列表
    public boolean clear;                       // 是否可清空子列表

    /**
     * object and attachment accept any type, so readers have to cast them back to whatever was
     * stored.
     */
    public Object object;                       // 其它对象存储
    public Object attachment;                   // 附件
    public String field_name;
    public ScheduleDetailResult.Field field;            // field
    public ScheduleDetailResult.Column column;          // column
    public int position;                        // position
    public boolean show_divider = true;

    public String url;                          // url

    @Override
    public String toString() {
        // toString descends into child_list and calls toString on object, attachment, field and
        // column, so its output covers the whole subtree. An item that appears among its own
        // descendants would recurse without end. show_divider is the one field the output leaves
        // out.
        return "ItemInfo{" +
                "title='" + title + '\'' +
                ", type=" + type +
                ", color_res=" + color_res +
                ", icon_res=" + icon_res +
                ", major=" + major +
                ", value='" + value + '\'' +
                ", editable=" + editable +
                ", last=" + last +
                ", toggle=" + toggle +
                ", toggle_status=" + toggle_status +
                ", status='" + status + '\'' +
                ", hint='" + hint + '\'' +
                ", id='" + id + '\'' +
                ", arrow=" + arrow +
                ", middle='" + middle + '\'' +
                ", phone=" + phone +
                ", other_strings=" + other_strings +
                ", child_list=" + child_list +
                ", show_child=" + show_child +
                ", clear=" + clear +
                ", object=" + object +
                ", field_name='" + field_name + '\'' +
                ", attachment=" + attachment +
                ", field=" + field +
                ", column=" + column +
                ", bg_res=" + bg_res +
                ", isUser=" + isUser +
                ", position=" + position +
                ", url='" + url + '\'' +
                '}';
    }
}
