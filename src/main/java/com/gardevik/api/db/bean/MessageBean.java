/*
 * Holds one chat message, read from JSON by Gson and described for storage by EADBField
 * annotations on a BaseBean. msgId is marked unique and not null, cursor and msgTime are long
 * values declared as Integer columns, and content is read from the body key. owner, msgStatus and
 * locContent have no @SerializedName, so they bind only to keys named after the fields and stay at
 * their defaults when a payload lacks them. The getters and setters expose the same public fields
 * with no extra logic.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.db.BaseBean;
import com.gardevik.common.db.annotate.EADBField;
import com.google.gson.annotations.SerializedName;

/**
 * 消息bean
 */
public class MessageBean extends BaseBean {

    private static final long serialVersionUID = -377584053566852672L;
    // 消息id
    @EADBField(mode = {EADBField.EADBFieldMode.Unique, EADBField.EADBFieldMode.NotNull},
            type = EADBField.EADBFieldType.Text)
    @SerializedName(value = "msgId")
    public String msgId;
    //消息游标
    @EADBField(type = EADBField.EADBFieldType.Integer)
    @SerializedName(value = "cursor")
    public long cursor;

    // 如果是来自PC端发送的消息，该字段为空
    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName(value = "fromUserId")
    public String fromUserId;
    //如果是来自PC端发送的消息，该字段为PC端用户的名字
    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName(value = "fromUserName")
    public String fromUserName;
    //发送方员工id
    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName(value = "fromEmplId")
    public String fromEmplId;

    /**
     * Reads the JSON key fromUserPhoto; the field name itself plays no part in Gson mapping here.
     */
    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName(value = "fromUserPhoto")
    public String fromPhotoUrl;
    //消息内容
    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName(value = "body")
    public String content;
    //我的id
    @EADBField(type = EADBField.EADBFieldType.Text)
    public String owner;
    //消息类型
    @EADBField(type = EADBField.EADBFieldType.Integer)
    @SerializedName(value = "msgType")
    public int msgType;
    //  消息状态
    @EADBField(type = EADBField.EADBFieldType.Integer)
    public int msgStatus;
    //消息的时间戳,毫秒
    @EADBField(type = EADBField.EADBFieldType.Integer)
    @SerializedName(value = "timeMillis")
    public long msgTime;

    /**
     * Has no Gson name, so only a JSON key named locContent fills it. Otherwise it stays null
     * until setLocContent stores a value, and it has its own Text column.
     */
    @EADBField(type = EADBField.EADBFieldType.Text)
    public String locContent;

    /**
     * Plain accessors over public fields with no checks, so assigning a field directly has the
     * same effect as calling its setter.
     */
    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getCursor() {
        return cursor;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getFromEmplId() {
        return fromEmplId;
    }

    public void setFromEmplId(String fromEmplId) {
        this.fromEmplId = fromEmplId;
    }

    public String getFromPhotoUrl() {
        return fromPhotoUrl;
    }

    public void setFromPhotoUrl(String fromPhotoUrl) {
        this.fromPhotoUrl = fromPhotoUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getLocContent() {
        return this.locContent;
    }

    public void setLocContent(String locContent) {
        this.locContent = locContent;
    }
}
