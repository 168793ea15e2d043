/*
 * Holds one message entry parsed from JSON, with free-form data and event_data maps. Its identity
 * is its id, compared without regard to case.
 */
package com.gardevik.api.db.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class MessageInfo {

    @SerializedName(value = "time")
    public String time; //消息时间
    @SerializedName(value = "data")
    public Map<String, Object> data;
    @SerializedName(value = "event_data")
    public Map<String, String> event_data;
    public String type; //box 顶体栏快捷方式
    public String id;
    public String name;
    public String url;

    @Override
    public boolean equals(Object o) {
        MessageInfo tmp = (MessageInfo) o;
        return tmp.id.equalsIgnoreCase(this.id);
    }

    @Override
    public int hashCode() {
        if (id == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < id.length(); i++) {
            // Folds each char through toUpperCase and then toLowerCase, the same folding
            // equalsIgnoreCase applies, so ids that are equal ignoring case hash alike. For
            // example, "Ab" and "aB" both give 31*97+98 = 3105.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(id.charAt(i)));
        }
        return h;
    }

    @Override
    public String toString() {
        return "MessageInfo{" +
                "time='" + time + '\'' +
                ", data=" + data +
                ", event_data=" + event_data +
                ", type='" + type + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
