/*
 * Fetches intelligent visit recommendations for one day and shows them under a heading row. The
 * day is visit_date, formatted as yyyyMMdd, and defaults to the moment the presenter was built.
 * getData clears the list on every call, so each reply replaces the rows. onSuccess puts the
 * heading in front for both non-empty and empty replies, so after any successful reply the list
 * holds at least that heading. initData must run before getData.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.IntelligentVisitRecommendInfo;
import com.gardevik.api.result.IntelligentVisitRecommendListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.IntelligentVisitModel;
import com.gardevik.glodonmain.sales.view.adapter.MineIntelligentVisitAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IMineIntelligentVisitView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

public class MineIntelligentVisitPresenter extends AbsListPresenter<IMineIntelligentVisitView> {
    private ArrayList<IntelligentVisitRecommendInfo> data;

    public MineIntelligentVisitAdapter adapter;

    /**
     * sdf formats the request date. visit_date is public, so a caller can pick another day before
     * calling getData.
     */
    public SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");

    public Date visit_date = new Date();

    public MineIntelligentVisitPresenter(Context mContext, Activity activity, IMineIntelligentVisitView mView) {
        super(mContext, activity, mView);
    }

    public void initData() {
        data = new ArrayList<IntelligentVisitRecommendInfo>();

        adapter = new MineIntelligentVisitAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        data.clear();
        if (retryList == null)
            retryList = new LinkedList<Object>();
        retryList.clear();
        retryList.add(IntelligentVisitModel.class);

        IntelligentVisitModel.getIntelligentVisitRecommendList(sdf.format(visit_date), this);
    }

    /**
     * Builds a heading item whose only text is accnt_name, holding "计划拜访日期：" and the date in
     * year-month-day Chinese form. It inserts the heading at index 0 of the list it is given,
     * which changes that list, and then appends the whole list to data.
     */
    private void parseData(ArrayList<IntelligentVisitRecommendInfo> list) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");

        IntelligentVisitRecommendInfo info = new IntelligentVisitRecommendInfo();
        info.accnt_name = "计划拜访日期：" + sdf.format(visit_date);
        list.add(0, info);

        data.addAll(list);
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if (object instanceof IntelligentVisitRecommendListResult) {
            IntelligentVisitRecommendListResult result = (IntelligentVisitRecommendListResult) object;

            // A null or empty reply still gets the heading row through an empty list, but the view
            // gets OnLoadComplete instead of finish_load.
            if (result.listdata != null && result.listdata.size() > 0) {
                parseData(result.listdata);

                mView.finish_load();
            } else {
                parseData(new ArrayList<IntelligentVisitRecommendInfo>());
                mView.OnLoadComplete();
            }
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        // Any polled entry that is a Class passes the check, because getClass() on both sides
        // yields Class.class. Each such entry resends the request for the current visit_date.
        if (retryList != null && retryList.size() > 0)
            do {
                Object object = retryList.pollFirst();
                if (object.getClass().equals(IntelligentVisitModel.class.getClass())) {
                    IntelligentVisitModel.getIntelligentVisitRecommendList(sdf.format(visit_date), this);
                }
            } while (retryList.size() > 0);
    }
}
