/*
 * Keeps a process-wide pool of IMConnection objects keyed by socket URL and remembers the last URL
 * passed to buildImConnection as the current one. buildImConnection connects in the background and
 * returns at once. getImConnectionIfNeedBuild connects on the calling thread and throws on
 * failure. Both do their pool check and insert under the IMManager class lock, so a URL is not
 * connected twice at the same time. getImConnection, ensureConnection and submitPackageToReceiver
 * read the pool and start a background build when an entry is missing. A scheduled check drops
 * every pooled connection while the network is down.
 */
package com.quabelix.gardevik.im.im.conn;

import android.text.TextUtils;

import com.gardevik.common.Environment;
import com.gardevik.common.NetWorkUtils;
import com.quabelix.gardevik.im.bean.SocketPackage;
import com.quabelix.gardevik.im.error.IErrorCode;
import com.quabelix.gardevik.im.error.NetError;
import com.quabelix.gardevik.im.exceptions.NetException;
import com.quabelix.gardevik.im.im.IMClient;

import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class IMManager {
    /**
     * Lets ensureImConnection return at once when another thread is already ensuring the
     * connection.
     */
    private static Lock immLock = new ReentrantLock();
    /**
     * Current URL, set by buildImConnection once the network check passes; the other methods
     * default to it instead of taking a URL.
     */
    private static String socketURL;
    public static ConcurrentHashMap<String, IMConnection> connectionPool = new ConcurrentHashMap<>();


    // Every 10 seconds, releases all pooled connections while the network is unavailable.
    static {
        ScheduledExecutorService scheduledExecutor = Executors.
                newSingleThreadScheduledExecutor(new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, "im-manager-check-thread");
                    }
                });
        // Fixed delay means the next check starts 10 s after the previous run ends. A run can last
        // as long as the outage, because unavailableNetMonitor loops until the network returns.
        scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                if(!NetWorkUtils.IsNetWorkEnable(Environment.ApplicationContext)){
                    unavailableNetMonitor(1000);
                }
            }
        }, 10, 10, TimeUnit.SECONDS);

    }

    /**
     * While offline, empties the pool every intervalMillis and disconnects each removed
     * connection; removing first means later lookups no longer find a connection that is being
     * released.
     */
    private static void unavailableNetMonitor(int intervalMillis){
         while (!NetWorkUtils.IsNetWorkEnable(Environment.ApplicationContext)) {
             Enumeration<String> keys = connectionPool.keys();
             while (keys.hasMoreElements()){
                 String key = keys.nextElement();
                 IMConnection connection = connectionPool.remove(key);
                 if(connection != null){
                     connection.doRelease();
                 }
             }
             try {
                 Thread.sleep(intervalMillis);
             } catch (InterruptedException e) {
                 e.printStackTrace();
             }
         }
    }

    /**
     * Returns SUCCESS once the work is queued, not once connected; the only failure the caller
     * sees is no network.
     */
    public static IErrorCode buildImConnection(String ws) {
        if (!NetWorkUtils.IsNetWorkEnable(Environment.ApplicationContext)) {
            return NetError.ERROR_NO_NET;
        }
        socketURL = ws;
        // Each call creates a new cached thread pool just for this one task.
        ExecutorService threadPool = Executors.newCachedThreadPool();
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (IMManager.class) {
                IMConnection imConnection = connectionPool.get(socketURL);
                if (imConnection != null) {
                    // A pooled but disconnected connection is released and reconnected in place; a
                    // live one is only re-authenticated through IMClient.
                    if(!imConnection.getConnection().isConnected()){
                        imConnection.doRelease();
                        imConnection.doConnect(socketURL);
                        connectionPool.put(socketURL,imConnection);
                    }else {
                        IMClient.auth();
                    }
                } else {
                    imConnection = new IMConnection();
                    // A new connection enters the pool only if connect succeeds, so after a failed
                    // attempt the URL stays absent and the next call tries again.
                    if (imConnection.doConnect(socketURL).isSuccess()) {
                        connectionPool.put(socketURL,imConnection);
                    }
                }
                }
            }
        });

        return NetError.SUCCESS;
    }

    public static IMConnection getImConnectionIfNeedBuild() throws NetException {
        if (!NetWorkUtils.IsNetWorkEnable(Environment.ApplicationContext)) {
            throw new NetException(NetError.ERROR_NO_NET);
        }
        // Unlocked fast path; the synchronized block repeats the lookup so two threads that both
        // miss do not both connect.
        if (connectionPool.containsKey(socketURL)) {
            IMConnection imConnection = connectionPool.get(socketURL);
            if (imConnection != null) {
                return imConnection;
            }
        }

        synchronized (IMManager.class) {
            IMConnection imConnection = connectionPool.get(socketURL);
            if (imConnection != null) {
                return imConnection;
            }
            imConnection = new IMConnection();
            IErrorCode err = imConnection.doConnect(socketURL);
            // A null error code is taken as success.
            if (err != null && !err.isSuccess()) {
                throw new NetException(err);
            }
            connectionPool.put(socketURL, imConnection);
            return imConnection;
        }

    }

    /**
     * When ws is not pooled, a background build starts and the method returns whatever is pooled
     * under the current URL at that moment. That can be null because the build has not finished
     * yet.
     */
    public static IMConnection getImConnection(String ws){
        IMConnection connection = null;
        if (connectionPool.containsKey(ws)) {
            connection = connectionPool.get(ws);
        } else {
            buildImConnection(ws);
        }
        return connection == null?connectionPool.get(socketURL):connection;
    }

    /**
     * Returns true only for a pooled, connected socket; otherwise it starts a background build and
     * returns false, so callers must check again later.
     */
    public static boolean ensureConnection(){
        try{
            IMConnection connection = getImConnection(socketURL);
            if (connection != null) {
                if (connection.getConnection().isConnected()) {
                    return true;
                } else {
                    buildImConnection(socketURL);
                }
            }else {
                buildImConnection(socketURL);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return false;
    }

    public static boolean ensureImConnection(){
        // tryLock means a concurrent caller gets false at once instead of waiting.
        if (immLock.tryLock()){
            try{
               return ensureConnection();
            }finally {
                immLock.unlock();
            }
        }
        return false;
    }

    /**
     * Removes the current URL's entry before disconnecting it; returns false when no URL is set,
     * nothing is pooled or an exception occurs.
     */
    public static boolean releaseConnection() {
        try {
            if(!TextUtils.isEmpty(socketURL)){
               IMConnection connection = connectionPool.remove(socketURL);
                if(connection != null){
                    return connection.doRelease();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * When nothing is pooled this starts a background build and returns false.
     */
    public static boolean submitPackageToReceiver(SocketPackage socketPackage){
        IMConnection connection = IMManager.getImConnection(socketURL);
        if (connection != null) {
            return connection.submitPackage(socketPackage);
        }
        return false;
    }
}
