/*
 * Response that extends BaseResult directly and holds a status string, a total and a list of raw
 * records as string maps, skipping the generic list base.
 */
package com.gardevik.api.result;

import com.gardevik.common.net.entity.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Map;

/*{"total":3,"list":[
 {"DeptNo":"10001","DeptID":"101","DeptName":"宿舍管理(东区)","superior_id":"1"},
 {"DeptNo":"10002","DeptID":"102","DeptName":"宿舍管理2(东区)","superior_id":"2"},
 {"DeptNo":"10003","DeptID":"103","DeptName":"宿舍管理3(东区)","superior_id":"3"}],
 "status":"success"
 }*/
public class DeptCallBackResult extends BaseResult {
    private static final long serialVersionUID = 4868150256945705527L;

    @SerializedName("status")
    public String status;

    /**
     * Read from total; if the key is absent it stays 0, and nothing checks it against the list
     * size.
     */
    @SerializedName("total")
    public int total;

    /**
     * Each element is a flat String-to-String map, so DeptID "101" arrives as a string and keys
     * keep their JSON spelling.
     */
    @SerializedName("list")
    public ArrayList<Map<String, String>> list;

    /**
     * Prints the three fields declared here and none that are inherited.
     */
    @Override
    public String toString() {
        return "DeptCallBackResult{" +
                "status='" + status + '\'' +
                ", total=" + total +
                ", list=" + list +
                '}';
    }

}
