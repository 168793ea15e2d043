/*
 * Shows intelligent visit suggestions five at a time and records a visit for the chosen one.
 * getData replaces the shown batch with page page_num, and change() steps to the next batch.
 * onSuccess wraps page_num back to 0 once the total is reached, so the batches cycle. addVisit
 * sends the first selected entry with a date in MM/dd/yyyy form, and a successful save clears
 * every selection. info and visit_date are kept in fields so a session-timeout retry can resend
 * the same visit.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.gardevik.api.db.bean.IntelligentVisitInfo;
import com.gardevik.api.result.IntelligentVisitListResult;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.IntelligentVisitModel;
import com.gardevik.glodonmain.sales.view.adapter.IntelligentVisitAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IIntelligentVisitView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

public class IntelligentVisitPresenter extends AbsListPresenter<IIntelligentVisitView> {

    /**
     * Retry markers, stored in retryList as boxed Integers and compared after unboxing.
     */
    private final int GET_DATA = 1;
    private final int ADD_VISIT = 2;

    private SimpleDateFormat sdf;
    public ArrayList<IntelligentVisitInfo> data;
    public IntelligentVisitAdapter adapter;
    private IntelligentVisitInfo info;
    private String visit_date;
    public int page_num = 1;

    public IntelligentVisitPresenter(Context context, Activity activity, IIntelligentVisitView mViews) {
        super(context, activity, mViews);
        sdf = new SimpleDateFormat("MM/dd/yyyy");
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new IntelligentVisitAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if (retryList == null) retryList = new LinkedList<>();
        retryList.clear();
        retryList.add(GET_DATA);

        // Rows are cleared before each request, so the list only ever holds the latest batch.
        data.clear();
        IntelligentVisitModel.getIntelligentVisitList(5, page_num, this);
    }

    public void change() {
        // After a wrap to 0 this makes page_num 1 again, which restarts from the first batch.
        page_num++;
        getData();
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Integer object = (Integer) retryList.pollFirst();
                if (object == GET_DATA) {
                    IntelligentVisitModel.getIntelligentVisitList(5, page_num, this);
                } else if (object == ADD_VISIT) {
                    IntelligentVisitModel.setIntelligentVisit(info, visit_date, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        if (obj instanceof IntelligentVisitListResult) {
            IntelligentVisitListResult result = (IntelligentVisitListResult) obj;
            if (result.listdata != null && result.listdata.size() > 0) {
                data.addAll(result.listdata);
                mView.finish_load();
                // Checks against the total: with a size of 12, page 3 gives 15 >= 12, so page_num
                // becomes 0 and the next change() asks for page 1.
                if (page_num * 5 >= result.size) {
                    page_num = 0;
                }
            } else {
                page_num = 0;
                mView.OnLoadComplete();
            }
        } else if (obj instanceof BaseResult && !(obj instanceof LoginResult)) {
            // A non-login BaseResult here is the reply to setIntelligentVisit, and selections are
            // reset before the view is told.
            for (IntelligentVisitInfo info : data) {
                info.isSelect = false;
            }
            mView.success();
        }
    }

    /**
     * Only the first selected entry is sent, even when several are selected. With none selected a
     * toast is shown and no request is made.
     */
    public void addVisit(Date date) {
        info=null;
        for(IntelligentVisitInfo i:data){
            if(i.isSelect){
                info=i;
                break;
            }
        }
        if(info!=null) {
            visit_date = sdf.format(date);

            if (retryList == null) retryList = new LinkedList<>();
            retryList.clear();
            retryList.add(ADD_VISIT);

            IntelligentVisitModel.setIntelligentVisit(info, visit_date, this);
        }else{
            GardeVikToast.getInstance().makeText(mContext,"请至少选择一个客户添加拜访",Toast.LENGTH_SHORT).show();
        }
    }
}
