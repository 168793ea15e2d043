package com.gardevik.common.Base64;

import java.io.IOException;

//-------------------------------------------------------------------------------------------------
// Exceptions.
//-------------------------------------------------------------------------------------------------

/**
 * An exception type thrown by the Base64 classes.
 */
public class CEFormatException extends IOException {

	/**
	 * The serial version UID
	 */
	static final long serialVersionUID = -7139121221067081482L;

	/**
	 * Creates an instance of this exception with a given message.
	 * 
	 * @param message
	 *            the message.
	 */
	public CEFormatException(String message) {
		// Because this extends IOException, any handler catching IOException around the Base64
		// classes also receives this format error and its message.
		super(message);
	}
}
