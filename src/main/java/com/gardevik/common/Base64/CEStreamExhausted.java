package com.gardevik.common.Base64;

import java.io.IOException;

/**
 * A non-erroneous exception that signals the end of an encoding or decoding
 * stream.
 */
public class CEStreamExhausted extends IOException {

	/**
	 * The serial version UID
	 */
	static final long serialVersionUID = -5889118049525891904L;
}
