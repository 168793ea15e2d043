/*
 * Base for single-object responses. Gson reads the JSON "detail" value into the type T that each
 * subclass fixes, alongside BaseResult's own fields.
 */
package com.gardevik.api.result;

import com.gardevik.common.net.entity.BaseResult;
import com.google.gson.annotations.SerializedName;

public abstract class AbsDetailResult<T> extends BaseResult {
    private static final long serialVersionUID = -7780413151422515524L;
    @SerializedName("detail")
    public T detail;

    @Override
    public String toString() {
        return "AbsDetailResult{" +
                "detail=" + detail +
                '}';
    }
}
