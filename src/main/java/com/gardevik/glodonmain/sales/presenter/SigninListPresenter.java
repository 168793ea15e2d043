/*
 * Loads the sign-in list twenty records a page into the adapter's shared list, moving page_num
 * forward after each non-empty page so the next getData asks for the following page.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.SignInfo;
import com.gardevik.api.result.SigninListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.AroundModel;
import com.gardevik.glodonmain.sales.view.adapter.SigninListAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ISigninList;

import java.util.ArrayList;
import java.util.LinkedList;

public class SigninListPresenter extends AbsListPresenter<ISigninList> {
    public SigninListAdapter adapter;

    private ArrayList<SignInfo> data;

    private int page_num;

    public SigninListPresenter(Context context, Activity activity, ISigninList iView) {
        super(context, activity, iView);
        // Pages start at 1, as SignRecordPresenter asks the same list.
        page_num = 1;
    }

    @Override
    protected void retryOnSessionTimeOut() {

    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new SigninListAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        // Each call appends another AroundModel.class entry without clearing earlier ones.
        retryList.add(AroundModel.class);
        AroundModel.getSigninList( 20, page_num, this);
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
        if (result instanceof SigninListResult) {
            SigninListResult listResult = (SigninListResult) result;
            if (listResult.size > 0) {
                data.addAll(listResult.listdata);
                // Advancing only on a non-empty page means an empty or failed reply asks for the
                // same page next time, e.g. after pages 1 and 2 arrive page_num is 3.
                page_num++;
                mView.finish_load();
            } else if (page_num > 1) {
                // Reached only once some page has arrived; an empty first page calls neither view
                // method.
                mView.OnLoadComplete();
            }
        }
    }
}
