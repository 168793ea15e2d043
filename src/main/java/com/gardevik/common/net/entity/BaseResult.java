/*
 * Common response envelope read by Gson. The code comes from the JSON key "code" or "errcode", and
 * the message from "message", "msg" or "errmsg".
 */
package com.gardevik.common.net.entity;

import com.gardevik.common.entity.BaseInfo;
import com.google.gson.annotations.SerializedName;

public class BaseResult implements BaseInfo {

	/**
	 * 自定义序列ID
	 */
	private static final long serialVersionUID = -7398959586146450909L;

	/**
	 * 接口常用返回结构
	 * code: 0; // 结果代码
	 * message: ""; // 调用接口后服务器返回消息
	 */
	@SerializedName(value = "code", alternate = "errcode")
	public int code = 0;

	@SerializedName(value = "message", alternate = {"msg", "errmsg"})

	public String message;

	@SerializedName(value = "code", alternate = "errcode")
	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return "BaseResult{" +
				"code=" + code +
				", message='" + message + '\'' +
				'}';
	}
}
