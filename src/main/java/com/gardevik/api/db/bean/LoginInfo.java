/*
 * Stores a login as a BaseBean whose fields carry EADBField annotations, with username the only
 * field marked Unique.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.db.BaseBean;
import com.gardevik.common.db.annotate.EADBField;

public class LoginInfo extends BaseBean {

    private static final long serialVersionUID = -2038136029017611183L;
    /**
     * Resolves to the simple class name LoginInfo, so renaming the class changes this string.
     */
    public static final String TABLE_NAME = LoginInfo.class.getSimpleName();

    @EADBField(mode = EADBField.EADBFieldMode.Unique, type = EADBField.EADBFieldType.Text)
    public String username;
    @EADBField(type = EADBField.EADBFieldType.Text)
    public String password;
    @EADBField(type = EADBField.EADBFieldType.Text)
    public String system;

    @Override
    public String toString() {
        // The password prints as '***' when set and as 'null' when absent, so logs show whether
        // one exists without showing its value.
        return "LoginInfo{" +
                "username='" + username + '\'' +
                ", password='" + (password == null ? null : "***") + '\'' +
                ", system='" + system + '\'' +
                '}';
    }
}
