/*
 * Extends a UserInfo detail response with four login strings, read from the session_id,
 * need_force_update, single_page_id and cas_token keys.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.UserInfo;
import com.google.gson.annotations.SerializedName;

public class LoginResult extends AbsDetailResult<UserInfo> {

    private static final long serialVersionUID = 2597253064639441541L;

    @SerializedName("session_id")
    public String session_id; // 客户session id

    /**
     * This is kept as a string, so callers compare its text rather than reading a boolean.
     */
    @SerializedName("need_force_update")
    public String need_force_update; // 是否需要强制更新

    @SerializedName("single_page_id")
    public String single_page_id; // 客户跳转页面ID

    @SerializedName("cas_token")
    public String cas_token; // cas_token，用于Token认证

    @Override
    public String toString() {
        // Leaves out cas_token and the inherited UserInfo detail, and prints only the other three
        // values.
        return "LoginResult{" +
                "session_id='" + session_id + '\'' +
                ", need_force_update='" + need_force_update + '\'' +
                ", single_page_id='" + single_page_id + '\'' +
                '}';
    }
}
