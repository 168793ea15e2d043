/*
 * Keeps the chat room passed in the "room_info" intent extra for a list screen, and its empty
 * retryOnSessionTimeOut means nothing is sent again after a session timeout.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ChatRoomInfo;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IIMNoticeView;

public class IMNoticePresenter extends AbsListPresenter<IIMNoticeView> {
    public ChatRoomInfo roomInfo;


    public IMNoticePresenter(Context mContext, Activity mActivity, IIMNoticeView mViews) {
        super(mContext, mActivity, mViews);
        roomInfo = (ChatRoomInfo)mActivity.getIntent().getSerializableExtra("room_info");
    }

    @Override
    protected void retryOnSessionTimeOut() {
    }
}
