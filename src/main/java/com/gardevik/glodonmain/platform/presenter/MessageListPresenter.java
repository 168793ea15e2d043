/*
 * Pages through the messages of one message type, named by the launching intent, into
 * messageInfoList, which the adapter displays. initData must run first, because it reads the type
 * id and icon and creates the list. A refresh resets paging and clears the list, and a load-more
 * requests the page after loadedPageNum. onSuccess appends each non-empty page, stamps every item
 * with a fixed type and the type's icon, and records the page as loaded; an empty page sets isAll.
 * A session-timeout retry always starts over with a refresh.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gardevik.api.db.bean.MessageInfo;
import com.gardevik.api.result.MessageInfoListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.MessageModel;
import com.gardevik.glodonmain.platform.view.adapter.MessageInfoListAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.IMessageMainView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :消息盒子列表
 */
public class MessageListPresenter extends AbsListPresenter<IMessageMainView> {

    private List<MessageInfo> messageInfoList;
    public MessageInfoListAdapter messageInfoAdapter;

    /**
     * pageNum is the page in flight and loadedPageNum the last page that returned rows; pageSize
     * is sent with every request.
     */
    private int pageNum = 1;
    private int loadedPageNum = 0;
    private int pageSize = 20;
    //图标
    private String messageIcon;
    //消息类型id
    private String messageId;
    /**
     * Set once a page comes back empty, meaning no more messages; only a refresh clears it.
     */
    public boolean isAll = false;

    public MessageListPresenter(Context mContext, Activity mActivity, IMessageMainView mView) {
        super(mContext, mActivity, mView);
    }

    public void initData() {
        Intent intent = mActivity.getIntent();
        messageId = intent.getStringExtra("message_type");
        messageIcon = intent.getStringExtra("message_icon");
        messageInfoList = new ArrayList<>();
        messageInfoAdapter = new MessageInfoListAdapter(mContext, messageInfoList, itemClickListener, itemLongClickListener);
    }


    /**
     * Queues nothing, so if a session timeout occurs the retry still performs a message-list
     * refresh.
     */
    public void getMessagePlate() {
        MessageModel.getMessagePlateList(this);
    }

    /**
     * Starts over: both counters and isAll are reset and the shown list is cleared before page 1
     * is requested, since onSuccess only appends.
     */
    public void getMessageInfoListRefresh() {
        pageNum = 1;
        loadedPageNum = 0;
        messageInfoList.clear();
        isAll = false;
        MessageModel.getMessageInfoList(messageId, pageSize, pageNum, this);
    }

    public void getMessageInfoListLoadMore() {
        // The next page follows the last page that loaded, so a failed page is asked for again.
        // For example, after refresh loaded page 1, load-more asks for page 2.
        pageNum = loadedPageNum + 1;
        MessageModel.getMessageInfoList(messageId, pageSize, pageNum, this);
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof MessageInfoListResult) {
            MessageInfoListResult result = (MessageInfoListResult) o;
            // Results with a nonzero code are ignored, so finish_load is not called for them.
            if (result.code == 0) {
                if (result.listdata.size() > 0) {
                    for (MessageInfo info : result.listdata) {
                        // Every item in the page gets the same type marker and this message type's
                        // icon, replacing whatever values it had.
                        info.type = "message_type_message";
                        info.url = messageIcon;
                    }
                    messageInfoList.addAll(result.listdata);
                    // Recorded only after rows arrive; for example, once page 3 loads, the next
                    // load-more asks for page 4.
                    loadedPageNum = pageNum;
                } else {
                    isAll = true;
                }
                mView.finish_load();
            }
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Retries by refreshing whichever request timed out, so the list restarts at page 1.
        getMessageInfoListRefresh();
    }
}
