/*
 * Pages a visit list from the server into one of two adapters, chosen once by the is_bim extra:
 * BIM visits go through BIMModel, others through VisitModel, either as the team list for the day
 * the presenter was created or as the plain list. iniData must run before onRefresh or onLoadMore,
 * because both touch the list for the active mode. Replies reach onSuccess, which appends rows and
 * advances loaded_page_num only when a page has rows. Each request stores its model class in
 * retryList so retryOnSessionTimeOut can ask for the same page again.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.BIMVisitInfo;
import com.gardevik.api.db.bean.VisitInfo;
import com.gardevik.api.result.BIMVisitListResult;
import com.gardevik.api.result.VisitListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.BIMModel;
import com.gardevik.glodonmain.model.VisitModel;
import com.gardevik.glodonmain.sales.view.adapter.BIMVisitListAdapter;
import com.gardevik.glodonmain.sales.view.adapter.VisitListAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IVisitListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

public class VisitListPresenter extends AbsListPresenter<IVisitListView> {

    /**
     * page_num is the page being requested; loaded_page_num is the last page that returned rows,
     * reset to 0 on refresh.
     */
    private int page_num;
    private int loaded_page_num;

    public VisitListAdapter adapter;
    public BIMVisitListAdapter bim_adapter;
    public ArrayList<VisitInfo> data;
    private ArrayList<BIMVisitInfo> bim_data;
    public boolean isBIM;
    public boolean isHongYe;
    public boolean isTeam;
    public SimpleDateFormat sdf;
    /**
     * Fixed at construction, so the team list keeps asking for the same day however long the
     * screen stays open.
     */
    public Date created;

    public VisitListPresenter(Context context, Activity activity, IVisitListView mListView) {
        super(context, activity, mListView);
        isBIM = activity.getIntent().getBooleanExtra("is_bim",false);
        isHongYe = activity.getIntent().getBooleanExtra("is_hongye",false);
        isTeam = activity.getIntent().getBooleanExtra("is_team",false);
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        created = new Date();
        page_num = 1;
    }

    public void onRefresh() {
        // Restarts at page 1 and empties the active list, so the first reply fills it from scratch
        // rather than appending to old rows.
        page_num = 1;
        loaded_page_num = 0;
        if(isBIM){
            bim_data.clear();
        }else{
            data.clear();
        }
        getData();
    }

    /**
     * The next page follows the last page that loaded, so a failed page is asked for again. A retry
     * after a timeout reuses the same page.
     */
    public void onLoadMore() {
        page_num = loaded_page_num + 1;
        getData();
    }

    public void iniData() {
        if (isBIM) {
            bim_data = new ArrayList<>();
            bim_adapter = new BIMVisitListAdapter(mContext, bim_data, itemClickListener, itemLongClickListener);
        }else {
            data = new ArrayList<>();
            adapter = new VisitListAdapter(mContext, data, itemClickListener, itemLongClickListener);
        }
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        // Only the latest request is kept for retry; any earlier tag is dropped.
        retryList.clear();
        if (isBIM) {
            retryList.add(BIMModel.class);
            BIMModel.getVisitList(20, page_num, this);
        } else {
            retryList.add(VisitModel.class);
            if (isTeam) {
                VisitModel.getTeamVisitList(sdf.format(created), 20, page_num, this);
            } else {
                VisitModel.getVisitList(20, page_num, this);
            }
        }
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                // Tags are removed as they are replayed, and page_num is unchanged, so the retry
                // asks for the same page.
                Class modelClass = (Class) retryList.pollFirst();
                // Tags are matched by simple class name. The team retry formats created, as
                // getData does.
                if (modelClass.getSimpleName().equals(VisitModel.class.getSimpleName())) {
                    if (isTeam) {
                        VisitModel.getTeamVisitList(sdf.format(created), 20, page_num, this);
                    } else {
                        VisitModel.getVisitList(20, page_num, this);
                    }
                } else if (modelClass.getSimpleName().equals(BIMModel.class.getSimpleName())) {
                    BIMModel.getVisitList(20, page_num, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
        if (result instanceof VisitListResult) {
            VisitListResult listResult = (VisitListResult) result;
            // A page with rows is appended and marked loaded. Example: with page 2 loaded,
            // onLoadMore asks for 3; a reply of size 0 calls OnLoadComplete and leaves
            // loaded_page_num at 2. A negative size on page 1 triggers neither callback.
            if (listResult.size > 0) {
                data.addAll(listResult.listdata);
                loaded_page_num = page_num;
                mView.finish_load();
            } else if (listResult.size == 0 || page_num > 1) {
                mView.OnLoadComplete();
            }
        } else if (result instanceof BIMVisitListResult) {
            BIMVisitListResult bimListResult = (BIMVisitListResult) result;
            // The BIM list follows the same rules, appending into bim_data instead.
            if (bimListResult.size > 0) {
                bim_data.addAll(bimListResult.listdata);
                loaded_page_num = page_num;
                mView.finish_load();
            } else if (bimListResult.size == 0 || page_num > 1) {
                mView.OnLoadComplete();
            }
        }
    }
}
