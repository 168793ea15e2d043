/*
 * Static helpers that wrap protobuf requests (sync, send message, cursor acknowledgement) in a
 * SocketPackage and queue them on the AsyncMessage executor. A queued task gets the IM connection
 * only when it runs and then sends without blocking. Network failures are printed rather than
 * thrown to callers.
 */
package com.quabelix.gardevik.im.im;

import com.gardevik.proto.core.MessageProto;
import com.gardevik.proto.server.ImMessageSend;
import com.gardevik.proto.server.ImSyncFinish;
import com.gardevik.proto.server.ImSyncMessage;
import com.google.protobuf.Message;
import com.quabelix.gardevik.im.AsyncMessage;
import com.quabelix.gardevik.im.bean.SocketPackage;
import com.quabelix.gardevik.im.exceptions.NetException;
import com.quabelix.gardevik.im.im.conn.IMConnection;
import com.quabelix.gardevik.im.im.conn.IMManager;

import java.util.Map;

public class IMMessageSender {

    private IMMessageSender() {
        // forbidden
    }

    public static void sync() {
        ImSyncMessage.ImSyncMessageRequest request = ImSyncMessage.ImSyncMessageRequest.newBuilder()
                .setU2Count(50).setGroupCount(50).build();
        try {
            asyncSendRequestWithException("im.sync.message", request);
        } catch (NetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true once the task is queued, not when the server receives the message. It returns
     * false only if packaging or queuing throws NetException.
     */
    public static boolean asyncSendMessage(MessageProto.Message message) {
        ImMessageSend.ImMessageSendRequest request = ImMessageSend.ImMessageSendRequest.newBuilder()
                .setMessage(message).build();
        try {
            asyncSendRequestWithException("im.message.send", request);
            return true;
        } catch (NetException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only the packaging and queuing run on the caller's thread. Failures during the later send
     * happen on the executor and never reach this caller.
     */
    private static void asyncSendRequestWithException(String action, Message message) throws NetException {
        SocketPackage pack = SocketPackage.factory(action, message);
        AsyncMessage.getInstance().execute(new MessageTask(pack));
    }

    /**
     * The one-to-one cursor is a single value, while group cursors are sent per group id. An empty
     * map sends only the one-to-one cursor.
     */
    public static void updateCursor(long maxU2Cursors, Map<String, Long> cursors) {
        ImSyncFinish.ImSyncFinishRequest request = ImSyncFinish.ImSyncFinishRequest.newBuilder()
                .setU2Cursor(maxU2Cursors).putAllGroupsCursor(cursors).build();
        try {
            asyncSendRequestWithException("im.sync.finish", request);
        } catch (NetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the executor. If no connection can be obtained, the error is printed and the package
     * is dropped without a retry.
     */
    private static class MessageTask implements Runnable {

        private SocketPackage pack;

        MessageTask(SocketPackage pack) {
            this.pack = pack;
        }

        @Override
        public void run() {
            IMConnection imconnection = null;
            try {
                imconnection = IMManager.getImConnectionIfNeedBuild();
            } catch (NetException e) {
                e.printStackTrace();
            }
            if (imconnection != null) {
                imconnection.nonblockRequest(pack);
            }
        }
    }
}
