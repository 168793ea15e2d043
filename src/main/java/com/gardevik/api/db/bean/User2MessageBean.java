/*
 * A one-to-one chat message. It extends MessageBean with the conversation id, the receiver's
 * account, name, employee id and photo, and an upload progress value.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.db.annotate.EADBField;
import com.google.gson.annotations.SerializedName;

/**
 * 单聊消息bean
 */
public class User2MessageBean extends MessageBean {

    private static final long serialVersionUID = 1L;

    /**
     * Table name for single-chat messages; it matches the class name. chatId has no SerializedName
     * annotation, so Gson falls back to the field's own name for it.
     */
    public static final String TABLE_NAME = "User2MessageBean";

    // 会话id：对方的账号
    @EADBField(type = EADBField.EADBFieldType.Text)
    public String chatId;
    // 接收方账号
    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName(value = "toUserId")
    public String toUserId;
    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName(value = "toUserName")
    public String toUserName;
    //接收方员工id
    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName(value = "toEmplId")
    public String toEmplId;
    /**
     * The field is named toPhotoUrl but its JSON key is toUserPhoto. Renaming the field leaves the
     * JSON key unchanged, while editing the annotation value changes the key that Gson reads and
     * writes.
     */
    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName(value = "toUserPhoto")
    public String toPhotoUrl;

    // 文件上传进度（0-100），不入库
    public int progress;

    /**
     * Explicit accessors sit over public fields. Each value can be reached either way, and both
     * ways read and write the same field.
     */
    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getToEmplId() {
        return toEmplId;
    }

    public void setToEmplId(String toEmplId) {
        this.toEmplId = toEmplId;
    }

    public String getToPhotoUrl() {
        return toPhotoUrl;
    }

    public void setToPhotoUrl(String toPhotoUrl) {
        this.toPhotoUrl = toPhotoUrl;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
