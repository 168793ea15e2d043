// Stands in for the SIP SDK's HTTP client that sends a proxy authorization with a request.
package com.jaltatia.clientservices.network.http;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;

class CustomHttpClient extends DefaultHttpClient {
    HttpResponse execute(HttpUriRequest request, HttpContext context, Header proxyAuthorization) throws IOException {
        request.setHeader(proxyAuthorization);
        return execute(request, context);
    }
}
