/*
 * Runs a Retrofit call asynchronously and sends each outcome to one of three abstract hooks that
 * subclasses implement. Any HTTP response, successful or not, reaches parseRequestDone with the
 * success flag. A transport failure, or an exception thrown while parsing, reaches
 * parseResponseError.
 */
package com.gardevik.common.net.base;

import com.gardevik.common.net.NetworkError;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseRequestData {
	
	private OnNetworkListener OnNetworkListener;

	public OnNetworkListener getOnNetworkListener() {
		return OnNetworkListener;
	}

	public void setOnNetworkListener(OnNetworkListener onNetworkListener) {
		OnNetworkListener = onNetworkListener;
	}

	public void runCall(Call<ResponseBody> call) {
		call.enqueue(new Callback<ResponseBody>() {

			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				try {
					parseRequestDone(response.isSuccessful(), response);
				} catch (Exception e) {
					e.printStackTrace();
					// The exception itself is passed, so the failure information is kept.
					parseResponseError(e);
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				// The subclass is told about the failure.
				parseResponseError(t);
			}
		});
	}
	
	public void CancelCall(Call<ResponseBody> call) {
		// parseRequestCancel runs right after cancel; if the call was already enqueued, Retrofit
		// may also report the cancellation through onFailure, which reaches parseResponseError.
		call.cancel();
		parseRequestCancel();
	}
	
	protected abstract void parseRequestDone(boolean success, Response<ResponseBody> response) throws Exception;
	
	protected abstract void parseResponseError(Throwable t);
	
	protected abstract void parseRequestCancel();
}
