/*
 * Reads the web page settings from the intent: need_return, which defaults to true; detail_type,
 * which defaults to -1; and the url. It fetches Ctrip details for that url and passes the returned
 * detail map to the view's openCtrip. The fetch records a marker in retryList so a session timeout
 * sends it again.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.result.CtripDetailResult;
import com.gardevik.common.Constant;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.ScheduleModel;
import com.gardevik.glodonmain.model.TravelModel;
import com.gardevik.glodonmain.staff.view.viewImp.IWebView;

import java.util.HashMap;
import java.util.LinkedList;

public class WebViewPresenter extends AbsBasePresenter<IWebView> {
    public boolean needReturn;
    public int type;
    /**
     * Ends with an empty init_page= parameter, so whatever is concatenated after it becomes that
     * parameter's value.
     */
    public final String BASE_URL = Constant.GARDEVIK_BASE_URL + "WEBLIB_MOB_INF.GST_CTRIP.FieldFormula.IScript_CTrip_H5SignIn2?init_page=";
    public String url;
    public String first_url;

    public WebViewPresenter(Context context, Activity activity, IWebView mViews) {
        super(context, activity, mViews);
        needReturn = activity.getIntent().getBooleanExtra("need_return", true);
        type = activity.getIntent().getIntExtra("detail_type", -1);
        url=activity.getIntent().getStringExtra("url");
    }


    public void getCtripInfo() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        // retryList is not cleared, so repeated calls queue one resend each.
        retryList.add(ScheduleModel.class);
        TravelModel.getCtripInfo(url, this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Object object = retryList.pollFirst();
                // Every queued entry is a Class object, so its getClass() equals
                // ScheduleModel.class.getClass(), and the fetch is resent once for each entry.
                if (object.getClass().equals(ScheduleModel.class.getClass())) {
                    TravelModel.getCtripInfo(url,this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof CtripDetailResult) {
            CtripDetailResult result = (CtripDetailResult) o;
            mView.openCtrip((HashMap) result.detail);
        }
    }
}
