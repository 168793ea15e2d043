/*
 * Loads a video-meeting token and the user's meeting reservations for one screen. getZoomToken
 * asks ZoomModel for a token by the user's email, saves it and tells the view. getDueList asks
 * VirtualMeetingModel for reservations by domain account and email, and onSuccess puts them in the
 * list the adapter shows. Both methods share retryList, and each clears it, so only the latest of
 * the two is replayed after a session timeout.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.MeetingDueInfo;
import com.gardevik.api.result.VirtualMeetingDueListResult;
import com.gardevik.api.result.ZoomResult;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.VirtualMeetingModel;
import com.gardevik.glodonmain.model.ZoomModel;
import com.gardevik.glodonmain.staff.view.adapter.MeetingReserveListAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IZoomLoginView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;

public class ZoomLoginPresenter extends AbsListPresenter<IZoomLoginView> {
    public MeetingReserveListAdapter adapter;
    /**
     * Filled only by onSuccess, and cleared only when a non-empty reservation list arrives.
     */
    private ArrayList<MeetingDueInfo> data;
    /**
     * The last token received, also saved under "zoom_sso_token" for later reads.
     */
    public String token;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public ZoomLoginPresenter(Context mContext, Activity mActivity, IZoomLoginView mViews) {
        super(mContext, mActivity, mViews);
    }

    public void initData(){
        data = new ArrayList<>();
        adapter = new MeetingReserveListAdapter(mContext,data,itemClickListener,itemLongClickListener);
        // Switches the shared reservation adapter into this screen's mode.
        adapter.setZoomLogin(true);
    }

    public void getZoomToken(){
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(ZoomModel.class);
        // Reads MainApplication.userInfo, so a user must be logged in before this call.
        ZoomModel.getToken(MainApplication.userInfo.email,ZoomLoginPresenter.this);
    }

    public void getDueList(){
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(VirtualMeetingModel.class);
        VirtualMeetingModel.getMeetingDueList(MainApplication.userInfo.domain_account,MainApplication.userInfo.email,ZoomLoginPresenter.this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0){
            do {
                Object retry = retryList.pollFirst();
                // The queued request, either the reservation list or the token, is replayed.
                if (VirtualMeetingModel.class.equals(retry)){
                    VirtualMeetingModel.getMeetingDueList(MainApplication.userInfo.domain_account,MainApplication.userInfo.email,ZoomLoginPresenter.this);
                } else if (ZoomModel.class.equals(retry)){
                    ZoomModel.getToken(MainApplication.userInfo.email,ZoomLoginPresenter.this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof ZoomResult){
            ZoomResult result = (ZoomResult) obj;
            token = result.getToken();
            // The token is saved before the view is told, so load_token can read it from storage.
            AppInfoUtils.getInstance().putString("zoom_sso_token",token);
            mView.load_token();
        } else if (obj instanceof VirtualMeetingDueListResult){
            VirtualMeetingDueListResult result = (VirtualMeetingDueListResult) obj;
            // Old rows are replaced by the new ones, and an empty or missing list gives no view
            // callback.
            if (result.listdata != null && result.listdata.size() > 0){
                data.clear();
                try {
                    for (MeetingDueInfo item : result.listdata){
                        // Every row shown here is flagged as virtual before it is added.
                        item.isVirtual = true;
                        data.add(item);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                mView.finish_load();
            }
        }
    }
}
