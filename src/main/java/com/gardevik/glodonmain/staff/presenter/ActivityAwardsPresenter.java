/*
 * Loads the award results of one activity into a list shown by an ActivityAwardsAdapter. The
 * activity id comes from the launching intent's "value_info" extra. initData must run before
 * getData or onRefresh, because it creates the shared list and adapter and reads the locally
 * stored award history once. A successful AwardListResult becomes one header entry of type 1
 * carrying the award name, followed by one type 2 entry per award level. Each level is marked open
 * when the history already holds it, and the view is then told to finish loading.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.AwardsInfo;
import com.gardevik.api.db.bean.AwardsResultInfo;
import com.gardevik.api.db.dao.AwardsDao;
import com.gardevik.api.result.AwardListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.ActivityModel;
import com.gardevik.glodonmain.staff.view.adapter.ActivityAwardsAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IActivityAwards;

import java.util.ArrayList;
import java.util.LinkedList;

public class ActivityAwardsPresenter extends AbsListPresenter<IActivityAwards> {
    public String activity_id;
    private ArrayList<AwardsResultInfo> data;
    private ArrayList<AwardsInfo> history;
    public ActivityAwardsAdapter adapter;

    public ActivityAwardsPresenter(Context context, Activity activity, IActivityAwards mViews) {
        super(context, activity, mViews);

        activity_id = activity.getIntent().getStringExtra("value_info");
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new ActivityAwardsAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setActivity_id(activity_id);

        // History is read only here, so levels stored later are not seen until initData runs
        // again.
        history = AwardsDao.query(mContext, activity_id);
    }

    public void getData() {
        if (retryList == null)
            retryList = new LinkedList<>();
        // retryList names the request that retryOnSessionTimeOut should repeat, and clearing it
        // first keeps only the latest one.
        retryList.clear();
        retryList.add(ActivityModel.class);
        ActivityModel.getAwardsResultList(activity_id, this);
    }

    public void onRefresh() {
        data.clear();
        getData();
    }

    private void parseResult(AwardListResult result) {
        for (AwardsResultInfo info : result.listdata) {
            info.type = 2;
            // Mark award levels already present in the local history as opened
            if (history != null && history.size() > 0) {
                for (AwardsInfo ai : history) {
                    if (ai.award_level.equals(info.award_level)) {
                        info.isOpen = true;
                        break;
                    }
                }
            }
            data.add(info);
        }

        // The header is inserted at index 0 after the loop, so three levels give header, level 1,
        // level 2, level 3.
        AwardsResultInfo temp = new AwardsResultInfo();
        temp.award_level = result.award_name;
        temp.type = 1;
        data.add(0, temp);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Object obj = retryList.pollFirst();
                if (obj.getClass().equals(ActivityModel.class.getClass())) {
                    ActivityModel.getAwardsResultList(activity_id, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof AwardListResult) {
            AwardListResult result = (AwardListResult) obj;
            // An empty or missing listdata adds nothing, not even the header, but finish_load is
            // still called.
            if (result.listdata != null && result.listdata.size() > 0) {
                parseResult(result);
            }
            mView.finish_load();
        }
    }
}
