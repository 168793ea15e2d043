/*
 * Runs the group chat screen: it holds the list of messages shown in the adapter and pages it from
 * the local store or from the server history, and it sends, resends and recalls messages. Text and
 * custom messages go out at once. Image, audio and document messages are uploaded first: the
 * upload result is matched back to its message through the file name, then the message is sent
 * with the server URL. Requests are queued in retryList before they are issued so that
 * retryOnSessionTimeOut can replay them in order. initData must run before any other method,
 * because it creates the lists and adapters the rest of the class uses.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.gardevik.api.db.bean.ChatRoomInfo;
import com.gardevik.api.db.bean.GroupMemberInfo;
import com.gardevik.api.db.bean.GroupMessageBean;
import com.gardevik.api.db.bean.GroupProfileInfo;
import com.gardevik.api.db.bean.IMFileInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.MessageBean;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.api.db.dao.ChatRoomDao;
import com.gardevik.api.db.dao.GroupMemberDao;
import com.gardevik.api.db.dao.GroupMessageDao;
import com.gardevik.api.db.dao.GroupProfileDao;
import com.gardevik.api.result.IMFileResult;
import com.gardevik.api.result.IMGroupHistroyListResult;
import com.gardevik.api.result.PlatformContactsListResult;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.PinyinUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsIMPresenter;
import com.gardevik.glodonmain.model.IMModel;
import com.gardevik.glodonmain.model.PlatformContactsModel;
import com.gardevik.glodonmain.platform.view.activity.IMActivity;
import com.gardevik.glodonmain.platform.view.activity.IMGroupMessageActivity;
import com.gardevik.glodonmain.platform.view.adapter.IMMessageAdapter;
import com.gardevik.glodonmain.platform.view.adapter.IMMessageNavAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.IIMGroupMessageView;
import com.gardevik.glodonmain.utils.MessageQueue;
import com.gardevik.proto.core.MessageProto;
import com.gardevik.proto.server.ApiGroupMembers;
import com.google.protobuf.InvalidProtocolBufferException;
import com.quabelix.gardevik.im.MsgUtils;
import com.quabelix.gardevik.im.PBJsonFormat;
import com.quabelix.gardevik.im.error.CommonError;
import com.quabelix.gardevik.im.im.IMClient;
import com.sj.emoji.DefEmoticons;
import com.sj.emoji.EmojiBean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.data.EmoticonPageSetEntity;

/**
 * The view type is fixed to IIMGroupMessageView. Server replies arrive through the onSuccess,
 * onIMResponse and onIMRequestError overrides of the base presenter.
 */
public class IMGroupMessagePresenter extends AbsIMPresenter<IIMGroupMessageView> {

    // 当前群资料
    public GroupProfileInfo groupProfileInfo;
    // 会话入口数据
    public ChatRoomInfo roomInfo;
    // 当前群ID
    public String groupId;
    /**
     * The messages shown on screen, oldest first, backing the adapter. Every load, send and resend
     * edits this list and then notifies the adapter about the affected positions.
     */
    public ArrayList<GroupMessageBean> data;
    // 底部功能导航适配器
    public IMMessageNavAdapter navAdapter;
    /**
     * Bottom bar entries built by initNav: index 0 is the image entry and index 1 is the file
     * entry.
     */
    private ArrayList<ItemInfo> data_nav;
    // 消息适配器
    public IMMessageAdapter adapter;
    // 表情适配器
    public PageSetAdapter pageSetAdapter;
    // 当前选中的消息
    public GroupMessageBean curBean;
    /**
     * Set by the view together with curBean; recallMessage reads only curBean.
     */
    public int curPosition;
    // 定位消息
    public GroupMessageBean positionBean;
    // 是否有更多消息
    public boolean needMore = true;
    // 是否需要加载历史消息
    public boolean needHistory = false;
    // 底部是否展示更多消息
    public boolean hasMore = true;

    // 上传的文件
    private HashMap<String, Bundle> uploadFiles;
    /**
     * The file most recently handed to an upload. sendMessage and reUpload assign it, and
     * uploadFile reads it right away, so it only holds the file of the latest upload.
     */
    private File file;
    // 表情key
    private ArrayList<EmojiBean> emojiArray;
    /**
     * Starts empty in initData; this presenter never fills it.
     */
    public ArrayList<GroupMemberInfo> remindList;
    // 发送者不在本地群成员中时，待展示的新消息缓存
    private HashMap<String, ArrayList<GroupMessageBean>> needShowMessage;

