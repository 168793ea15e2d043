/*
 * Unchecked exception for network failures, built from either a cause or a message.
 */
package com.gardevik.common.net;

public class NetworkError extends RuntimeException{
	/**
	 * 自定义序列ID
	 */
	private static final long serialVersionUID = -633416410980024427L;
	
	public NetworkError(Throwable throwable) {
		super(throwable);
	}
	
	public NetworkError(String errMessage) {
		super(errMessage);
	}

	/**
	 * 获取错误码对应的错误提示语
	 * @param code 错误码
	 * @return 错误提示语
     */
	public static String getErrMsgByErrCode(int code){
		// Every code, known or not, maps to the empty string.
		String msg = "";
		return msg;
	}
}
