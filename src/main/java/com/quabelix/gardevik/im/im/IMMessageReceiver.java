/*
 * Takes packages pushed over the IM connection and turns them into local state. A "news" notice
 * asks the server to sync. A "receive" package carries a batch of protobuf messages. Each message
 * is stored in the one-to-one or the group message table, updates the chat-room summary row and,
 * for notices, the group profile and member tables. Listeners are then told through
 * MessageCallManager callback codes. Within one batch, dealMessage collects message ids per chat
 * and the highest cursor per group in maps it shares with the helpers. After the batch it
 * acknowledges those cursors, and it requests the next sync page unless a status or sync-end event
 * arrived. The current user is always the "user_name" value from AppInfoUtils.
 */
package com.quabelix.gardevik.im.im;

import android.os.Bundle;

import com.gardevik.api.db.bean.ChatRoomInfo;
import com.gardevik.api.db.bean.GroupMemberInfo;
import com.gardevik.api.db.bean.GroupMessageBean;
import com.gardevik.api.db.bean.GroupProfileInfo;
import com.gardevik.api.db.bean.User2MessageBean;
import com.gardevik.api.db.dao.ChatRoomDao;
import com.gardevik.api.db.dao.GroupMemberDao;
import com.gardevik.api.db.dao.GroupMessageDao;
import com.gardevik.api.db.dao.GroupProfileDao;
import com.gardevik.api.db.dao.User2MessageDao;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.proto.client.ImMessageReceive;
import com.gardevik.proto.core.MessageProto;
import com.google.gson.Gson;
import com.quabelix.gardevik.im.MessageCallManager;
import com.quabelix.gardevik.im.PBJsonFormat;
import com.quabelix.gardevik.im.bean.SocketPackage;
import com.quabelix.gardevik.im.conn.IClientReceiveHandler;
import com.quabelix.gardevik.im.im.conn.IMConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no per-batch state in fields; each dealMessage call builds its own id and cursor maps, so
 * batches do not share data.
 */
public class IMMessageReceiver implements IClientReceiveHandler {

    private IMConnection imConnection;

    public IMMessageReceiver(IMConnection imConnection) {
        this.imConnection = imConnection;
    }

