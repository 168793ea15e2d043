/*
 * Declares one hook that takes an OkHttp Request and returns a Request in its place.
 */
package com.gardevik.common.net.header;

import okhttp3.Request;

public interface IRequestHeader {
    Request setHeaders(Request request);
}
