/*
 * Base for Retrofit clients: subclasses supply the OkHttp builder and create service interfaces,
 * reusing the shared Retrofit builder, Gson instance and timeout defaults.
 */
package com.gardevik.common.net.base;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class AbsBasicNet {
	
	protected final Retrofit.Builder retrofit2builder = new Retrofit.Builder();
	
	/**
	 * Dates use a literal T between date and time and Z as a numeric zone offset.
	 */
	protected final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

	protected int DEFAULT_CONNECTION_TIMEOUT = 60000;
	protected int DEFAULT_READ_TIMEOUT = 60000;
	protected int DEFAULT_WRITE_TIMEOUT = 60000;
	
	protected abstract OkHttpClient.Builder getOkHttpClientBuilder();
	
	public abstract <T>T createService(String baseUrl, Class<T> clazz);
}