    /**
     * Only the two listed actions do anything; any other action is ignored. Exceptions are printed
     * and swallowed, so a malformed package never reaches the connection that delivered it.
     */
    @Override
    public void onReceivePackage(String action, SocketPackage pack) {
        try {
            switch (action) {
                case "im.message.news":
                    sendSyncRequest();
                    break;
                case "im.message.receive":
                    dealMessage(pack);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the next page of up to 50 one-to-one and 50 group messages.
     */
    private void sendSyncRequest() {
        IMMessageSender.sync();
    }

    /**
     * Applies a server status receipt to the stored message whose id the receipt names, in the
     * table chosen by chat type, along with the receipt's cursor and time. A chat type other than
     * group or one-to-one skips the database update, but the callback below still fires.
     */
    private void dealMessageStatus(MessageProto.Message message) {
        MessageProto.StatusEventMessage statusEventMessage = message.getStatus();
        String msgId = statusEventMessage.getMsgId();
        long serverTime = message.getTimeMillis();
        long cursor = message.getCursor();
        long row;
        MessageProto.ChatType roomType = message.getChatType();
        if(MessageProto.ChatType.ChatGroup == roomType){
            // A receipt with no server time (0) is stamped with the local clock instead.
            if(serverTime == 0){
                serverTime = System.currentTimeMillis();
            }
            row = GroupMessageDao.updateMessageStatus(msgId,statusEventMessage.getStatusValue(),cursor,serverTime);
            // Prints the count that the DAO update returns.
            System.out.printf("excute row : %d\n", row);
        }else if(MessageProto.ChatType.ChatU2 == roomType){
            if(serverTime == 0){
                serverTime = System.currentTimeMillis();
            }
            row = User2MessageDao.updateMessageStatus(msgId,statusEventMessage.getStatusValue(),cursor,serverTime);
            System.out.printf("excute row : %d\n", row);
        }
        //回调消息状态回执
        Bundle bundle = new Bundle();
        bundle.putString("key_message_id",msgId);
        MessageCallManager.getInstance().onCallBack(
                256,bundle);
    }

    /**
     * Turns a stored one-to-one message into a recall event. The chat id is the peer: the
     * recipient when the current user sent the recall, otherwise the sender. For example, a recall
     * from "alice" to "bob", seen by alice, gives chat id "bob". Seen by bob, the same recall
     * gives chat id "alice".
     */
    private void recallU2Message(MessageProto.Message message) {
        String chatId;
        if(message.getFromUserId().equals(AppInfoUtils.getInstance().getString("user_name"))){
            chatId = message.getToUserId();
        }else {
            chatId = message.getFromUserId();
        }
        User2MessageBean messageBean = User2MessageDao.getMessageByMsgId(
                chatId,message.getRecall().getMsgId());
        // If the recalled message was never stored locally, nothing is written.
        if (messageBean != null) {
            messageBean.setMsgType(MessageProto.MsgType.EventRecall_VALUE);
            // The row takes the recall's cursor, not the cursor of the original message.
            messageBean.setCursor(message.getCursor());
            // Upsert keyed on chat id, current user and message id.
            if (User2MessageDao.isExist(
                    messageBean.getChatId(),
                    AppInfoUtils.getInstance().getString("user_name"),
                    messageBean.getMsgId())) {
                User2MessageDao.update(messageBean);
            } else {
                User2MessageDao.insert(messageBean);
            }
        }
    }

    /**
     * Group version of the recall. It uses the target group id as the chat, and it also raises
     * that group's entry in the shared cursor map when the original message is found.
     */
    private void recallGroupMessage(MessageProto.Message message, Map<String, Long> cursors) {
        GroupMessageBean messageBean = GroupMessageDao.getMessageByMsgId(
                message.getToGroupId(), message.getRecall().getMsgId());
        if (messageBean != null) {
            messageBean.setMsgType(MessageProto.MsgType.EventRecall_VALUE);
            messageBean.setCursor(message.getCursor());
            if (GroupMessageDao.isExist(
                    messageBean.getGroupId(),
                    AppInfoUtils.getInstance().getString("user_name"),
                    messageBean.getMsgId())) {
                GroupMessageDao.update(messageBean);
            } else {
                GroupMessageDao.insert(messageBean);
            }
            // Keeps the larger cursor for the group. For example, a stored 40 and a recall at 35
            // leave 40; a recall at 52 raises it to 52.
            if (cursors.containsKey(messageBean.getGroupId())) {
                long old = cursors.get(messageBean.getGroupId());
                long cur = message.getCursor();
                cursors.put(messageBean.getGroupId(), Math.max(old, cur));
            } else {
                long cur = message.getCursor();
                cursors.put(messageBean.getGroupId(), cur);
            }
        }
    }

    /**
     * Maps a one-to-one proto message to a row owned by the current user with status Delivered. It
     * picks the chat id with the same peer rule as the recall path. The content is the JSON string
     * of the payload that matches the message type.
     */
    private int dealU2Message(MessageProto.Message message) {
        User2MessageBean messageBean = new User2MessageBean();
        messageBean.setMsgId(message.getMsgId());
        messageBean.setChatId(message.getFromUserId().equals(AppInfoUtils.getInstance().getString("user_name")) ? message.getToUserId() : message.getFromUserId());
        messageBean.setMsgStatus(MessageProto.MsgStatus.MsgStatusDelivered_VALUE);
        messageBean.setToUserId(message.getToUserId());
        messageBean.setToEmplId(message.getToEmplid());
        messageBean.setToUserName(message.getToUserName());
        messageBean.setToPhotoUrl(message.getToPhotoUrl());
        messageBean.setMsgTime(message.getTimeMillis());
        messageBean.setCursor(message.getCursor());
        messageBean.setMsgType(message.getTypeValue());
        messageBean.setFromUserId(message.getFromUserId());
        messageBean.setFromEmplId(message.getFromEmplid());
        messageBean.setFromUserName(message.getFromUserName());
        messageBean.setFromPhotoUrl(message.getFromPhotoUrl());
        messageBean.setOwner(AppInfoUtils.getInstance().getString("user_name"));
        // Event types and unknown types leave the content unset.
        switch (message.getType()) {
            case MsgDocument:
                messageBean.setContent(PBJsonFormat.message2String(message.getDocument()));
                break;
            case MsgNotice:
                messageBean.setContent(PBJsonFormat.message2String(message.getNotice()));
                break;
            case MsgImage:
                messageBean.setContent(PBJsonFormat.message2String(message.getImage()));
                break;
            case MsgAudio:
                messageBean.setContent(PBJsonFormat.message2String(message.getAudio()));
                break;
            case MsgText:
                messageBean.setContent(PBJsonFormat.message2String(message.getText()));
                break;
            case MsgSecret:
                messageBean.setContent(PBJsonFormat.message2String(message.getSecret()));
                break;
            case MsgCustom:
                messageBean.setContent(PBJsonFormat.message2String(message.getCustom()));
                break;
            case EventStatus:
            case EventSyncEnd:
            case EventRecall:
            default:
                break;
        }
        // Only a newly inserted message updates the chat room. A message that is delivered again
        // is only rewritten, so the room's unread counter is not bumped twice.
        if (User2MessageDao.isExist(
                messageBean.getChatId(),
                AppInfoUtils.getInstance().getString("user_name"),
                messageBean.getMsgId())) {
            User2MessageDao.update(messageBean);
        } else {
            User2MessageDao.insert(messageBean);
            dealChatRoom(MessageProto.ChatType.ChatU2_VALUE, messageBean);
        }
        // The return value is not used by dealMessage.
        return (int) messageBean.rowid;
    }

    /**
     * Maps a group proto message to a row for the current user. The group id comes from the target
     * group id, and there are no recipient fields. The content switch has no MsgSecret case, so
     * such a message goes to default and is stored without content.
     */
    private int dealGroupMessage(MessageProto.Message message, Map<String, Long> cursors) {
        GroupMessageBean messageBean = new GroupMessageBean();
        messageBean.setMsgId(message.getMsgId());
        messageBean.setMsgStatus(MessageProto.MsgStatus.MsgStatusDelivered_VALUE);
        messageBean.setGroupId(message.getToGroupId());
        messageBean.setMsgTime(message.getTimeMillis());
        messageBean.setCursor(message.getCursor());
        messageBean.setMsgType(message.getTypeValue());
        messageBean.setFromUserId(message.getFromUserId());
        messageBean.setFromEmplId(message.getFromEmplid());
        messageBean.setFromUserName(message.getFromUserName());
        messageBean.setFromPhotoUrl(message.getFromPhotoUrl());
        messageBean.setOwner(AppInfoUtils.getInstance().getString("user_name"));
        switch (message.getType()) {
            case MsgDocument:
                messageBean.setContent(PBJsonFormat.message2String(message.getDocument()));
                break;
            case MsgNotice:
                messageBean.setContent(PBJsonFormat.message2String(message.getNotice()));
                break;
            case MsgImage:
                messageBean.setContent(PBJsonFormat.message2String(message.getImage()));
                break;
            case MsgAudio:
                messageBean.setContent(PBJsonFormat.message2String(message.getAudio()));
                break;
            case MsgText:
                messageBean.setContent(PBJsonFormat.message2String(message.getText()));
                break;
            case MsgCustom:
                messageBean.setContent(PBJsonFormat.message2String(message.getCustom()));
                break;
            case EventStatus:
            case EventSyncEnd:
            case EventRecall:
            default:
                break;
        }
        // Upsert keyed on group id, current user and message id. As in the one-to-one path, only
        // an insert touches the chat room.
        if (GroupMessageDao.isExist(
                messageBean.getGroupId(),
                AppInfoUtils.getInstance().getString("user_name"),
                messageBean.getMsgId())) {
            GroupMessageDao.update(messageBean);
        } else {
            GroupMessageDao.insert(messageBean);
            dealChatRoom(MessageProto.ChatType.ChatGroup_VALUE, messageBean);
        }
        // Keeps the highest cursor seen per group in this batch. dealMessage has already put this
        // message's cursor, so the merge here finds the same or a larger value.
        if (cursors.containsKey(messageBean.getGroupId())) {
            long old = cursors.get(messageBean.getGroupId());
            long cur = message.getCursor();
            cursors.put(messageBean.getGroupId(), Math.max(old, cur));
        } else {
            long cur = message.getCursor();
            cursors.put(messageBean.getGroupId(), cur);
        }
        return (int) messageBean.rowid;
    }

    /**
     * One-to-one chats are acknowledged with the highest cursor stored in the one-to-one table,
     * not a value from the batch. Groups are acknowledged only with the entries collected in this
     * batch's map.
     */
    private void updateCursor(Map<String, Long> cursors) {
        long maxU2Cursors = User2MessageDao.getU2MessageMaxCursor();
        IMMessageSender.updateCursor(maxU2Cursors, cursors);
    }

    /**
     * Keeps one conversation summary row per chat type, owner and chat id. An existing row gets
     * the new last-message fields and its unread count goes up by one. A missing row is created
     * unpinned and unmuted, and its unread count is incremented from the value a new ChatRoomInfo
     * starts with.
     */
    private void dealChatRoom(int chatType, Object messageBean) {
        if (chatType == MessageProto.ChatType.ChatU2_VALUE) {
            User2MessageBean message = (User2MessageBean) messageBean;
            ChatRoomInfo chatRoomInfo = ChatRoomDao.queryById(chatType, AppInfoUtils.getInstance().getString("user_name"), message.getChatId());
            if (chatRoomInfo != null) {
                //更新消息
                chatRoomInfo.lastMsgId = message.msgId;
                chatRoomInfo.lastMsg = message.content;
                chatRoomInfo.lastMsgType = message.msgType;
                chatRoomInfo.curTime = message.msgTime;
                // Shows the peer's photo: the recipient's when the current user sent the message,
                // otherwise the sender's.
                chatRoomInfo.photo_url = message.getFromUserId().equals(
                        AppInfoUtils.getInstance().getString("user_name"))?
                        message.getToPhotoUrl():message.getFromPhotoUrl();
                chatRoomInfo.news++;
                ChatRoomDao.updateChatRoom(chatRoomInfo);
            } else {
                //插入消息
                chatRoomInfo = new ChatRoomInfo();
                chatRoomInfo.isTop = 0;
                chatRoomInfo.isMute = 0;
                chatRoomInfo.news++;
                chatRoomInfo.owner = AppInfoUtils.getInstance().getString("user_name");
                chatRoomInfo.domain_account = message.chatId;
                // The employee id, photo and name of a new one-to-one room all describe the peer,
                // chosen by the same sender test as the chat id.
                chatRoomInfo.emplid = message.getFromUserId().equals(
                        AppInfoUtils.getInstance().getString("user_name"))?
                        message.getToEmplId():message.getFromEmplId();
                chatRoomInfo.photo_url = message.getFromUserId().equals(
                        AppInfoUtils.getInstance().getString("user_name"))?
                        message.getToPhotoUrl():message.getFromPhotoUrl();
                chatRoomInfo.empl_name = message.getFromUserId().equals(
                        AppInfoUtils.getInstance().getString("user_name"))?
                        message.getToUserName():message.getFromUserName();
                chatRoomInfo.lastMsgId = message.msgId;
                chatRoomInfo.lastMsg = message.content;
                chatRoomInfo.lastMsgType = message.msgType;
                chatRoomInfo.curTime = message.msgTime;
                chatRoomInfo.chatType = MessageProto.ChatType.ChatU2_VALUE;
                ChatRoomDao.insert(chatRoomInfo);
            }
        } else if (chatType == MessageProto.ChatType.ChatGroup_VALUE) {
            // Group rooms only track the last message and the unread count here. A new group room
            // gets no name or photo; the group name is written by the GroupChangeName notice.
            GroupMessageBean message = (GroupMessageBean) messageBean;
            ChatRoomInfo chatRoomInfo = ChatRoomDao.queryById(chatType,AppInfoUtils.getInstance().getString("user_name"), message.getGroupId());
            if (chatRoomInfo != null) {
                chatRoomInfo.lastMsgId = message.msgId;
                chatRoomInfo.lastMsg = message.content;
                chatRoomInfo.lastMsgType = message.msgType;
                chatRoomInfo.curTime = message.msgTime;
                chatRoomInfo.news ++;
                ChatRoomDao.updateChatRoom(chatRoomInfo);
            } else {
                chatRoomInfo = new ChatRoomInfo();
                chatRoomInfo.isTop = 0;
                chatRoomInfo.isMute = 0;
                chatRoomInfo.news++;
                chatRoomInfo.owner = AppInfoUtils.getInstance().getString("user_name");
                chatRoomInfo.domain_account = message.groupId;
                chatRoomInfo.lastMsgId = message.msgId;
                chatRoomInfo.lastMsg = message.content;
                chatRoomInfo.lastMsgType = message.msgType;
                chatRoomInfo.curTime = message.msgTime;
                chatRoomInfo.chatType = MessageProto.ChatType.ChatGroup_VALUE;
                ChatRoomDao.insert(chatRoomInfo);
            }
        }
    }

    /**
     * Applies group admin notices to local data for the notice's target group and the current
     * user. It runs before dealMessage stores the notice as an ordinary chat message. Notice types
     * not listed change nothing.
     */
    private void dealNotice(MessageProto.Message message) {
        MessageProto.NoticeMessage noticeMessage = message.getNotice();
        Gson gson = new Gson();
        switch (noticeMessage.getType()){
            case GroupChangeName:
                GroupProfileInfo groupProfileInfo = GroupProfileDao.queryById(message.getToGroupId(), AppInfoUtils.getInstance().getString("user_name"));
                // Looks up the room by the message's chat type, so this finds the group's room
                // only when the notice arrives as a group chat.
                ChatRoomInfo chatRoomInfo = ChatRoomDao.queryById(message.getChatTypeValue(), AppInfoUtils.getInstance().getString("user_name"), message.getToGroupId());
                if (groupProfileInfo != null) {
                    try {
                        // The body is read as a JSON object with "name" and "latin" keys. If
                        // parsing throws, the whole body becomes the group name. If the JSON
                        // parses but a key is missing, that field becomes null.
                        HashMap<String, String> body = gson.fromJson(noticeMessage.getBody(), HashMap.class);
                        groupProfileInfo.groupName = body.get("name");
                        groupProfileInfo.groupNameInLatin = body.get("latin");
                    } catch (Exception e) {
                        e.printStackTrace();
                        groupProfileInfo.groupName = noticeMessage.getBody();
                    }
                    GroupProfileDao.updateGroupProfile(groupProfileInfo);
                    // The room is renamed only when the group profile exists, because this block
                    // sits inside that check.
                    if (chatRoomInfo != null) {
                        // Group rooms keep their display name in empl_name, so the renamed group
                        // shows at once in the chat list.
                        chatRoomInfo.empl_name = groupProfileInfo.groupName;
                        ChatRoomDao.updateChatRoom(chatRoomInfo);
                    }
                }
                break;
            case GroupChangeDes:
                groupProfileInfo = GroupProfileDao.queryById(message.getToGroupId(), AppInfoUtils.getInstance().getString("user_name"));
                if (groupProfileInfo != null) {
                    groupProfileInfo.description = noticeMessage.getBody();
                    GroupProfileDao.updateGroupProfile(groupProfileInfo);
                }
                break;
            case GroupChangePermission:
                groupProfileInfo = GroupProfileDao.queryById(message.getToGroupId(), AppInfoUtils.getInstance().getString("user_name"));
                if (groupProfileInfo != null) {
                    // The body must be a plain integer. Any other value throws
                    // NumberFormatException out of dealNotice, which skips that message in
                    // dealMessage.
                    groupProfileInfo.permissionJoin = Integer.valueOf(noticeMessage.getBody());
                    GroupProfileDao.updateGroupProfile(groupProfileInfo);
                }
                break;
            case GroupAddMembers:
                // The body is a JSON array of member objects. With the raw ArrayList type, Gson
                // yields one map per element. A null or empty body gives null and skips the loop.
                ArrayList<Map<String, String>> AddList = gson.fromJson(noticeMessage.getBody(), ArrayList.class);
                if (AddList != null) {
                    for (Map<String, String> bean : AddList) {
                        // The existing member is looked up by the notice's group id. The group id
                        // that is written comes from the entry's own "groupId" key.
                        GroupMemberInfo groupMember = GroupMemberDao.queryById(message.getToGroupId(), bean.get("domain_account"));
                        if (groupMember == null) {
                            groupMember = new GroupMemberInfo();
                            groupMember.setEmpl_name(bean.get("empl_name"));
                            groupMember.setPhoto_url(bean.get("photo_url"));
                            groupMember.setDomain_account(bean.get("domain_account"));
                            groupMember.setGroupId(bean.get("groupId"));
                            groupMember.setEmplid(bean.get("emplid"));
                            // Every member added or refreshed by this notice gets type 0.
                            groupMember.setType(0);
                            GroupMemberDao.insert(groupMember);
                        } else {
                            groupMember.setEmpl_name(bean.get("empl_name"));
                            groupMember.setPhoto_url(bean.get("photo_url"));
                            groupMember.setDomain_account(bean.get("domain_account"));
                            groupMember.setGroupId(bean.get("groupId"));
                            groupMember.setEmplid(bean.get("emplid"));
                            groupMember.setType(0);
                            GroupMemberDao.updateGroupMember(groupMember);
                        }
                    }
                }
                break;
            case GroupRemoveMembers:
                // Deletes each listed domain_account from the notice's group. Entries with no
                // local row are passed to the DAO as well.
                ArrayList<Map<String, String>> RemoveList = gson.fromJson(noticeMessage.getBody(), ArrayList.class);
                if (RemoveList != null) {
                    for (Map<String, String> bean : RemoveList) {
                        GroupMemberDao.deleteGroupMember(message.getToGroupId(), bean.get("domain_account"));
                    }
                }
                break;
            case GroupQuit:
                // A quit notice removes its sender from the group's member list.
                if (GroupMemberDao.isExist(message.getToGroupId(),message.getFromUserId())){
                    GroupMemberDao.deleteGroupMember(message.getToGroupId(),message.getFromUserId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Processes one received batch. newMsg and recallMsg collect message ids per chat id for the
     * listener callbacks. The cursors map collects the highest cursor per group. needCursor
     * records that content or a recall was seen. isSyncEnd records that the server signalled the
     * end of the sync.
     */
    private void dealMessage(SocketPackage request) {
        HashMap<String, ArrayList<String>> newMsg = new HashMap<>();
        HashMap<String, ArrayList<String>> recallMsg = new HashMap<>();
        Map<String, Long> cursors = new HashMap<>();
        boolean needCursor = false;
        boolean isSyncEnd = false;
        // An exception from one message skips only that message. If the batch itself fails, the
        // cursor update and the follow-up sync after the catch still run with whatever was collected.
        try {
            // Unpacks the Any body. If the body holds another type, this throws into the outer
            // catch, and no message or callback is processed.
            ImMessageReceive.ImMessageReceiveRequest messages = request.getBody().unpack(ImMessageReceive.ImMessageReceiveRequest.class);
            List<MessageProto.Message> messageList = messages.getMessagesList();
            // For an empty or absent list, both flags stay false, so only the follow-up sync after
            // the catch runs.
            if (messageList != null && !messageList.isEmpty()) {
                for (MessageProto.Message message : messageList) {
                    // Every message is printed as JSON before it is handled.
                    System.out.println(PBJsonFormat.proto2Json(message));
                    try {
                    switch (message.getType()) {
                        case MsgText:
                        case MsgDocument:
                        case MsgAudio:
                        case MsgImage:
                        case MsgCustom:
                        case MsgNotice:
                        case MsgSecret:
                            // The flag is set before storing, so the cursor is acknowledged even
                            // if storing this message throws.
                            needCursor = true;
                            // Notices change group data first, then fall through to be stored like
                            // any other content message.
                            if (message.getType() == MessageProto.MsgType.MsgNotice) {
                                dealNotice(message);
                            }
                            // Any chat type other than one-to-one takes the group path, keyed by
                            // the target group id.
                            if (MessageProto.ChatType.ChatU2 == message.getChatType()) {
                                //单聊消息
                                String chatId;
                                if(message.getFromUserId().equals(AppInfoUtils.getInstance().getString("user_name"))){
                                    chatId = message.getToUserId();
                                }else {
                                    chatId = message.getFromUserId();
                                }
                                // Ids are grouped by peer in arrival order. For example, two
                                // messages from "bob" and one from "carol" give {bob: [m1, m2],
                                // carol: [m3]}.
                                ArrayList<String> msgList = newMsg.get(chatId);
                                if (msgList == null) {
                                    msgList = new ArrayList<>();
                                }
                                msgList.add(message.getMsgId());
                                newMsg.put(chatId, msgList);
                                dealU2Message(message);
                            } else {
                                //群消息
                                cursors.put(message.getToGroupId(), cursors.containsKey(message.getToGroupId()) ? Math.max(cursors.get(message.getToGroupId()), message.getCursor()) : message.getCursor());
                                ArrayList<String> msgList = newMsg.get(message.getToGroupId());
                                if (msgList == null) {
                                    msgList = new ArrayList<>();
                                }
                                msgList.add(message.getMsgId());
                                newMsg.put(message.getToGroupId(), msgList);
                                dealGroupMessage(message, cursors);
                            }
                            break;
                        case EventStatus:
                            //收到状态回执
                            dealMessageStatus(message);
                            // A status receipt also counts as the end of sync, which suppresses
                            // the follow-up sync request.
                            isSyncEnd = true;
                            break;
                        case EventSyncEnd:
                            //消息同步完成
                            isSyncEnd = true;
                            break;
                        case EventRecall:
                            //消息撤销
                            needCursor = true;
                            if (MessageProto.ChatType.ChatU2 == message.getChatType()) {
                                //单聊消息撤销
                                String chatId;
                                if(message.getFromUserId().equals(AppInfoUtils.getInstance().getString("user_name"))){
                                    chatId = message.getToUserId();
                                }else {
                                    chatId = message.getFromUserId();
                                }
                                ArrayList<String> msgList = recallMsg.get(chatId);
                                if (msgList == null) {
                                    msgList = new ArrayList<>();
                                }
                                // The recall list holds the id of the recalled message, not the id
                                // of the recall event.
                                msgList.add(message.getRecall().getMsgId());
                                recallMsg.put(chatId, msgList);
                                recallU2Message(message);
                            } else {
                                //群消息撤销
                                cursors.put(message.getToGroupId(), cursors.containsKey(message.getToGroupId()) ? Math.max(cursors.get(message.getToGroupId()), message.getCursor()) : message.getCursor());
                                ArrayList<String> msgList = recallMsg.get(message.getToGroupId());
                                if (msgList == null) {
                                    msgList = new ArrayList<>();
                                }
                                msgList.add(message.getRecall().getMsgId());
                                recallMsg.put(message.getToGroupId(), msgList);
                                recallGroupMessage(message, cursors);
                            }
                            break;
                        default:
                            // Unknown types are only logged and set neither flag.
                            System.out.println(PBJsonFormat.proto2Json(message));
                            break;
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                //消息通知
                if (needCursor) {
                    if (!newMsg.isEmpty()) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_msg_ids", newMsg);
                        MessageCallManager.getInstance().onCallBack(
                                257, bundle);
                    }
                    if (!recallMsg.isEmpty()) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_msg_ids", recallMsg);
                        MessageCallManager.getInstance().onCallBack(
                                259, bundle);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs outside the try, so a cursor update is still sent when the batch failed after
        // needCursor was set.
        if (needCursor) {
            //更新游标
            updateCursor(cursors);
        }
        // Keeps paging: each batch without an EventStatus or EventSyncEnd requests another sync.
        if (!isSyncEnd) {
            IMMessageSender.sync();
        }
    }
}
