/*
 * Wraps the contact list read from the JSON key OptContactList. Lombok @Data generates accessors,
 * equals, hashCode and toString for this class and for the nested contact type.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class MineBusinessContacts implements BaseInfo{

    private static final long serialVersionUID = 152408316892177025L;

    @SerializedName("OptContactList")
    private List<OptContactListBean> optContactList;

    @Data
    public static class OptContactListBean implements BaseInfo{
        private static final long serialVersionUID = 5884872166244622579L;

        private String lastName;
        private String contactId;
        private String jobTitle;
        private String cellPhNum;
    }
}
