/*
 * Holds one meeting-room booking and defines the types used to filter rooms and to show a day's
 * schedule. The booking fields are plain Lombok properties. Both inner classes are non-static, so
 * each instance is tied to an enclosing MeetingPoJo and is created as outer.new
 * MeetingChildOptionItem(). MeetingOptionAdapterType groups the options, and an option can hold
 * further options in its items list.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 会议室预订信息，以及会议室筛选选项和时间轴条目
 */
@Data
public class MeetingPoJo implements BaseInfo {

    private static final long serialVersionUID = 1L;

    // 预约日期 yyyy-MM-dd
    private String reserveDate;
    private String reserveRoom;
    private String reserveRoomId;
    private String dueId;
    private String title;
    private String content;
    // Y: 通知参会人
    private String isNotice;
    private Date startDate;
    private Date endDate;

    /**
     * 筛选选项的类型
     */
    public enum MeetingOptionAdapterType {
        SITE, CONFIG, PEOPLE, FLOOR, ROOM
    }

    /**
     * 一个筛选选项（地点、配套、人数、楼层、会议室）
     */
    @Data
    public class MeetingChildOptionItem implements BaseInfo {
        private static final long serialVersionUID = 1L;
        private MeetingOptionAdapterType type;
        private String value;
        private String text;
        private String fullName;
        private String pickerViewText;
        // an option is the same option whether or not it is picked (a picked copy comes back from the picker screens)
        @EqualsAndHashCode.Exclude
        private boolean select;
        private int selectNum;
        /**
         * Child options nest recursively. Equality and hashCode descend into them, so two options
         * whose child lists differ compare unequal even when their own values match.
         */
        private List<MeetingChildOptionItem> items;
    }

    /**
     * 时间轴上的半小时时段
     */
    @Data
    public class MeetingReserveItem implements BaseInfo {
        private static final long serialVersionUID = 1L;
        private String time;
        private boolean reserve;
        private boolean child;
        private String title;
        private String reserve_person;
        private String reserve_phone;
    }
}
