/*
 * Owns one OkHttp WebSocket and the records of requests awaiting replies. startWebSocket opens the
 * socket and blocks the caller until onOpen signals or 3 seconds pass; onOpen then authenticates
 * and replays queued requests. sendPackage serializes outgoing packages as Net.TransportData. Each
 * incoming frame is parsed back into a SocketPackage, and handleResponsePackage matches it by
 * package id against waitPackageMap, then either wakes a blocked caller or runs a callback.
 * connected is set in onOpen and cleared in onClosed and onFailure.
 */
package com.quabelix.gardevik.im.conn.ws;

import com.gardevik.proto.core.Net;
import com.quabelix.gardevik.im.bean.SocketPackage;
import com.quabelix.gardevik.im.conn.LockPackage;
import com.quabelix.gardevik.im.im.IMClient;

import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class WebSocketContext {
    private AtomicBoolean connected = new AtomicBoolean(false);
    private SocketConnectionForWebSocket wsconnection;
    private OkHttpClient okHttpClient;
    private WebSocket okWebSocket;
    /**
     * Keyed by package id. Requesting threads write it and the OkHttp thread reads it, so it is a
     * concurrent map; putWaitPackageToMap caps it at 100 entries.
     */
    private final Map<Long, LockPackage> waitPackageMap = new ConcurrentHashMap<Long, LockPackage>();
    /**
     * Requests that found the connection lock busy, replayed by checkUnfinishPackage when this
     * context's socket opens; bounded at 100.
     */
    private final BlockingQueue<LockPackage> waitPackageList = new LinkedBlockingQueue<LockPackage>(100);

    public WebSocketContext(SocketConnectionForWebSocket wsconnection) {
        this.wsconnection = wsconnection;
    }

    /**
     * The client and socket are created once per context, so a second call reuses them. The wait
     * is skipped if onOpen already ran, and after 3 seconds the caller continues whether or not
     * the socket is open.
     */
    public void startWebSocket(String socketURL) throws Exception {
        long startTime = System.currentTimeMillis();
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .pingInterval(10, TimeUnit.SECONDS)
                    .build();
        }
        if (okWebSocket == null) {
            Request request = new Request.Builder().url(socketURL).build();
            okWebSocket = okHttpClient.newWebSocket(request, new WebSocketListenerImpl(startTime));
        }
        okHttpClient.dispatcher().executorService().shutdown();

        // and wait server response
        wsconnection.socketConnLock.lock();
        try {
            // await releases the lock while waiting so onOpen can take it and signal. An onOpen that
            // came before the lock was taken has already set the flag, so there is nothing to wait for.
            if (isNoConnected()) {
                wsconnection.socketConnCondition.await(3, TimeUnit.SECONDS);
            }
        } finally {
            wsconnection.socketConnLock.unlock();
        }

    }

    private class WebSocketListenerImpl extends WebSocketListener {
        long startTime;

        public WebSocketListenerImpl(long startTime) {
            this.startTime = startTime;
        }

        /**
         * Sets connected before signalling, so a woken startWebSocket and later requests see the
         * open state.
         */
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            WebSocketContext.this.okWebSocket = webSocket;
            super.onOpen(webSocket, response);
            connected.set(true);
            wsconnection.socketConnLock.lock();
            wsconnection.socketConnCondition.signal();
            wsconnection.socketConnLock.unlock();

            // Auth and replay start from OkHttp's listener thread after the waiting connect is
            // released; a blocking replay waits on its own thread.
            IMClient.auth();
            WebSocketContext.this.checkUnfinishPackage();
        }

        /**
         * Text frames are re-encoded with the platform default charset and then parsed as
         * protobuf, like binary frames.
         */
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            WebSocketContext.this.okWebSocket = webSocket;
            //text转成bytestring
            this.onMessage(webSocket, ByteString.encodeString(text, Charset.defaultCharset()));
        }

        /**
         * Every frame is expected to be a Net.TransportData. A frame that fails to parse is
         * printed and dropped, so no waiter is woken for it.
         */
        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            WebSocketContext.this.okWebSocket = webSocket;
            super.onMessage(webSocket, bytes);
            try {
                Net.TransportData data = Net.TransportData.parseFrom(bytes.toByteArray());
                SocketPackage socketPackage = new SocketPackage();
                socketPackage.setPackageId(data.getPackageId());
                socketPackage.setAction(data.getAction());
                socketPackage.setHeader(data.getHeaderMap());
                socketPackage.setBody(data.getBody());
                WebSocketContext.this.handleResponsePackage(socketPackage);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            WebSocketContext.this.okWebSocket = webSocket;
            super.onClosed(webSocket, code, reason);
            connected.set(false);
        }

        /**
         * Clears the flag and forwards the cause, which closes the socket and notifies the
         * disconnect listener.
         */
        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            WebSocketContext.this.okWebSocket = webSocket;
            connected.set(false);
            wsconnection.disconnectWithError(t);
        }

    }

    public boolean isConnected() {
        return connected.get();
    }

    public boolean isNoConnected() {
        return !isConnected();
    }

    /**
     * Requests a normal closure with code 1000; false when no socket exists or OkHttp declines the
     * close.
     */
    public boolean close() {
        try {
            if (okHttpClient != null && okWebSocket != null) {
                return okWebSocket.close(1000, "time out");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stores the entry only while fewer than 100 are waiting. Otherwise it is not stored, and its
     * reply will reach the receive handler as an unsolicited package.
     */
    public boolean putWaitPackageToMap(LockPackage lp) {
        if (waitPackageMap.size() < 100) {
            waitPackageMap.put(lp.getPackageId(), lp);
        }
        return false;
    }

    public boolean addWaitPackageToList(LockPackage lp) {
        if (waitPackageList.size() < 100) {
            return waitPackageList.add(lp);
        }
        return false;
    }

    public LockPackage getLockPackageFromMap(long packID) {
        return waitPackageMap.get(packID);
    }

    public void removeFromLPMap(long key) {
        waitPackageMap.remove(key);
    }

    /**
     * Stamps the current time into the frame. A null header or body, a missing socket or any other
     * exception is printed and returned as false.
     */
    public boolean sendPackage(SocketPackage pack) {
        try {
            Net.TransportData.Builder data = Net.TransportData.newBuilder();
            data.setAction(pack.getAction());
            data.setPackageId(pack.getPackageId());
            data.putAllHeader(pack.getHeader());
            data.setBody(pack.getBody());
            data.setTimeMillis(System.currentTimeMillis());
            return this.okWebSocket.send(ByteString.of(data.build().toByteArray()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A blocking entry stays in the map after the signal so doSyncRequest can read the stored
     * response, and doSyncRequest then removes it. An asynchronous entry is removed before its
     * callback runs. Example: an async request sent with id 7 whose reply carries id 7 reaches its
     * callback's onSuccess, while a frame with id 0 matches no entry and goes to onReceivePackage.
     */
    private void handleResponsePackage(SocketPackage responsePackage) {
        if (responsePackage != null) {
            LockPackage lockPackage = waitPackageMap.get(responsePackage.getPackageId());
            if (lockPackage != null) {
                if (lockPackage.isBlock()) {
                    lockPackage.setResponsePackage(responsePackage);
                    wsconnection.endWaitingForResponse(lockPackage.getLock(), lockPackage.getLockCondition());
                    waitPackageList.remove(lockPackage);
                } else {
                    //非同步包
                    waitPackageMap.remove(responsePackage.getPackageId());
                    waitPackageList.remove(lockPackage);
                    wsconnection.submitReceivePackage(responsePackage, lockPackage.getCallBack(), true);
                }
            } else {
                //没有请求的主推送包
                waitPackageMap.remove(responsePackage.getPackageId());
                wsconnection.submitReceivePackage(responsePackage);
            }
        }
    }

    /**
     * Runs from onOpen on the OkHttp listener thread. Entries whose request package has an id
     * below 1 first get a fresh id from the connection's counter. Each usable entry is then resent
     * through the connection's public request methods.
     */
    private void checkUnfinishPackage() {
        try {
            if (waitPackageList.size() > 0) {
                LockPackage packItem = null;
                Iterator<LockPackage> iter = waitPackageList.iterator();
                while (iter.hasNext()) {
                    packItem = iter.next();
                    if (packItem == null || packItem.getRequestPackage() == null) {
                        continue;
                    }
                    if (packItem.getRequestPackage().getPackageId() < 1) {//包id没有被其他socket设置
                        long packID = wsconnection.packageId.incrementAndGet();
                        packItem.getRequestPackage().setPackageId(packID);
                        packItem.setPackageId(packID);
                    }
                    if (packItem.isBlock()) {
                        // blockRequest holds its thread until its reply arrives or 10 s pass, so it
                        // runs on its own thread: this listener thread must deliver that reply.
                        final SocketPackage requestPackage = packItem.getRequestPackage();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                wsconnection.blockRequest(requestPackage);
                            }
                        }).start();
                    } else {
                        wsconnection.nonblockRequest(packItem.getRequestPackage(), packItem.getCallBack());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
