/*
 * Result that wraps one DeptInfo in a private data field with a plain getter and setter.
 */
package com.gardevik.api.result;

import com.gardevik.api.db.bean.DeptInfo;
import com.gardevik.common.net.entity.BaseResult;

/**=====================附加 按参数id获取部门信息数据========================*/
public class DeptResult extends BaseResult {


    private static final long serialVersionUID = -8676799053579796605L;

    /**
     * Has no SerializedName, so Gson binds it by field name to the data key.
     */
    private DeptInfo data;


    public DeptInfo getData() {
        return data;
    }

    public void setData(DeptInfo data) {
        this.data = data;
    }

    /**
     * Reports only data and leaves out any inherited BaseResult state.
     */
    @Override
    public String toString() {
        return "DeptResult{" +
                "data=" + data +
                '}';
    }
}
