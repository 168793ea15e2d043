/*
 * Enum of fixed network and IM error codes, each with an info text that is mostly empty; only
 * SUCCESS has the code success and so passes isSuccess.
 */
package com.quabelix.gardevik.im.error;

/**
 * 一些网络的错误
 *
 */
public enum NetError implements IErrorCode{

	SUCCESS("success", ""),
	HTTP_CONN_ERROR("http.conn.err", ""),
	IM_ADDRESS_NULL("im.address.null",""),
	IM_AUTH_ERROR("im.auth.error",""),
	IM_AUTH_RESPONSE_NULL("im.auth.response.null",""),
	IM_AUTH_COMMONERROR_NULL("im.auth.commonerror.null",""),
	IM_AUTH_DOING("im.auth.doing",""),
	ERROR_NO_NET("error.no.net",""),
	ERROR_CONNECT("error.connect","connect error"),
	BAD_BASE_64("error.response.base64", ""),
	ERROR("error",""),
	;

	
	private String code;
	private String info;
	
	private NetError(String code, String info) {
		this.code = code;
		this.info = info;
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public String getInfo() {
		return info;
	}

	@Override
	public boolean isSuccess() {
		return "success".equals(code);
	}

	@Override
	public String toString() {
		// NetException and TaskException use this as their message when built from an error code;
		// for example ERROR_CONNECT gives code:error.connect info:connect error.
		return "code:" + code + " info:" + info;
	}

}
