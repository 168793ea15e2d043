/*
 * Per-request result hook; onFailure may receive a null cause.
 */
package com.quabelix.gardevik.im.conn;

import com.quabelix.gardevik.im.bean.SocketPackage;

public interface SocketCallBack {
    void onSuccess(SocketPackage result);

    void onFailure(SocketPackage e, Throwable error);
}
