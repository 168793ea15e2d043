/*
 * Loads the order status values for "FS_ORDER_STATUS" in "CHS" from GlobalModel and keeps only
 * four of them, which form the list the adapter shows. Each getData call adds GlobalModel's class
 * to retryList, and retryOnSessionTimeOut sends the request again for each entry it polls.
 * initData must run before any reply arrives, because onSuccess adds to the data list it creates.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.api.result.ValueListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.GlobalModel;
import com.gardevik.glodonmain.sales.view.adapter.MineOrderAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.IMineOrderView;

import java.util.ArrayList;
import java.util.LinkedList;

public class MineOrderPresenter extends AbsListPresenter<IMineOrderView> {
    private ArrayList<ValueInfo> data;

    public MineOrderAdapter adapter;

    public boolean isBIM;

    public MineOrderPresenter(Context context, Activity activity, IMineOrderView viewImp) {
        super(context, activity, viewImp);

        isBIM = activity.getIntent().getBooleanExtra("is_bim", false);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0)
            do {
                Object object = retryList.pollFirst();
                // Every Class entry passes this check, because both sides compare as Class.class.
                if (object.getClass().equals(GlobalModel.class.getClass())) {
                    GlobalModel.getValueList("FS_ORDER_STATUS", "CHS", null, this);
                }
            } while (retryList.size() > 0);
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if (object instanceof ValueListResult) {
            ValueListResult result = (ValueListResult) object;

            // 待审批 is put at the front, and the other three kept values follow in reply order, so
            // pending approval always leads. Unlisted values are dropped. For example, a reply of
            // 完成, 待审批, 已拒绝, X becomes 待审批, 完成, 已拒绝.
            for (ValueInfo ctd : result.listdata) {
                switch (ctd.value) {
                    case "待出锁":
                    case "完成":
                    case "已拒绝":
                        data.add(ctd);
                        break;
                    case "待审批":
                        data.add(0, ctd);
                        break;
                }
            }
            // The view is told loading has finished even when no value matched.
            mView.finish_load();
        }
    }

    public void initData() {
        data = new ArrayList<>();

        adapter = new MineOrderAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if (retryList == null)
            retryList = new LinkedList<>();
        // retryList is not cleared first, so each getData call adds one more entry, and a retry
        // sends the request once per entry.
        retryList.add(GlobalModel.class);

        GlobalModel.getValueList("FS_ORDER_STATUS", "CHS", null, this);
    }
}
