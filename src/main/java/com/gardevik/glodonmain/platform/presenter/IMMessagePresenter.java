/*
 * Backs a one-to-one chat screen: it resolves the peer and chat room from the launching intent,
 * fills the message list from the local store and the IM server, and sends, resends, uploads and
 * recalls messages. Text goes out at once, as plain or RSA-encrypted text. Image, audio and
 * document messages are stored with local content first, uploaded under a generated name, and sent
 * from onSuccess once the upload result maps back through uploadFiles to the message. Each server
 * request leaves a marker in the inherited retryList, and retryOnSessionTimeOut replays those
 * markers. Message types are numbers: 2 text, 3 image, 4 audio, 5 document, 6 secret text, 7
 * custom and 20 recall event, as the history parsing shows, and initData must run before anything
 * that touches data or the adapters.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import com.gardevik.api.db.bean.ChatRoomInfo;
import com.gardevik.api.db.bean.IMFileInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.api.db.bean.PublicKeyInfo;
import com.gardevik.api.db.bean.User2MessageBean;
import com.gardevik.api.db.dao.ChatRoomDao;
import com.gardevik.api.db.dao.PublicKeyDao;
import com.gardevik.api.db.dao.User2MessageDao;
import com.gardevik.api.result.IMFileResult;
import com.gardevik.api.result.IMU2HistroyListResult;
import com.gardevik.api.result.PlatformContactsDetailResult;
import com.gardevik.api.result.PublicKeyDetailResult;
import com.gardevik.api.result.ZoomResult;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.PinyinUtils;
import com.gardevik.common.RSAUtil;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsIMPresenter;
import com.gardevik.glodonmain.model.GlobalModel;
import com.gardevik.glodonmain.model.IMModel;
import com.gardevik.glodonmain.model.PlatformContactsModel;
import com.gardevik.glodonmain.model.ZoomModel;
import com.gardevik.glodonmain.platform.view.activity.IMMessageActivity;
import com.gardevik.glodonmain.platform.view.adapter.IMMessageAdapter;
import com.gardevik.glodonmain.platform.view.adapter.IMMessageNavAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.IIMMessageView;
import com.gardevik.glodonmain.utils.MessageQueue;
import com.gardevik.proto.core.MessageProto;
import com.google.protobuf.AbstractMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.quabelix.gardevik.im.MsgUtils;
import com.quabelix.gardevik.im.PBJsonFormat;
import com.quabelix.gardevik.im.error.CommonError;
import com.quabelix.gardevik.im.im.IMClient;
import com.sj.emoji.DefEmoticons;
import com.sj.emoji.EmojiBean;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.data.EmoticonPageSetEntity;

/**
 * Holds the chat state shared by the screen and its callbacks: toUserId is fixed in the
 * constructor, while roomInfo is reread after each send and contactsInfo may be replaced by
 * getContactsInfo.
 */
public class IMMessagePresenter extends AbsIMPresenter<IIMMessageView> {
    public IMMessageAdapter adapter;
    public IMMessageNavAdapter navAdapter;
    public PageSetAdapter pageSetAdapter;
    /**
     * Messages on screen, shared with adapter: older pages and history are inserted at index 0,
     * and new or resent messages are appended at the end.
     */
    public ArrayList<User2MessageBean> data;
    public int curPosition;
    /**
     * The message recallMessage acts on; it must be set before that call.
     */
    public User2MessageBean curBean;
    /**
     * needMore and needHistory are set by getPreData and getPositionData: needMore stays true
     * while the store returns older messages, and an empty page sets needMore false and
     * needHistory true.
     */
    public boolean needMore = true;
    public boolean needHistory = false;
    /**
     * Set by getLastData and getPositionData; false once the store returns no newer messages.
     */
    public boolean hasMore = true;
    /**
     * Peer from the intent extra value_info, later replaced by the getContactsInfo result; it may
     * be null only when room_info was given, because the constructor reads it otherwise.
     */
    public PlatformContactsInfo contactsInfo;
    /**
     * Chat room from room_info or the store; it stays null for a peer without a room until
     * sendMessage creates one.
     */
    public ChatRoomInfo roomInfo;
    /**
     * Peer account used as chat id, store key and send target throughout.
     */
    public String toUserId;
    /**
     * Message to scroll to, from the extra position_message; read only by getPositionData.
     */
    public User2MessageBean positionBean;
    private ArrayList<ItemInfo> data_nav;

    private ArrayList<EmojiBean> emojiArray;
    /**
     * Maps each upload name, without its leading slash, to a Bundle holding key_message_id and
     * key_message; onSuccess looks entries up by the uploaded file's name, and entries are never
     * removed.
     */
    private HashMap<String, Bundle> uploadFiles;
    /**
     * Local file for the next upload; uploadFile and the retry path both read it, so it must be
     * set before uploadFile, and a retried upload sends whichever file was set last.
     */
    private File file;
    // Marker placed in retryList for a pending public key request
    private static final int GET_PUBLIC_KEY = 1;

