// Stands in for the SIP SDK's HTTP request description: method, URL, headers, body and timeout.
package com.jaltatia.clientservices.network.http;

import java.io.InputStream;
import java.util.Map;

public class Request {
    private final String method;
    private final String url;
    private final Map<String, String> headers;
    private final InputStream inputStream;
    private final int timeout;

    public Request(String method, String url, Map<String, String> headers, InputStream inputStream, int timeout) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.inputStream = inputStream;
        this.timeout = timeout;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    /** Milliseconds; 0 keeps the client's own timeouts. */
    public int getTimeout() {
        return timeout;
    }
}
