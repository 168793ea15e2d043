/*
 * Lists either the sign-in records or the reward records of one activity. The intent's "is_sign"
 * flag picks which; it defaults to false, which gives rewards. The same flag picks the request,
 * the retry code and the header row. The header is a synthetic ActivityRecordInfo at index 0 whose
 * two fields hold column titles: session and sign-in order, or activity name and prize. The
 * adapter gets the flag too, so it can lay the rows out to match. initData must run before getData
 * so the shared list exists.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ActivityRecordInfo;
import com.gardevik.api.result.ActivityRecordListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.ActivityModel;
import com.gardevik.glodonmain.staff.view.adapter.ActivityRecordAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IActivityRecordView;

import java.util.ArrayList;
import java.util.LinkedList;

public class ActivityRecordPresenter extends AbsListPresenter<IActivityRecordView> {
    /**
     * These codes are kept in retryList and compared as int when a session-timeout retry runs.
     */
    private final int GET_RECORD_LIST = 1;
    private final int GET_REWARD_LIST = 2;
    public String activity_id;
    private ArrayList<ActivityRecordInfo> data;
    public ActivityRecordAdapter adapter;
    public boolean isSign;

    public ActivityRecordPresenter(Context context, Activity activity, IActivityRecordView mView) {
        super(context, activity, mView);

        activity_id = activity.getIntent().getStringExtra("value_info");
        isSign = activity.getIntent().getBooleanExtra("is_sign", false);
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new ActivityRecordAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setSign(isSign);
    }

    public void getData() {
        if (retryList == null)
            retryList = new LinkedList<>();
        retryList.clear();
        if (isSign) {
            retryList.add(GET_RECORD_LIST);
            ActivityModel.getRecordList(activity_id, this);
        } else {
            retryList.add(GET_REWARD_LIST);
            ActivityModel.getRewardList(activity_id, this);
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Object value = retryList.pollFirst();
                if ((int) value == GET_RECORD_LIST) {
                    ActivityModel.getRecordList(activity_id, this);
                } else if ((int) value == GET_REWARD_LIST) {
                    ActivityModel.getRewardList(activity_id, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof ActivityRecordListResult) {
            ActivityRecordListResult result = (ActivityRecordListResult) obj;
            // A new header row is built for each successful result. It reuses the record fields as
            // column titles instead of record data.
            ActivityRecordInfo info = new ActivityRecordInfo();
            if (isSign) {
                info.sub_activity = "活动场次";
                info.sub_activity_id = "签到顺序";
            } else {
                info.sub_activity = "活动名称";
                info.sub_activity_id = "获得奖品";
            }
            data.addAll(result.listdata);
            // Records are appended first and the header is then put at the front, so five records
            // give six rows with the header first.
            data.add(0, info);

            mView.finish_load();
        }
    }
}
