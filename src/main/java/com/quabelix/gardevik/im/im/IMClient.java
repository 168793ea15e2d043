/*
 * Static front end for the IM socket: start, auth, disconnect, sync and the connection check hand
 * off to IMManager, IMConnection and IMMessageSender. Each send method turns a protobuf payload, a
 * MessageBean and ids into a MessageProto.Message, filling chat type, message type, payload, id,
 * build time and sender, then choosing the recipient by chat type. Every built message goes to
 * IMMessageSender.asyncSendMessage, so no send method returns a result. auth works on its own
 * thread and acts on the IMError code it gets back.
 */
package com.quabelix.gardevik.im.im;

import android.text.TextUtils;

import com.gardevik.api.db.bean.MessageBean;
import com.gardevik.api.db.bean.User2MessageBean;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.Constant;
import com.gardevik.proto.core.MessageProto;
import com.quabelix.gardevik.im.error.IErrorCode;
import com.quabelix.gardevik.im.error.IMError;
import com.quabelix.gardevik.im.exceptions.NetException;
import com.quabelix.gardevik.im.im.conn.IMConnection;
import com.quabelix.gardevik.im.im.conn.IMManager;

/**
 * 跟IM通信的类
 *
 */

public class IMClient {

    /**
     * No instances; everything is reached through the static methods.
     */
    private IMClient() {}

    /**
     * Builds the connection for url through IMManager and returns its IErrorCode as is; isSuccess
     * on the result tells whether it worked.
     */
    public static IErrorCode start(String url) {
        return IMManager.buildImConnection(url);
    }

