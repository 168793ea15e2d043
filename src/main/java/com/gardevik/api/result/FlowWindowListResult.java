/*
 * Result holding a detail list of HashMap records through hand-written accessors; the values are
 * typed Object, so Gson picks each value's runtime type.
 */
package com.gardevik.api.result;

import com.gardevik.common.net.entity.BaseResult;

import java.util.ArrayList;
import java.util.HashMap;

public class FlowWindowListResult extends BaseResult {
    private static final long serialVersionUID = 3633512400662665620L;

    private ArrayList<HashMap<String,Object>> detail;

    /**
     * Returns the stored list itself, so a caller's changes alter this result.
     */
    public ArrayList<HashMap<String, Object>> getDetail() {
        return detail;
    }

    public void setDetail(ArrayList<HashMap<String, Object>> detail) {
        this.detail = detail;
    }
}
