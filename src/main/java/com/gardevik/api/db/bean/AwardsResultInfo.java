/*
 * Groups award projects under one award_level read from JSON, plus two local values, type and
 * isOpen, that have no JSON key and start as 0 and false.
 */
package com.gardevik.api.db.bean;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AwardsResultInfo implements BaseInfo {

    private static final long serialVersionUID = 4808190790613772960L;

    @SerializedName("award_level")
    public String award_level;

    // 项目
    @SerializedName("projects")
    public ArrayList<AwardsProjectInfo> projects;

    public int type;

    public boolean isOpen;

    /**
     * A non-static inner class, so each instance needs an enclosing AwardsResultInfo in order to
     * be constructed.
     */
    public class AwardsProjectInfo implements BaseInfo {
        private static final long serialVersionUID = -7151233717904860102L;
        @SerializedName("project_name")
        public String project_name;
        @SerializedName("honoree_name")
        public String honoree_name;
    }
}
