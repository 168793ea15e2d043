/*
 * Holds a list of EmployeeInfo directly on BaseResult instead of using the generic list base.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.EmployeeInfo;
import com.gardevik.common.net.entity.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EmployeeListResult extends BaseResult {
    private static final long serialVersionUID = 8698638889392653447L;

    /**
     * The Java name list_data is bound to the JSON key listdata.
     */
    @SerializedName("listdata")
    public List<EmployeeInfo> list_data;
}
