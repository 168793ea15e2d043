/*
 * Each constant pairs a code string with a readable message, exposed through IErrorCode.
 */
package com.quabelix.gardevik.im.error;

/**
 * 请求发出前的错误
 *
 */
public enum RequestError implements IErrorCode{

	ERROR_PARAMS("error.params","request package is null"),
	ERROR_CONN("error.conn","socket is not connected"),
	;

	private String code;
	private String info;

	private RequestError(String code, String info) {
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
		// Neither constant has the code "success", so this returns false for both.
		return "success".equals(code);
	}

	@Override
	public String toString() {
		// Example: ERROR_CONN prints as "code:error.conn info:socket is not connected".
		return "code:" + code + " info:" + info;
	}

}