    /**
     * Reads the group, the chat room entry and an optional message to jump to from the launching
     * intent. The group profile is required when no room entry is passed, because its groupId is
     * used to look the room up.
     */
    public IMGroupMessagePresenter(Context context, Activity mActivity, IIMGroupMessageView mView) {
        super(context, mActivity, mView);
        groupProfileInfo = (GroupProfileInfo) mActivity.getIntent().getSerializableExtra("value_info");
        // 群聊入口
        roomInfo = (ChatRoomInfo) mActivity.getIntent().getSerializableExtra("room_info");
        positionBean = (GroupMessageBean) mActivity.getIntent().getSerializableExtra("position_message");
        // Without a room entry in the intent, the room is looked up with the same type value 1 and
        // the user key that sendMessage uses.
        if(roomInfo == null){
            roomInfo = ChatRoomDao.queryById(1, AppInfoUtils.getInstance().getString("user_name"), groupProfileInfo.groupId);
        }
        // The group id comes from the room's domain_account when a room exists, and from the
        // profile otherwise. Every DAO query and send in this class uses this groupId.
        if (roomInfo == null) {
            groupId = groupProfileInfo.groupId;
        } else {
            groupId = roomInfo.domain_account;
        }
    }

    /**
     * Creates the lists, the maps and both adapters, then fills the nav bar and the emoji page.
     * The adapters get the same list objects, so later edits to data and data_nav show up after a
     * notify call.
     */
    public void initData() {
        data = new ArrayList<GroupMessageBean>();
        data_nav = new ArrayList<ItemInfo>();
        emojiArray = new ArrayList<EmojiBean>();
        uploadFiles = new HashMap<String, Bundle>();
        remindList = new ArrayList<GroupMemberInfo>();
        navAdapter = new IMMessageNavAdapter(mContext, data_nav, itemClickListener, itemLongClickListener);
        needShowMessage = new HashMap<String, ArrayList<GroupMessageBean>>();
        adapter = new IMMessageAdapter(mContext, data, itemClickListener, itemLongClickListener);
        pageSetAdapter = new PageSetAdapter();
        // Copies the library's default emoji set into the list that initEmoji pages.
        Collections.addAll(emojiArray, DefEmoticons.getDefEmojiArray());
        initNav();
        initEmoji();
    }

