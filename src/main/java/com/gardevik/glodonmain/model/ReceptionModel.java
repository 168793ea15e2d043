/*
 * Static wrappers for reception application requests. Each method builds a new
 * ReceptionRequestData, forwards a field map and the callback, and returns void. Nothing is
 * caught, so exceptions propagate.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.ReceptionRequestData;
import com.gardevik.api.result.ReceptionBaseResult;
import com.gardevik.api.result.ReceptionVisitorResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.glodonmain.base.AbsBaseModel;

import java.util.Map;

/**
 * 接待申请
 */
public class ReceptionModel extends AbsBaseModel {

    /**
     * 提交接待申请
     */
    public static void receptionRequest(Map<String, Object> data, NetCallback<ReceptionBaseResult, String> callback) {
        ReceptionRequestData request = new ReceptionRequestData();
        // The data map is forwarded without reading its keys, and the reply is parsed as
        // ReceptionBaseResult.
        request.receptionRequest(data, callback);
    }

    /**
     * 其它接待流程相关请求
     */
    public static void otherRequest(Map<String, Object> data, NetCallback<ReceptionBaseResult, String> callback) {
        ReceptionRequestData request = new ReceptionRequestData();
        // Same map and result type as receptionRequest, but it calls otherRequest on the request.
        request.otherRequest(data, callback);
    }

    /**
     * 接待申请单据
     */
    public static void bpmReceptionRequest(Map<String, Object> data, String flow_id, String operation, NetCallback<ReceptionVisitorResult, String> callback) {
        ReceptionRequestData request = new ReceptionRequestData();
        // flow_id and operation travel beside the map, and the reply is parsed as
        // ReceptionVisitorResult.
        request.bpmReceptionRequest(data, flow_id, operation, callback);
    }

}