    /**
     * Returns at once: authentication runs on a new thread, so callers see the outcome only
     * through its side effects. The connection is looked up by the fixed
     * Constant.GARDEVIK_IM_SOCKET_URL, and if IMManager has none for it nothing is done.
     */
    public static void auth() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                IMConnection imConnection = IMManager
                        .getImConnection(Constant.GARDEVIK_IM_SOCKET_URL);
                if (imConnection != null) {
                    // The IMError is awaited on this worker thread, so a slow auth never blocks
                    // the caller of auth.
                    IMError imError = imConnection
                            .doAuthForConnection(imConnection.getConnection());

                    // A String switch calls hashCode, so a null IMError or a null code throws
                    // NullPointerException inside the thread, where the caller cannot catch it.
                    switch (imError.getCode()) {
                        case IMError.SUCCESS:
                            System.out.println("auth success");
                            break;
                        // The stalled socket is closed first, then doConnect reconnects to the
                        // same fixed address.
                        case IMError.ERROR_TIME_OUT:
                            //超时则断开后重新连接
                            imConnection.getConnection().disconnect();
                            imConnection.doConnect(Constant.GARDEVIK_IM_SOCKET_URL);
                            break;
                        // A session error closes the socket and passes the server's info text to
                        // disconnectWithError as a NetException; no reconnect is made here.
                        case IMError.ERROR_SESSION:
                            imConnection.getConnection().disconnect();
                            imConnection.disconnectWithError(new NetException(imError.getInfo()));
                            break;
                        // Other codes, error.auth among them, are ignored.
                        default:
                            break;
                    }
                }
            }
        }).start();
    }


    /**
     * Releases whatever connection IMManager holds; nothing else is reset in this method.
     */
    public static void disconnect() {
        IMManager.releaseConnection();
    }

    /**
     * Passes straight to IMMessageSender.sync; no connection check is done at this level.
     */
    public static void sync() {
        IMMessageSender.sync();
    }

    /**
     * Returns the result of IMManager.ensureImConnection unchanged.
     */
    public static boolean ensureImConnections() {
        return IMManager.ensureImConnection();
    }


    /**
     * Sends a text message: messageId and the build time identify it, the sender fields come from
     * messageBean, and the recipient is chosen by chatType. toId is read only for ChatGroup; for
     * ChatU2 the recipient comes from messageBean, and for other chat types none is set.
     */
    public static void sendTextMessage(MessageProto.TextMessage textMessage, MessageProto.ChatType chatType,
                                           MessageBean messageBean, String toId, String messageId) {
        MessageProto.Message.Builder textMsg = MessageProto.Message.newBuilder();
        // The message type names which payload field is filled; MsgText goes with setText, and
        // each sender pairs its own type with its own payload setter.
        textMsg.setChatType(chatType);
        textMsg.setType(MessageProto.MsgType.MsgText);
        textMsg.setText(textMessage);
        // messageId is set as given; this class neither creates nor checks it, so an empty or
        // repeated id passes through.
        textMsg.setMsgId(messageId);
        // Taken at build time in milliseconds since the epoch, not from messageBean, so building
        // the same bean twice gives two different times.
        textMsg.setTimeMillis(System.currentTimeMillis());
        // Protobuf string setters reject null, so each sender getter must return a non-null value
        // or building throws NullPointerException.
        textMsg.setFromUserId(messageBean.getFromUserId());//发送者
        textMsg.setFromUserName(messageBean.getFromUserName());//名称
        textMsg.setFromEmplid(messageBean.getFromEmplId());//ID
        textMsg.setFromPhotoUrl(messageBean.getFromPhotoUrl());//头像
        switch (chatType) {
            case ChatU2:
                // Unchecked cast: in a ChatU2 call messageBean must be a User2MessageBean, or
                // ClassCastException is thrown before anything is sent.
                textMsg.setToUserId(((User2MessageBean) messageBean).getToUserId());//接受者
                textMsg.setToEmplid(((User2MessageBean) messageBean).getToEmplId());//ID
                textMsg.setToUserName(((User2MessageBean) messageBean).getToUserName());//名称
                // TextUtils.isEmpty counts null as empty, so a missing photo url is sent as an
                // empty string instead of reaching the setter as null.
                textMsg.setToPhotoUrl(
                        TextUtils.isEmpty(((User2MessageBean) messageBean).getToPhotoUrl()) ? ""
                                : ((User2MessageBean) messageBean).getToPhotoUrl());//头像
                break;
            case ChatGroup:
                // For groups only toId is used; the recipient data in messageBean is not read.
                textMsg.setToGroupId(toId);
                break;
            // Other chat types leave every recipient field unset.
            default:
                break;
        }
        //发送消息
        IMMessageSender.asyncSendMessage(textMsg.build());
    }

    /**
     * Same flow as sendTextMessage with type MsgSecret; the SecretMessage payload is put in the
     * secret field exactly as passed, with no processing in this method.
     */
    public static void sendSecretTextMessage(MessageProto.SecretMessage textMessage, MessageProto.ChatType chatType,
                                             MessageBean messageBean, String toId, String messageId) {
        MessageProto.Message.Builder textMsg = MessageProto.Message.newBuilder();
        textMsg.setChatType(chatType);
        textMsg.setType(MessageProto.MsgType.MsgSecret);
        textMsg.setSecret(textMessage);
        textMsg.setMsgId(messageId);
        textMsg.setTimeMillis(System.currentTimeMillis());
        textMsg.setFromUserId(messageBean.getFromUserId());//发送者
        textMsg.setFromUserName(messageBean.getFromUserName());//名称
        textMsg.setFromEmplid(messageBean.getFromEmplId());//ID
        textMsg.setFromPhotoUrl(messageBean.getFromPhotoUrl());//头像
        switch (chatType) {
            case ChatU2:
                textMsg.setToUserId(((User2MessageBean) messageBean).getToUserId());//接受者
                textMsg.setToEmplid(((User2MessageBean) messageBean).getToEmplId());//ID
                textMsg.setToUserName(((User2MessageBean) messageBean).getToUserName());//名称
                // Same null-to-empty guard as in sendTextMessage.
                textMsg.setToPhotoUrl(
                        TextUtils.isEmpty(((User2MessageBean) messageBean).getToPhotoUrl()) ? ""
                                : ((User2MessageBean) messageBean).getToPhotoUrl());//头像
                break;
            case ChatGroup:
                textMsg.setToGroupId(toId);
                break;
            default:
                break;
        }
        //发送消息
        IMMessageSender.asyncSendMessage(textMsg.build());
    }

    /**
     * Same flow with type MsgImage; the ImageMessage arrives complete, and this method only sets
     * type, id, time and addressing around it.
     */
    public static void sendImageMessage(MessageProto.ImageMessage image, MessageProto.ChatType chatType,
                                            MessageBean messageBean, String toId, String messageId) {
        MessageProto.Message.Builder imgMsg = MessageProto.Message.newBuilder();
        imgMsg.setChatType(chatType);
        imgMsg.setType(MessageProto.MsgType.MsgImage);
        imgMsg.setImage(image);
        imgMsg.setMsgId(messageId);
        imgMsg.setTimeMillis(System.currentTimeMillis());
        imgMsg.setFromUserId(messageBean.getFromUserId());//发送者
        imgMsg.setFromUserName(messageBean.getFromUserName());//名称
        imgMsg.setFromEmplid(messageBean.getFromEmplId());//ID
        imgMsg.setFromPhotoUrl(messageBean.getFromPhotoUrl());//头像
        // As in the other senders, the ChatU2 branch requires a User2MessageBean.
        switch (chatType) {
            case ChatU2:
                imgMsg.setToUserId(((User2MessageBean) messageBean).getToUserId());//接受者
                imgMsg.setToEmplid(((User2MessageBean) messageBean).getToEmplId());//ID
                imgMsg.setToUserName(((User2MessageBean) messageBean).getToUserName());//名称
                imgMsg.setToPhotoUrl(
                        TextUtils.isEmpty(((User2MessageBean) messageBean).getToPhotoUrl()) ? ""
                                : ((User2MessageBean) messageBean).getToPhotoUrl());//头像
                break;
            case ChatGroup:
                imgMsg.setToGroupId(toId);
                break;
            default:
                break;
        }

        //发送消息
        IMMessageSender.asyncSendMessage(imgMsg.build());

    }

    /**
     * Same flow with type MsgDocument and the DocumentMessage payload.
     */
    public static void sendDocMessage(MessageProto.DocumentMessage document, MessageProto.ChatType chatType,
                                           MessageBean messageBean, String toId, String messageId) {
        MessageProto.Message.Builder docMsg = MessageProto.Message.newBuilder();
        docMsg.setChatType(chatType);
        docMsg.setType(MessageProto.MsgType.MsgDocument);
        docMsg.setDocument(document);
        docMsg.setMsgId(messageId);
        docMsg.setTimeMillis(System.currentTimeMillis());
        docMsg.setFromUserId(messageBean.getFromUserId());//发送者
        docMsg.setFromUserName(messageBean.getFromUserName());//名称
        docMsg.setFromEmplid(messageBean.getFromEmplId());//ID
        docMsg.setFromPhotoUrl(messageBean.getFromPhotoUrl());//头像
        switch (chatType) {
            case ChatU2:
                docMsg.setToUserId(((User2MessageBean) messageBean).getToUserId());//接受者
                docMsg.setToEmplid(((User2MessageBean) messageBean).getToEmplId());//ID
                docMsg.setToUserName(((User2MessageBean) messageBean).getToUserName());//名称
                docMsg.setToPhotoUrl(
                        TextUtils.isEmpty(((User2MessageBean) messageBean).getToPhotoUrl()) ? ""
                                : ((User2MessageBean) messageBean).getToPhotoUrl());//头像
                break;
            case ChatGroup:
                docMsg.setToGroupId(toId);
                break;
            default:
                break;
        }
        //发送消息
        IMMessageSender.asyncSendMessage(docMsg.build());
    }

    /**
     * Same flow with type MsgAudio and the AudioMessage payload.
     */
    public static void sendAudioMessage(MessageProto.AudioMessage audio, MessageProto.ChatType chatType,
                                            MessageBean messageBean, String toId, String messageId) {

        MessageProto.Message.Builder audioMsg = MessageProto.Message.newBuilder();
        audioMsg.setChatType(chatType);
        audioMsg.setType(MessageProto.MsgType.MsgAudio);
        audioMsg.setAudio(audio);
        audioMsg.setMsgId(messageId);
        audioMsg.setTimeMillis(System.currentTimeMillis());
        audioMsg.setFromUserId(messageBean.getFromUserId());//发送者
        audioMsg.setFromUserName(messageBean.getFromUserName());//名称
        audioMsg.setFromEmplid(messageBean.getFromEmplId());//ID
        audioMsg.setFromPhotoUrl(messageBean.getFromPhotoUrl());//头像
        switch (chatType) {
            case ChatU2:
                audioMsg.setToUserId(((User2MessageBean) messageBean).getToUserId());//接受者
                audioMsg.setToEmplid(((User2MessageBean) messageBean).getToEmplId());//ID
                audioMsg.setToUserName(((User2MessageBean) messageBean).getToUserName());//名称
                audioMsg.setToPhotoUrl(
                        TextUtils.isEmpty(((User2MessageBean) messageBean).getToPhotoUrl()) ? ""
                                : ((User2MessageBean) messageBean).getToPhotoUrl());//头像
                break;
            case ChatGroup:
                audioMsg.setToGroupId(toId);
                break;
            default:
                break;
        }
        //发送消息
        IMMessageSender.asyncSendMessage(audioMsg.build());
    }

    /**
     * Same flow with type EventRecall; messageId becomes the id of this recall message, and
     * recallMessage is carried as the payload.
     */
    public static void sendRecallMessage(MessageProto.RecallEventMessage recallMessage, MessageProto.ChatType chatType,
                                            MessageBean messageBean, String toId, String messageId) {
        MessageProto.Message.Builder recallMsg = MessageProto.Message.newBuilder();
        recallMsg.setChatType(chatType);
        recallMsg.setType(MessageProto.MsgType.EventRecall);
        recallMsg.setFromUserId(
                AppInfoUtils.getInstance().getString("user_name"));
        recallMsg.setRecall(recallMessage);
        recallMsg.setMsgId(messageId);
        recallMsg.setTimeMillis(System.currentTimeMillis());
        recallMsg.setFromUserId(messageBean.getFromUserId());//发送者
        recallMsg.setFromUserName(messageBean.getFromUserName());//名称
        recallMsg.setFromEmplid(messageBean.getFromEmplId());//ID
        recallMsg.setFromPhotoUrl(messageBean.getFromPhotoUrl());//头像
        switch (chatType) {
            case ChatU2:
                recallMsg.setToUserId(((User2MessageBean) messageBean).getToUserId());//接受者
                recallMsg.setToEmplid(((User2MessageBean) messageBean).getToEmplId());//ID
                recallMsg.setToUserName(((User2MessageBean) messageBean).getToUserName());//名称
                recallMsg.setToPhotoUrl(
                        TextUtils.isEmpty(((User2MessageBean) messageBean).getToPhotoUrl()) ? ""
                                : ((User2MessageBean) messageBean).getToPhotoUrl());//头像
                break;
            case ChatGroup:
                recallMsg.setToGroupId(toId);
                break;
            default:
                break;
        }

        //发送消息
        IMMessageSender.asyncSendMessage(recallMsg.build());
    }


    /**
     * Same flow with type MsgNotice and the NoticeMessage payload; the recipient still follows
     * chatType, so a ChatU2 notice also needs a User2MessageBean.
     */
    public static void sendNoticeMessage(MessageProto.NoticeMessage notice, MessageProto.ChatType chatType,
                                            MessageBean messageBean, String toId, String messageId) {
        MessageProto.Message.Builder noticeMsg = MessageProto.Message.newBuilder();
        noticeMsg.setChatType(chatType);
        noticeMsg.setType(MessageProto.MsgType.MsgNotice);
        noticeMsg.setFromUserId(AppInfoUtils.getInstance().getString("user_name"));
        noticeMsg.setNotice(notice);
        noticeMsg.setMsgId(messageId);
        noticeMsg.setTimeMillis(System.currentTimeMillis());
        noticeMsg.setFromUserId(messageBean.getFromUserId());//发送者
        noticeMsg.setFromUserName(messageBean.getFromUserName());//名称
        noticeMsg.setFromEmplid(messageBean.getFromEmplId());//ID
        noticeMsg.setFromPhotoUrl(messageBean.getFromPhotoUrl());//头像
        switch (chatType) {
            case ChatU2:
                noticeMsg.setToUserId(((User2MessageBean) messageBean).getToUserId());//接受者
                noticeMsg.setToEmplid(((User2MessageBean) messageBean).getToEmplId());//ID
                noticeMsg.setToUserName(((User2MessageBean) messageBean).getToUserName());//名称
                noticeMsg.setToPhotoUrl(
                        TextUtils.isEmpty(((User2MessageBean) messageBean).getToPhotoUrl()) ? ""
                                : ((User2MessageBean) messageBean).getToPhotoUrl());//头像
                break;
            case ChatGroup:
                noticeMsg.setToGroupId(toId);
                break;
            default:
                break;
        }
        //发送消息
        IMMessageSender.asyncSendMessage(noticeMsg.build());
    }

    /**
     * Same flow with type MsgCustom; whatever the CustomMessage holds is sent as is.
     */
    public static void sendCustomMessage(MessageProto.CustomMessage custom, MessageProto.ChatType chatType,
                                            MessageBean messageBean, String toId, String messageId) {
        MessageProto.Message.Builder customMsg = MessageProto.Message.newBuilder();
        customMsg.setChatType(chatType);
        customMsg.setType(MessageProto.MsgType.MsgCustom);
        customMsg.setFromUserId(AppInfoUtils.getInstance().getString("user_name"));
        customMsg.setCustom(custom);
        customMsg.setMsgId(messageId);
        customMsg.setTimeMillis(System.currentTimeMillis());
        customMsg.setFromUserId(messageBean.getFromUserId());//发送者
        customMsg.setFromUserName(messageBean.getFromUserName());//名称
        customMsg.setFromEmplid(messageBean.getFromEmplId());//ID
        customMsg.setFromPhotoUrl(messageBean.getFromPhotoUrl());//头像
        switch (chatType) {
            case ChatU2:
                customMsg.setToUserId(((User2MessageBean) messageBean).getToUserId());//接受者
                customMsg.setToEmplid(((User2MessageBean) messageBean).getToEmplId());//ID
                customMsg.setToUserName(((User2MessageBean) messageBean).getToUserName());//名称
                customMsg.setToPhotoUrl(
                        TextUtils.isEmpty(((User2MessageBean) messageBean).getToPhotoUrl()) ? ""
                                : ((User2MessageBean) messageBean).getToPhotoUrl());//头像
                break;
            case ChatGroup:
                customMsg.setToGroupId(toId);
                break;
            default:
                break;
        }
        //发送消息
        IMMessageSender.asyncSendMessage(customMsg.build());
    }
}
