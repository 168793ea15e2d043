/*
 * Backs an activity's message wall. It loads the activity's phrase list, whose id comes from the
 * value_info intent extra, and sends new messages. Each request clears retryList and queues one
 * code, and message is kept so retryOnSessionTimeOut can resend the same text. onSuccess tells a
 * list reply from a send confirmation by the result type.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.SpeakInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.api.result.SpeakListResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.ActivityModel;
import com.gardevik.glodonmain.staff.view.adapter.SpeakAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.ISpeakView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

public class SpeakPresenter extends AbsListPresenter<ISpeakView> {

    private ArrayList<SpeakInfo> data;
    public SpeakAdapter adapter;
    private String activity_id;
    private final int GET_DATA = 1;
    private final int SEND_MESSAGE = 2;
    private String message;

    public SpeakPresenter(Context context, Activity activity, ISpeakView mViews) {
        super(context, activity, mViews);
        activity_id = activity.getIntent().getStringExtra("value_info");
    }

    public void initData(){
        data = new ArrayList<>();
        adapter = new SpeakAdapter(mContext,data,itemClickListener,itemLongClickListener);
    }

    public void getData(){
        if (retryList == null){
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_DATA);
        ActivityModel.getPhraseList(activity_id,this);
    }

    public void submit(String message) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(SEND_MESSAGE);
        this.message = message;
        ActivityModel.setMessage(activity_id, message, this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0){
            do {
                Integer integer = (Integer) retryList.pollFirst();
                if (integer == GET_DATA){
                    ActivityModel.getPhraseList(activity_id,this);
                } else if (integer == SEND_MESSAGE) {
                    ActivityModel.setMessage(activity_id, message, this);
                }

            }while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof SpeakListResult){
            SpeakListResult result = (SpeakListResult) obj;
            // Sorts the list in place using SpeakInfo's natural ordering before it is appended, so
            // rows appear in that order after the header.
            Collections.sort(result.listdata);
            data.addAll(result.listdata);
            // A header row with only its phrase set is inserted at index 0 on every list reply,
            // because data is not cleared first.
            SpeakInfo info = new SpeakInfo();
            info.phrase = "大家都在说啥";
            data.add(0,info);
            mView.finish_load();
        }else if (!(obj instanceof LoginResult) && obj instanceof BaseResult) {
            mView.success();
        }
    }
}
