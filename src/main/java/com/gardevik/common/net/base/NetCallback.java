/*
 * Generic callback with separate result types for success and failure.
 */
package com.gardevik.common.net.base;

public interface NetCallback<SResult, FResult> {
	void onSuccess(SResult result);

	void onFailed(FResult result);

}
