/*
 * A chat message that belongs to a group. It adds a group id and an upload progress value to
 * MessageBean.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.db.annotate.EADBField;
import com.google.gson.annotations.SerializedName;

/**
 * 群消息bean
 */
public class GroupMessageBean extends MessageBean {

    private static final long serialVersionUID = 1L;

    /**
     * Table name for group messages; it matches the class name.
     */
    public static final String TABLE_NAME = "GroupMessageBean";

    // 群id
    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName(value = "groupId")
    public String groupId;

    // 文件上传进度（0-100），不入库
    public int progress;

    /**
     * Explicit accessors sit over public fields, so code that reads the field directly and code
     * that calls these methods see the same value.
     */
    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
