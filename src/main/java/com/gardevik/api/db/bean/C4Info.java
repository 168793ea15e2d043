/*
 * Holds one customer record in private String fields. Lombok's @Data generates getters, setters,
 * equals, hashCode and toString, so accessors follow the field names, for example getAccountID().
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;

import lombok.Data;

@SuppressWarnings("unused")
@Data
public class C4Info implements BaseInfo {

    private static final long serialVersionUID = 6853204779598406019L;

    private String AccountID;
    private String FormattedName;
    private String ZSocialCreditCode_KUT;
    private String DepartmentName;
    private String startTime;
    private String uri;
    private String CreationOn;
    private String wf_type;
    private String Name;


}
