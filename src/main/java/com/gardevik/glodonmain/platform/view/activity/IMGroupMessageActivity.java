/*
 * Runs the group chat screen. It shows the group's messages in a list whose data and adapter
 * belong to the presenter. It sends text, reminder, image, document and audio messages through
 * that presenter, and applies incoming IM events to the list on the UI thread. Views and data are
 * only built once microphone permission is granted. The message callback is registered only
 * between onResume and onPause. Typing "@" opens a member picker: the chosen member is inserted
 * into the input and queued in the presenter's remind list, and the TextWatcher methods keep that
 * list in step with the text.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.ChatRoomInfo;
import com.gardevik.api.db.bean.GroupMemberInfo;
import com.gardevik.api.db.bean.GroupMessageBean;
import com.gardevik.api.db.bean.GroupRemindMessage;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.dao.ChatRoomDao;
import com.gardevik.api.db.dao.GroupMessageDao;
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
import com.gardevik.glodonmain.platform.presenter.IMGroupMessagePresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IIMGroupMessageView;
import com.gardevik.glodonmain.utils.GardevikEmoticonsKeyBoard;
import com.gardevik.glodonmain.utils.MessageQueue;
import com.gardevik.proto.core.MessageProto;
import com.google.gson.Gson;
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
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.EmoticonPageView;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

/**
 * 群聊天界面
 */
public class IMGroupMessageActivity extends AbsNormalTitlebarActivity implements IIMGroupMessageView, IIMMessageCallBack, EmoticonClickListener, EmoticonDisplayListener, PageViewInstantiateListener<EmoticonPageEntity>, FuncLayout.OnFuncKeyBoardListener, AbsBaseViewHolder.OnItemLongClickListener, AbsBaseViewHolder.OnItemClickListener, AudioRecorderButton.AudioFinishRecorderListener, MenuItem.OnMenuItemClickListener, DownloadUtil.OnDownloadListener, TextWatcher {

    //群聊话框
    private GardevikEmoticonsKeyBoard ekBar;
    //消息列表
    private RecyclerView mRecyclerView;
    //导航列表
    private RecyclerView navRecyclerView;
    //业务层
    private IMGroupMessagePresenter mPresenter;
    //右上角更多像框
    private AppCompatImageView titlebar_right_iv;

    /**
     * Request codes 2 and 3 are only told apart from PictureConfig.CHOOSE_REQUEST (188) and 4147 in
     * onActivityResult, so they must stay different from those values.
     */
    private final int REQUEST_CODE_DETAIL = 2;

    private final int REQUEST_CODE_REMIND = 3;

    /**
     * Long-press menu inflated from R.menu.menu_im. onItemLongClick shows or hides its revoke,
     * forward and copy items for each message, and onMenuItemClick acts on mPresenter.curBean.
     */
    private IMPopupMenu popupMenu;

    /**
     * Clipboard service used by the copy menu action to place the message text as plain text.
     */
    private ClipboardManager cm;

    /**
     * The last document opened or downloaded. Item clicks and onDownloadSuccess overwrite it, so
     * it only ever refers to the most recent file.
     */
    private File file;

    /**
     * True when the pending edit inserts more characters than it replaces (after > count in
     * beforeTextChanged). onTextChanged only looks for a typed "@" in that case, and
     * afterTextChanged uses it to choose which remind-cleanup loop runs.
     */
    private boolean needRemind;

    /**
     * Serialises a GroupRemindMessage into the JSON body of the custom message sent when members
     * are reminded.
     */
    private Gson gson;

    /**
     * Set by afterTextChanged when the text ends with a remind tag and is about to be cut back.
     * The setText that follows re-enters the watcher, and this flag makes that pass put the cursor
     * at the end instead of at selection.
     */
    private boolean isRemove;

    /**
     * Cursor position just after the pending edit, computed as start + after. For example, typing
     * one character at index 5 gives 6. afterTextChanged restores it because some edits here
     * replace the whole text.
     */
    private int selection;
    private String str;

