/*
 * Holds one employee record that Gson fills from JSON keys named by @SerializedName and that the
 * EADBField annotations map to columns of a table named after the class. The id field, read from
 * the "emplid" key, is the record's identity: it is a not-null, unique column, and equals and
 * hashCode use nothing else. So two records with the same id but different names or phones compare
 * equal. The selection flag carries no EADBField annotation, unlike the stored fields.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.db.BaseBean;
import com.gardevik.common.db.annotate.EADBField;
import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class EmployeeInfo extends BaseBean implements BaseInfo {

    private static final long serialVersionUID = -7525105125242697589L;
    /**
     * Resolves to "EmployeeInfo", so renaming the class also changes the table name this constant
     * gives.
     */
    public static final String TABLE_NAME = EmployeeInfo.class.getSimpleName();

    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName(value = "domain_account")
    public String domainAccount;

    /**
     * Unique key of the record; it must be set before equals or hashCode runs, since both
     * dereference it.
     */
    @EADBField(mode = {EADBField.EADBFieldMode.NotNull, EADBField.EADBFieldMode.Unique}
            , type = EADBField.EADBFieldType.Text)
    @SerializedName(value = "emplid")
    public String id;

    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName(value = "empl_name")
    public String name;

    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName(value = "sex")
    public String sex;

    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName(value = "extension")
    public String extension;

    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName(value = "phone")
    public String phone;

    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName(value = "email")
    public String email;

    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName(value = "dept_descr")
    public String deptName;

    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName(value = "full_dept_id")
    public String fullDeptId;

    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName(value = "full_dept_descr")
    public String fullDeptName;

    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName(value = "photo_url")
    public String iconUrl;

    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName(value = "manager_id")
    public String managerId;

    //是否选中标识
    public boolean isSelect;

    @EADBField(type = EADBField.EADBFieldType.Integer)
    public int position;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an instance of a subclass never equals an EmployeeInfo,
        // even with the same id.
        if (o == null || getClass() != o.getClass()) return false;

        EmployeeInfo that = (EmployeeInfo) o;

        return id.equals(that.id);
    }

    @Override
    public int hashCode() {
        // Hashes only id to stay consistent with equals; a null id throws NullPointerException
        // here.
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "EmployeeInfo{" +
                "id='" + id + '\'' +
                ", domainAccount='" + domainAccount + '\'' +
                ", name='" + name + '\'' +
                ", sex='" + sex + '\'' +
                ", extension='" + extension + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", deptName='" + deptName + '\'' +
                ", fullDeptId='" + fullDeptId + '\'' +
                ", fullDeptName='" + fullDeptName + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", managerId='" + managerId + '\'' +
                ", isSelect=" + isSelect +
                ", position=" + position +
                '}';
    }
}
