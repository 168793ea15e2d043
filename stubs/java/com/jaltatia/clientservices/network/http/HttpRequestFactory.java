// Stands in for the SIP SDK's factory of Apache HTTP requests from a Request.
package com.jaltatia.clientservices.network.http;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;

class HttpRequestFactory {
    static HttpUriRequest createRequest(Request request, IHttpTaskHandler handler) {
        String method = request.getMethod() == null ? "GET" : request.getMethod().toUpperCase();
        switch (method) {
            case "POST":
                return new HttpPost(request.getUrl());
            case "PUT":
                return new HttpPut(request.getUrl());
            case "DELETE":
                return new HttpDelete(request.getUrl());
            case "GET":
                return new HttpGet(request.getUrl());
            default:
                throw new IllegalArgumentException("Unsupported HTTP method " + method);
        }
    }
}