    private void initNav() {
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.title = "图片";
        itemInfo.icon_res = R.mipmap.ic_nav_image;
        data_nav.add(itemInfo);
        itemInfo = new ItemInfo();
        itemInfo.title = "文件";
        itemInfo.icon_res = R.mipmap.ic_nav_file;
        data_nav.add(itemInfo);
        navAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a single emoji page set with 3 lines and 7 rows, which gives 21 cells per page, and a
     * delete button that follows the emoji. The activity must be an IMGroupMessageActivity, or the
     * cast throws ClassCastException.
     */
    private void initEmoji() {
        EmoticonPageSetEntity.Builder<EmojiBean> pageSetEntity = new EmoticonPageSetEntity.Builder<>();
        pageSetEntity.setLine(3).setRow(7).setEmoticonList(emojiArray).setIPageViewInstantiateItem((IMGroupMessageActivity) mActivity).setShowDelBtn(EmoticonPageEntity.DelBtnStatus.FOLLOW).setIconUri(R.mipmap.ic_emoji);
        EmoticonPageSetEntity<EmojiBean> entity = pageSetEntity.build();
        pageSetAdapter.add(entity);
    }

    /**
     * Takes the message at the given position out of the list, sets its status back to 1 (the
     * value a new message gets in sendMessage) and a fresh time, stores it, and sends it again by
     * type. The message then goes back in at the end of the list, since its new time makes it the
     * newest.
     */
    public void reSend(int position) {
        GroupMessageBean messageBean = data.remove(position);
        adapter.notifyItemRemoved(position);
        if (messageBean != null) {
            messageBean.setMsgStatus(1);
            messageBean.setMsgTime(System.currentTimeMillis());
            adapter.notifyItemChanged(position);
            GroupMessageDao.update(messageBean);
            // The type codes match sendMessage: 2 text, 3 image, 4 audio, 5 document. Type 6 is
            // parsed as a secret message.
            switch (messageBean.getMsgType()) {
                case 2:
                    MessageProto.TextMessage textMessage = PBJsonFormat.getTextMessage(messageBean.content);
                    IMClient.sendTextMessage(textMessage, MessageProto.ChatType.ChatGroup, messageBean, groupId, messageBean.msgId);
                    break;
                case 3:
                    // content is set only after an upload succeeds in onSuccess. An empty content
                    // therefore means the file never reached the server, so the local proto in
                    // locContent is uploaded again instead of being sent.
                    if (TextUtils.isEmpty(messageBean.content)) {
                        MessageProto.ImageMessage locImage = PBJsonFormat.getImageMessage(messageBean.getLocContent());
                        reUpload(messageBean.msgId, locImage, locImage.getUrl(), true);
                        break;
                    }
                    MessageProto.ImageMessage imageMessage = PBJsonFormat.getImageMessage(messageBean.content);
                    IMClient.sendImageMessage(imageMessage, MessageProto.ChatType.ChatGroup, messageBean, groupId, messageBean.msgId);
                    break;
                case 4:
                    if (TextUtils.isEmpty(messageBean.content)) {
                        MessageProto.AudioMessage locAudio = PBJsonFormat.getAudioMessage(messageBean.getLocContent());
                        // Audio paths skip the pinyin initials step (initials false), as in
                        // sendMessage, so the upload key is taken from the raw path. Image and
                        // document paths pass true.
                        reUpload(messageBean.msgId, locAudio, locAudio.getUrl(), false);
                        break;
                    }
                    MessageProto.AudioMessage audioMessage = PBJsonFormat.getAudioMessage(messageBean.content);
                    IMClient.sendAudioMessage(audioMessage, MessageProto.ChatType.ChatGroup, messageBean, groupId, messageBean.msgId);
                    break;
                case 5:
                    if (TextUtils.isEmpty(messageBean.content)) {
                        MessageProto.DocumentMessage locDoc = PBJsonFormat.getDocumentMessage(messageBean.getLocContent());
                        reUpload(messageBean.msgId, locDoc, locDoc.getUrl(), true);
                        break;
                    }
                    MessageProto.DocumentMessage documentMessage = PBJsonFormat.getDocumentMessage(messageBean.content);
                    IMClient.sendDocMessage(documentMessage, MessageProto.ChatType.ChatGroup, messageBean, groupId, messageBean.msgId);
                    break;
                case 6:
                    MessageProto.SecretMessage secretMessage = PBJsonFormat.getSecreteMessage(messageBean.content);
                    IMClient.sendSecretTextMessage(secretMessage, MessageProto.ChatType.ChatGroup, messageBean, groupId, messageBean.msgId);
                    break;
            }
            data.add(messageBean);
            adapter.notifyItemInserted(data.size() - 1);
            // Queues the message again under its id, the same way sendMessage does for a new
            // message.
            MessageQueue.getInstance(mContext).addMessage(messageBean.getMsgId(), messageBean, (IMGroupMessageActivity) mContext);
        }
    }

    /**
     * Builds an outgoing message from the signed-in user and decides how it goes out from the
     * runtime type of the proto. Text and custom messages get their serialized content and a
     * deferred send. Image, audio and document messages keep the proto in locContent and start an
     * upload; the send happens later, in onSuccess, once the server URL is known.
     */
    public void sendMessage(Object object) {
        String msgId = MsgUtils.buildGroupMsgId();
        Runnable send = null;
        final GroupMessageBean messageBean = new GroupMessageBean();
        messageBean.fromUserId = MainApplication.userInfo.domain_account;
        messageBean.fromUserName = MainApplication.userInfo.empl_name;
        messageBean.fromEmplId = MainApplication.userInfo.emplid;
        messageBean.fromPhotoUrl = MainApplication.userInfo.photo_url;
        messageBean.groupId = groupId;
        messageBean.msgId = msgId;
        messageBean.msgTime = System.currentTimeMillis();
        messageBean.msgStatus = 1;
        messageBean.owner = AppInfoUtils.getInstance().getString("user_name");

        // The type codes set here (2, 3, 4, 5, 7) are the ones reSend, onSuccess and the history
        // parser switch on.
        if (object instanceof MessageProto.TextMessage) {
            MessageProto.TextMessage textMessage = (MessageProto.TextMessage) object;
            messageBean.setContent(PBJsonFormat.message2String(textMessage));
            messageBean.setMsgType(2);
            send = () -> IMClient.sendTextMessage(textMessage, MessageProto.ChatType.ChatGroup, messageBean, groupId, msgId);
        } else if (object instanceof MessageProto.ImageMessage) {
            MessageProto.ImageMessage imageMessage = (MessageProto.ImageMessage) object;
            messageBean.setLocContent(PBJsonFormat.message2String(imageMessage));
            messageBean.setMsgType(3);
            Bundle bundle = new Bundle();
            bundle.putString("key_message_id", msgId);
            bundle.putSerializable("key_message", imageMessage);
            file = new File(imageMessage.getUrl());
            // The upload key is the last path segment of the pinyin-initials form of the path, and
            // the same path is the one uploaded. For example, a path "/a/b/c.jpg" gives the key
            // "c.jpg". The server's returned filename must equal this key for onSuccess to find
            // the bundle.
            String hanziInitials = PinyinUtils.getHanziInitials(imageMessage.getUrl());
            String filename = hanziInitials.substring(hanziInitials.lastIndexOf("/") + 1);
            uploadFiles.put(filename, bundle);
            uploadFile(hanziInitials);
        } else if (object instanceof MessageProto.AudioMessage) {
            MessageProto.AudioMessage audioMessage = (MessageProto.AudioMessage) object;
            messageBean.setLocContent(PBJsonFormat.message2String(audioMessage));
            messageBean.setMsgType(4);
            Bundle bundle = new Bundle();
            bundle.putString("key_message_id", msgId);
            bundle.putSerializable("key_message", audioMessage);
            file = new File(audioMessage.getUrl());
            // Audio uses the raw path for both the key and the upload.
            String filename = audioMessage.getUrl().substring(audioMessage.getUrl().lastIndexOf("/") + 1);
            uploadFiles.put(filename, bundle);
            uploadFile(audioMessage.getUrl());
        } else if (object instanceof MessageProto.DocumentMessage) {
            MessageProto.DocumentMessage documentMessage = (MessageProto.DocumentMessage) object;
            messageBean.setLocContent(PBJsonFormat.message2String(documentMessage));
            messageBean.setMsgType(5);
            Bundle bundle = new Bundle();
            bundle.putString("key_message_id", msgId);
            bundle.putSerializable("key_message", documentMessage);
            file = new File(documentMessage.getUrl());
            String hanziInitials = PinyinUtils.getHanziInitials(documentMessage.getUrl());
            String filename = hanziInitials.substring(hanziInitials.lastIndexOf("/") + 1);
            uploadFiles.put(filename, bundle);
            uploadFile(hanziInitials);
        } else if (object instanceof MessageProto.CustomMessage) {
            MessageProto.CustomMessage customMessage = (MessageProto.CustomMessage) object;
            messageBean.setContent(PBJsonFormat.message2String(customMessage));
            messageBean.setMsgType(7);
            send = () -> IMClient.sendCustomMessage(customMessage, MessageProto.ChatType.ChatGroup, messageBean, groupId, msgId);
        }

        // Updates the row if this message id is already stored for the group and user, and inserts
        // it otherwise.
        if (GroupMessageDao.isExist(messageBean.groupId, AppInfoUtils.getInstance().getString("user_name"), messageBean.msgId)) {
            GroupMessageDao.update(messageBean);
        } else {
            GroupMessageDao.insert(messageBean);
        }
        MessageQueue.getInstance(mContext).addMessage(msgId, messageBean, (IMGroupMessageActivity) mContext);
        // Sent only once stored, so that a quick receipt finds the message.
        if (send != null) {
            send.run();
        }
        data.add(messageBean);
        adapter.notifyItemInserted(data.size() - 1);
        // Re-reads the chat room so the conversation entry reflects this message. A missing room
        // is created with zero unread, not pinned, not muted and chatType 1. An existing room gets
        // its unread count reset to 0 and its last-message fields replaced.
        roomInfo = ChatRoomDao.queryById(1, AppInfoUtils.getInstance().getString("user_name"), groupId);
        if (roomInfo == null) {
            if (data.size() > 0) {
                roomInfo = new ChatRoomInfo();
                roomInfo.news = 0;
                roomInfo.isTop = 0;
                roomInfo.isMute = 0;
                roomInfo.chatType = 1;
                roomInfo.curTime = messageBean.msgTime;
                roomInfo.lastMsg = messageBean.content;
                roomInfo.lastMsgId = messageBean.msgId;
                roomInfo.lastMsgType = messageBean.msgType;
                roomInfo.domain_account = groupId;
                // When a group profile is at hand, its id, name and avatar replace the room's.
                // Otherwise the room only carries groupId.
                if (groupProfileInfo != null) {
                    roomInfo.domain_account = groupProfileInfo.groupId;
                    roomInfo.empl_name = groupProfileInfo.groupName;
                    roomInfo.photo_url = groupProfileInfo.groupAvatar;
                }
                roomInfo.owner = AppInfoUtils.getInstance().getString("user_name");
                ChatRoomDao.insert(roomInfo);
            }
        } else {
            if (groupProfileInfo != null) {
                roomInfo.domain_account = groupProfileInfo.groupId;
                roomInfo.empl_name = groupProfileInfo.groupName;
                roomInfo.photo_url = groupProfileInfo.groupAvatar;
            }
            roomInfo.news = 0;
            roomInfo.curTime = messageBean.msgTime;
            roomInfo.lastMsg = messageBean.content;
            roomInfo.lastMsgId = messageBean.msgId;
            roomInfo.lastMsgType = messageBean.msgType;
            ChatRoomDao.updateChatRoom(roomInfo);
        }
    }

    /**
     * Loads up to 50 stored messages before the oldest one shown, or before the current time when
     * the list is empty.
     */
    public void getPreData() {
        GroupMessageBean messageBean = null;
        if (data.size() > 0) {
            messageBean = data.get(0);
        }
        List<GroupMessageBean> preMessageBean = GroupMessageDao.loadGroupMessagePreOffset(groupId, AppInfoUtils.getInstance().getString("user_name"), messageBean == null ? System.currentTimeMillis() : messageBean.msgTime, 50);
        if (preMessageBean != null && preMessageBean.size() > 0) {
            needMore = true;
            // Each bean is put at index 0, so the query's order is reversed. For example, a result
            // [a, b, c] ahead of existing [x] gives [c, b, a, x].
            for (GroupMessageBean bean : preMessageBean) {
                data.add(0, bean);
            }
            adapter.notifyItemRangeInserted(0, preMessageBean.size());
        } else {
            // No older local messages, so paging stops and needHistory tells the view to fetch
            // server history next.
            needMore = false;
            needHistory = true;
        }
    }

    /**
     * Loads up to 50 stored messages after the newest one shown, starting one millisecond past its
     * time, and appends them in query order. When the list is empty, the current time is used as
     * the start.
     */
    public void getLastData() {
        GroupMessageBean messageBean = null;
        if (this.data.size() > 0) {
            messageBean = this.data.get(this.data.size() - 1);
        }
        List<GroupMessageBean> nextMessageBean = GroupMessageDao.loadGroupMessageNextOffset(groupId, AppInfoUtils.getInstance().getString("user_name"), messageBean == null ? System.currentTimeMillis() : messageBean.msgTime + 1, 50);
        if (nextMessageBean != null && nextMessageBean.size() > 0) {
            hasMore = true;
            this.data.addAll(nextMessageBean);
            adapter.notifyItemRangeInserted(this.data.size() - nextMessageBean.size(), nextMessageBean.size());
        } else {
            hasMore = false;
        }
    }

    // 定位数据重新加载
    public void getPositionData() {
        // Loads up to 25 messages on each side of the target message's time (or the current time
        // if there is none), prepending the older ones reversed as in getPreData and appending the
        // newer ones. The adapter is not notified here; the view receives the target's index
        // instead, which indexOf gives as -1 when it is not in the list.
        ArrayList<GroupMessageBean> preMessageBean = GroupMessageDao.loadGroupMessagePreOffset(groupId, AppInfoUtils.getInstance().getString("user_name"), positionBean == null ? System.currentTimeMillis() : positionBean.msgTime, 25);
        ArrayList<GroupMessageBean> nextMessageBeans = GroupMessageDao.loadGroupMessageNextOffset(groupId, AppInfoUtils.getInstance().getString("user_name"), positionBean == null ? System.currentTimeMillis() : positionBean.msgTime, 25);
        if (preMessageBean != null && preMessageBean.size() > 0) {
            needMore = true;
            for (GroupMessageBean bean : preMessageBean) {
                data.add(0, bean);
            }
        } else {
            needMore = false;
            needHistory = true;
        }
        if (nextMessageBeans != null && nextMessageBeans.size() > 0) {
            hasMore = true;
            data.addAll(nextMessageBeans);
        } else {
            hasMore = false;
        }
        mView.loadPosition(data.indexOf(positionBean));
    }

    /**
     * Queues GET_HISTORY in retryList before the request so a session timeout can replay it. It
     * then asks the server for 50 messages, page 1, older than the first message shown. With an
     * empty list, a placeholder with time 0 is used, and the time is sent as the string "0".
     */
    public void getHistory() {
        if (retryList == null) {
            retryList = new LinkedList<Object>();
        }
        retryList.add(GET_HISTORY);
        GroupMessageBean messageBean = null;
        if (data.size() > 0) {
            messageBean = data.get(0);
        } else {
            messageBean = new GroupMessageBean();
            messageBean.setGroupId(groupId);
            messageBean.setMsgTime(0);
        }
        IMModel.getGroupHistory(messageBean.groupId, MainApplication.userInfo.emplid, messageBean.msgTime + "", 50, 1, this);
    }

    /**
     * Only refreshes the avatar of a sender already stored as a member of this group. Unknown
     * senders are left to addNewMessage.
     */
    public void updateMemberInfo(MessageBean messageBean) {
        if (GroupMemberDao.isExist(groupId, messageBean.fromUserId)) {
            GroupMemberInfo groupMemberInfo = GroupMemberDao.queryById(groupId, messageBean.fromUserId);
            groupMemberInfo.photo_url = messageBean.fromPhotoUrl;
            GroupMemberDao.updateGroupMember(groupMemberInfo);
        }
    }

    /**
     * Returns the locally stored member count. When it is zero or less, it also asks the server
     * for all members, using Integer.MAX_VALUE as the page size; a member response reaching
     * onIMResponse then reports the server count to the view. The caller still receives the local
     * value of 0.
     */
    public int getMembers() {
        int size = GroupMemberDao.getGroupMemberSize(groupId);
        if (size <= 0) {
            getMembers(groupId, Integer.MAX_VALUE, 1);
        }
        return size;
    }

    public void getProfile() {
        getGroupProfile(groupId);
    }

    /**
     * Marks the selected message as type 20, which the history parser also reads as a recall
     * event. It then stores the change, redraws the whole list, and sends a recall event that
     * carries the original message id and its content. curBean must be set before this is called.
     */
    public void recallMessage() {
        // The recall event gets its own new id from buildU2MsgId. The recalled message keeps its
        // original id inside the event.
        String msgId = MsgUtils.buildU2MsgId();
        curBean.msgType = 20;

        if (GroupMessageDao.isExist(curBean.getGroupId(), AppInfoUtils.getInstance().getString("user_name"), curBean.getMsgId())) {
            GroupMessageDao.update(curBean);
        } else {
            GroupMessageDao.insert(curBean);
        }

        adapter.notifyDataSetChanged();

        MessageProto.RecallEventMessage recallEventMessage = MessageProto.RecallEventMessage.newBuilder()
                .setMsgId(curBean.msgId)
                .setText(curBean.content)
                .build();
        IMClient.sendRecallMessage(recallEventMessage, MessageProto.ChatType.ChatGroup, curBean, groupId, msgId);
    }

    /**
     * Records a type 1 retry bundle holding the path and the current file before starting the
     * upload, so retryOnSessionTimeOut can resend the same file.
     */
    private void uploadFile(String filepath) {
        if (retryList == null) {
            retryList = new LinkedList<Object>();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("value_info", filepath);
        bundle.putSerializable("file", file);
        retryList.add(bundle);
        IMModel.uploadFile(filepath, file, this);
    }

    /**
     * Rebuilds the upload key bundle for a resend and uploads again. initials chooses whether the
     * path goes through the pinyin initials step, matching how sendMessage first keyed that type.
     */
    private void reUpload(String msgId, Serializable message, String url, boolean initials) {
        Bundle bundle = new Bundle();
        bundle.putString("key_message_id", msgId);
        bundle.putSerializable("key_message", message);
        file = new File(url);
        String path = initials ? PinyinUtils.getHanziInitials(url) : url;
        uploadFiles.put(path.substring(path.lastIndexOf("/") + 1), bundle);
        uploadFile(path);
    }

    @Override
    protected void onIMRequestError(CommonError error) {
        // Only two error codes are handled here; any other code is ignored.
        if (error.getCode().equals("error.alert")) {
            mView.RequestFailed(error.getInfo());
            // When the server text says the user is not a member of the group, the local members,
            // messages, profile and chat room for the group are removed. The screen returns to
            // IMActivity after 2000 ms, but only if the room row was actually deleted.
            if (error.getInfo().equals("您不是该群成员")) {
                GroupMemberDao.deleteAllGroupMembers(groupId);
                GroupMessageDao.deleteChatRecord(groupId, AppInfoUtils.getInstance().getString("user_name"));
                GroupProfileDao.deleteGroupProfile(groupId, AppInfoUtils.getInstance().getString("user_name"));
                if (ChatRoomDao.deleteChatRoom(roomInfo)) {
                    UIHandlerUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mActivity.startActivity(new Intent(mContext, IMActivity.class));
                            mActivity.finish();
                        }
                    }, 2000);
                }
            }
        } else if (error.getCode().equals("error.group.deleted")) {
            // Cleans up by roomInfo.domain_account rather than groupId, so roomInfo must be
            // non-null on this path.
            mView.RequestFailed("该群聊已经被删除，聊天记录将被清空");
            GroupMemberDao.deleteAllGroupMembers(roomInfo.domain_account);
            GroupMessageDao.deleteChatRecord(roomInfo.domain_account, AppInfoUtils.getInstance().getString("user_name"));
            GroupProfileDao.deleteGroupProfile(roomInfo.domain_account, AppInfoUtils.getInstance().getString("user_name"));
            if (ChatRoomDao.deleteChatRoom(roomInfo)) {
                UIHandlerUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.startActivity(new Intent(mContext, IMActivity.class));
                        mActivity.finish();
                    }
                }, 2000);
            }
        }
    }

    @Override
    protected void onIMResponse(int requestType, Object... object) {
        // Only request type 4 is handled. Its payload is read as a group-members response, and its
        // list size goes to the view.
        switch (requestType) {
            case 4:
                ApiGroupMembers.ApiGroupMembersResponse groupMembers = (ApiGroupMembers.ApiGroupMembersResponse) object[0];
                mView.onMemberSize(groupMembers.getMembersList().size());
                break;
        }
    }

    /**
     * Marker value stored in retryList as a boxed Integer. retryOnSessionTimeOut tells it apart
     * from the Bundle entries that uploads and contact searches add.
     */
    private final int GET_HISTORY = 2457;

    /**
     * Empties retryList from the front, oldest entry first, and re-issues each request. Bundles of
     * type 1 re-upload the saved file, bundles of type 2 repeat the contact search with page size
     * 20, and the GET_HISTORY marker repeats the history request built the same way as in
     * getHistory.
     */
    @Override
    protected void retryOnSessionTimeOut() {
        super.retryOnSessionTimeOut();
        if (retryList != null && retryList.size() > 0) {
            // The entries are removed as they are replayed and the replayed calls add nothing
            // back, so the loop ends once the list is empty.
            do {
                Object object = retryList.pollFirst();
                if (object instanceof Bundle) {
                    Bundle bundle = (Bundle) object;
                    switch (bundle.getInt("type")) {
                        case 1:
                            String filename = bundle.getString("value_info");
                            IMModel.uploadFile(filename, (File) bundle.getSerializable("file"), this);
                            break;
                        case 2:
                            PlatformContactsModel.searchPlatformContacts(bundle.getString("value_info"), 20, 1, this);
                            break;
                    }
                } else if (object instanceof Integer) {
                    switch ((int) object) {
                        case GET_HISTORY:
                            GroupMessageBean messageBean = null;
                            if (data.size() > 0) {
                                messageBean = data.get(0);
                            } else {
                                messageBean = new GroupMessageBean();
                                messageBean.setGroupId(groupId);
                                messageBean.setMsgTime(0);
                            }
                            IMModel.getGroupHistory(messageBean.groupId, MainApplication.userInfo.emplid, messageBean.msgTime + "", 50, 1, this);
                            break;
                    }
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        // The first contact in the result is taken as the unknown sender from addNewMessage. It is
        // stored or updated as a group member, and the messages buffered under its account are
        // handed to the view. That list is null if no message was buffered under that account.
        if (object instanceof PlatformContactsListResult) {
            PlatformContactsListResult result = (PlatformContactsListResult) object;
            if (result.listdata != null && result.listdata.size() > 0) {
                PlatformContactsInfo contactsList = result.listdata.get(0);
                GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
                groupMemberInfo.groupId = groupId;
                groupMemberInfo.domain_account = contactsList.domain_account;
                groupMemberInfo.emplid = contactsList.emplid;
                groupMemberInfo.photo_url = contactsList.photo_url;
                groupMemberInfo.empl_name = contactsList.empl_name;
                if (GroupMemberDao.isExist(groupId, contactsList.domain_account)) {
                    GroupMemberDao.updateGroupMember(groupMemberInfo);
                } else {
                    GroupMemberDao.insert(groupMemberInfo);
                }
                ArrayList<GroupMessageBean> beans = needShowMessage.get(contactsList.domain_account);
                mView.onLoadContactsFinish(beans);
            }
        } else if (object instanceof IMFileResult) {
            IMFileResult result = (IMFileResult) object;
            if (result.detail != null) {
                IMFileInfo imFileInfo = result.detail;
                // The returned filename selects the bundle saved at upload time. From it come the
                // message id and the local proto, and the stored message is then loaded by that
                // id.
                Bundle bundle = uploadFiles.get(imFileInfo.getFilename());
                String messageId = bundle.getString("key_message_id");
                GroupMessageBean messageBean = GroupMessageDao.getMessageByMsgId(groupId, messageId);
                switch (messageBean.getMsgType()) {
                    case 3:
                        MessageProto.ImageMessage imageMessage = (MessageProto.ImageMessage) bundle.getSerializable("key_message");
                        if (imageMessage != null) {
                            // Replaces the local file path in the proto with the server URL,
                            // stores the result as the message content, which is what later marks
                            // the upload as done for reSend, and only then sends the message.
                            imageMessage = imageMessage.toBuilder().setUrl(imFileInfo.getUrl()).build();
                            messageBean.setContent(PBJsonFormat.message2String(imageMessage));
                            GroupMessageDao.update(messageBean);
                            IMClient.sendImageMessage(imageMessage, MessageProto.ChatType.ChatGroup, messageBean, groupId, messageId);
                        }
                        break;
                    case 4:
                        MessageProto.AudioMessage audioMessage = (MessageProto.AudioMessage) bundle.getSerializable("key_message");
                        if (audioMessage != null) {
                            audioMessage = audioMessage.toBuilder().setUrl(imFileInfo.getUrl()).build();
                            messageBean.setContent(PBJsonFormat.message2String(audioMessage));
                            GroupMessageDao.update(messageBean);
                            IMClient.sendAudioMessage(audioMessage, MessageProto.ChatType.ChatGroup, messageBean, groupId, messageId);
                        }
                        break;
                    case 5:
                        MessageProto.DocumentMessage documentMessage = (MessageProto.DocumentMessage) bundle.getSerializable("key_message");
                        if (documentMessage != null) {
                            documentMessage = documentMessage.toBuilder().setUrl(imFileInfo.getUrl()).build();
                            messageBean.setContent(PBJsonFormat.message2String(documentMessage));
                            GroupMessageDao.update(messageBean);
                            IMClient.sendDocMessage(documentMessage, MessageProto.ChatType.ChatGroup, messageBean, groupId, messageId);
                        }
                        break;
                }
            }
        } else if (object instanceof IMGroupHistroyListResult) {
            IMGroupHistroyListResult result = (IMGroupHistroyListResult) object;
            // Server history entries carry Base64-encoded protobuf bytes. Each one is decoded by
            // its type into the same string form that locally sent messages store, then tagged
            // with status 4, this group and the current user.
            if (result.listdata != null && result.listdata.size() > 0) {
                for (GroupMessageBean bean : result.listdata) {
                    updateMemberInfo(bean);
                    try {
                        bean.setMsgStatus(4);
                        bean.setGroupId(groupId);
                        bean.setOwner(AppInfoUtils.getInstance().getString("user_name"));
                        // Entries with empty content are skipped after the member refresh: they
                        // are neither shown nor stored.
                        if (TextUtils.isEmpty(bean.content)) {
                            continue;
                        }
                        byte[] protoByte = Base64.decode(bean.content, Base64.DEFAULT);
                        switch (bean.getMsgType()) {
                            case 1:
                                MessageProto.NoticeMessage noticeMessage = MessageProto.NoticeMessage.parseFrom(protoByte);
                                bean.setContent(PBJsonFormat.message2String(noticeMessage));
                                break;
                            case 2:
                                MessageProto.TextMessage textMessage = MessageProto.TextMessage.parseFrom(protoByte);
                                bean.setContent(PBJsonFormat.message2String(textMessage));
                                break;
                            case 4:
                                MessageProto.AudioMessage audioMessage = MessageProto.AudioMessage.parseFrom(protoByte);
                                bean.setContent(PBJsonFormat.message2String(audioMessage));
                                break;
                            case 3:
                                MessageProto.ImageMessage imageMessage = MessageProto.ImageMessage.parseFrom(protoByte);
                                bean.setContent(PBJsonFormat.message2String(imageMessage));
                                break;
                            case 5:
                                MessageProto.DocumentMessage documentMessage = MessageProto.DocumentMessage.parseFrom(protoByte);
                                bean.setContent(PBJsonFormat.message2String(documentMessage));
                                break;
                            case 6:
                                MessageProto.SecretMessage secretMessage = MessageProto.SecretMessage.parseFrom(protoByte);
                                bean.setContent(PBJsonFormat.message2String(secretMessage));
                                break;
                            case 7:
                                MessageProto.CustomMessage customMessage = MessageProto.CustomMessage.parseFrom(protoByte);
                                bean.setContent(PBJsonFormat.message2String(customMessage));
                                break;
                            case 20:
                                MessageProto.RecallEventMessage recallEventMessage = MessageProto.RecallEventMessage.parseFrom(protoByte);
                                bean.setContent(PBJsonFormat.message2String(recallEventMessage));
                                break;
                        }
                        // New entries are put at index 0 one by one, so the server order is
                        // reversed at the top of the list, as in getPreData. contains depends on
                        // the bean's equals to drop duplicates.
                        if (!data.contains(bean)) {
                            data.add(0, bean);
                        }
                        if (GroupMessageDao.isExist(bean.groupId, AppInfoUtils.getInstance().getString("user_name"), bean.msgId)) {
                            GroupMessageDao.update(bean);
                        } else {
                            GroupMessageDao.insert(bean);
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                }
                // The count passed is the size of the whole server list, including skipped
                // entries. The adapter is not notified here.
                mView.onLoadHistory(result.listdata.size());
            } else {
                mView.onLoadHistory(0);
            }
        }
    }

    /**
     * Shows an incoming message at once if its sender is a stored member of this group. Otherwise
     * it buffers the message under the sender id, queues a type 2 retry bundle, and searches
     * contacts for that id with page size 20, page 1. The contact result in onSuccess then returns
     * the buffered messages to the view.
     */
    public void addNewMessage(GroupMessageBean messageBean) {
        if (GroupMemberDao.queryById(groupId, messageBean.fromUserId) == null) {
            ArrayList<GroupMessageBean> beans = needShowMessage.get(messageBean.fromUserId);
            // Several messages from the same unknown sender pile up in one list; each one also
            // starts its own contact search.
            if (beans == null) {
                beans = new ArrayList<GroupMessageBean>();
            }
            beans.add(messageBean);
            needShowMessage.put(messageBean.fromUserId, beans);
            if (retryList == null) {
                retryList = new LinkedList<Object>();
            }
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            bundle.putString("value_info", messageBean.fromUserId);
            retryList.add(bundle);
            PlatformContactsModel.searchPlatformContacts(messageBean.fromUserId, 20, 1, this);
        } else {
            data.add(messageBean);
            adapter.notifyItemInserted(data.size() - 1);
        }
    }
}