    /**
     * Builds the presenter and helpers first. If RECORD_AUDIO is not yet granted, it requests the
     * permission with code 1 and leaves initView and initData to PermissionDoNext, so
     * mRecyclerView stays null until the grant arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_im_group_message);
        super.onCreate(savedInstanceState);
        mPresenter = new IMGroupMessagePresenter(this, this, this);
        cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        needRemind = false;
        gson = new Gson();
        if (!PermissionUtils.CheckPermission(this, Manifest.permission.RECORD_AUDIO)) {
            PermissionUtils.RequestPermissions(this, 1, Manifest.permission.RECORD_AUDIO);
        } else {
            initView();
            initData();
        }
    }

    @Override
    protected void onResume() {
        // Records this class as the current screen in the application-wide static field;
        // onBackPressed clears it again.
        MainApplication.fromClazz = this.getClass();
        super.onResume();
        MediaManager.resume();
        // Re-reads the chat room record on every resume so that changes made on other screens,
        // such as the detail screen, are picked up. It uses the room's own domain_account when a
        // room exists, otherwise the group id from the group profile.
        if (mPresenter.roomInfo != null) {
            mPresenter.roomInfo = ChatRoomDao.queryById(1, AppInfoUtils.getInstance().getString("user_name"), mPresenter.roomInfo.domain_account);
        } else {
            mPresenter.roomInfo = ChatRoomDao.queryById(1, AppInfoUtils.getInstance().getString("user_name"), mPresenter.groupProfileInfo.groupId);
        }
        // The member count goes into the title with full-width parentheses. For example, a group
        // named "Team" with 12 members shows "Team（12）". onMemberSize later replaces it with a
        // refreshed count.
        int size = mPresenter.getMembers();
        mPresenter.getProfile();
        if (mPresenter.roomInfo != null) {
            setTitlebar(mPresenter.roomInfo.empl_name + "（" + size + "）");
        } else {
            setTitlebar(mPresenter.groupProfileInfo.groupName + "（" + size + "）");
        }
        // Registers for IM events while visible. onPause removes the callback, so onEvent only
        // fires for a resumed screen.
        MessageCallManager.getInstance().setCallBack(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MediaManager.pause();
        // Unregisters here so that events arriving while the screen is paused do not reach this
        // activity.
        MessageCallManager.getInstance().removeCallBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the shared media player used for voice playback once the screen is gone.
        MediaManager.release();
    }

    @Override
    protected void initView() {
        titlebar_right_iv = findViewById(R.id.titlebar_right_iv);
        titlebar_right_iv.setVisibility(View.VISIBLE);
        DrawableTintUtils.setImageTintList(titlebar_right_iv, R.drawable.ic_more, R.color.white);
        ekBar = findViewById(R.id.im_group_ekbar);
        // The function grid is created in code rather than taken from the layout, and it must
        // exist before initEmoticonsKeyBoardBar adds it to the keyboard as a function view.
        navRecyclerView = new RecyclerView(this);
        mRecyclerView = findViewById(R.id.im_group_message_recyclerview);
        initEmoticonsKeyBoardBar();
        popupMenu = new IMPopupMenu(this);
        popupMenu.Inflater(R.menu.menu_im);
        mRecyclerView.addOnScrollListener(new MessageOnScrollListener());
        // The activity is the click listener for the title button; onClick tells it apart from
        // other views by reference.
        titlebar_right_iv.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
        mPresenter.setOnItemLongClickListener(this);
        ekBar.addOnFuncKeyBoardListener(this);
        // Connects the input's text changes to this activity's TextWatcher methods, which drive
        // the "@" reminder handling.
        ekBar.addTextChangeListener(this);
        popupMenu.setOnMenuItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter is initialised first; the message, function and emoticon adapters are then
        // taken from its fields.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        // The function items appear four to a row; onItemClick dispatches each one by its title.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        navRecyclerView.setLayoutManager(gridLayoutManager);
        navRecyclerView.setItemAnimator(new DefaultItemAnimator());
        navRecyclerView.setAdapter(mPresenter.navAdapter);
        ekBar.setAdapter(mPresenter.pageSetAdapter);
        // With no target message, it loads the latest messages and jumps to the bottom. With a
        // target, getPositionData loads around it and loadPosition scrolls there.
        if (mPresenter.positionBean == null) {
            mPresenter.getPreData();
            scrollToBottom();
        } else {
            mPresenter.getPositionData();
        }
    }

    /**
     * 初始化聊天布局
     */
    private void initEmoticonsKeyBoardBar() {
        ekBar.addFuncView(navRecyclerView);
        // When the input grows or shrinks, for example while wrapping onto more lines, the list is
        // scrolled back to the newest message.
        ekBar.getEtChat().setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                scrollToBottom();
            }
        });

        ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current input and then empties the field. Clearing it also runs the
                // TextWatcher methods on the empty text.
                OnSendBtnClick(ekBar.getEtChat().getText().toString());
                ekBar.getEtChat().setText("");
            }
        });

        AudioRecorderButton audio_bt = (AudioRecorderButton) ekBar.getBtnVoice();
        audio_bt.setAudioFinishRecorderListener(this);

        ekBar.getEtChat();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == titlebar_right_iv) {
            Intent intent = new Intent(IMGroupMessageActivity.this, IMDetailActivity.class);
            intent.putExtra("is_group", true);
            if (mPresenter.roomInfo != null) {
                intent.putExtra("room_info", mPresenter.roomInfo);
            } else {
                ChatRoomInfo roomInfo = new ChatRoomInfo();
                roomInfo.chatType = 1;
                roomInfo.owner = AppInfoUtils.getInstance().getString("user_name");
                roomInfo.photo_url = mPresenter.groupProfileInfo.groupAvatar;
                roomInfo.empl_name = mPresenter.groupProfileInfo.groupName;
                roomInfo.domain_account = mPresenter.groupProfileInfo.groupId;
                roomInfo.isTop = 0;
                roomInfo.isMute = 0;
                roomInfo.news = 0;
                ChatRoomDao.insert(roomInfo);
                intent.putExtra("room_info", roomInfo);
            }
            startActivityForResult(intent, REQUEST_CODE_DETAIL);
        }
    }

    private void OnSendBtnClick(String msg) {
        // A non-empty remind list turns this send into a custom message of type 0 whose JSON body
        // holds the members' domain accounts and the text. For example, reminding two members
        // sends a remind list of two accounts.
        if (mPresenter.remindList.size() > 0) {
            GroupRemindMessage remindMessage = new GroupRemindMessage();
            ArrayList<String> remindList = new ArrayList<>();
            for (GroupMemberInfo info : mPresenter.remindList) {
                remindList.add(info.getDomain_account());
            }
            // The list is cleared as soon as the accounts are copied out, so the next send is a
            // plain text message unless another member is picked.
            mPresenter.remindList.clear();
            remindMessage.setRemind(remindList);
            remindMessage.setContent(msg);
            MessageProto.CustomMessage customMessage = MessageProto.CustomMessage.newBuilder().setType(0).setBody(gson.toJson(remindMessage)).build();
            mPresenter.sendMessage(customMessage);
        } else {
            MessageProto.TextMessage textMessage = MessageProto.TextMessage.newBuilder().setBody(msg).build();
            mPresenter.sendMessage(textMessage);
        }
        scrollToBottom();
    }

    /**
     * 消息列表滑动到最低部
     */
    private void scrollToBottom() {
        // Layout is requested and the scroll is posted so that it runs after newly inserted rows
        // are laid out. With empty data no scroll is attempted.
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

    /**
     * 发送图像消息
     *
     * @param image_path 图像文件或连接
     * @param height     图像高度
     * @param width      图像宽度
     */
    private void sendImage(String image_path, int height, int width) {
        MessageProto.ImageMessage imageMessage;
        // A zero height or width means the picker gave no size. In that case the size is read from
        // the file, with index 0 used as height and index 1 as width.
        if (height == 0 || width == 0) {
            int[] size = ImageUtils.getImageSize(image_path);
            imageMessage = MessageProto.ImageMessage.newBuilder().setUrl(image_path)
                    .setHeight(size[0])
                    .setWidth(size[1]).build();
        } else {
            imageMessage = MessageProto.ImageMessage.newBuilder().setUrl(image_path)
                    .setHeight(height)
                    .setWidth(width).build();
        }
        mPresenter.sendMessage(imageMessage);
        scrollToBottom();
    }

    /**
     * 发送文件消息
     *
     * @param path 文件路径
     */
    private void sendDoc(String path) {
        File file = new File(path);
        // File.length() is 0 both for an empty file and for a path that does not exist, so both
        // cases show the invalid-file toast instead of sending.
        if (file.length() > 0) {
            MessageProto.DocumentMessage documentMessage = MessageProto.DocumentMessage.newBuilder().setUrl(path).setName(file.getName()).setSize(file.length()).build();
            mPresenter.sendMessage(documentMessage);
            scrollToBottom();
        } else {
            GardeVikToast.getInstance().makeText(this, "文件无效", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 发送音频消息
     *
     * @param file_path 音频文件路径
     * @param seconds   时长
     */
    private void sendAudio(String file_path, int seconds) {
        // The duration comes already rounded up to whole seconds from onFinish.
        MessageProto.AudioMessage audioMessage = MessageProto.AudioMessage.newBuilder()
                .setTime(seconds).setUrl(file_path).build();
        mPresenter.sendMessage(audioMessage);
        scrollToBottom();
    }

    @Override
    public void onBackPressed() {
        // Clears the static scheme and screen markers before leaving. A screen opened to jump to a
        // specific message (positionBean set) simply goes back; any other back press first updates
        // the room summary and then opens IMActivity.
        MainApplication.scheme_other_id = null;
        MainApplication.fromClazz = null;
        if (mPresenter.positionBean != null) {
            super.onBackPressed();
        } else {
            // The room record is only touched when the list holds messages; otherwise it goes
            // straight to IMActivity.
            if (mPresenter.data.size() > 0) {
                if (mPresenter.roomInfo == null) {
                    mPresenter.roomInfo = ChatRoomDao.queryById(1, AppInfoUtils.getInstance().getString("user_name"), mPresenter.groupId);
                }
                if (mPresenter.groupProfileInfo != null) {
                    if (mPresenter.roomInfo == null) {
                        mPresenter.roomInfo = new ChatRoomInfo();
                        mPresenter.roomInfo.owner = AppInfoUtils.getInstance().getString("user_name");
                        mPresenter.roomInfo.isMute = 0;
                        mPresenter.roomInfo.isTop = 0;
                        mPresenter.roomInfo.chatType = 1;
                        // Keeps the row id returned by the insert on the record that
                        // updateChatRoom writes below.
                        mPresenter.roomInfo.rowid = ChatRoomDao.insert(mPresenter.roomInfo);
                    }

                    // Name, id and avatar are refreshed from the group profile each time, so a
                    // renamed group shows its new name in the room list.
                    mPresenter.roomInfo.empl_name = mPresenter.groupProfileInfo.groupName;
                    mPresenter.roomInfo.domain_account = mPresenter.groupProfileInfo.groupId;
                    mPresenter.roomInfo.photo_url = mPresenter.groupProfileInfo.groupAvatar;
                }
                GroupMessageBean messageBean = GroupMessageDao.getLastEffectiveMessage(mPresenter.groupId, AppInfoUtils.getInstance().getString("user_name"));
                // If the group has no effective message left, the summary fields are blanked and
                // the time is set to 0 instead of keeping stale values.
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
                // Resets the room's news count to 0 before saving.
                mPresenter.roomInfo.news = 0;
                ChatRoomDao.updateChatRoom(mPresenter.roomInfo);
            }
            // Always goes to IMActivity and finishes this screen, so back never returns to the
            // previous activity from here.
            startActivity(new Intent(this, IMActivity.class));
            finish();
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 is the request made in onCreate. A denied result shows a toast and returns,
        // leaving the views unbuilt. Each granted result calls initView and initData, and with the
        // single permission requested that happens once.
        if (requestCode == 1) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    GardeVikToast.getInstance().makeText(this, getString(R.string.request_permission_failed), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    initView();
                    initData();
                }
            }
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Presenter callbacks are posted to the UI handler before they touch the loading dialog or
        // toasts.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(IMGroupMessageActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 消息事件
     *
     * @param action 类别
     * @param bundle 参数
     */
    @Override
    public void onEvent(final int action, final Bundle bundle) {
        // Work is posted to the UI thread because it changes the adapter's data and the list.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // The list is not set up until the microphone permission is granted.
                if (mRecyclerView == null) {
                    return;
                }
                switch (action) {
                    // 消息状态更新
                    case 256:
                        // Reloads the message from the database by its id. Status 3 removes it
                        // from the MessageQueue. A row already shown is replaced in place, by
                        // removing the old object and inserting the new one at the same index; a
                        // message not yet shown is appended.
                        GroupMessageBean bean = GroupMessageDao.getMessageByMsgId(mPresenter.groupId, bundle.getString("key_message_id"));
                        if (bean != null) {
                            if (bean.getMsgStatus() == 3) {
                                MessageQueue.getInstance(IMGroupMessageActivity.this).remMessage(bean.getMsgId());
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
                    // 新消息
                    case 257:
                        // The map is keyed by group id, and only ids for this group are used. Each
                        // message is read from the database, passed to updateMemberInfo, and
                        // appended only if the list does not already contain it. The list scrolls
                        // to the bottom once, after the loop.
                        HashMap<String, ArrayList<String>> newMsg = (HashMap<String, ArrayList<String>>) bundle.getSerializable("key_msg_ids");
                        if (newMsg != null && newMsg.size() > 0) {
                            ArrayList<String> msgIds = newMsg.get(mPresenter.groupId);
                            if (msgIds != null && msgIds.size() > 0) {
                                for (String msgId : msgIds) {
                                    GroupMessageBean messageBean = GroupMessageDao.getMessageByMsgId(mPresenter.groupId, msgId);
                                    mPresenter.updateMemberInfo(messageBean);
                                    if (!mPresenter.data.contains(messageBean)) {
                                        mPresenter.data.add(messageBean);
                                        mPresenter.adapter.notifyItemInserted(mPresenter.data.size() - 1);
                                    }
                                }
                                scrollToBottom();
                            }
                        }
                        break;
                    // 消息撤回
                    case 259:
                        // Each recalled message is swapped in at its existing index so its row
                        // redraws in the recalled state. Ids whose messages are not in the list
                        // are ignored.
                        HashMap<String, ArrayList<String>> recallMsg = (HashMap<String, ArrayList<String>>) bundle.getSerializable("key_msg_ids");
                        if (recallMsg != null && recallMsg.size() > 0) {
                            ArrayList<String> msgIds = recallMsg.get(mPresenter.groupId);
                            if (msgIds != null && msgIds.size() > 0) {
                                for (String msgId : msgIds) {
                                    GroupMessageBean messageBean = GroupMessageDao.getMessageByMsgId(mPresenter.groupId, msgId);
                                    int position = mPresenter.data.indexOf(messageBean);
                                    if (position >= 0) {
                                        mPresenter.data.remove(messageBean);
                                        mPresenter.data.add(position, messageBean);
                                        mPresenter.adapter.notifyItemChanged(position);
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onLoadContactsFinish(final ArrayList<GroupMessageBean> messageBeans) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // Appends the loaded messages and redraws the whole list.
                mPresenter.data.addAll(messageBeans);
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 刷新群成员数
     *
     * @param size 成员数
     */
    @Override
    public void onMemberSize(final int size) {
        // Updates the title with the refreshed count, using the room name when a room exists,
        // otherwise the group profile name.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                if (mPresenter.roomInfo != null) {
                    setTitlebar(mPresenter.roomInfo.empl_name + "（" + size + "）");
                } else {
                    setTitlebar(mPresenter.groupProfileInfo.groupName + "（" + size + "）");
                }
            }
        });
    }

    /**
     * 获取更多历史消息
     *
     * @param size 消息数
     */
    @Override
    public void onLoadHistory(final int size) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // Closes the dialog opened by the scroll listener. A positive size marks rows 0 to
                // size-1 as inserted, for example 0 to 19 for 20 messages. Zero shows the
                // no-more-history toast.
                dismissLoadingDialog();
                if (size > 0) {
                    mPresenter.adapter.notifyItemRangeInserted(0, size);
                } else {
                    GardeVikToast.getInstance().makeText(IMGroupMessageActivity.this, "没有更多历史信息了", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 跳转指定消息
     *
     * @param position 位置
     */
    @Override
    public void loadPosition(final int position) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // scrollToPositionWithOffset with offset 0 places the target message at the top of
                // the list, not just anywhere on screen.
                mRecyclerView.scrollToPosition(position);
                LinearLayoutManager mLayoutManager =
                        (LinearLayoutManager) mRecyclerView.getLayoutManager();
                mLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data instanceof GroupMessageBean) {
            GroupMessageBean bean = (GroupMessageBean) data;
            mPresenter.curBean = bean;
            mPresenter.curPosition = position;
            String content;
            if (TextUtils.isEmpty(bean.getLocContent())) {
                content = bean.getContent();
            } else {
                content = bean.getLocContent();
            }
            // Type 3 opens the image viewer. Type 4 plays the audio with an animation chosen by
            // whether the current user sent it, and the completion listener restores the static
            // icon. Type 5 handles documents.
            if (bean.msgType == 3) {
                Intent intent = new Intent(this, IMImageActivity.class);
                intent.putExtra("url", PBJsonFormat.getMessageImage(content));
                intent.putExtra("value_info", bean);
                startActivity(intent);
            } else if (bean.msgType == 4) {
                View mAnimView = v.findViewById(R.id.item_message_audio_icon);
                if (AppInfoUtils.getInstance().getString("user_name").equals(bean.fromUserId)) {
                    mAnimView.setBackgroundResource(R.drawable.im_mine_audio_anim);
                    AnimationDrawable animation = (AnimationDrawable) mAnimView.getBackground();
                    animation.start();
                    MediaManager.playSound(PBJsonFormat.getMessageAudio(content), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mAnimView.setBackgroundResource(R.drawable.ic_mine_voice);
                        }
                    });
                } else {
                    mAnimView.setBackgroundResource(R.drawable.im_other_audio_anim);
                    AnimationDrawable animation = (AnimationDrawable) mAnimView.getBackground();
                    animation.start();
                    MediaManager.playSound(PBJsonFormat.getMessageAudio(content), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mAnimView.setBackgroundResource(R.drawable.ic_other_voice);
                        }
                    });
                }
            } else if (bean.msgType == 5) {
                String fileName = PBJsonFormat.getDocumentMessageName(content);
                String url = PBJsonFormat.getDocumentMessageUrl(content);
                if (!TextUtils.isEmpty(url)) {
                    // A URL starting with "http" is downloaded into the save directory. Any other
                    // value is opened directly as a local path.
                    if (url.startsWith("http")) {
                        if (fileName != null) {
                            // getName keeps only the last path part, so "a/b/report.pdf" becomes
                            // "report.pdf". "." and ".." are rejected because they name
                            // directories, not files.
                            fileName = new File(fileName).getName();
                        }
                        if (".".equals(fileName) || "..".equals(fileName)) {
                            GardeVikToast.getInstance().makeText(this, "文件无效", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String dir = FileUtils.getSavePath(this, 1);
                        String filePath = FileUtils.getSavePath(this, 1) + fileName;
                        file = new File(filePath);
                        // The resume offset is one byte before the end of an existing partial
                        // file. For example, 1000 bytes gives 999; an empty or missing file starts
                        // at 0.
                        long startPoint = 0;
                        if (file.length() > 0) {
                            startPoint = file.length() - 1;
                        }
                        // Progress arrives in onDownloading and completion in onDownloadSuccess or
                        // onDownloadFailed.
                        DownloadUtil.getInstance().download(url, dir, fileName, startPoint, this);
                    } else {
                        file = new File(url);
                        FileUtils.openFile(this, Uri.fromFile(file), url);
                    }
                }

            }
        } else if (data instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) data;
            String title = info.title;
            switch (title) {
                // Items are matched by their display title, so the strings here must stay
                // identical to the titles the presenter gives them.
                case "图片":
                    // The picked images come back in onActivityResult under PictureConfig.CHOOSE_REQUEST.
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                    break;
                case "视频通讯":
                    break;
                case "电话":
                    break;
                case "文件":
                    // Opens the system picker for any openable file; the result comes back under
                    // request code 4147.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intent, 4147);
                    break;
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_DETAIL:
                break;
            case REQUEST_CODE_REMIND:
                // The member's name and a space are inserted at the cursor, after the "@" already
                // typed. For example, "hi @" with the cursor at 4 and member "Li" becomes "hi @Li
                // ". setText re-enters the watcher with after greater than count, so the cursor is
                // placed at the new end, and the member is kept while "@Li " is present.
                GroupMemberInfo memberInfo = (GroupMemberInfo) data.getSerializableExtra("value_info");
                if (memberInfo != null) {
                    mPresenter.remindList.add(memberInfo);
                    String etContent = ekBar.getEditText().getText().toString();
                    String concat = memberInfo.getEmpl_name() + " ";
                    int position = ekBar.getEditText().getSelectionEnd();
                    String s = etContent.substring(0, position) + concat + etContent.substring(position, etContent.length());
                    ekBar.getEditText().setText(s);
                    EmoticonsKeyboardUtils.openSoftKeyboard(ekBar.getEditText());
                }
                return;
            case PictureConfig.CHOOSE_REQUEST:
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Each selected image is sent as its own message, in selection order.
                for (LocalMedia localMedia : selectList) {
                    sendImage(localMedia.getPath(), localMedia.getHeight(), localMedia.getWidth());
                }
                // Resets the keyboard bar once the images are sent.
                ekBar.reset();
                break;
            case 4147:
                Uri uri = data.getData();
                if (uri != null) {
                    final String path;
                    // From KitKat on, the path is resolved through FileUtils.getPath, which
                    // handles document-provider URIs; older releases use the content-resolver
                    // lookup.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        path = FileUtils.getPath(this, uri);
                    } else {
                        path = FileUtils.getRealPathFromURI(this, uri);
                    }
                    sendDoc(path);
                }
                return;
            default:
                return;
        }
        mPresenter.data.clear();
        mPresenter.adapter.notifyDataSetChanged();
        mPresenter.getPreData();
        scrollToBottom();
    }

    @Override
    public void onItemLongClick(View v, int position, long id, Object data) {
        if (data instanceof GroupMessageBean) {
            GroupMessageBean bean = (GroupMessageBean) data;
            if (bean.getMsgType() == 20) {
                return;
            }
            long time = System.currentTimeMillis() - bean.getMsgTime();
            View view = v.findViewById(R.id.item_message_content_rl);
            if (bean.fromUserId.equals(AppInfoUtils.getInstance().getString("user_name")) && time <= 2 * 60 * 1000) {
                popupMenu.getMenuItem(R.id.menu_revoke).setVisible(true);
            } else {
                popupMenu.getMenuItem(R.id.menu_revoke).setVisible(false);
            }
            if (bean.getMsgType() == 4 || bean.msgType == 6) {
                popupMenu.getMenuItem(R.id.menu_forward).setVisible(false);
            } else {
                popupMenu.getMenuItem(R.id.menu_forward).setVisible(true);
            }
            if (bean.msgType == 3 || bean.msgType == 4 || bean.msgType == 6 || bean.msgType == 5) {
                popupMenu.getMenuItem(R.id.menu_copy).setVisible(false);
            } else {
                popupMenu.getMenuItem(R.id.menu_copy).setVisible(true);
            }
            popupMenu.reloadView();
            popupMenu.showAsDropDown(view, 0, getResources().getDimensionPixelSize(R.dimen.dp5), 0);
            // The long-pressed message is stored for onMenuItemClick, which reads curBean for
            // copy, delete, forward and revoke.
            mPresenter.curBean = bean;
            mPresenter.curPosition = position;
        }
    }

    @Override
    public void onFinish(float seconds, String path) {
        // The recorded length is rounded up to whole seconds; for example, 3.2 seconds is sent as
        // 4.
        sendAudio(path, (int) Math.ceil(seconds));
    }

    @Override
    public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
        // The delete cell sends a synthetic backspace key to the input, so it removes one
        // character or emoji the same way the hardware key would.
        if (isDelBtn) {
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            ekBar.getEtChat().onKeyDown(KeyEvent.KEYCODE_DEL, event);
        } else {
            if (o == null) {
                return;
            }
            String content = null;
            if (o instanceof EmojiBean) {
                content = ((EmojiBean) o).emoji;
            }
            // Inserts the emoji text at the start of the current selection, which is the cursor
            // position when nothing is selected.
            int index = ekBar.getEtChat().getSelectionStart();
            Editable editable = ekBar.getEtChat().getText();
            editable.insert(index, content);
        }
    }

    @Override
    public void onBindView(int position, ViewGroup parent, EmoticonsAdapter.ViewHolder viewHolder, Object o, final boolean isDelBtn) {
        // A null entry that is not the delete cell is left unbound. The delete cell shows
        // ic_delete, and every bound cell routes its click to onEmoticonClick with action type 0.
        final EmojiBean emojiBean = (EmojiBean) o;
        if (emojiBean == null && !isDelBtn) {
            return;
        }

        viewHolder.ly_root.setBackgroundResource(R.drawable.bg_emoticon);
        if (isDelBtn) {
            viewHolder.iv_emoticon.setImageResource(R.drawable.ic_delete);
        } else {
            viewHolder.iv_emoticon.setImageResource(emojiBean.icon);
        }

        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmoticonClick(emojiBean, 0, isDelBtn);
            }
        });
    }

    @Override
    public View instantiateItem(ViewGroup container, int position, EmoticonPageEntity pageEntity) {
        // Each page view is built once and cached on its page entity; later calls return the
        // cached view. If adapter creation throws, the page is still returned, but without an
        // adapter.
        if (pageEntity.getRootView() == null) {
            EmoticonPageView pageView = new EmoticonPageView(container.getContext());
            pageView.setNumColumns(pageEntity.getRow());
            pageEntity.setRootView(pageView);
            try {
                EmoticonsAdapter<EmojiBean> adapter = new EmoticonsAdapter<>(container.getContext(), pageEntity, null);
                adapter.setOnDisPlayListener(this);
                pageView.getEmoticonsGridView().setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pageEntity.getRootView();
    }

    @Override
    public void OnFuncPop(int height) {
        scrollToBottom();
    }

    @Override
    public void OnFuncClose() {

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The popup is dismissed before the action runs. Copy extracts the text from the stored
        // content. Delete removes the message from the list, redraws it and deletes it from the
        // database. Forward hands the message to IMSearchActivity. Revoke is delegated to the
        // presenter, which acts on curBean.
        popupMenu.dismiss();
        switch (item.getItemId()) {
            case R.id.menu_copy:
                ClipData clipData = ClipData.newPlainText("text", PBJsonFormat.getMessageText(mPresenter.curBean.getContent()));
                cm.setPrimaryClip(clipData);
                GardeVikToast.getInstance().makeText(this, "已复制到剪切板", Toast.LENGTH_SHORT).show();
                break;
            case R.id.menu_delete:
                mPresenter.data.remove(mPresenter.curBean);
                mPresenter.adapter.notifyDataSetChanged();
                GroupMessageDao.delete(mPresenter.curBean);
                break;
            case R.id.menu_forward:
                Intent intent = new Intent(this, IMSearchActivity.class);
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

    /**
     * Public entry point that re-sends the message at the given list position through the
     * presenter.
     */
    public void reSend(int position) {
        mPresenter.reSend(position);
    }

    /**
     * 文件下载成功
     *
     * @param path 存储路径
     */
    @Override
    public void onDownloadSuccess(String path) {
        // Opens the downloaded file from its saved path using a file URI.
        file = new File(path);
        FileUtils.openFile(this, Uri.fromFile(file), path);
    }

    /**
     * 下载进度
     *
     * @param progress 百分比
     */
    @Override
    public void onDownloading(int progress) {
        // The progress is written onto the message stored by the last click, and that row is
        // redrawn. If another message is clicked during a download, later progress goes to the
        // newly clicked row.
        if (mPresenter.curBean != null) {
            mPresenter.curBean.setProgress(progress);
            mPresenter.adapter.notifyItemChanged(mPresenter.curPosition);
        }
    }

    @Override
    public void onDownloadFailed() {
        GardeVikToast.getInstance().makeText(this, "文件下载失败!", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        selection = start + after;
        needRemind = after > count;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (needRemind) {
            String str = s.subSequence(start, start + count).toString();
            if ("@".equals(str)) {
                Intent intent = new Intent(this, IMGroupMemberActivity.class);
                intent.putExtra("group_id", mPresenter.groupId);
                intent.putExtra("is_not_mine", true);
                intent.putExtra("is_single_select", true);
                startActivityForResult(intent, REQUEST_CODE_REMIND);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isRemove) {
            ekBar.getEditText().setSelection(s.length());
        } else {
            ekBar.getEditText().setSelection(selection);
        }
        int position = -1;
        str = null;
        // Deletion or replacement branch. For example, backspacing "hi @Li " to "hi @Li" matches
        // the trailing "@Li": "hi " is kept in str and isRemove is set. Otherwise a member whose
        // "@name" appears nowhere in the text is marked for removal. The loop stops at the first
        // member whose tag is longer than the text.
        if (!needRemind) {
            isRemove = false;
            for (int i = 0; i < mPresenter.remindList.size(); i++) {
                GroupMemberInfo memberInfo = mPresenter.remindList.get(i);
                String text = "@" + memberInfo.getEmpl_name();
                if (s.length() < text.length()) {
                    break;
                }
                String last = s.subSequence(s.length() - text.length(), s.length()).toString();
                if (text.equals(last)) {
                    position = i;
                    str = s.subSequence(0, s.length() - text.length()).toString();
                    isRemove = true;
                    break;
                }
                if (!s.toString().contains(text)) {
                    position = i;
                }
            }
        } else {
            // Insertion branch: a member is marked for removal when "@name " with its trailing
            // space no longer appears in the text.
            for (int i = 0; i < mPresenter.remindList.size(); i++) {
                GroupMemberInfo memberInfo = mPresenter.remindList.get(i);
                String text = "@" + memberInfo.getEmpl_name() + " ";
                if (s.length() < text.length()) {
                    break;
                }
                if (!s.toString().contains(text)) {
                    position = i;
                }
            }
        }
        // At most one remind entry is removed per change, even if several tags vanished together.
        // Setting str re-enters the watcher, and on that pass isRemove moves the cursor to the
        // end.
        if (position >= 0) {
            mPresenter.remindList.remove(position);
            if (str != null) {
                ekBar.getEditText().setText(str);
            }
        }
    }


    /**
     * Loads more messages when scrolling stops. At the top, it calls getPreData while needMore is
     * set; otherwise, if needHistory is set, it shows a loading dialog and calls getHistory, and
     * onLoadHistory closes the dialog. Anywhere other than the top, it calls getLastData while
     * hasMore is set.
     */
    private class MessageOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!mRecyclerView.canScrollVertically(-1)) {
                    if (mPresenter.needMore) {
                        mPresenter.getPreData();
                    } else if (mPresenter.needHistory) {
                        showLoadingDialog(null, null);
                        mPresenter.getHistory();
                    }
                } else {
                    if (mPresenter.hasMore) {
                        mPresenter.getLastData();
                    }
                }
            }
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }

}
