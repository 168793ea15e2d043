/*
 * Posts Runnables to a Handler bound to the main Looper, so code from any thread runs on the UI
 * thread. postOnceDelayed tags its posts with a shared token, which lets it cancel only earlier
 * posts of the same Runnable made through it.
 */
package com.gardevik.common;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class UIHandlerUtils {
	
	private static Handler uiHandler = new Handler(Looper.getMainLooper());
	private static Object token = new Object();
	
	public static boolean post(Runnable r){
		return (uiHandler != null) && (uiHandler.post(r));
	}
	
	public static boolean postDelayed(Runnable r, long delayMillis){
		return (uiHandler != null) && (uiHandler.postDelayed(r, delayMillis));
	}
	public static Handler getUiHandler() {
		return uiHandler;
	}

	// Replaces any pending run of r posted through this method, so it runs only once
	public static boolean postOnceDelayed(Runnable r, long delayMillis) {
		if (uiHandler == null) {
			return false;
		}
		uiHandler.removeCallbacks(r, token);
		return uiHandler.postAtTime(r, token, SystemClock.uptimeMillis() + delayMillis);
	}
	/**
	 * Removes pending runs of the Runnable whether or not they carry the token.
	 */
	public static void removeCallbacks(Runnable runnable){
		if (uiHandler == null) {
			return;
		}
		uiHandler.removeCallbacks(runnable);
	}
	public static void recyle(){
		if (uiHandler == null) {
			return;
		}
		// Clears every callback and message queued on this Handler, including those posted through
		// the other methods.
		uiHandler.removeCallbacksAndMessages(null);
	}
}