    /**
     * Reads the peer, room and target message from the intent. Without room_info the room is
     * looked up by chat type 0, the owner user_name and the peer account, so value_info must then
     * be present. toUserId prefers the room's account, and when both exist the contact's photo,
     * name and id overwrite the room's in memory only; nothing is stored here.
     */
    public IMMessagePresenter(Context context, Activity activity, IIMMessageView mViews) {
        super(context, activity, mViews);
        contactsInfo = (PlatformContactsInfo) activity.getIntent().getSerializableExtra("value_info");
        roomInfo = (ChatRoomInfo) activity.getIntent().getSerializableExtra("room_info");
        positionBean = (User2MessageBean) activity.getIntent().getSerializableExtra("position_message");

        if (roomInfo == null) {
            roomInfo = ChatRoomDao.queryById(0, AppInfoUtils.getInstance().getString("user_name"), contactsInfo.domain_account);
        }

        if (roomInfo == null) {
            toUserId = contactsInfo.domain_account;
        } else {
            toUserId = roomInfo.domain_account;
        }

        if (contactsInfo != null && roomInfo != null) {
            roomInfo.photo_url = contactsInfo.photo_url;
            roomInfo.empl_name = contactsInfo.empl_name;
            roomInfo.emplid = contactsInfo.emplid;
        }
    }

    /**
     * Builds the lists and adapters; every loading and sending method writes to data and notifies
     * adapter, so this must run first. Both adapters share the same click and long-click
     * listeners.
     */
    public void initData() {
        data_nav = new ArrayList<>();
        data = new ArrayList<>();
        emojiArray = new ArrayList<>();
        uploadFiles = new HashMap<>();

        navAdapter = new IMMessageNavAdapter(mContext, data_nav, itemClickListener, itemLongClickListener);
        adapter = new IMMessageAdapter(mContext, data, itemClickListener, itemLongClickListener);
        // The message adapter shows the room's photo, or the contact's when there is no room.
        if (roomInfo != null) {
            adapter.setPhoto_url(roomInfo.photo_url);
        } else {
            adapter.setPhoto_url(contactsInfo.photo_url);
        }
        pageSetAdapter = new PageSetAdapter();
        Collections.addAll(emojiArray, DefEmoticons.getDefEmojiArray());

        initNav();
        initEmoji();
    }

    private void initEmoji() {
        EmoticonPageSetEntity.Builder<EmojiBean> pageSetEntity = new EmoticonPageSetEntity.Builder<>();
        pageSetEntity.setLine(3).setRow(7).setEmoticonList(emojiArray)
                .setIPageViewInstantiateItem((IMMessageActivity) mActivity)
                .setShowDelBtn(EmoticonPageEntity.DelBtnStatus.FOLLOW)
                .setIconUri(R.mipmap.ic_emoji);

        pageSetAdapter.add(pageSetEntity.build());
    }

    /**
     * Adds the image, phone and file entries in that order, which fixes each entry's position in
     * navAdapter.
     */
    private void initNav() {
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.title = "图片";
        itemInfo.icon_res = R.mipmap.ic_nav_image;
        data_nav.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "电话";
        itemInfo.icon_res = R.mipmap.ic_nav_phone;
        data_nav.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.title = "文件";
        itemInfo.icon_res = R.mipmap.ic_nav_file;
        data_nav.add(itemInfo);

        navAdapter.notifyDataSetChanged();
    }

