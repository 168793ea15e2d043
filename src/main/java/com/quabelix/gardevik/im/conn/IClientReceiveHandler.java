/*
 * Receives packages that no per-request callback claims, with their action.
 */
package com.quabelix.gardevik.im.conn;

import com.quabelix.gardevik.im.bean.SocketPackage;

public interface IClientReceiveHandler {
    void onReceivePackage(String action, SocketPackage result);
}
