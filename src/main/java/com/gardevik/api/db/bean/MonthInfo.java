/*
 * Holds one month's data in a plain Serializable bean: a DayInfo list, a MessageBean list, a
 * string id, a long time and an untyped adatper object. Each is set and read with no checks, so
 * any of them may be null.
 */
package com.gardevik.api.db.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MonthInfo implements Serializable {

    private static final long serialVersionUID = -1983827403389708391L;
    private ArrayList<DayInfo> dayData;//假期日历数据

    private ArrayList<MessageBean> messageData;//消息列表数据

    private String id;//主键

    private long time;//时间

    /**
     * Declared as Object, so it can hold anything. Java serialization of a MonthInfo throws
     * NotSerializableException if this field refers to an object that is not Serializable.
     */
    private Object adatper;

    public Object getAdatper() {
        return adatper;
    }

    public void setAdatper(Object adatper) {
        this.adatper = adatper;
    }

    public ArrayList<DayInfo> getDayData() {
        return dayData;
    }

    public void setDayData(ArrayList<DayInfo> dayData) {
        this.dayData = dayData;
    }

    public ArrayList<MessageBean> getMessageData() {
        return messageData;
    }

    public void setMessageData(ArrayList<MessageBean> messageData) {
        this.messageData = messageData;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Also prints adatper, so the output includes that object's own toString.
     */
    @Override
    public String toString() {
        return "MonthInfo{" +
                "time=" + time +
                ", id='" + id + '\'' +
                ", dayData=" + dayData +
                ", messageData=" + messageData +
                ", adatper=" + adatper +
                '}';
    }
}