    /**
     * Moves the message at position to the end of the list and sends its stored content again
     * under its original msgId; an image, audio or document whose upload never finished is
     * uploaded again instead. Status 1 matches new sends in sendMessage. The time is set to now,
     * so the message is the newest one.
     */
    public void reSend(int position) {
        // The bean leaves its old slot and is appended again after sending, so it sits at the end
        // where its new time belongs.
        User2MessageBean messageBean = data.remove(position);
        adapter.notifyItemRemoved(position);
        if (messageBean != null) {
            messageBean.setMsgStatus(1);
            messageBean.setMsgTime(System.currentTimeMillis());
            adapter.notifyItemChanged(position);
            // Stored with status 1 and the new time before anything is sent, so the row matches
            // the outgoing message.
            User2MessageDao.update(messageBean);

            switch (messageBean.getMsgType()) {
                case 2:
                    MessageProto.TextMessage textMessage = PBJsonFormat.getTextMessage(messageBean.content);
                    // Sent under the old msgId, so the existing stored row is reused rather than a
                    // new one added.
                    IMClient.sendTextMessage(textMessage, MessageProto.ChatType.ChatU2, messageBean, toUserId, messageBean.msgId);
                    break;
                case 3:
                    if (messageBean.content == null) {
                        // The upload never finished, so the local file is uploaded again and sent in onSuccess.
                        MessageProto.ImageMessage localImage = PBJsonFormat.getImageMessage(messageBean.getLocContent());
                        // With millis 500 and a .png file the upload name is "/pic_500.png", and
                        // reUpload keys uploadFiles by "pic_500.png".
                        reUpload(messageBean.msgId, localImage, localImage.getUrl(),
                                "/pic_" + System.currentTimeMillis() + suffixOf(PinyinUtils.getHanziInitials(localImage.getUrl())));
                        break;
                    }
                    MessageProto.ImageMessage imageMessage = PBJsonFormat.getImageMessage(messageBean.content);
                    IMClient.sendImageMessage(imageMessage, MessageProto.ChatType.ChatU2, messageBean, toUserId, messageBean.msgId);
                    break;
                case 4:
                    if (messageBean.content == null) {
                        MessageProto.AudioMessage localAudio = PBJsonFormat.getAudioMessage(messageBean.getLocContent());
                        // Audio is uploaded under its full local path, as in sendMessage, and
                        // keyed by the name after the last slash.
                        reUpload(messageBean.msgId, localAudio, localAudio.getUrl(), localAudio.getUrl());
                        break;
                    }
                    MessageProto.AudioMessage audioMessage = PBJsonFormat.getAudioMessage(messageBean.content);
                    IMClient.sendAudioMessage(audioMessage, MessageProto.ChatType.ChatU2, messageBean, toUserId, messageBean.msgId);
                    break;
                case 5:
                    if (messageBean.content == null) {
                        MessageProto.DocumentMessage localDoc = PBJsonFormat.getDocumentMessage(messageBean.getLocContent());
                        reUpload(messageBean.msgId, localDoc, localDoc.getUrl(),
                                "/doc_" + System.currentTimeMillis() + suffixOf(PinyinUtils.getHanziInitials(localDoc.getUrl())));
                        break;
                    }
                    MessageProto.DocumentMessage documentMessage = PBJsonFormat.getDocumentMessage(messageBean.content);
                    IMClient.sendDocMessage(documentMessage, MessageProto.ChatType.ChatU2, messageBean, toUserId, messageBean.msgId);
                    break;
                case 6:
                    // content keeps the plain text JSON, so the body is encrypted again here.
                    MessageProto.TextMessage plainMessage = PBJsonFormat.getTextMessage(messageBean.content);
                    try {
                        // Uses the key stored for the peer, as sendMessage does for a new
                        // encrypted message.
                        PublicKeyInfo keyInfo = PublicKeyDao.query(mContext, toUserId);
                        RSAUtil.setPublicKey(keyInfo.public_key);
                        String secretBody = RSAUtil.encryptByPublicKey(plainMessage.getBody(), RSAUtil.getPublicKeyString());
                        MessageProto.SecretMessage secretMessage = MessageProto.SecretMessage.newBuilder().setEncryptedBody(secretBody).build();
                        IMClient.sendSecretTextMessage(secretMessage, MessageProto.ChatType.ChatU2, messageBean, toUserId, messageBean.msgId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            data.add(messageBean);
            adapter.notifyItemInserted(data.size() - 1);

            // Handed to MessageQueue with the activity, as sendMessage does for new messages;
            // mContext must be the IMMessageActivity.
            MessageQueue.getInstance(mContext).addMessage(messageBean.getMsgId(), messageBean, (IMMessageActivity) mContext);
        }
    }

    /**
     * Builds and stores a bean for the message, then either sends it at once (text) or starts an
     * upload whose onSuccess sends it (image, audio, document). The msgId from buildU2MsgId ties
     * together the stored row, the MessageQueue entry, the upload Bundle and the send. Afterwards
     * the chat room is reread and its last message and time updated, creating the room when none
     * is stored.
     */
    public void sendMessage(AbstractMessage abstractMessage) {
        String msgId = MsgUtils.buildU2MsgId();
        // Set only for text; media leave it null because they are sent from onSuccess after their
        // upload.
        Runnable send = null;

        User2MessageBean bean = new User2MessageBean();
        // Sender fields come from MainApplication.userInfo, which must be loaded before sending.
        bean.setFromUserId(MainApplication.userInfo.domain_account);
        bean.setFromUserName(MainApplication.userInfo.empl_name);
        bean.setFromEmplId(MainApplication.userInfo.emplid);
        bean.setFromPhotoUrl(MainApplication.userInfo.photo_url);
        bean.setToUserId(toUserId);
        if (roomInfo != null) {
            bean.setToUserName(roomInfo.empl_name);
            bean.setToEmplId(roomInfo.emplid);
            bean.setToPhotoUrl(roomInfo.photo_url);
        } else {
            bean.setToUserName(contactsInfo.empl_name);
            bean.setToEmplId(contactsInfo.emplid);
            bean.setToPhotoUrl(contactsInfo.photo_url);
        }
        bean.setMsgId(msgId);
        bean.setMsgTime(System.currentTimeMillis());
        // Status 1 is the same status reSend gives a message it sends again.
        bean.setMsgStatus(1);
        bean.setChatId(toUserId);
        bean.setOwner(AppInfoUtils.getInstance().getString("user_name"));
        if (abstractMessage instanceof MessageProto.TextMessage) {
            MessageProto.TextMessage textMessage;
            textMessage = (MessageProto.TextMessage) abstractMessage;
            // content keeps the plain text JSON even for an encrypted send, which is why reSend
            // encrypts type 6 again.
            bean.setContent(PBJsonFormat.message2String(textMessage));

            // Encrypted as type 6 only when the room has isEncryption 1 and a key for the peer is
            // stored; otherwise it goes out as plain type 2.
            if (roomInfo != null && roomInfo.isEncryption == 1) {
                PublicKeyInfo publicKeyInfo = PublicKeyDao.query(mContext, toUserId);
                if (publicKeyInfo != null) {
                    try {
                        bean.setMsgType(6);
                        RSAUtil.setPublicKey(publicKeyInfo.public_key);
                        String secretString = RSAUtil.encryptByPublicKey(textMessage.getBody(), RSAUtil.getPublicKeyString());
                        MessageProto.SecretMessage secretMessage = MessageProto.SecretMessage.newBuilder().setEncryptedBody(secretString).build();
                        send = () -> IMClient.sendSecretTextMessage(secretMessage, MessageProto.ChatType.ChatU2, bean, toUserId, msgId);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    bean.setMsgType(2);
                    send = () -> IMClient.sendTextMessage(textMessage, MessageProto.ChatType.ChatU2, bean, toUserId, msgId);
                }
            } else {
                bean.setMsgType(2);
                send = () -> IMClient.sendTextMessage(textMessage, MessageProto.ChatType.ChatU2, bean, toUserId, msgId);
            }
        } else if (abstractMessage instanceof MessageProto.ImageMessage) {
            MessageProto.ImageMessage imageMessage;
            imageMessage = (MessageProto.ImageMessage) abstractMessage;
            // Only locContent is set; content stays null until onSuccess fills it with the
            // uploaded URL, and reSend reads null content as an upload that never finished.
            bean.setLocContent(PBJsonFormat.message2String(imageMessage));
            bean.setMsgType(3);
            Bundle bundle = new Bundle();
            bundle.putString("key_message_id", msgId);
            bundle.putSerializable("key_message", imageMessage);
            // Set before uploadFile, which reads this field rather than taking the file as an
            // argument.
            file = new File(imageMessage.getUrl());
            // The upload name keeps only the extension of the path's initials, behind "pic_" and
            // the current millis. For example, millis 123456 and "a/照片.jpg" give "pic_123456.jpg".
            String imagePName = PinyinUtils.getHanziInitials(imageMessage.getUrl());
            imagePName = suffixOf(imagePName);
            imagePName = "pic_" + System.currentTimeMillis() + imagePName;
            uploadFiles.put(imagePName, bundle);
            uploadFile("/" + imagePName);
        } else if (abstractMessage instanceof MessageProto.AudioMessage) {
            MessageProto.AudioMessage audioMessage;
            audioMessage = ((MessageProto.AudioMessage) abstractMessage);
            bean.setLocContent(PBJsonFormat.message2String(audioMessage));
            bean.setMsgType(4);
            Bundle bundle = new Bundle();
            bundle.putString("key_message_id", msgId);
            bundle.putSerializable("key_message", audioMessage);
            file = new File(audioMessage.getUrl());
            // Audio keeps its file name as the key but uploads under the full path; for example
            // "/sd/rec/a1.amr" gives the key "a1.amr".
            String audioName = audioMessage.getUrl().substring(audioMessage.getUrl().lastIndexOf("/") + 1);
            uploadFiles.put(audioName, bundle);
            uploadFile(audioMessage.getUrl());
        } else if (abstractMessage instanceof MessageProto.DocumentMessage) {
            MessageProto.DocumentMessage documentMessage;
            documentMessage = (MessageProto.DocumentMessage) abstractMessage;
            bean.setLocContent(PBJsonFormat.message2String(documentMessage));
            bean.setMsgType(5);
            Bundle bundle = new Bundle();
            bundle.putString("key_message_id", msgId);
            bundle.putSerializable("key_message", documentMessage);
            file = new File(documentMessage.getUrl());
            String docName = PinyinUtils.getHanziInitials(documentMessage.getUrl());
            docName = suffixOf(docName);
            docName = "doc_" + System.currentTimeMillis() + docName;
            uploadFiles.put(docName, bundle);
            uploadFile("/" + docName);
        }
        // Inserted, or updated when a row with this chat, owner and msgId already exists.
        if (User2MessageDao.isExist(bean.getChatId(), AppInfoUtils.getInstance().getString("user_name"), bean.getMsgId()))
            User2MessageDao.update(bean);
        else
            User2MessageDao.insert(bean);
        MessageQueue.getInstance(mContext).addMessage(msgId, bean, (IMMessageActivity) mContext);
        // Sent only once stored, so that a quick receipt finds the message.
        if (send != null) {
            send.run();
        }

        data.add(bean);
        adapter.notifyItemInserted(data.size() - 1);

        // The room is reread after each send: a missing one is built from contactsInfo and
        // inserted with chat type 0, a stored one gets this message as its last and news set to 0.
        // lastMsg is bean.content, which is still null for a media message at this point.
        roomInfo = ChatRoomDao.queryById(0, AppInfoUtils.getInstance().getString("user_name"), toUserId);
        if (roomInfo == null) {
            // Always true here, since bean was just added.
            if (data.size() > 0) {
                roomInfo = new ChatRoomInfo();
                roomInfo.news = 0;
                roomInfo.isTop = 0;
                roomInfo.isMute = 0;
                roomInfo.chatType = 0;
                roomInfo.curTime = bean.msgTime;
                roomInfo.lastMsg = bean.content;
                roomInfo.lastMsgId = bean.msgId;
                roomInfo.lastMsgType = bean.msgType;
                roomInfo.domain_account = contactsInfo.domain_account;
                roomInfo.empl_name = contactsInfo.empl_name;
                roomInfo.emplid = contactsInfo.emplid;
                roomInfo.photo_url = contactsInfo.photo_url;
                roomInfo.owner = AppInfoUtils.getInstance().getString("user_name");
                ChatRoomDao.insert(roomInfo);
            }
        } else {
            // The contact's details are copied onto the stored room only when contactsInfo is
            // present.
            if (contactsInfo != null) {
                roomInfo.domain_account = contactsInfo.domain_account;
                roomInfo.empl_name = contactsInfo.empl_name;
                roomInfo.emplid = contactsInfo.emplid;
                roomInfo.photo_url = contactsInfo.photo_url;
            }
            roomInfo.news = 0;
            roomInfo.curTime = bean.msgTime;
            roomInfo.lastMsg = bean.content;
            roomInfo.lastMsgId = bean.msgId;
            roomInfo.lastMsgType = bean.msgType;
            ChatRoomDao.updateChatRoom(roomInfo);
        }
    }

    /**
     * Left empty: request errors cause no view update here.
     */
    @Override
    protected void onIMRequestError(CommonError error) {

    }

    @Override
    protected void onIMResponse(int requestType, Object... object) {

    }

    /**
     * Drains retryList in insertion order after the base handling and reissues the request each
     * marker stands for: a String is an upload name, a model class names the request that class
     * made, and the GET_PUBLIC_KEY Integer is the key request. The reissued calls add no markers,
     * so the loop ends once the list is empty.
     */
    @Override
    protected void retryOnSessionTimeOut() {
        super.retryOnSessionTimeOut();
        if (retryList != null && retryList.size() > 0) {
            do {
                Object o = retryList.pollFirst();
                if (o instanceof String) {
                    String filename = (String) o;
                    // Every retried upload sends the current file field with its recorded name.
                    IMModel.uploadFile(filename, file, this);
                } else if (o == IMModel.class) {
                    User2MessageBean messageBean;
                    // History is asked relative to the oldest loaded message, or own id, room id
                    // and time 0 when nothing is loaded.
                    if (data.size() > 0) {
                        messageBean = data.get(0);
                    } else {
                        messageBean = new User2MessageBean();
                        messageBean.setFromEmplId(MainApplication.userInfo.emplid);
                        messageBean.setToEmplId(roomInfo.emplid);
                        messageBean.setMsgTime(0);
                    }
                    IMModel.getU2History(messageBean.fromEmplId, messageBean.toEmplId, String.valueOf(messageBean.msgTime), 1, 50, this);
                } else if (o instanceof Integer && GET_PUBLIC_KEY == (int) o) {
                    IMModel.getPublicKey(toUserId, this);
                } else if (o == PlatformContactsModel.class) {
                    PlatformContactsModel.getPlatformContactsDetail(roomInfo.emplid, this);
                } else if (o == GlobalModel.class) {
                    // Uses the meetingId kept by startVideo.
                    GlobalModel.startVideo(roomInfo.emplid, "31", meetingId, this);
                } else if (o == ZoomModel.class) {
                    ZoomModel.getToken(MainApplication.userInfo.email, this);
                }
            } while (retryList.size() > 0);
        }
    }

    /**
     * Dispatches on the result type: an upload result completes and sends a media message, a key
     * result updates the stored key, a history result fills data, and contact and Zoom results
     * update fields and notify the view.
     */
    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if (object instanceof IMFileResult) {
            IMFileResult fileResult = (IMFileResult) object;
            if (fileResult.detail != null) {
                IMFileInfo fileInfo = fileResult.detail;
                // Matched by the uploaded file's name; the Bundle holds the msgId and the message
                // as it was before upload.
                Bundle bundle = uploadFiles.get(fileInfo.getFilename());
                String messageId = bundle.getString("key_message_id");
                // The bean is reloaded from the store so its type decides how the uploaded URL is
                // merged.
                User2MessageBean bean = User2MessageDao.getMessageByMsgId(toUserId, messageId);
                switch (bean.getMsgType()) {
                    case 3:
                        MessageProto.ImageMessage imageMessage = (MessageProto.ImageMessage) bundle.getSerializable("key_message");
                        if (imageMessage != null) {
                            // Images take both url and miniUrl from the result; audio and
                            // documents below take only url.
                            imageMessage = imageMessage.toBuilder().setUrl(fileInfo.getUrl()).setMiniUrl(fileInfo.getMiniUrl()).build();
                            // content is now set, so a later reSend sends directly instead of
                            // uploading again.
                            bean.setContent(PBJsonFormat.message2String(imageMessage));
                            User2MessageDao.update(bean);
                            IMClient.sendImageMessage(imageMessage, MessageProto.ChatType.ChatU2, bean, toUserId, messageId);
                        }
                        break;
                    case 4:
                        MessageProto.AudioMessage audioMessage = (MessageProto.AudioMessage) bundle.getSerializable("key_message");
                        if (audioMessage != null) {
                            audioMessage = audioMessage.toBuilder().setUrl(fileInfo.getUrl()).build();
                            bean.setContent(PBJsonFormat.message2String(audioMessage));
                            User2MessageDao.update(bean);
                            IMClient.sendAudioMessage(audioMessage, MessageProto.ChatType.ChatU2, bean, toUserId, messageId);
                        }
                        break;
                    case 5:
                        MessageProto.DocumentMessage documentMessage = (MessageProto.DocumentMessage) bundle.getSerializable("key_message");
                        if (documentMessage != null) {
                            documentMessage = documentMessage.toBuilder().setUrl(fileInfo.getUrl()).build();
                            bean.setContent(PBJsonFormat.message2String(documentMessage));
                            User2MessageDao.update(bean);
                            IMClient.sendDocMessage(documentMessage, MessageProto.ChatType.ChatU2, bean, toUserId, messageId);
                        }
                        break;
                }
            }
        } else if (object instanceof PublicKeyDetailResult) {
            PublicKeyDetailResult result = (PublicKeyDetailResult) object;
            if (result.detail != null) {
                PublicKeyInfo keyInfo = result.detail;
                // The key is stored under the room's account, which equals toUserId when a room
                // exists; roomInfo must be non-null here.
                PublicKeyInfo publicKeyInfo = PublicKeyDao.query(mContext, roomInfo.domain_account);
                if (publicKeyInfo != null) {
                    publicKeyInfo.public_key = keyInfo.public_key;
                    PublicKeyDao.update(mContext, publicKeyInfo);
                } else {
                    PublicKeyDao.insert(mContext, keyInfo);
                }

                // The view learns whether a key arrived, true after it is stored and false when
                // the result has no detail.
                mView.onEncryption(true);
            } else {
                mView.onEncryption(false);
            }
        } else if (object instanceof IMU2HistroyListResult) {
            IMU2HistroyListResult histroyListResult = (IMU2HistroyListResult) object;
            if (histroyListResult.listdata != null && histroyListResult.listdata.size() > 0) {
                for (User2MessageBean messageBean : histroyListResult.listdata) {
                    try {
                        // Each history message gets status 4, the peer's chat id and this owner,
                        // so the isExist lookup by chat, owner and msgId finds it later.
                        messageBean.setMsgStatus(4);
                        messageBean.setChatId(toUserId);
                        messageBean.setOwner(AppInfoUtils.getInstance().getString("user_name"));
                        // Server content arrives as Base64 protobuf bytes and is turned into the
                        // same JSON form as local messages; a type not listed keeps its Base64
                        // text.
                        byte[] content = Base64.decode(messageBean.content, Base64.DEFAULT);
                        switch (messageBean.getMsgType()) {
                            case 2:
                                MessageProto.TextMessage textMessage = MessageProto.TextMessage.parseFrom(content);
                                messageBean.setContent(PBJsonFormat.message2String(textMessage));
                                break;
                            case 3:
                                MessageProto.ImageMessage imageMessage = MessageProto.ImageMessage.parseFrom(content);
                                messageBean.setContent(PBJsonFormat.message2String(imageMessage));
                                break;
                            case 4:
                                MessageProto.AudioMessage audioMessage = MessageProto.AudioMessage.parseFrom(content);
                                messageBean.setContent(PBJsonFormat.message2String(audioMessage));
                                break;
                            case 5:
                                MessageProto.DocumentMessage documentMessage = MessageProto.DocumentMessage.parseFrom(content);
                                messageBean.setContent(PBJsonFormat.message2String(documentMessage));
                                break;
                            case 6:
                                MessageProto.SecretMessage secretMessage = MessageProto.SecretMessage.parseFrom(content);
                                messageBean.setContent(PBJsonFormat.message2String(secretMessage));
                                break;
                            case 7:
                                MessageProto.CustomMessage customMessage = MessageProto.CustomMessage.parseFrom(content);
                                messageBean.setContent(PBJsonFormat.message2String(customMessage));
                                break;
                            case 20:
                                MessageProto.RecallEventMessage recallEventMessage = MessageProto.RecallEventMessage.parseFrom(content);
                                messageBean.setContent(PBJsonFormat.message2String(recallEventMessage));
                                break;
                        }

                        // Inserted at index 0 one by one, so the last element of listdata ends up
                        // first. A message whose bytes fail to parse is skipped, since this add
                        // follows the switch inside the try.
                        data.add(0, messageBean);
                        if (User2MessageDao.isExist(messageBean.getChatId(), AppInfoUtils.getInstance().getString("user_name"), messageBean.getMsgId()))
                            User2MessageDao.update(messageBean);
                        else
                            User2MessageDao.insert(messageBean);
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                }
                // The adapter is not notified here; the view receives the count, which includes
                // any skipped messages.
                mView.onLoadHistory(histroyListResult.listdata.size());
            } else {
                mView.onLoadHistory(0);
            }
        } else if (object instanceof PlatformContactsDetailResult) {
            PlatformContactsDetailResult contactsDetailResult = (PlatformContactsDetailResult) object;
            // Replaces contactsInfo; the next sendMessage copies these details onto the room.
            contactsInfo = contactsDetailResult.detail;
            mView.onLoadInfo();
        } else if (object instanceof ZoomResult) {
            ZoomResult result = (ZoomResult) object;
            // The token is kept in the field and under "zoom_sso_token" before the view is told.
            token = result.getToken();
            AppInfoUtils.getInstance().putString("zoom_sso_token", token);
            mView.load_token();
        }
    }

    /**
     * Clears retryList, dropping earlier markers including pending upload names, so only this
     * request is replayed; getZoomToken, startVideo and getPublicKey work the same way, while
     * getHistory and uploadFile add without clearing. roomInfo must be non-null.
     */
    public void getContactsInfo() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(PlatformContactsModel.class);
        PlatformContactsModel.getPlatformContactsDetail(roomInfo.emplid, this);
    }

    public String token;

    public void getZoomToken() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(ZoomModel.class);
        ZoomModel.getToken(MainApplication.userInfo.email, this);
    }

    /**
     * Asks the server for history using the oldest loaded message's ids and time, or own id, peer
     * id and time 0 when nothing is loaded. The marker is appended without clearing, so it can sit
     * beside pending uploads.
     */
    public void getHistory() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.add(IMModel.class);
        User2MessageBean messageBean;
        if (data.size() > 0) {
            messageBean = data.get(0);
        } else {
            messageBean = new User2MessageBean();
            messageBean.setFromEmplId(MainApplication.userInfo.emplid);
            if (roomInfo != null) {
                messageBean.setToEmplId(roomInfo.emplid);
            } else {
                messageBean.setToEmplId(contactsInfo.emplid);
            }
            messageBean.setMsgTime(0L);
        }
        IMModel.getU2History(messageBean.fromEmplId, messageBean.toEmplId, String.valueOf(messageBean.msgTime), 50, 1, this);
    }

    private String meetingId;

    /**
     * meetingId is kept in a field because the retry path replays startVideo with it.
     */
    public void startVideo(String meetingId) {
        this.meetingId = meetingId;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GlobalModel.class);
        GlobalModel.startVideo(roomInfo.emplid, "31", this.meetingId, this);
    }

