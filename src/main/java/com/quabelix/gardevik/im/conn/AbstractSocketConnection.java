/*
 * Base for socket transports: it stores the disconnect and receive listeners and routes each reply
 * or local failure either to its per-request callback or to the shared receive handler. Subclasses
 * supply connecting, sending and waiting, and call submitReceivePackage once a result is known.
 */
package com.quabelix.gardevik.im.conn;

import com.quabelix.gardevik.im.bean.SocketPackage;

public abstract class AbstractSocketConnection implements ISocketConnection {

    protected IClientDisconnectListener clientDisconnectHandler;
    protected IClientReceiveHandler clientReceiveHandler;

    /**
     * Saved by connect so a later reconnect can reuse the same address.
     */
    protected String socketURL;

    @Override
    public void setClientDisconnectHandler(IClientDisconnectListener obj) {
        clientDisconnectHandler = obj;
    }

    @Override
    public void setClientReceiveHandler(IClientReceiveHandler obj) {
        clientReceiveHandler = obj;
    }

    @Override
    public abstract void connect(String url) throws Exception;

    @Override
    public abstract void disconnect();

    protected abstract void disconnectWithError(Throwable t);

    @Override
    public abstract void nonblockRequest(SocketPackage pack);

    @Override
    public abstract void nonblockRequest(SocketPackage pack, SocketCallBack callBack);

    @Override
    public abstract SocketPackage blockRequest(SocketPackage pack);

    @Override
    public abstract SocketPackage blockRequestFromCache(String action, SocketPackage pack);


    /**
     * For packages no request is waiting on; they are dropped when no receive handler is set.
     */
    public void submitReceivePackage(SocketPackage result) {
        if (clientReceiveHandler != null) {
            clientReceiveHandler.onReceivePackage(result.getAction(), result);
        }
    }

    /**
     * A callback takes precedence, and bSuccess picks onSuccess or onFailure with a null cause.
     * Without a callback the package goes to the receive handler whatever bSuccess is, so failures
     * of callback-less requests reach it too.
     */
    public void submitReceivePackage(SocketPackage result, SocketCallBack callBack, boolean bSuccess) {
        if (callBack != null) {
            if (bSuccess) {
                callBack.onSuccess(result);
            } else {
                callBack.onFailure(result, null);
            }
        } else {
            if (clientReceiveHandler != null) {
                clientReceiveHandler.onReceivePackage(result.getAction(), result);
            }
        }
    }

    public void submitReceivePackage(SocketPackage result, SocketCallBack callBack, Throwable t) {
        if (callBack != null) {
            callBack.onFailure(result, t);
        } else {
            if (clientReceiveHandler != null) {
                clientReceiveHandler.onReceivePackage(result.getAction(), result);
            }
        }
    }

}
