/*
 * Holds one contact record read from JSON. Several fields accept either a camelCase or a
 * snake_case key, so payloads in both shapes fill the same object. select has no key annotation
 * and is reached through isSelect and setSelect.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class ContactsInfo implements BaseInfo{

    private static final long serialVersionUID = -8111824009421461182L;

    /**
     * value is the key Gson writes. The alternate key is also accepted when reading, and if both
     * keys appear in one object, the one read last wins.
     */
    @SerializedName(value = "phone", alternate = "phone_num")
    public String phone;
    @SerializedName(value = "contactId", alternate = "contact_id")
    public String contactId;
    @SerializedName(value = "contact", alternate = "contact_name")
    public String contact;
    /**
     * Only primary_flag is accepted here, and the Java name differs from the key, so code must use
     * primaryFlg.
     */
    @SerializedName("primary_flag")
    public String primaryFlg;
    @SerializedName(value = "jobTitle", alternate = "job_title")
    public String jobTitle;
    @SerializedName(value = "accntName", alternate = "accnt_name")
    public String accntName;
    @SerializedName(value = "accountId", alternate = "accnt_id")
    public String accountId;
    @SerializedName("qq")
    public String qq;
    @SerializedName("profession")
    public String profession;
    @SerializedName("sex")
    public String sex;
    @SerializedName("category")
    public String category;
    public boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Builds a one-line debug string. A null field prints as the text null inside the quotes, for
     * example phone='null'.
     */
    @Override
    public String toString() {
        return "ContactsInfo{" +
                "phone='" + phone + '\'' +
                ", contactId='" + contactId + '\'' +
                ", contact='" + contact + '\'' +
                ", primaryFlg='" + primaryFlg + '\'' +
                ", jobTitle='" + jobTitle + '\'' +
                ", accntName='" + accntName + '\'' +
                ", qq='" + qq + '\'' +
                ", profession='" + profession + '\'' +
                ", sex='" + sex + '\'' +
                ", catetory='" + category + '\'' +
                ", select=" + select +
                '}';
    }
}
