/*
 * Base for list responses. Gson fills listdata and size from any of several key names, and
 * toString prints the list only when it has entries.
 */
package com.gardevik.api.result;

import com.gardevik.common.net.entity.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public abstract class AbsListResult<T> extends BaseResult {
    private static final long        serialVersionUID = 7056397781695157612L;
    private static final String TAG              = AbsListResult.class
            .getSimpleName();
    /**
     * Gson accepts listdata, list_data, list or nextnodes. When none of these keys is present,
     * listdata stays null and size stays 0.
     */
    @SerializedName(alternate = {"list_data", "list", "nextnodes"}, value = "listdata")
    public ArrayList<T> listdata;
    @SerializedName(alternate = {"total", "result"}, value = "size")
    public int          size;


    @Override
    public String toString() {
        if (listdata != null && listdata.size() != 0) {
            StringBuilder sb = new StringBuilder();
            // TAG names AbsListResult itself, not the subclass. Items a and b with size 2 print as
            // listdata=[a , b , ], size=2 inside the braces.
            sb.append(TAG + "{\n");
            sb.append("listdata=[");
            for (T info : listdata) {
                sb.append(info.toString() + " , ");
            }
            sb.append("]");
            sb.append(", size=" + size + "\n}\n");
            return sb.toString();
        }
        return super.toString();
    }
}
