/*
 * Tracks one in-flight request, stored in the wait map under packageId until its reply is handled.
 * Non-blocking entries carry only a callback, which receives the reply. Blocking entries carry
 * their own lock and condition: the reader thread stores the reply in responsePackage and signals
 * the condition to wake the waiting thread. The request package is kept so a queued entry can be
 * resent after the socket opens.
 */
package com.quabelix.gardevik.im.conn;

import com.quabelix.gardevik.im.bean.SocketPackage;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

public class LockPackage {

    private long packageId;
    /**
     * True selects the store-and-signal path for a reply; false selects the callback path.
     */
    private boolean block;
    private SocketCallBack callBack;
    private SocketPackage requestPackage;
    private SocketPackage responsePackage;

    public long getPackageId() {
        return packageId;
    }

    public void setPackageId(long packageId) {
        this.packageId = packageId;
    }

    public SocketCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(SocketCallBack callBack) {
        this.callBack = callBack;
    }

    public SocketPackage getResponsePackage() {
        return responsePackage;
    }

    public void setResponsePackage(SocketPackage responsePackage) {
        this.responsePackage = responsePackage;
    }

    public boolean isBlock() {
        return block;
    }

    public void setBlock(boolean block) {
        this.block = block;
    }

    /**
     * Set only for blocking requests; null on asynchronous entries.
     */
    private Lock lock;
    private Condition lockCondition;

    public Lock getLock() {
        return lock;
    }

    public void setLock(Lock lock) {
        this.lock = lock;
    }

    public Condition getLockCondition() {
        return lockCondition;
    }

    public void setLockCondition(Condition lockCondition) {
        this.lockCondition = lockCondition;
    }

    public SocketPackage getRequestPackage() {
        return requestPackage;
    }

    public void setRequestPackage(SocketPackage requestPackage) {
        this.requestPackage = requestPackage;
    }

    @Override
    public String toString() {
        return "LockPackage{" +
                "packageId=" + packageId +
                ", block=" + block +
                ", callBack=" + callBack +
                ", requestPackage=" + requestPackage +
                ", responsePackage=" + responsePackage +
                '}';
    }
}
