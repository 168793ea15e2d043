/*
 * Key-pair record for one user. Its three Text-typed EADBField string fields also carry Gson JSON
 * keys. toString hides the private key's content.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.db.BaseBean;
import com.gardevik.common.db.annotate.EADBField;
import com.google.gson.annotations.SerializedName;

/**
 * @Title 公钥
 **/

public class PublicKeyInfo extends BaseBean {

    /**
     * Evaluates to "PublicKeyInfo", so renaming the class changes this value.
     */
    public static final String TABLE_NAME = PublicKeyInfo.class.getSimpleName();

    private static final long serialVersionUID = 1855912123226889280L;

    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName("public_key")
    public String public_key;

    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName("private_key")
    public String private_key;

    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName("user_id")
    public String user_id;

    /**
     * A private_key of "abc" prints as '***', and only a null key prints as null.
     */
    @Override
    public String toString() {
        return "PublicKeyInfo{" +
                "public_key='" + public_key + '\'' +
                ", private_key=" + (private_key == null ? "null" : "'***'") +
                ", user_id='" + user_id + '\'' +
                '}';
    }
}