    /**
     * The result arrives in onSuccess as a PublicKeyDetailResult.
     */
    public void getPublicKey() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_PUBLIC_KEY);
        IMModel.getPublicKey(toUserId, this);
    }

    /**
     * Loads stored messages older than the oldest shown one, or older than now when data is empty,
     * and puts each at index 0, so the returned order is reversed on screen; the range
     * notification then covers the new front rows.
     */
    public void getPreData() {
        User2MessageBean messageBean = null;
        if (data.size() > 0) {
            messageBean = data.get(0);
        }
        List<User2MessageBean> messageBeans = User2MessageDao.loadU2MessagePreOffset(toUserId, AppInfoUtils.getInstance().getString("user_name"), messageBean == null ? System.currentTimeMillis() : messageBean.msgTime, 50);
        System.out.println("" + messageBeans.size());
        if (messageBeans != null && messageBeans.size() > 0) {
            needMore = true;
            for (User2MessageBean bean : messageBeans) {
                data.add(0, bean);
            }
            adapter.notifyItemRangeInserted(0, messageBeans.size());
        } else {
            needMore = false;
            needHistory = true;
        }
    }

    /**
     * Appends stored messages newer than the newest shown one; the bound is its msgTime + 1, for
     * example 1000 gives 1001, so the search starts one millisecond past it. With 10 shown and 5
     * returned, rows 10 to 14 are notified as inserted.
     */
    public void getLastData() {
        User2MessageBean messageBean = null;
        if (data.size() > 0) {
            messageBean = data.get(data.size() - 1);
        }
        List<User2MessageBean> messageBeans = User2MessageDao.loadU2MessageNextOffset(toUserId, AppInfoUtils.getInstance().getString("user_name"), messageBean == null ? System.currentTimeMillis() : messageBean.msgTime + 1, 50);
        if (messageBeans != null && messageBeans.size() > 0) {
            hasMore = true;
            data.addAll(messageBeans);
            adapter.notifyItemRangeInserted(data.size() - messageBeans.size(), messageBeans.size());
        } else {
            hasMore = false;
        }
    }

    /**
     * Fills data around positionBean with one query for older and one for newer messages at its
     * msgTime, older ones placed at the front and newer ones appended. The adapter is not notified
     * here, and indexOf gives -1 to loadPosition when no loaded element equals positionBean.
     */
    public void getPositionData() {
        ArrayList<User2MessageBean> preMessageBean = User2MessageDao.loadU2MessagePreOffset(toUserId, AppInfoUtils.getInstance().getString("user_name"), positionBean == null ? System.currentTimeMillis() : positionBean.msgTime, 25);
        ArrayList<User2MessageBean> nexMessageBean = User2MessageDao.loadU2MessageNextOffset(toUserId, AppInfoUtils.getInstance().getString("user_name"), positionBean == null ? System.currentTimeMillis() : positionBean.msgTime, 25);
        if (preMessageBean != null && preMessageBean.size() > 0) {
            needMore = true;
            for (User2MessageBean bean : preMessageBean) {
                data.add(0, bean);
            }
        } else {
            needMore = false;
            needHistory = true;
        }
        if (nexMessageBean != null && nexMessageBean.size() > 0) {
            hasMore = true;
            data.addAll(nexMessageBean);
        } else {
            hasMore = false;
        }
        mView.loadPosition(data.indexOf(positionBean));
    }

    /**
     * Uploads the local file at url again under uploadName, as sendMessage does; onSuccess finds
     * the message by the name after the last slash and sends it.
     */
    private void reUpload(String msgId, Serializable message, String url, String uploadName) {
        Bundle bundle = new Bundle();
        bundle.putString("key_message_id", msgId);
        bundle.putSerializable("key_message", message);
        file = new File(url);
        uploadFiles.put(uploadName.substring(uploadName.lastIndexOf("/") + 1), bundle);
        uploadFile(uploadName);
    }

    /**
     * The extension of the path's file name, with its dot, or "" when the name has none.
     */
    private static String suffixOf(String path) {
        String name = new File(path).getName();
        // For "dir/a.tar.gz" the result is ".gz"; for "dir/readme" it is "".
        return name.lastIndexOf(".") >= 0 ? name.substring(name.lastIndexOf(".")) : "";
    }

    /**
     * Records the name in retryList before uploading, so a session timeout replays the upload; the
     * file field must already point at the file.
     */
    private void uploadFile(String filename) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.add(filename);

        IMModel.uploadFile(filename, file, this);
    }

    /**
     * Turns curBean into a recall of type 20 locally, stores it and redraws the whole list, then
     * sends a RecallEventMessage naming the original msgId with the old content as its text. The
     * event itself goes out under a fresh msgId from buildU2MsgId, and curBean must be set first.
     */
    public void recallMessage() {
        String msgId = MsgUtils.buildU2MsgId();
        curBean.msgType = 20;
        if (User2MessageDao.isExist(curBean.getChatId(), AppInfoUtils.getInstance().getString("user_name"), curBean.getMsgId()))
            User2MessageDao.update(curBean);
        else
            User2MessageDao.insert(curBean);
        adapter.notifyDataSetChanged();

        MessageProto.RecallEventMessage recallEventMessage = MessageProto.RecallEventMessage.newBuilder().setMsgId(curBean.msgId).setText(curBean.content).build();
        IMClient.sendRecallMessage(recallEventMessage, MessageProto.ChatType.ChatU2, curBean, toUserId, msgId);
    }
}
