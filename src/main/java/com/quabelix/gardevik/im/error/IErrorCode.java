/*
 * Common shape of an error: a code, readable info and a success test.
 */
package com.quabelix.gardevik.im.error;

/**
 * 错误码，包含信息和说明
 *
 */
public interface IErrorCode {
	String getCode();
	String getInfo();
	boolean isSuccess();
	String toString();
}
