/*
 * Loads a paged list of opportunities for one customer, from either the BIM or the regular source
 * depending on an Intent flag. The constructor reads flags and the customer from the Intent, and
 * initData must run before any fetch. onRefresh and onLoadMore set the page and call getData, and
 * onSuccess appends rows and signals the view. When need_none is set, a "无" row with type 7 is
 * kept as the last row: onLoadMore removes it and onSuccess adds it back.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.MineBusinessInfo;
import com.gardevik.api.result.MineBusinessListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.BIMModel;
import com.gardevik.glodonmain.model.MineBusinessModel;
import com.gardevik.glodonmain.sales.view.adapter.MineBusinessListAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IMineBusinessList;

import java.util.ArrayList;
import java.util.LinkedList;

public class MineBusinessListPresenter extends AbsListPresenter<IMineBusinessList> {
    public MineBusinessListPresenter(Context mContext, Activity mActivity, IMineBusinessList mViews) {
        super(mContext, mActivity, mViews);
        isBIM=mActivity.getIntent().getBooleanExtra("is_bim",false);
        isHongYe=mActivity.getIntent().getBooleanExtra("is_hongye",false);
        account_id=mActivity.getIntent().getStringExtra("account_id");
        account_name=mActivity.getIntent().getStringExtra("account_name");
        need_none = mActivity.getIntent().getBooleanExtra("need_none", false);
        need_create = mActivity.getIntent().getBooleanExtra("need_create", false);
    }

    public boolean isBIM;
    public boolean isHongYe;
    private ArrayList<MineBusinessInfo> data;
    public MineBusinessListAdapter adapter;
    public String account_id;
    public String account_name;
    public boolean need_none;
    public boolean need_create;
    private int page_num = 1;
    /**
     * Last page whose rows were added; 0 when none.
     */
    private int loaded_page_num = 0;

    public void initData() {
        data = new ArrayList<>();
        adapter = new MineBusinessListAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setBIM(isBIM);
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        // The tag stored is the model class, so a retry sends the request to the same source.
        if (isBIM){
            retryList.add(BIMModel.class);
            BIMModel.getBusinessList(account_id,"",20,page_num,this);
        }else {
            retryList.add(MineBusinessModel.class);
            MineBusinessModel.getMineBusinessList(account_id,"",20,page_num,this);
        }
    }

    public void onRefresh() {
        page_num = 1;
        loaded_page_num = 0;
        data.clear();
        getData();
    }

    public void onLoadMore() {
        // Built from the last loaded page, so a failed page is asked for again instead of being
        // skipped.
        page_num = loaded_page_num + 1;
        if (data != null && data.size() > 0) {
            int last = data.size() - 1;
            // Removes the trailing placeholder so the next page is appended before it and the
            // placeholder stays last. For example, 20 rows plus placeholder become 20 rows, and
            // then page 2 adds 5 rows and a new placeholder, making 26.
            if (data.get(last).type == 7) {
                data.remove(last);
            }
        }
        getData();
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Class object = (Class) retryList.pollFirst();
                // Model tags are matched by simple class name to choose which list request to
                // re-send.
                if (object.getSimpleName().equals(MineBusinessModel.class.getSimpleName())) {
                    MineBusinessModel.getMineBusinessList(account_id,"",20,page_num,this);
                } else if (object.getSimpleName().equals(BIMModel.class.getSimpleName())) {
                    BIMModel.getBusinessList(account_id,"",20,page_num,this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if (object instanceof MineBusinessListResult) {
            MineBusinessListResult result = (MineBusinessListResult) object;
            // Only a non-empty page advances loaded_page_num and calls finish_load.
            if (result.size > 0) {
                data.addAll(result.listdata);
                loaded_page_num = page_num;
                if (need_none) {
                    MineBusinessInfo none = new MineBusinessInfo();
                    none.opty_name = "无";
                    none.type = 7;
                    data.add(none);
                }
                mView.finish_load();
            } else if (result.size == 0 || page_num>1) {
                if (need_none) {
                    MineBusinessInfo none = new MineBusinessInfo();
                    none.opty_name = "无";
                    none.type = 7;
                    data.add(none);
                }
                mView.OnLoadComplete();
            }
        }
    }
}
