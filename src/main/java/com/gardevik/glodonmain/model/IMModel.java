/*
 * Static wrappers for the instant messaging backend. Most calls hand their arguments to a new
 * IMRequestData built for that call. groupRequest first packs a SocketPackage into a protobuf
 * Net.TransportData frame and sends its serialized bytes, with the reply returned as a ByteString.
 * The class keeps no fields, so calls share nothing and results reach the caller only through the
 * NetCallback.
 */
package com.gardevik.glodonmain.model;

import com.gardevik.api.request.IMRequestData;
import com.gardevik.api.result.IMConfigListResult;
import com.gardevik.api.result.IMFileResult;
import com.gardevik.api.result.IMGroupHistroyListResult;
import com.gardevik.api.result.IMU2HistroyListResult;
import com.gardevik.api.result.PublicKeyDetailResult;
import com.gardevik.common.net.base.NetCallback;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsBaseModel;
import com.gardevik.proto.core.Net;
import com.quabelix.gardevik.im.bean.SocketPackage;

import java.io.File;

import okio.ByteString;

import org.json.JSONException;

public class IMModel extends AbsBaseModel {

    public static void getConfig(NetCallback<IMConfigListResult, String> callback) {
        IMRequestData mIMRequestData = new IMRequestData();
        mIMRequestData.getConfig(callback);
    }


    /**
     * The file and the display name are passed to the request object separately, so the name sent
     * can differ from the file's own name.
     */
    public static void uploadFile(String filename,File file, NetCallback<IMFileResult, String> callback) {
        IMRequestData mIMRequestData = new IMRequestData();
        mIMRequestData.uploadFile(filename, file, callback);
    }
    
    
    /**
     * Copies the action, package id, body and headers from socketPackage into a TransportData
     * builder, stamps it, serializes it to bytes and sends those bytes through groupRequest.
     */
    public static void groupRequest(SocketPackage socketPackage, NetCallback<ByteString, String> callback) {
		Net.TransportData.Builder builder = Net.TransportData.newBuilder();
		builder.setAction(socketPackage.getAction());
		builder.setPackageId(socketPackage.getPackageId());
		builder.setBody(socketPackage.getBody());
		// The timestamp is taken when the frame is built, on the calling thread, not when the
		// server receives it.
		builder.setTimeMillis(System.currentTimeMillis());
		builder.putAllHeader(socketPackage.getHeader());
		Net.TransportData val = builder.build();
		// toByteArray yields the protobuf wire encoding; ByteString.of wraps those bytes so they
		// can be handed to the request layer.
		ByteString data = ByteString.of(val.toByteArray());
        IMRequestData mIMRequestData = new IMRequestData();
        mIMRequestData.groupRequest(data, callback);
    }
    
    /**
     * Catches every Exception, not only JSONException, so any failure while building this request
     * is printed and the method returns normally.
     */
    public static void setPublicKey(String id,String publicKey, String private_key,NetCallback<BaseResult, String> callback) {
    	IMRequestData mIMRequestData = new IMRequestData();
    	try {
            mIMRequestData.setPublicKey(id,publicKey,private_key,callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getPublicKey(String id,NetCallback<PublicKeyDetailResult, String> callback) {
    	IMRequestData mIMRequestData = new IMRequestData();
    	try {
            mIMRequestData.getPublicKey(id,callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same PublicKeyDetailResult type as getPublicKey but calls getPrivateKey; a
     * JSONException is printed and not rethrown.
     */
    public static void getPrivateKey(String id,NetCallback<PublicKeyDetailResult, String> callback) {
    	IMRequestData mIMRequestData = new IMRequestData();
    	try {
            mIMRequestData.getPrivateKey(id,callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Page size and number are turned into decimal strings, so 20 and 1 are sent as "20" and "1".
     * The timestamp is passed through unchanged.
     */
    public static void getU2History(String srcId,String dstId,String timestamp,int page_size, int page_num,NetCallback<IMU2HistroyListResult, String> callback) {
        IMRequestData mIMRequestData = new IMRequestData();
        try {
            mIMRequestData.getU2History(srcId,dstId,timestamp,String.valueOf(page_size),String.valueOf(page_num),callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same paging conversion as getU2History, but keyed by a group id and a user id.
     */
    public static void getGroupHistory(String gid,String uid,String timestamp,int page_size, int page_num,NetCallback<IMGroupHistroyListResult, String> callback) {
        IMRequestData mIMRequestData = new IMRequestData();
        try {
            mIMRequestData.getGroupHistory(gid,uid,timestamp,String.valueOf(page_size),String.valueOf(page_num),callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
