/*
 * Stores one account's two-factor settings as a table row keyed by a unique account name, with a
 * secret key and an integer time difference; the table is named after the class.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.db.BaseBean;
import com.gardevik.common.db.annotate.EADBField;

public class TwoFactorAuthInfo extends BaseBean
{
	private static final long serialVersionUID = -3433362458670944843L;

    public static final String    TABLE_NAME      = TwoFactorAuthInfo.class.getSimpleName();

    @EADBField(type = EADBField.EADBFieldType.Text, mode = EADBField.EADBFieldMode.Unique)
    public String account_name;

    @EADBField(type = EADBField.EADBFieldType.Text)
    public String secret_key;

    @EADBField(type = EADBField.EADBFieldType.Integer)
    public int difference_time;

    @Override
    public String  toString( ) {
        return "TwoFactorAuthInfo{" +
                "account_name='" + account_name + '\'' +
                ", secret_key='" + (secret_key == null ? null : "****") + '\'' +
                '}';
    }
}
