/*
 * Tracks an IM connection's authentication progress: not started, in progress, succeeded.
 */
package com.quabelix.gardevik.im.im.conn;

public enum  AuthStatus {
    NONE,DOING,SUCCESS;
}
