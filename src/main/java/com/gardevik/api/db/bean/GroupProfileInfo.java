/*
 * Describes a group's profile as one row of a table named after the class. Text columns hold the
 * id, name, avatar, owner and description, and numeric columns hold the join permission, mute
 * state and creation time. No equals or hashCode is declared here, so comparison follows what
 * BaseBean or Object provides.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.db.BaseBean;
import com.gardevik.common.db.annotate.EADBField;

public class GroupProfileInfo extends BaseBean{


    private static final long serialVersionUID = 4721773184990222568L;

    /**
     * Evaluates to "GroupProfileInfo", so the table name follows the class name.
     */
    public static final String TABLE_NAME = GroupProfileInfo.class.getSimpleName();

    @EADBField(type = EADBField.EADBFieldType.Text)
    public String groupId;

    @EADBField(type = EADBField.EADBFieldType.Text)
    public String groupName;

    @EADBField(type = EADBField.EADBFieldType.Text)
    public String groupAvatar;

    @EADBField(type = EADBField.EADBFieldType.Text)
    public String ownerId;

    @EADBField(type = EADBField.EADBFieldType.Text)
    public String description;

    @EADBField(type = EADBField.EADBFieldType.Text)
    public String groupNameInLatin;

    @EADBField(type = EADBField.EADBFieldType.Text)
    public String owner;

    @EADBField(type = EADBField.EADBFieldType.Integer)
    public int permissionJoin;

    @EADBField(type = EADBField.EADBFieldType.Integer)
    public int isMute;

    @EADBField(type = EADBField.EADBFieldType.Integer)
    public long createTime;

    @Override
    public String toString() {
        return "GroupProfileInfo{" +
                "groupId='" + groupId + '\'' +
                ", groupName='" + groupName + '\'' +
                ", groupAvatar='" + groupAvatar + '\'' +
                ", ownerId='" + ownerId + '\'' +
                ", description='" + description + '\'' +
                ", groupNameInLatin='" + groupNameInLatin + '\'' +
                ", owner='" + owner + '\'' +
                ", permissionJoin=" + permissionJoin +
                ", isMute=" + isMute +
                ", createTime=" + createTime +
                ", rowid=" + rowid +
                '}';
    }
}
