/*
 * Listener told when a BaseRequestData request finishes, fails or is cancelled.
 */
package com.gardevik.common.net.base;

public interface OnNetworkListener {
	void onRequestDone(BaseRequestData data);

	void onRequestError(BaseRequestData data, Throwable e);

	void onRequestCancel(BaseRequestData data, Throwable e);

}
