// Stands in for the SIP SDK's HTTP response: status, body, headers, redirects and the proxy used.
package com.jaltatia.clientservices.network.http;

import android.util.Pair;

import org.apache.http.Header;

import java.net.URI;
import java.util.List;

public class Response {
    private final int statusCode;
    private final byte[] body;
    private final Header[] headers;
    private final List<Pair<Integer, URI>> redirectionHistory;
    private final String proxyHost;
    private final int proxyPort;
    private final String proxyType;

    public Response(int statusCode, byte[] body, Header[] headers, List<Pair<Integer, URI>> redirectionHistory) {
        this(statusCode, body, headers, redirectionHistory, null, 0, null);
    }

    public Response(int statusCode, byte[] body, Header[] headers, List<Pair<Integer, URI>> redirectionHistory,
                    String proxyHost, int proxyPort, String proxyType) {
        this.statusCode = statusCode;
        this.body = body;
        this.headers = headers;
        this.redirectionHistory = redirectionHistory;
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
        this.proxyType = proxyType;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Header[] getHeaders() {
        return headers;
    }

    public List<Pair<Integer, URI>> getRedirectionHistory() {
        return redirectionHistory;
    }
}
