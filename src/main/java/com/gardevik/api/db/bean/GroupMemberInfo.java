/*
 * Describes one member of a group as a row of a table named after the class, linked to its group
 * through groupId and tagged with an integer type. Identity rests on emplid alone. Both equals and
 * hashCode handle a null emplid, so members can be kept in sets or deduplicated by employee even
 * when their other fields differ. The selection flag is private, carries no EADBField annotation,
 * and is reached only through isSelect and setSelect.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.db.BaseBean;
import com.gardevik.common.db.annotate.EADBField;

public class GroupMemberInfo extends BaseBean {

    private static final long serialVersionUID = 5159391213516434002L;

    public static final String TABLE_NAME = GroupMemberInfo.class.getSimpleName();

    @EADBField(type = EADBField.EADBFieldType.Text)
    public String domain_account;

    @EADBField(type = EADBField.EADBFieldType.Text)
    public String empl_name;

    @EADBField(type = EADBField.EADBFieldType.Text)
    public String photo_url;

    @EADBField(type = EADBField.EADBFieldType.Text)
    public String emplid;

    @EADBField(type = EADBField.EADBFieldType.Text)
    public String groupId;

    @EADBField(type = EADBField.EADBFieldType.Integer)
    public int type;

    private boolean isSelect;

    public String getDomain_account() {
        return domain_account;
    }

    public void setDomain_account(String domain_account) {
        this.domain_account = domain_account;
    }

    public String getEmpl_name() {
        return empl_name;
    }

    public void setEmpl_name(String empl_name) {
        this.empl_name = empl_name;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getEmplid() {
        return emplid;
    }

    public void setEmplid(String emplid) {
        this.emplid = emplid;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null and accepts subclasses, so a subclass instance can equal a
        // GroupMemberInfo with the same emplid.
        if (!(obj instanceof GroupMemberInfo)) {
            return false;
        }
        GroupMemberInfo info = (GroupMemberInfo) obj;
        // Null-safe: two members with a null emplid compare equal, and a null emplid never equals
        // a non-null one.
        return this.emplid == null ? info.emplid == null : this.emplid.equals(info.emplid);
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null emplid, so all members without an id hash alike, consistent with
        // equals.
        return emplid == null ? 0 : emplid.hashCode();
    }

    @Override
    public String toString() {
        return "GroupMemberInfo{" +
                "domain_account='" + domain_account + '\'' +
                ", empl_name='" + empl_name + '\'' +
                ", photo_url='" + photo_url + '\'' +
                ", emplid='" + emplid + '\'' +
                ", groupId='" + groupId + '\'' +
                ", type=" + type +
                ", isSelect=" + isSelect +
                ", rowid=" + rowid +
                '}';
    }
}
