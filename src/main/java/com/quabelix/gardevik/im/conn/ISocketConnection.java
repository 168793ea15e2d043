/*
 * Transport contract: set the two listeners, connect to a URL, then send packages either without
 * waiting, with an optional callback, or blocking for the returned reply.
 */
package com.quabelix.gardevik.im.conn;

import com.quabelix.gardevik.im.bean.SocketPackage;

public interface ISocketConnection {

    void setClientDisconnectHandler(IClientDisconnectListener obj);

    void setClientReceiveHandler(IClientReceiveHandler obj);

    boolean isConnected();

    void connect(String url) throws Exception;

    void disconnect();

    void nonblockRequest(SocketPackage pack);

    void nonblockRequest(SocketPackage pack, SocketCallBack callBack);

    SocketPackage blockRequest(SocketPackage pack);

    SocketPackage blockRequestFromCache(String action, SocketPackage pack);

}
