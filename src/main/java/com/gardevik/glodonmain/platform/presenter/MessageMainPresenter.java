package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.MessageInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.api.result.MessageInfoListResult;
import com.gardevik.api.result.MessagePlateListResult;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.MessageModel;
import com.gardevik.glodonmain.platform.view.activity.MessageMainActivity;
import com.gardevik.glodonmain.platform.view.adapter.MessageInfoListAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.IMessageMainView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Description :消息盒子
 */
public class MessageMainPresenter extends AbsListPresenter<IMessageMainView> {
    private final int PLATE_LIST = 1;
    private final int SYSTEM_LIST = 2;
    public MessageInfoListAdapter messagePlateAdapter;
    private List<MessageInfo> messagePlateList;

    public MessageInfoListAdapter messageInfoAdapter;
    private List<MessageInfo> messageInfoList;

    private int pageNum = 1;
    private int loadedPageNum = 1;
    private int pageSize = 10;
    /**
     * This starts true and turns false only when a system page comes back empty, so true means
     * more pages may remain.
     */
    public boolean isAllSystemMsg = true;

    public MessageMainPresenter(Context mContext, Activity mActivity, IMessageMainView mView) {
        super(mContext, mActivity, mView);
    }

    public void initData() {
        messagePlateList = new ArrayList<>();
        messageInfoList = new ArrayList<>();
        // Only plate rows react to clicks. The system message list is display only.
        messagePlateAdapter = new MessageInfoListAdapter(mContext, messagePlateList, itemClickListener, null);
        messageInfoAdapter = new MessageInfoListAdapter(mContext, messageInfoList, null, null);
    }


    public void getMessagePlate() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(PLATE_LIST);
        MessageModel.getMessagePlateList(this);
    }

    public void getMessageSystemListLoadMore() {
        // The next page follows the last page that loaded (page 1 counts as loaded), so the first
        // call asks for page 2 and a failed page is asked for again. A retry reuses the value.
        pageNum = loadedPageNum + 1;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(SYSTEM_LIST);
        MessageModel.getMessageInfoList("SM100001", pageSize, pageNum, this);
    }

    public void openList() {
        String open_id = MainApplication.scheme_other_id;
        MessageInfo openInfo = new MessageInfo();
        openInfo.id = open_id;
        // The probe carries only id, so the match depends on how MessageInfo compares entries.
        if (messagePlateList.contains(openInfo)) {
            int position = messagePlateList.indexOf(openInfo);
            MessageInfo messageInfo = messagePlateList.get(position);
            ((MessageMainActivity)mActivity).onItemClick(null,position,0,messageInfo);
        }
        // Both scheme ids are cleared whether or not a plate matched, so a deep link is handled at
        // most once.
        MainApplication.scheme_page_id = null;
        MainApplication.scheme_other_id = null;
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof MessagePlateListResult) {
            MessagePlateListResult result = (MessagePlateListResult) o;
            if (result.code == 0) {
                // The cached plate version defaults to 0 when nothing has been stored.
                Long version = AppInfoUtils.getInstance().getLong("message_plate_version",
                        0L);
                String rVersion;
                // An empty server version counts as "0". With nothing cached, that means no sync
                // happens. A non-numeric version makes Long.valueOf throw.
                if (TextUtils.isEmpty(result.version)) {
                    rVersion = "0";
                } else {
                    rVersion = result.version;
                }
                if (!Long.valueOf(rVersion).equals(version)) {
                    MessageModel.syncMessagePlate(mContext, result.list_data);
                }
                // The server version is stored even when it is unchanged.
                AppInfoUtils.getInstance().putLong("message_plate_version",
                        Long.valueOf(rVersion));
            }

            // Plates are always reloaded from the local store, even when code is not 0.
            messagePlateList.clear();
            messagePlateList.addAll(MessageModel.getMessagePlateList(mContext));
            mView.finish_plate();
        } else if (o instanceof MessageInfoListResult) {
            MessageInfoListResult result = (MessageInfoListResult) o;
            if (result.code == 0) {
                if (result.listdata.size() > 0) {
                    for (MessageInfo info : result.listdata) {
                        info.type = "message_type_message";
                    }
                    loadedPageNum = pageNum;
                }else {
                    isAllSystemMsg = false;
                }
                messageInfoList.addAll(result.listdata);
                mView.finish_load();
            }
        } else if (o instanceof BaseResult && !(o instanceof LoginResult)) {
            // Other replies, such as unread clearing, only end the loading state.
            mView.finish_load();
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Each queued request is re-sent with the current pageNum, and the queue ends empty.
        if (retryList != null && retryList.size() > 0) {
            do {
                Integer object = (Integer) retryList.pollFirst();
                if (object == PLATE_LIST) {
                    MessageModel.getMessagePlateList(this);
                } else if (object == SYSTEM_LIST) {
                    MessageModel.getMessageInfoList("SM100001", pageSize,
                                pageNum, this);
                }

            } while (retryList.size() > 0);
        }
    }

    /**
     * 消息清零
     */
    public void clearMessage(String msgCode) {
        // An empty code clears all unread messages. Otherwise only that code is cleared.
        if (TextUtils.isEmpty(msgCode)) {
            MessageModel.setUnReadClear(this);
        } else {
            MessageModel.setUnReadMessageList(msgCode,this);
        }
    }
}
