package com.gardevik.common;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class StompUtils {

    public static final String TERMINATE_MESSAGE_SYMBOL = "\u0000";
    private String mUri;
    private Map<String, String> mConnectHttpHeaders;
    private WebSocket openSocket;
    /**
     * ok http
     **/

    private OkHttpClient mOkHttpClient;

    public StompUtils(String url) {
        mUri = url;
        mConnectHttpHeaders = new HashMap<>();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        mOkHttpClient = builder.build();
    }

    // Disconnect manually the ok http web socket
    public synchronized void rawDisconnect() {
        if (openSocket != null) {
            openSocket.close(1000, "disconnect");
        }
    }


    // Sends a STOMP SEND frame: command, headers, blank line, body, NUL terminator
    public synchronized void send(Map<String, String> headers, String data) {
        if (openSocket != null) {
            final StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append("SEND");
            stringBuilder.append('\n');
            for (Map.Entry<String, String> headerEntry : headers.entrySet()) {
                stringBuilder.append(headerEntry.getKey());
                stringBuilder.append(':');
                stringBuilder.append(headerEntry.getValue());
                stringBuilder.append('\n');
            }
            stringBuilder.append('\n');
            if (null != data) {
                stringBuilder.append(data);
            }

            stringBuilder.append(TERMINATE_MESSAGE_SYMBOL);
            openSocket.send(stringBuilder.toString());
        }
    }

    public synchronized void createWebSocketConnection() {
        // Adding the connect http headers to the web socket request
        Request.Builder requestBuilder = new Request.Builder()
                .url(mUri);
        addConnectionHeadersToBuilder(requestBuilder, mConnectHttpHeaders);


        openSocket = mOkHttpClient.newWebSocket(requestBuilder.build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                Log.i("onOpen","open");
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                Log.i("onMessage",text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                Log.i("onMessage",bytes.utf8());
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                synchronized (StompUtils.this) {
                    if (openSocket == webSocket) {
                        openSocket = null;
                    }
                }
                Log.i("onClosed",reason);
            }


            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                Log.i("onFailure",response != null ? response.message() : String.valueOf(t));
                synchronized (StompUtils.this) {
                    if (openSocket == webSocket) {
                        openSocket = null;
                    }
                }
            }

            @Override
            public void onClosing(final WebSocket webSocket, final int code, final String reason) {
                Log.i("onClosing",reason);
                webSocket.close(code, reason);
            }
        });
        // Queue the STOMP CONNECT frame first so it precedes any SEND frame
        openSocket.send("CONNECT\naccept-version:1.0,1.1,1.2\nhost:" + openSocket.request().url().host()
                + "\n\n" + TERMINATE_MESSAGE_SYMBOL);

    }


    private void addConnectionHeadersToBuilder(Request.Builder requestBuilder, Map<String, String> connectHttpHeaders) {
        for (Map.Entry<String, String> headerEntry : connectHttpHeaders.entrySet()) {
            requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }
    }
}
