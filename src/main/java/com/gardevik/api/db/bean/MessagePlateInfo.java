/*
 * Holds one message plate entry (its ID, name and icon URL), mapped from JSON by Gson and
 * described for storage by EADBField annotations, with messageId marked unique and not null.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.db.BaseBean;
import com.gardevik.common.db.annotate.EADBField;
import com.google.gson.annotations.SerializedName;

public class MessagePlateInfo extends BaseBean {
    private static final long serialVersionUID = -7409279687551402465L;
    /**
     * Equals "MessagePlateInfo", the class's simple name.
     */
    public static final String TABLE_NAME = MessagePlateInfo.class.getSimpleName();

    @EADBField(mode = {EADBField.EADBFieldMode.Unique, EADBField.EADBFieldMode.NotNull},
            type = EADBField.EADBFieldType.Text)
    @SerializedName(value = "message_id")
    public String messageId; //消息ID
    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName(value = "message_name")
    public String messageName;
    @EADBField(type = EADBField.EADBFieldType.Text)
    @SerializedName(value = "icon_url")
    public String iconUrl;
}
