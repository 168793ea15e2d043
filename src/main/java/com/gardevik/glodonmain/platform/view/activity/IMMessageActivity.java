/*
 * Runs a single chat conversation screen. The screen sends text, image, document and voice
 * messages through IMMessagePresenter, and shows the presenter's message list in a RecyclerView.
 * The presenter holds the shared state: the data list and its adapters, roomInfo or contactsInfo
 * for the peer, and curBean/curPosition for the message last tapped or long-pressed. Views are
 * built only once microphone permission is granted. Incoming events arrive through
 * MessageCallManager only while the activity is resumed, and update the list in place. Leaving by
 * back press writes a last-message summary for the conversation to ChatRoomDao.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.ChatRoomInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.User2MessageBean;
import com.gardevik.api.db.dao.ChatRoomDao;
import com.gardevik.api.db.dao.User2MessageDao;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.DownloadUtil;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.FileUtils;
import com.gardevik.common.GlideEngine;
import com.gardevik.common.ImageUtils;
import com.gardevik.common.PermissionUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.IMPopupMenu;
import com.gardevik.common.widget.audio.AudioRecorderButton;
import com.gardevik.common.widget.audio.MediaManager;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.IMMessagePresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IIMMessageView;
import com.gardevik.glodonmain.utils.CallUtils;
import com.gardevik.glodonmain.utils.GardevikEmoticonsKeyBoard;
import com.gardevik.glodonmain.utils.MessageQueue;
import com.gardevik.proto.core.MessageProto;
import com.quabelix.gardevik.im.MessageCallManager;
import com.quabelix.gardevik.im.PBJsonFormat;
import com.quabelix.gardevik.im.im.IIMMessageCallBack;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sj.emoji.EmojiBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sj.keyboard.adpater.EmoticonsAdapter;
import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.interfaces.EmoticonDisplayListener;
import sj.keyboard.interfaces.PageViewInstantiateListener;
import sj.keyboard.widget.EmoticonPageView;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

public class IMMessageActivity extends AbsNormalTitlebarActivity implements IIMMessageView, IIMMessageCallBack, EmoticonClickListener,
        EmoticonDisplayListener, PageViewInstantiateListener<EmoticonPageEntity>, FuncLayout.OnFuncKeyBoardListener,
        AbsBaseViewHolder.OnItemLongClickListener, AbsBaseViewHolder.OnItemClickListener,
        AudioRecorderButton.AudioFinishRecorderListener, MenuItem.OnMenuItemClickListener, DownloadUtil.OnDownloadListener {
    /**
     * Owns the message list (data), its adapter, the bottom navigation and emoticon adapters, and
     * the peer/room state that nearly every method here reads.
     */
    private IMMessagePresenter mPresenter;
    private GardevikEmoticonsKeyBoard ekBar;
    private RecyclerView navRecyclerView;
    /**
     * Long-press menu; its copy, forward and revoke items are shown or hidden per message before
     * each display.
     */
    private IMPopupMenu popupMenu;
    /**
     * Clipboard used by the copy menu action.
     */
    private ClipboardManager cm;
    private AppCompatImageView titlebar_right_iv;
    private RecyclerView mRecyclerView;
    /**
     * Last file opened or targeted for download from a document message; reassigned on each open.
     */
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Records this screen as the current one; onBackPressed clears it again.
        MainApplication.fromClazz = getClass();
        setContentView(R.layout.activity_im_message);
        super.onCreate(savedInstanceState);
        mPresenter = new IMMessagePresenter(this, this, this);
        cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Request code 1 is matched in PermissionDoNext, which performs the deferred
        // initView/initData once access is granted.
        if (!PermissionUtils.CheckPermission(this, Manifest.permission.RECORD_AUDIO)) {    // 没有麦克风权限
            String[] strings = new String[1];
            strings[0] = Manifest.permission.RECORD_AUDIO;
            PermissionUtils.RequestPermissions(this, 1, strings);
        } else {
            initView();
            initData();
        }
    }

    @Override
    protected void onResume() {
        MainApplication.fromClazz = getClass();
        super.onResume();
        MediaManager.resume();

        // Reloads the room from the database on every resume, keyed by the logged-in user name and
        // the peer's domain account. When no room exists yet, contactsInfo must be set to supply
        // that account.
        if (mPresenter.roomInfo != null) {
            mPresenter.roomInfo = ChatRoomDao.queryById(0, AppInfoUtils.getInstance().getString("user_name"),
                    mPresenter.roomInfo.domain_account);
        } else {
            mPresenter.roomInfo = ChatRoomDao.queryById(0, AppInfoUtils.getInstance().getString("user_name"),
                    mPresenter.contactsInfo.domain_account);
        }

        // The callback is registered only while resumed and removed in onPause, so onEvent does
        // not run for this screen while it is in the background.
        MessageCallManager.getInstance().setCallBack(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MediaManager.pause();
        MessageCallManager.getInstance().removeCallBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaManager.release();
    }

    @Override
    protected void initView() {
        // The title comes from the stored room when there is one, otherwise from the contact the
        // screen was opened for.
        if (mPresenter.roomInfo != null) {
            setTitlebar(mPresenter.roomInfo.empl_name);
        } else {
            setTitlebar(mPresenter.contactsInfo.empl_name);
        }

        titlebar_right_iv = findViewById(R.id.titlebar_right_iv);
        titlebar_right_iv.setVisibility(View.VISIBLE);
        DrawableTintUtils.setImageTintList(titlebar_right_iv, R.drawable.ic_more, R.color.white);

        ekBar = findViewById(R.id.im_ekbar);
        mRecyclerView = findViewById(R.id.im_message_recyclerview);
        // The grid of bottom actions is created in code rather than in the layout, and is attached
        // to the keyboard bar as its function panel in initEmoticonsKeyBoardBar.
        navRecyclerView = new RecyclerView(this);

        initEmoticonsKeyBoardBar();

        popupMenu = new IMPopupMenu(this);
        popupMenu.Inflater(R.menu.menu_im);
        mRecyclerView.addOnScrollListener(new MessageOnScrollListener());
        titlebar_right_iv.setOnClickListener(this);
        // Item clicks and long clicks from the presenter's adapters come back to onItemClick and
        // onItemLongClick, which tell messages and nav items apart by bean type.
        mPresenter.setOnItemClickListener(this);
        mPresenter.setOnItemLongClickListener(this);
        ekBar.addOnFuncKeyBoardListener(this);
        popupMenu.setOnMenuItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter must create its adapters before they are handed to the two RecyclerViews
        // and the keyboard bar below.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);

        // Bottom actions are laid out four per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        navRecyclerView.setLayoutManager(gridLayoutManager);
        navRecyclerView.setItemAnimator(new DefaultItemAnimator());
        navRecyclerView.setAdapter(mPresenter.navAdapter);
        ekBar.setAdapter(mPresenter.pageSetAdapter);

        // Encrypted rooms fetch a public key first, and loading resumes in onEncryption.
        // Otherwise, with no positionBean the latest messages load and the list jumps to the end;
        // with a positionBean the data around that message loads and loadPosition scrolls to it.
        if (mPresenter.roomInfo != null && mPresenter.roomInfo.isEncryption == 1) {
            mPresenter.getPublicKey();
        } else if (mPresenter.positionBean == null) {
            mPresenter.getPreData();
            scrollToBottom();
        } else {
            mPresenter.getPositionData();
        }
    }

    private void initEmoticonsKeyBoardBar() {
        ekBar.addFuncView(navRecyclerView);
        // When the input box grows or shrinks, for example on a new line, the list is pinned to
        // the newest message again.
        ekBar.getEtChat().setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                scrollToBottom();
            }
        });
        ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read before the field is cleared. Whitespace-only input is dropped
                // by OnSendBtnClick, but the field is cleared either way.
                OnSendBtnClick(ekBar.getEtChat().getText().toString());
                ekBar.getEtChat().setText("");
            }
        });

        AudioRecorderButton btnVoice = (AudioRecorderButton) ekBar.getBtnVoice();
        // Finished recordings come back through onFinish, which sends them as audio messages.
        btnVoice.setAudioFinishRecorderListener(this);
        ekBar.getEtChat();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The right title icon opens the detail screen. With no stored room yet, a one-to-one room
        // is built from the contact and inserted first, so the detail screen receives a room that
        // carries its database rowid.
        if (v == titlebar_right_iv) {
            Intent intent = new Intent(this, IMDetailActivity.class);
            if (mPresenter.roomInfo != null) {
                intent.putExtra("room_info", mPresenter.roomInfo);
            } else {
                ChatRoomInfo chatRoomInfo = new ChatRoomInfo();
                chatRoomInfo.chatType = 0;
                chatRoomInfo.owner = AppInfoUtils.getInstance().getString("user_name");
                chatRoomInfo.photo_url = mPresenter.contactsInfo.photo_url;
                chatRoomInfo.emplid = mPresenter.contactsInfo.emplid;
                chatRoomInfo.empl_name = mPresenter.contactsInfo.empl_name;
                chatRoomInfo.domain_account = mPresenter.contactsInfo.domain_account;
                chatRoomInfo.isEncryption = 0;
                chatRoomInfo.isTop = 0;
                chatRoomInfo.isMute = 0;
                chatRoomInfo.news = 0;
                chatRoomInfo.rowid = ChatRoomDao.insert(chatRoomInfo);
                intent.putExtra("room_info", chatRoomInfo);
            }
            startActivity(intent);
        }
    }

    private void OnSendBtnClick(String msg) {
        // The trim is only used for the emptiness check; the untrimmed text is sent, so "  hi "
        // goes out with its spaces.
        if (!TextUtils.isEmpty(msg.trim())) {
            MessageProto.TextMessage textMessage = MessageProto.TextMessage.newBuilder().setBody(msg).build();
            mPresenter.sendMessage(textMessage);
            scrollToBottom();
        }
    }

    private void scrollToBottom() {
        // Scrolling is posted after a layout request so it runs once the newly added rows are laid
        // out. The size check avoids scrolling to -1 on an empty list.
        mRecyclerView.requestLayout();
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (mPresenter.data.size() > 0) {
                    mRecyclerView.scrollToPosition(mPresenter.data.size() - 1);
                }
            }
        });
    }

    private void sendImage(String imagePath, int height, int width) {
        MessageProto.ImageMessage imageMessage;
        // When the picker reports a zero height or width, the size is measured from the file;
        // getImageSize's first element is used as height and its second as width.
        if (height == 0 || width == 0) {
            int[] ints = ImageUtils.getImageSize(imagePath);
            imageMessage = MessageProto.ImageMessage.newBuilder()
                    .setUrl(imagePath)
                    .setHeight(ints[0])
                    .setWidth(ints[1])
                    .build();
        } else {
            imageMessage = MessageProto.ImageMessage.newBuilder()
                    .setUrl(imagePath)
                    .setHeight(height)
                    .setWidth(width)
                    .build();
        }
        mPresenter.sendMessage(imageMessage);
        scrollToBottom();

    }

    private void sendDoc(String docPath) {
        if (TextUtils.isEmpty(docPath)) {
            GardeVikToast.getInstance().makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        // File.length() is 0 both for an empty file and for a path that does not exist, so both
        // cases show the invalid-file toast instead of sending.
        File file = new File(docPath);
        if (file.length() > 0) {
            MessageProto.DocumentMessage documentMessage = MessageProto.DocumentMessage.newBuilder()
                    .setUrl(docPath)
                    .setName(file.getName())
                    .setSize(file.length())
                    .build();
            mPresenter.sendMessage(documentMessage);
            scrollToBottom();
        } else {
            GardeVikToast.getInstance().makeText(this, "文件无效", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendAudio(String audioPath, int audioTime) {
        MessageProto.AudioMessage audioMessage = MessageProto.AudioMessage.newBuilder().setTime(audioTime).setUrl(audioPath).build();
        mPresenter.sendMessage(audioMessage);
        scrollToBottom();
    }

    private void startMeeting() {
    }

    /**
     * Keeps only the last path segment of a name taken from a message. The result can be joined to
     * the save folder to name a file directly inside it. For example "a/b/report.pdf" gives
     * "report.pdf", "." and ".." give "", and null stays null.
     */
    private static String fileNameOf(String name) {
        if (name == null) {
            return null;
        }
        String base = new File(name).getName();
        if (".".equals(base) || "..".equals(base)) {
            return "";
        }
        return base;
    }

    private void loginZoom() {
    }

    @Override
    public void onBackPressed() {
        MainApplication.scheme_other_id = null;
        MainApplication.fromClazz = null;
        // When the screen was opened at a specific message position, it returns normally with no
        // summary written and no jump to the conversation list.
        if (mPresenter.positionBean != null) {
            super.onBackPressed();
        } else {
            // A summary is written only when the list holds messages. The room is looked up by
            // toUserId, or created from the contact if it is missing, and the contact's name, id,
            // account and photo are refreshed onto it.
            if (mPresenter.data.size() > 0) {
                if (mPresenter.roomInfo == null) {
                    mPresenter.roomInfo = ChatRoomDao.queryById(0, AppInfoUtils.getInstance().getString("user_name"), mPresenter.toUserId);
                }
                if (mPresenter.contactsInfo != null) {
                    if (mPresenter.roomInfo == null) {
                        mPresenter.roomInfo = new ChatRoomInfo();
                        mPresenter.roomInfo.owner = AppInfoUtils.getInstance().getString("user_name");
                        mPresenter.roomInfo.isMute = 0;
                        mPresenter.roomInfo.isTop = 0;
                        mPresenter.roomInfo.chatType = 0;
                        long rowid = ChatRoomDao.insert(mPresenter.roomInfo);
                        mPresenter.roomInfo.rowid = rowid;
                    }
                    mPresenter.roomInfo.empl_name = mPresenter.contactsInfo.empl_name;
                    mPresenter.roomInfo.emplid = mPresenter.contactsInfo.emplid;
                    mPresenter.roomInfo.domain_account = mPresenter.contactsInfo.domain_account;
                    mPresenter.roomInfo.photo_url = mPresenter.contactsInfo.photo_url;
                }

                // The room's preview comes from the latest message User2MessageDao treats as
                // effective. With none, the preview fields are reset to empty and zero.
                User2MessageBean messageBean = User2MessageDao.getLastEffectiveMessage(mPresenter.toUserId, AppInfoUtils.getInstance().getString("user_name"));
                if (messageBean == null) {
                    mPresenter.roomInfo.lastMsg = "";
                    mPresenter.roomInfo.lastMsgId = "";
                    mPresenter.roomInfo.lastMsgType = 0;
                    mPresenter.roomInfo.curTime = 0;
                } else {
                    mPresenter.roomInfo.lastMsg = messageBean.content;
                    mPresenter.roomInfo.lastMsgId = messageBean.msgId;
                    mPresenter.roomInfo.lastMsgType = messageBean.msgType;
                    mPresenter.roomInfo.curTime = messageBean.msgTime;
                }
                // The unread counter is cleared because the user has just viewed the conversation.
                mPresenter.roomInfo.news = 0;
                ChatRoomDao.updateChatRoom(mPresenter.roomInfo);
            }
            // Every non-positioned exit goes to the conversation list and finishes this screen,
            // including the case with no messages.
            Intent intent = new Intent(IMMessageActivity.this, IMActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {
        // Only one permission was requested, so the loop body runs at most once. A denial
        // (non-zero result) shows a toast and returns, leaving the views uninitialised; onEvent
        // guards against that state.
        if (requestCode == 1) {
            for (int grantResult : grantResults) {
                if (grantResult != 0) {
                    GardeVikToast.getInstance().makeText(this, getString(R.string.request_permission_failed), Toast.LENGTH_SHORT).show();
                    return;
                }
                initView();
                initData();
            }
        }
    }

    @Override
    public void RequestFailed(final String error) {
        // Failures from the presenter close any loading dialog opened by the call or history
        // actions and show the error text.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(IMMessageActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*
     * 消息事件
     *
     * @param action 事件类型
     * @param bundle 数据
     */
    @Override
    public void onEvent(final int action, final Bundle bundle) {
        // Events are posted through UIHandlerUtils before touching the list, as all presenter
        // callbacks here are.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // The list is not set up until the microphone permission is granted.
                if (mRecyclerView == null) {
                    return;
                }
                switch (action) {
                    case 257:
                        // The bundle maps peer ids to message-id lists; only ids for this
                        // conversation's toUserId are used. Each message is read from the database
                        // and appended at the end.
                        HashMap<String, ArrayList<String>> newMsg = (HashMap<String, ArrayList<String>>) bundle.getSerializable("key_msg_ids");
                        if (newMsg != null && newMsg.size() > 0) {
                            ArrayList<String> qmsgIds = newMsg.get(mPresenter.toUserId);
                            if (qmsgIds != null && qmsgIds.size() > 0) {
                                for (String msgId : qmsgIds) {
                                    User2MessageBean msgBean = User2MessageDao.getMessageByMsgId(mPresenter.toUserId, msgId);
                                    mPresenter.data.add(msgBean);
                                    mPresenter.adapter.notifyItemInserted(mPresenter.data.size() - 1);
                                }
                                scrollToBottom();
                            }
                        }
                        break;
                    case 259:
                        HashMap<String, ArrayList<String>> recallMsg = (HashMap<String, ArrayList<String>>) bundle.getSerializable("key_msg_ids");
                        if (recallMsg != null && recallMsg.size() > 0) {
                            ArrayList<String> tmsgIds = recallMsg.get(mPresenter.toUserId);
                            if (tmsgIds != null && tmsgIds.size() > 0) {
                                for (String msgId : tmsgIds) {
                                    User2MessageBean msgBean = User2MessageDao.getMessageByMsgId(mPresenter.toUserId, msgId);
                                    // indexOf depends on User2MessageBean.equals matching the
                                    // freshly queried copy against the shown entry. A -1 means the
                                    // message is not on screen, and it is skipped.
                                    int index = mPresenter.data.indexOf(msgBean);
                                    if (index >= 0) {
                                        // Removing and re-adding at the same index swaps in the
                                        // fresh copy without moving it, then only that row is
                                        // redrawn.
                                        mPresenter.data.remove(msgBean);
                                        mPresenter.data.add(index, msgBean);
                                        mPresenter.adapter.notifyItemChanged(index);
                                    }
                                }
                            }
                        }
                        break;
                    case 256:
                        // A single message id: if it is already shown, it is replaced in place;
                        // otherwise it is appended as a new row.
                        User2MessageBean bean = User2MessageDao.getMessageByMsgId(mPresenter.toUserId, bundle.getString("key_message_id"));
                        if (bean != null) {
                            // A message in status 3 is taken out of the MessageQueue, keyed by its
                            // id.
                            if (bean.getMsgStatus() == 3) {
                                MessageQueue.getInstance(IMMessageActivity.this).remMessage(bean.getMsgId());
                            }
                            int position = mPresenter.data.indexOf(bean);
                            if (position >= 0) {
                                mPresenter.data.remove(bean);
                                mPresenter.data.add(position, bean);
                                mPresenter.adapter.notifyItemChanged(position);
                            } else {
                                mPresenter.data.add(bean);
                                mPresenter.adapter.notifyItemInserted(mPresenter.data.size() - 1);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position, long itemId, Object bean) {
        if (bean instanceof User2MessageBean) {
            final User2MessageBean messageBean = (User2MessageBean) bean;
            // The tapped message and its row are remembered so download progress from
            // onDownloading can be drawn on this row.
            mPresenter.curBean = messageBean;
            mPresenter.curPosition = position;
            // Locally stored content, such as a local file path, is preferred over the content
            // received from the server.
            String msgContent = TextUtils.isEmpty(messageBean.getLocContent()) ? messageBean.getContent() : messageBean.getLocContent();
            // Type 3 opens the image viewer, type 4 plays the voice clip, and type 5 opens or
            // downloads the document; other types do nothing on tap.
            if (messageBean.msgType == 3) {
                Intent intent = new Intent(this, IMImageActivity.class);
                intent.putExtra("url", PBJsonFormat.getMessageImage(msgContent));
                intent.putExtra("value_info", messageBean);
                startActivity(intent);
            } else if (messageBean.msgType == 4) {
                final View view1 = view.findViewById(R.id.item_message_audio_icon);
                String curUserId = AppInfoUtils.getInstance().getString("user_name");
                // Own clips and received clips use different animation drawables and different
                // idle icons. The icon is restored in the completion callback once playback ends.
                if (curUserId.equals(messageBean.fromUserId)) {
                    view1.setBackgroundResource(R.drawable.im_mine_audio_anim);
                    AnimationDrawable animation = (AnimationDrawable) view1.getBackground();
                    animation.start();
                    MediaManager.playSound(PBJsonFormat.getMessageAudio(msgContent), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            view1.setBackgroundResource(R.drawable.ic_mine_voice);
                        }
                    });
                } else {
                    view1.setBackgroundResource(R.drawable.im_other_audio_anim);
                    AnimationDrawable animation = (AnimationDrawable) view1.getBackground();
                    animation.start();
                    MediaManager.playSound(PBJsonFormat.getMessageAudio(msgContent), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            view1.setBackgroundResource(R.drawable.ic_other_voice);
                        }
                    });
                }
            } else if (messageBean.msgType == 5) {
                String fileName = fileNameOf(PBJsonFormat.getDocumentMessageName(msgContent));
                String url = PBJsonFormat.getDocumentMessageUrl(msgContent);
                if (!TextUtils.isEmpty(url)) {
                    // An http(s) URL is downloaded into the app's save folder, and
                    // onDownloadSuccess opens the result. Any other value is treated as a local
                    // path and opened at once.
                    if (url.startsWith("http")) {
                        String path = FileUtils.getSavePath(this, 1);
                        String fullPath = FileUtils.getSavePath(this, 1) + fileName;

                        long startPoint = 0;
                        file = new File(fullPath);
                        // If a partial file exists, the download resumes one byte before its end.
                        // For example, with 1000 bytes on disk, startPoint is 999.
                        if (file.length() > 0) {
                            startPoint = file.length() - 1;
                        }
                        DownloadUtil.getInstance().download(url, path, fileName, startPoint, this);
                    } else {
                        file = new File(url);
                        FileUtils.openFile(this, Uri.fromFile(file), url);
                    }

                }
            }
        } else if (bean instanceof ItemInfo) {    // 底部导航栏
            ItemInfo itemInfo = (ItemInfo) bean;
            // Bottom actions are matched by their display title string.
            switch (itemInfo.title) {
                case "图片":
                    PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine()).forResult(PictureConfig.CHOOSE_REQUEST);
                    break;
                case "电话":
                    // When contact details are not loaded yet, a loading dialog is shown and the
                    // call continues in onLoadInfo after getContactsInfo finishes.
                    if (mPresenter.contactsInfo != null) {
                        CallUtils callUtils = new CallUtils();
                        MainApplication.cur_call = callUtils;
                        callUtils.onCallClick(IMMessageActivity.this, mPresenter.contactsInfo);
                    } else {
                        showLoadingDialog(null, null);
                        mPresenter.getContactsInfo();
                    }
                    break;
                case "文件":
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");// 任意类型、任意后缀的文件
                    intent.addCategory(Intent.CATEGORY_OPENABLE);

                    // Request code 4147 marks the document pick in onActivityResult.
                    startActivityForResult(intent, 4147);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Each picked image is sent on its own, using the real path when the picker
                    // provides one and the plain path otherwise.
                    for (LocalMedia localMedia : selectList) {
                        String imagePath;
                        if (TextUtils.isEmpty(localMedia.getRealPath())) {
                            imagePath = localMedia.getPath();
                        } else {
                            imagePath = localMedia.getRealPath();
                        }
                        sendImage(imagePath, localMedia.getHeight(), localMedia.getWidth());
                    }
                    ekBar.reset();
                    break;
                case 4147:
                    break;
                // Only the two handled request codes reach the URI step below; any other result
                // returns here.
                default:
                    return;
            }
            Uri uri = data.getData();
            if (uri != null) {
                String path;
                // The URI is converted to a file path with the helper suited to the running API
                // level, then passed to sendDoc, which rejects empty or invalid paths.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    path = FileUtils.getPath(this, uri);
                } else {
                    path = FileUtils.getRealPathFromURI(this, uri);
                }
                sendDoc(path);
            }
        }

    }

    @Override
    public void onItemLongClick(View view, int position, long itemId, Object bean) {
        if (bean instanceof User2MessageBean) {
            User2MessageBean messageBean = (User2MessageBean) bean;
            // Type 20 messages get no menu.
            if (messageBean.getMsgType() == 20) {
                return;
            }
            long timeLim = System.currentTimeMillis() - messageBean.getMsgTime();
            View targetView = view.findViewById(R.id.item_message_content_rl);

            // Revoke is offered only for the user's own messages up to 120000 ms old. A message
            // sent 90 s ago gives timeLim 90000 and qualifies; one sent 130 s ago does not.
            if (messageBean.fromUserId.equals(AppInfoUtils.getInstance().getString("user_name")) && timeLim <= 120 * 1000) {
                popupMenu.getMenuItem(R.id.menu_revoke).setVisible(true);
            } else {
                popupMenu.getMenuItem(R.id.menu_revoke).setVisible(false);
            }
            // 语音等类型不支持转发
            if (messageBean.getMsgType() == 4 || messageBean.msgType == 6) {
                popupMenu.getMenuItem(R.id.menu_forward).setVisible(false);
            } else {
                popupMenu.getMenuItem(R.id.menu_forward).setVisible(true);
            }
            // 图片、语音、文件等类型不支持复制
            if ((messageBean.msgType != 3) && (messageBean.msgType != 4)
                    && (messageBean.msgType != 6) && (messageBean.msgType != 5)) {
                popupMenu.getMenuItem(R.id.menu_copy).setVisible(true);
            } else {
                popupMenu.getMenuItem(R.id.menu_copy).setVisible(false);
            }
            // The menu is rebuilt after the visibility changes so the hidden items drop out before
            // it is shown under the message bubble.
            popupMenu.reloadView();
            popupMenu.showAsDropDown(targetView, 0, getResources().getDimensionPixelSize(R.dimen.dp5), 0);
            // The pressed message is stored for onMenuItemClick, which acts on curBean.
            mPresenter.curBean = messageBean;
            mPresenter.curPosition = position;
        }
    }

    @Override
    public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
        if (isDelBtn) {
            // The delete key is simulated as a real DEL key press, so the input box removes one
            // character, or a whole emoji span, before the cursor.
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            ekBar.getEtChat().onKeyDown(KeyEvent.KEYCODE_DEL, event);
        } else {
            if (o == null) {
                return;
            }
            String content = null;
            if (o instanceof EmojiBean) {
                content = ((EmojiBean) o).emoji;
            } else if (o instanceof String) {
                content = (String) o;
            }

            // Emoji text is inserted at the cursor instead of appended, so typing position is
            // kept.
            int index = ekBar.getEtChat().getSelectionStart();
            Editable editable = ekBar.getEtChat().getText();
            editable.insert(index, content);
        }
    }

    @Override
    public void onBindView(int i, ViewGroup viewGroup, EmoticonsAdapter.ViewHolder viewHolder, Object o, final boolean isDelBtn) {
        final EmojiBean emojiBean = (EmojiBean) o;
        // A page cell may carry no emoji; it is drawn only when it is the delete button.
        if (emojiBean == null && !isDelBtn) {
            return;
        }

        viewHolder.ly_root.setBackgroundResource(R.drawable.bg_emoticon);

        if (isDelBtn) {
            viewHolder.iv_emoticon.setImageResource(R.drawable.ic_delete);
        } else {
            viewHolder.iv_emoticon.setImageResource(emojiBean.icon);
        }

        // Taps on a cell are routed to onEmoticonClick, with the bound bean and the delete flag
        // captured at bind time.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmoticonClick(emojiBean, 0, isDelBtn);
            }
        });
    }

    @Override
    public View instantiateItem(ViewGroup viewGroup, int i, EmoticonPageEntity emoticonPageEntity) {
        // Each page view is built once and cached on its entity, so later calls return the same
        // view. If building the grid adapter throws, the error is printed and an empty page is
        // returned.
        if (emoticonPageEntity.getRootView() == null) {
            EmoticonPageView pageView = new EmoticonPageView(viewGroup.getContext());
            pageView.setNumColumns(emoticonPageEntity.getRow());
            emoticonPageEntity.setRootView(pageView);
            try {
                EmoticonsAdapter adapter = new EmoticonsAdapter<>(viewGroup.getContext(), emoticonPageEntity, null);
                adapter.setOnDisPlayListener(this);
                pageView.getEmoticonsGridView().setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return emoticonPageEntity.getRootView();
    }

    @Override
    public void OnFuncPop(int i) {
        // Opening the emoji or action panel shrinks the list, so it is pinned to the newest
        // message again.
        scrollToBottom();
    }

    @Override
    public void OnFuncClose() {

    }

    public void reSend(int position) {
        mPresenter.reSend(position);
    }

    @Override
    public void onFinish(float seconds, String filePath) {
        // Recorder seconds are rounded up, so 2.3 s is sent as 3.
        int time = (int) Math.ceil(seconds);
        sendAudio(filePath, time);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The popup is closed before acting, so every choice dismisses it.
        popupMenu.dismiss();
        switch (item.getItemId()) {
            case R.id.menu_copy:
                // Copies only the text body extracted from the stored message content, not the raw
                // stored form.
                ClipData clipData = ClipData.newPlainText("text", PBJsonFormat.getMessageText(mPresenter.curBean.getContent()));
                cm.setPrimaryClip(clipData);
                GardeVikToast.getInstance().makeText(this, "已复制到剪切板", Toast.LENGTH_SHORT).show();
                break;
            case R.id.menu_delete:
                // The row is removed from the screen first with a full refresh, then deleted from
                // the database.
                mPresenter.data.remove(mPresenter.curBean);
                mPresenter.adapter.notifyDataSetChanged();

                User2MessageDao.delete(mPresenter.curBean);
                break;
            case R.id.menu_forward:
                Intent intent = new Intent(this, IMSearchActivity.class);
                // The search screen is opened in forward mode with the message to pass on.
                intent.putExtra("is_forward", true);
                intent.putExtra("value_info", mPresenter.curBean);
                startActivity(intent);
                break;
            case R.id.menu_revoke:
                mPresenter.recallMessage();
                break;
        }
        return false;
    }

    /*
     * 加载完历史数据
     * @param number 新加载数据的数量
     */
    @Override
    public void onLoadHistory(final int number) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                if (number > 0) {
                    // Older messages are inserted at the top of the list, and number says how
                    // many. Zero means nothing older exists and a toast says so.
                    mPresenter.adapter.notifyItemRangeInserted(0, number);
                } else {
                    GardeVikToast.getInstance().makeText(IMMessageActivity.this, "没有更多历史信息了", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onEncryption(final boolean isEncryption) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the public key request from initData, and loads messages exactly as
                // the non-encrypted path does.
                if (mPresenter.positionBean == null) {
                    mPresenter.getPreData();
                    scrollToBottom();
                } else {
                    mPresenter.getPositionData();
                }
            }
        });
    }

    @Override
    public void loadPosition(final int position) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.scrollToPosition(position);
                LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                // scrollToPositionWithOffset with offset 0 places the target message at the top of
                // the screen rather than just making it visible.
                mLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
    }

    @Override
    public void onLoadInfo() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Continues the call started from the bottom action once the contact details have
                // been loaded.
                CallUtils callUtils = new CallUtils();
                MainApplication.cur_call = callUtils;
                callUtils.onCallClick(IMMessageActivity.this, mPresenter.contactsInfo);
            }
        });
    }

    @Override
    public void load_token() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                loginZoom();
            }
        });
    }

    @Override
    public void onDownloadSuccess(String path) {
        file = new File(path);
        FileUtils.openFile(this, Uri.fromFile(file), path);
    }

    @Override
    public void onDownloading(int progress) {
        if (mPresenter.curBean != null) {
            // Progress is written to the message last tapped, and its row is redrawn so the item
            // can show how far the download has reached.
            mPresenter.curBean.setProgress(progress);
            mPresenter.adapter.notifyItemChanged(mPresenter.curPosition);
        }
    }

    @Override
    public void onDownloadFailed() {
        GardeVikToast.getInstance().makeText(IMMessageActivity.this, "文件下载失败!", Toast.LENGTH_SHORT).show();
    }

    private class MessageOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Loading is triggered only when scrolling settles, not on every scroll frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // At the top of the list, the presenter's next page is loaded while needMore
                // holds; after that, older history is fetched with a loading dialog, and the
                // result arrives in onLoadHistory. Away from the top, getLastData runs while
                // hasMore holds.
                if (!recyclerView.canScrollVertically(-1)) {
                    if (mPresenter.needMore) {
                        mPresenter.getPreData();
                    } else if (mPresenter.needHistory) {
                        showLoadingDialog(null, null);
                        mPresenter.getHistory();
                    }
                } else if (mPresenter.hasMore) {
                    mPresenter.getLastData();
                }
            }
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }
}
