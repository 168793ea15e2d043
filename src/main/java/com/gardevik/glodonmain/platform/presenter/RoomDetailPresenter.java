/*
 * Holds the room passed in the launching intent's value_info extra so the view can read it from
 * info; no requests are made and the session-timeout retry does nothing.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.RoomInfo;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IRoomDetailView;

public class RoomDetailPresenter extends AbsBasePresenter<IRoomDetailView> {
    public RoomInfo info ;
    public RoomDetailPresenter(Context context, Activity activity, IRoomDetailView iRoomDetailView) {
        super(context, activity, iRoomDetailView);
        info = (RoomInfo) activity.getIntent().getSerializableExtra("value_info");
    }

    @Override
    protected void retryOnSessionTimeOut() {

    }
}
