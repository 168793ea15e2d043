/*
 * Describes one chat conversation row for storage. Each field has an EADBField annotation giving
 * its column type: Text for strings and Integer for the int and long fields. The int flags isMute,
 * isTop and isEncryption start at 0 on a new instance, which by their comments means not muted,
 * not pinned and not encrypted, and news also starts at 0.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.db.BaseBean;
import com.gardevik.common.db.annotate.EADBField;

/**
 * 聊天房间列表
 */
public class ChatRoomInfo extends BaseBean {

    private static final long serialVersionUID = 2774784282197105735L;
    /**
     * Equals the simple class name, ChatRoomInfo, so renaming the class changes this value.
     */
    public final static String TABLE_NAME = ChatRoomInfo.class.getSimpleName();

    @EADBField(type = EADBField.EADBFieldType.Text)
    public String emplid;

    @EADBField(type = EADBField.EADBFieldType.Integer)
    public int chatType;

    @EADBField(type = EADBField.EADBFieldType.Text)
    public String owner;

    // 历史消息变化计数
    @EADBField(type = EADBField.EADBFieldType.Integer)
    public int news;

    // 最后一条消息
    @EADBField(type = EADBField.EADBFieldType.Text)
    public String lastMsg;

    @EADBField(type = EADBField.EADBFieldType.Integer)
    public int lastMsgType;

    @EADBField(type = EADBField.EADBFieldType.Text)
    public String lastMsgId;

    // 消息显示的图标
    @EADBField(type = EADBField.EADBFieldType.Text)
    public String photo_url;

    // 非群聊时此字段存人员名
    @EADBField(type = EADBField.EADBFieldType.Text)
    public String empl_name;

    // 非群聊时此字段存邮件域账号
    @EADBField(type = EADBField.EADBFieldType.Text)
    public String domain_account;

    // 是否静音   0不静音  1静音
    @EADBField(type = EADBField.EADBFieldType.Integer)
    public int isMute;

    // 是否置顶   0不置顶  1置顶
    @EADBField(type = EADBField.EADBFieldType.Integer)
    public int isTop;

    // 是否加密    0不加密  1加密
    @EADBField(type = EADBField.EADBFieldType.Integer)
    public int isEncryption;

    /**
     * 其他人对这个会话的最后一条消息的时间
     */
    @EADBField(type = EADBField.EADBFieldType.Integer)
    public long curTime;
}
