/*
 * Holds one message sent or received over the socket: an action string, a protobuf body packed
 * into Any, a string header map and a numeric package id that pairs a reply with its waiting
 * request. factory builds outgoing packages, and toWsByteArray serializes them as
 * Net.TransportData. On received packages, isSuccess, getError and getErrorCode derive a
 * CommonError from header keys "h_2" and "h_3" once and cache it in commonError.
 */
package com.quabelix.gardevik.im.bean;

import android.text.TextUtils;

import com.gardevik.common.AppInfoUtils;
import com.gardevik.proto.core.Net;
import com.google.protobuf.Any;
import com.google.protobuf.Message;
import com.quabelix.gardevik.im.error.CommonError;
import com.quabelix.gardevik.im.error.IErrorCode;

import java.util.HashMap;
import java.util.Map;

public class SocketPackage {

    private String netPV = "1";
    private long packageId;

    /**
     * Packs body with Any.pack and builds a fresh HashMap per package, so callers can add header
     * keys without touching other packages. Header "h_1" gets the stored "sessionid" value and
     * "h_4" gets "1".
     */
    public static SocketPackage factory(String action, Message body) {
        SocketPackage socketPackage = new SocketPackage();
        socketPackage.setAction(action);
        socketPackage.setBody(Any.pack(body));
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("h_1", AppInfoUtils.getInstance().getString("sessionid"));
        headerMap.put("h_4", String.valueOf(1));
        socketPackage.setHeader(headerMap);
        return socketPackage;
    }

    public long getPackageId() {
        return packageId;
    }

    public void setPackageId(long packageId) {
        this.packageId = packageId;
    }

    public String getNetPV() {
        return netPV;
    }

    public void setNetPV(String netPV) {
        this.netPV = netPV;
    }

    private String action;

    public String getAction() {
        return action == null ? "" : action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    private Any body;

    public Any getBody() {
        return body;
    }

    public void setBody(Any body) {
        this.body = body;
    }

    private Map<String, String> header;

    public Map<String, String> getHeader() {
        return header;
    }

    public void setHeader(Map<String, String> header) {
        this.header = header;
    }

    private CommonError commonError = null;

    /**
     * Triggers the lazy parse in isSuccess when nothing is cached, so the result is never null.
     */
    public CommonError getError() {
        if (commonError == null) {
            isSuccess();
        }
        return commonError;
    }

    /**
     * Unlike getError, this does not parse; with no cached error it reads "h_2" directly and
     * throws NullPointerException when header is null.
     */
    public String getErrorCode() {
        if (commonError != null) {
            return commonError.getCode();
        }
        return header.get("h_2");
    }


    /**
     * Computed once: the first call caches a CommonError and later calls only compare its code. A
     * non-empty "h_2" becomes the code, with "h_3" as detail. An empty or absent one counts as
     * success, and a null header map yields "error.null", which returns false. Example:
     * {"h_2":"success"} gives true, {"h_2":"e1"} gives false.
     */
    public boolean isSuccess() {
        if (commonError == null) {
            //解析异常编码
            if (header != null) {
                String code = header.get("h_2");
                String returnDetail = header.get("h_3");
                if (!TextUtils.isEmpty(code)) {
                    commonError = new CommonError(code, returnDetail);
                } else {
                    commonError = new CommonError("success", "no.header.in.response");
                }
            } else {
                commonError = new CommonError("error.null", "error.request.no response");
            }
        }
        return "success".equals(commonError.getCode());
    }

    /**
     * A preset error makes isSuccess skip header parsing; returns this for chaining.
     */
    public SocketPackage setCommonError(CommonError commonError) {
        this.commonError = commonError;
        return this;
    }

    public void setCommonError(IErrorCode errCode) {
        this.commonError = new CommonError(errCode.getCode(), errCode.getInfo());
    }


    /**
     * Null header and body are left unset because protobuf builders throw on null values.
     */
    public byte[] toWsByteArray() {
        Net.TransportData.Builder data = Net.TransportData.newBuilder();
        data.setPackageId(packageId);
        data.setAction(getAction());
        if (header != null) {
            data.putAllHeader(header);
        }
        if (body != null) {
            data.setBody(getBody());
        }
        return data.build().toByteArray();
    }

    @Override
    public String toString() {
        return "SocketPackage{" +
                ", packageId=" + packageId +
                ", netPV='" + netPV + '\'' +
                ", action='" + action + '\'' +
                ", body=" + body +
                '}';
    }

}
