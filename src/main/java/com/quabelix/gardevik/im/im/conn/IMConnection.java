/*
 * Manages one WebSocket link to the IM server: it connects, authenticates, retries authentication
 * after failures, sends requests and releases the link. doConnect stores the URL, resets the retry
 * budget and builds a fresh socket wired to an IMMessageReceiver and an IMConnectionListener, both
 * of which hold this object. The request methods then pass straight through to that socket.
 * doAuthForConnection sends a blocking auth request and records the outcome in authStatus.
 * reConnect repeats that auth against the connection pooled by IMManager until it succeeds or the
 * retries run out, then reports the failure through the listener. The request methods need
 * doConnect to have run first, because connection is null until then.
 */
package com.quabelix.gardevik.im.im.conn;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.Constant;
import com.gardevik.proto.server.ImLinkerAuth;
import com.google.protobuf.Any;
import com.google.protobuf.Message;
import com.quabelix.gardevik.im.bean.SocketPackage;
import com.quabelix.gardevik.im.conn.ISocketConnection;
import com.quabelix.gardevik.im.conn.SocketCallBack;
import com.quabelix.gardevik.im.conn.ws.SocketConnectionForWebSocket;
import com.quabelix.gardevik.im.error.IErrorCode;
import com.quabelix.gardevik.im.error.IMError;
import com.quabelix.gardevik.im.error.NetError;
import com.quabelix.gardevik.im.im.IMConnectionListener;
import com.quabelix.gardevik.im.im.IMMessageReceiver;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class IMConnection {

    private String socketURL;
    private ISocketConnection connection;
    private IMConnectionListener connectionListener;
    private IMMessageReceiver messageReceiver;
    /**
     * Guards reConnect so only one thread at a time waits out the retry delay; any other thread
     * returns at once without doing anything.
     */
    private Lock authLock = new ReentrantLock();

    public AuthStatus authStatus = AuthStatus.NONE;
    /**
     * Auth attempts reConnect may still make; doConnect resets it to 5 and each failed attempt
     * takes one off.
     */
    public  int retryTimes = 5;

    public synchronized ISocketConnection getConnection() {
        return connection;
    }

    public IErrorCode doConnect(String socketURL) {
        retryTimes = 5;
        this.socketURL = socketURL;
        return connect();
    }

    /**
     * Builds a new socket on every call, so reconnecting never reuses the old one; any exception
     * while wiring or connecting becomes ERROR_CONNECT.
     */
    private IErrorCode connect(){
        try {
            connection = new SocketConnectionForWebSocket();
            messageReceiver = new IMMessageReceiver(this);
            connection.setClientReceiveHandler(messageReceiver);
            connectionListener = new IMConnectionListener(this);
            connection.setClientDisconnectHandler(connectionListener);
            connection.connect(socketURL);
        } catch (Exception e) {
            e.printStackTrace();
            return NetError.ERROR_CONNECT;
        }
        return NetError.SUCCESS;
    }

    /**
     * Starting from 5, each call sleeps 5 s, authenticates and on failure recurses with one fewer;
     * five failed attempts take it from 5 to 0, and the sixth call reports the failure through the
     * listener.
     */
    public void reConnect(){
        if(retryTimes > 0){
           if(authLock.tryLock()){
               try{
                   try{
                       Thread.sleep(5000L);
                   }finally{
                       authLock.unlock();
                   }
                   // Authenticates the pooled connection for the fixed server URL, which may be a
                   // different object from this one.
                   IMConnection connection = IMManager.getImConnection(Constant.GARDEVIK_IM_SOCKET_URL);
                   if(connection != null){
                       IMError authResult = connection.doAuthForConnection(connection.getConnection());
                       // Any code other than the literal "success" counts as a failure, including
                       // the timeout and exception codes built in doAuthForConnection.
                       if(!authResult .getCode().equals("success")){
                           retryTimes--;
                           reConnect();
                       }
                   }
               }catch (Exception ex){
                   ex.printStackTrace();
               }
           }
        }else {
            connectionListener.disconnectWithError(new NetworkErrorException(socketURL + " socket connect failed!"));
        }
    }

    /**
     * Also returns true when no socket has been created yet; it returns false only if disconnect
     * throws.
     */
    public boolean doRelease(){
        try{
            if(connection != null){
                connection.disconnect();
            }
            return true;
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Injects a package into the local receiver as if it came from the server, dispatched by its
     * action. A null package or an empty action returns false, as does any exception, including
     * the one raised before doConnect has set the receiver.
     */
    public boolean submitPackage(SocketPackage socketPackage){
        try{
            if(socketPackage != null &&  !TextUtils.isEmpty(socketPackage.getAction())){
                messageReceiver.onReceivePackage(socketPackage.getAction(),socketPackage);
                return true;
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return false;
    }

    public void disconnectWithError(Throwable tx){
        connectionListener.disconnectWithError(tx);
    }

    public IMError doAuthForConnection(ISocketConnection connection) {

        IMError authResult;

        try {
            // Status is DOING only while the blocking request is out; every path below sets it to
            // SUCCESS or NONE.
            authStatus = AuthStatus.DOING;
            // Credentials come from the values stored under the keys sessionid and user_name.
            ImLinkerAuth.ImLinkerAuthRequest req = ImLinkerAuth.ImLinkerAuthRequest.newBuilder()
                    .setSessionId(AppInfoUtils.getInstance().getString("sessionid"))
                    .setUserId(AppInfoUtils.getInstance().getString("user_name"))
                    .build();

            SocketPackage socketPackage = SocketPackage.factory("im.linker.auth", req);
            // Blocks until a reply arrives; a null reply is treated as a timeout.
            SocketPackage rtnPackage = connection.blockRequest(socketPackage);

            if (rtnPackage != null) {
                if (rtnPackage.isSuccess() ) {
                    authStatus = AuthStatus.SUCCESS;
                    // Success and failure both carry the server's code and error info; only
                    // authStatus differs between them.
                    authResult = new IMError(rtnPackage.getErrorCode(),rtnPackage.getError().getInfo());
                }else{
                    authStatus = AuthStatus.NONE;
                    authResult = new IMError(rtnPackage.getErrorCode(),rtnPackage.getError().getInfo());
                }
            } else {
                authStatus = AuthStatus.NONE;
                authResult = new IMError("error.timeout","认证超时");
            }

        } catch (Exception e) {
            e.printStackTrace();
            authStatus = AuthStatus.NONE;
            authResult = new IMError("error.auth","认证失败");
        }

        return authResult;
    }

    public void nonblockRequest(SocketPackage socketPackage){
        connection.nonblockRequest(socketPackage);
    }

    public void nonblockRequest(SocketPackage socketPackage, SocketCallBack callBack){
        connection.nonblockRequest(socketPackage,callBack);
    }

    public SocketPackage blockRequest(SocketPackage socketPackage){
        return connection.blockRequest(socketPackage);
    }

    /**
     * Packs message into an Any and sets it as the body; a null message leaves the package without
     * a body.
     */
    private SocketPackage buildNetSocket(String action, Message message) {
        SocketPackage rsp = SocketPackage.factory(action, message);
        if (message != null) {
            Any body = Any.pack(message);
            rsp.setBody(body);
        }
        return rsp;
    }

}
