/*
 * Receives the cause when the socket fails or a request finds it unusable.
 */
package com.quabelix.gardevik.im.conn;

public interface IClientDisconnectListener {
    void disconnectWithError(Throwable t);
}
