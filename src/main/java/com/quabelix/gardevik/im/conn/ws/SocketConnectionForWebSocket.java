/*
 * Implements the socket contract on top of a WebSocketContext, which owns the OkHttp socket and
 * the table of waiting requests. Each request takes the next value of the packageId counter and is
 * registered as a LockPackage before it is sent, so the reader thread can match the reply by id.
 * Asynchronous requests return at once and report through a callback or the receive handler.
 * Blocking requests wait up to 10 seconds on a per-request condition.
 */
package com.quabelix.gardevik.im.conn.ws;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.quabelix.gardevik.im.bean.SocketPackage;
import com.quabelix.gardevik.im.conn.AbstractSocketConnection;
import com.quabelix.gardevik.im.conn.LockPackage;
import com.quabelix.gardevik.im.conn.SocketCallBack;
import com.quabelix.gardevik.im.error.CommonError;
import com.quabelix.gardevik.im.error.RequestError;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SocketConnectionForWebSocket extends AbstractSocketConnection {

    public static final int TIMEOUT_READ = 5000;
    public static final int TIMEOUT_WRITE = 5000;
    public static final long CONN_TIME_OUT = 3000;

    /**
     * Shared with WebSocketContext: startWebSocket awaits the condition under this lock and onOpen
     * signals it. Requests only tryLock it, so they are rejected or queued instead of waiting.
     */
    public final Lock socketConnLock = new ReentrantLock();
    public final Condition socketConnCondition = socketConnLock.newCondition();
    private WebSocketContext wsContext;
    /**
     * Starts at 0 and is incremented before use, so the first id sent is 1; WebSocketContext
     * treats ids below 1 as unassigned.
     */
    public AtomicLong packageId = new AtomicLong(0);

    @Override
    public void nonblockRequest(SocketPackage pack) {
        doAsyncRequest(pack, null);
    }

    @Override
    public void nonblockRequest(SocketPackage pack, SocketCallBack callBack) {
        doAsyncRequest(pack, callBack);
    }

    @Override
    public SocketPackage blockRequest(SocketPackage pack) {
        return doSyncRequest(pack);
    }

    /**
     * hashCode is not consulted; the request always goes through doSyncRequest.
     */
    @Override
    public SocketPackage blockRequestFromCache(String hashCode, SocketPackage pack) {
        if (!TextUtils.isEmpty(hashCode)) {

        }
        return doSyncRequest(pack);
    }

    /**
     * Synchronized so two reconnects cannot interleave. The old context is closed and replaced, so
     * its waiting entries are no longer consulted. Returns after onOpen or after at most 3
     * seconds.
     */
    @Override
    public synchronized void connect(String socketURL) throws Exception {
        this.socketURL = socketURL;
        disconnect();
        wsContext = new WebSocketContext(SocketConnectionForWebSocket.this);
        wsContext.startWebSocket(this.socketURL);
    }

    @Override
    public boolean isConnected() {
        return wsContext.isConnected();
    }

    @Override
    public void disconnect() {
        try {
            if (wsContext != null) {
                wsContext.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Closes first, then notifies; listener exceptions are printed, not passed back into the
     * OkHttp callback.
     */
    @Override
    protected void disconnectWithError(Throwable t) {
        disconnect();
        try {
            if (clientDisconnectHandler != null) {
                clientDisconnectHandler.disconnectWithError(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are reported through submitReceivePackage rather than thrown: a null package gives
     * ERROR_PARAMS, a busy lock gives "ws.conn.lock", and a closed socket gives ERROR_CONN plus a
     * disconnect notification.
     */
    private void doAsyncRequest(SocketPackage pack, SocketCallBack callBack) {
        if (pack == null) {
            SocketPackage result = new SocketPackage();
            result.setCommonError(RequestError.ERROR_PARAMS);
            submitReceivePackage(result, callBack, false);
            return;
        }
        try {
            LockPackage lockPackage = new LockPackage();
            lockPackage.setCallBack(callBack);
            lockPackage.setBlock(false);
            // Fails if another thread holds the lock at that instant; the request is then rejected
            // instead of waiting.
            if (!socketConnLock.tryLock()) {
                SocketPackage responsePackage = new SocketPackage();
                responsePackage.setCommonError(new CommonError("ws.conn.lock", "get conn lock error"));
                submitReceivePackage(responsePackage, callBack, false);
                return;
            }
            try {
                pack.setPackageId(packageId.incrementAndGet());
                lockPackage.setPackageId(pack.getPackageId());
                if (wsContext == null || wsContext.isNoConnected()) {
                    SocketPackage responsePackage = new SocketPackage();
                    responsePackage.setCommonError(new CommonError(RequestError.ERROR_CONN));
                    responsePackage.setAction(pack.getAction());
                    submitReceivePackage(responsePackage, callBack, false);
                    clientDisconnectHandler.disconnectWithError(new NetworkErrorException("this socket can't conn " + pack.getAction()));
                    return;
                }
            } finally {
                socketConnLock.unlock();
            }
            // The entry is registered before sending so a fast response finds it; a refused frame
            // removes it and reports the failure.
            wsContext.putWaitPackageToMap(lockPackage);
            if (!wsContext.sendPackage(pack)) {
                wsContext.removeFromLPMap(pack.getPackageId());
                SocketPackage responsePackage = new SocketPackage();
                responsePackage.setCommonError(new CommonError(RequestError.ERROR_CONN));
                responsePackage.setAction(pack.getAction());
                submitReceivePackage(responsePackage, callBack, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the reply, or null when the package is null, the lock is busy, no reply comes within
     * the wait, or an exception occurs. A socket still closed after a reconnect attempt gives a
     * package with ERROR_CONN. Once the try is entered, the finally removes the wait entry on
     * every exit.
     */
    private SocketPackage doSyncRequest(SocketPackage pack) {
        if (pack == null) {
            return null;
        }
        SocketPackage resultPackage = null;
        long requestPackID = packageId.incrementAndGet();
        try {
            pack.setPackageId(requestPackID);
            LockPackage lockPackage = new LockPackage();
            lockPackage.setBlock(true);
            Lock lock = new ReentrantLock();
            Condition condition = lock.newCondition();
            lockPackage.setLock(lock);
            lockPackage.setLockCondition(condition);
            lockPackage.setPackageId(requestPackID);
            // Reconnects synchronously with the saved URL; connect waits up to 3 seconds for the
            // handshake.
            if (wsContext == null || wsContext.isNoConnected()) {
                connect(socketURL);
            }
            // When the lock is busy, the entry is queued for checkUnfinishPackage and null is
            // returned at once.
            if (!socketConnLock.tryLock()) {
                wsContext.addWaitPackageToList(lockPackage);
                return null;
            }
            try {
                if (wsContext == null || wsContext.isNoConnected()) {
                    resultPackage = new SocketPackage();
                    resultPackage.setCommonError(new CommonError(RequestError.ERROR_CONN));
                    clientDisconnectHandler.disconnectWithError(new NetworkErrorException("this socket can't conn " + pack.getAction()));
                    return resultPackage;
                }
            } finally {
                socketConnLock.unlock();
            }
            // Registered before sending so a fast response finds the entry. The request lock is
            // held from before sending until the await, so the signal cannot be missed.
            lock.lock();
            try {
                wsContext.putWaitPackageToMap(lockPackage);
                wsContext.sendPackage(pack);
                startWaitingForResponse(lock, condition);
            } finally {
                lock.unlock();
            }
            // A null entry or null response here means no reply arrived within the wait.
            lockPackage = wsContext.getLockPackageFromMap(pack.getPackageId());
            if (lockPackage != null) {
                resultPackage = lockPackage.getResponsePackage();
            }
            wsContext.removeFromLPMap(requestPackID);
            return resultPackage;
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (wsContext != null) {
                wsContext.removeFromLPMap(requestPackID);
            }
        }
        return null;
    }

    /**
     * doSyncRequest already holds this ReentrantLock; await releases every hold, so the reader
     * thread can take it to signal. The wait ends after 10 seconds or on interrupt or a spurious
     * wakeup, and the caller then finds no response.
     */
    private void startWaitingForResponse(Lock lock, Condition condition) {
        try {
            lock.lock();
            condition.await(10 * 1000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Runs on the OkHttp reader thread; taking the lock delays the signal until the requester is
     * inside await.
     */
    public void endWaitingForResponse(Lock lock, Condition condition) {
        lock.lock();
        condition.signal();
        lock.unlock();
    }
}
