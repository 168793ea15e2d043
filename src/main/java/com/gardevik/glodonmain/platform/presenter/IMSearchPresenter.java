/*
 * Lists chat rooms and platform contacts, filtered by a search keyword, for the screen that picks
 * where to forward a message. Without a keyword it shows every stored room. With a keyword, page 1
 * adds the rooms whose names match, and each page then adds contact search results, skipping
 * contacts already listed as rooms. forward sends the message passed under "value_info" to the
 * chosen contact or room, saving the message and the room's last-message fields.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.ChatRoomInfo;
import com.gardevik.api.db.bean.GroupMessageBean;
import com.gardevik.api.db.bean.MessageBean;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.api.db.bean.User2MessageBean;
import com.gardevik.api.db.dao.ChatRoomDao;
import com.gardevik.api.db.dao.GroupMessageDao;
import com.gardevik.api.db.dao.User2MessageDao;
import com.gardevik.api.result.PlatformContactsListResult;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.PlatformContactsModel;
import com.gardevik.glodonmain.platform.view.adapter.IMSearchAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.IIMSearchView;
import com.gardevik.proto.core.MessageProto;
import com.quabelix.gardevik.im.MsgUtils;
import com.quabelix.gardevik.im.PBJsonFormat;
import com.quabelix.gardevik.im.im.IMClient;

import java.util.ArrayList;
import java.util.LinkedList;

public class IMSearchPresenter extends AbsListPresenter<IIMSearchView> {
    public IMSearchAdapter adapter;
    private ArrayList<Object> data;
    /**
     * page_num is the contact page being requested, and loaded_page is the last page that came
     * back with results. onRefresh resets them to 1 and 0.
     */
    private int page_num;
    private int loaded_page;
    private String keyword;
    public MessageBean messageBean;
    public ChatRoomInfo roomInfo;
    public boolean is_forward;

    public IMSearchPresenter(Context context, Activity activity, IIMSearchView iimSearchView) {
        super(context, activity, iimSearchView);
        is_forward = activity.getIntent().getBooleanExtra("is_forward",false);
        messageBean = (MessageBean) activity.getIntent().getSerializableExtra("value_info");
        page_num = 1;
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // search puts the model class on retryList as a marker, so the resend uses the current
        // keyword and page_num.
        if (retryList != null && retryList.size() > 0) {
            do {
                Object object = retryList.pollFirst();
                if (PlatformContactsModel.class.equals(object)) {
                    PlatformContactsModel.searchPlatformContacts(keyword, 20, page_num, this);
                }
            } while (retryList.size() > 0);
        }
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new IMSearchAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if (TextUtils.isEmpty(keyword)) {
            // The no-keyword list is taken straight from the database and shows rooms only, with
            // no contact search.
            data.addAll(ChatRoomDao.queryAll(AppInfoUtils.getInstance().getString("user_name")));
            mView.finish_load();
        } else {
            if (page_num == 1) {
                data.addAll(ChatRoomDao.queryByName(AppInfoUtils.getInstance().getString("user_name"), keyword));
            }
            search();
        }
    }

    public void onRefresh(){
        data.clear();
        page_num = 1;
        loaded_page = 0;
        getData();
    }

    public void onLoadMore(){
        if (TextUtils.isEmpty(keyword)) {
            // With no keyword every room is already listed, so there is nothing more to load.
            mView.onLoadComplete();
            return;
        }
        // The next page follows the last page that loaded, so a failed page is asked for again. The
        // rooms matching the keyword were added with the first request of page 1.
        page_num = loaded_page + 1;
        search();
    }

    private void search(){
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        // The queue is cleared first so it holds a single pending search at any time.
        retryList.add(PlatformContactsModel.class);
        PlatformContactsModel.searchPlatformContacts(keyword, 20, page_num, this);
    }

    /**
     * A new keyword always starts over from an empty list at page 1.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        onRefresh();
    }

    /**
     * With a contact, a new one-to-one room is built from the contact's details. The message is
     * forwarded before the insert so that the stored room carries the new lastMsgId. Without a
     * contact, chatRoomInfo must be non-null, and it is updated and forwarded by its chat type.
     */
    public void forward(PlatformContactsInfo info, ChatRoomInfo chatRoomInfo) {
        if (info != null) {
            ChatRoomInfo room = new ChatRoomInfo();
            room.chatType = 0;
            room.emplid = info.emplid;
            room.empl_name = info.empl_name;
            room.photo_url = info.photo_url;
            room.domain_account = info.domain_account;
            room.owner = AppInfoUtils.getInstance().getString("user_name");
            room.isTop = 0;
            room.isMute = 0;
            room.news = 0;
            room.lastMsgType = messageBean.msgType;
            room.lastMsg = getMsg();
            room.curTime = System.currentTimeMillis();
            forwardU2Message(room);
            ChatRoomDao.insert(room);
        } else {
            chatRoomInfo.lastMsgType = messageBean.msgType;
            chatRoomInfo.lastMsg = getMsg();
            chatRoomInfo.curTime = System.currentTimeMillis();
            chatRoomInfo.news = 0;
            if (chatRoomInfo.chatType == 0) {
                forwardU2Message(chatRoomInfo);
            } else {
                forwardGroupMessage(chatRoomInfo);
            }
            ChatRoomDao.updateChatRoom(chatRoomInfo);
        }
    }

    /**
     * Gives the room preview text: the decoded text for type 2, fixed labels for types 3 and 4,
     * and null for any other type.
     */
    private String getMsg() {
        switch (messageBean.msgType) {
            case 2:
                return PBJsonFormat.getMessageText(messageBean.content);
            case 3:
                return "[图片]";
            case 4:
                return "[语音]";
            default:
                break;
        }
        return null;
    }

    /**
     * Stores a copy of the message from the current user in the group with status 1, sets it as
     * the room's last message, and sends it after a 1000 ms delay. Only text (2) and image (3)
     * messages are sent, and other types are saved but not sent.
     */
    private void forwardGroupMessage(final ChatRoomInfo chatRoomInfo) {
        final String msgId = MsgUtils.buildGroupMsgId();
        final GroupMessageBean groupMessageBean = new GroupMessageBean();
        groupMessageBean.setMsgId(msgId);
        groupMessageBean.setFromUserId(MainApplication.userInfo.domain_account);
        groupMessageBean.setFromPhotoUrl(MainApplication.userInfo.photo_url);
        groupMessageBean.setFromUserName(MainApplication.userInfo.empl_name);
        groupMessageBean.setFromEmplId(MainApplication.userInfo.emplid);
        groupMessageBean.setGroupId(chatRoomInfo.domain_account);
        groupMessageBean.setMsgType(messageBean.msgType);
        groupMessageBean.setContent(messageBean.content);
        groupMessageBean.setLocContent(messageBean.locContent);
        groupMessageBean.setMsgTime(System.currentTimeMillis());
        groupMessageBean.setMsgStatus(1);
        groupMessageBean.setOwner(AppInfoUtils.getInstance().getString("user_name"));
        if (GroupMessageDao.isExist(groupMessageBean.getGroupId(), AppInfoUtils.getInstance().getString("user_name"), groupMessageBean.getMsgId())) {
            GroupMessageDao.update(groupMessageBean);
        } else {
            GroupMessageDao.insert(groupMessageBean);
        }
        chatRoomInfo.lastMsgId = msgId;
        roomInfo = chatRoomInfo;
        UIHandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (groupMessageBean.getMsgType()) {
                    case 2:
                        MessageProto.TextMessage textMessage = PBJsonFormat.getTextMessage(groupMessageBean.content);
                        IMClient.sendTextMessage(textMessage,MessageProto.ChatType.ChatGroup, groupMessageBean, chatRoomInfo.domain_account, msgId);
                        break;
                    case 3:
                        MessageProto.ImageMessage imageMessage = PBJsonFormat.getImageMessage(groupMessageBean.content);
                        IMClient.sendImageMessage(imageMessage, MessageProto.ChatType.ChatGroup, groupMessageBean, chatRoomInfo.domain_account, msgId);
                        break;
                    default:
                        break;
                }
            }
        },1000);
    }

    /**
     * Works like the group forward but addresses the one-to-one chat by the room account. It sends
     * at once rather than after a delay, again only for text (2) and image (3) messages.
     */
    private void forwardU2Message(final ChatRoomInfo chatRoomInfo) {
        final String msgId = MsgUtils.buildU2MsgId();
        final User2MessageBean bean = new User2MessageBean();
        bean.setMsgId(msgId);
        bean.setFromUserId(MainApplication.userInfo.domain_account);
        bean.setFromPhotoUrl(MainApplication.userInfo.photo_url);
        bean.setFromUserName(MainApplication.userInfo.empl_name);
        bean.setFromEmplId(MainApplication.userInfo.emplid);
        bean.setToUserId(chatRoomInfo.domain_account);
        bean.setToUserName(chatRoomInfo.empl_name);
        bean.setToEmplId(chatRoomInfo.emplid);
        bean.setToPhotoUrl(chatRoomInfo.photo_url);
        bean.setChatId(chatRoomInfo.domain_account);
        bean.setMsgType(messageBean.msgType);
        bean.setContent(messageBean.content);
        bean.setLocContent(messageBean.locContent);
        bean.setMsgTime(System.currentTimeMillis());
        bean.setMsgStatus(1);
        bean.setOwner(AppInfoUtils.getInstance().getString("user_name"));
        if (User2MessageDao.isExist(bean.getChatId(), AppInfoUtils.getInstance().getString("user_name"), bean.getMsgId())) {
            User2MessageDao.update(bean);
        } else {
            User2MessageDao.insert(bean);
        }
        chatRoomInfo.lastMsgId = msgId;
        roomInfo = chatRoomInfo;
        switch (bean.getMsgType()) {
            case 2:
                MessageProto.TextMessage textMessage = PBJsonFormat.getTextMessage(bean.content);
                IMClient.sendTextMessage(textMessage,MessageProto.ChatType.ChatU2, bean, chatRoomInfo.domain_account, msgId);
                break;
            case 3:
                MessageProto.ImageMessage imageMessage = PBJsonFormat.getImageMessage(bean.content);
                IMClient.sendImageMessage(imageMessage, MessageProto.ChatType.ChatU2, bean, chatRoomInfo.domain_account, msgId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if (object instanceof PlatformContactsListResult) {
            PlatformContactsListResult result = (PlatformContactsListResult) object;
            // An empty page means there are no more contacts, so loading ends and loaded_page
            // stays the same.
            if (result.listdata.size() > 0) {
                for (Object object1 : data) {
                    if (object1 instanceof ChatRoomInfo) {
                        ChatRoomInfo u2Room = (ChatRoomInfo) object1;
                        // This probe holds only the emplid. Its removal relies on
                        // PlatformContactsInfo equality matching on that field, which drops
                        // contacts that already appear as rooms.
                        PlatformContactsInfo contactsInfo = new PlatformContactsInfo();
                        contactsInfo.emplid = u2Room.emplid;
                        result.listdata.remove(contactsInfo);
                    }
                }
                data.addAll(result.listdata);
                // Recording the page only after it succeeds lets onLoadMore work out the next page
                // from it.
                loaded_page = page_num;
                mView.finish_load();
            } else {
                mView.onLoadComplete();
            }
        }
    }
}
