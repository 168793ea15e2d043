/*
 * Fetches the V4 product list for the quote in the "value_info" extra and shows the locks of the
 * first product through CpqQuoteListAdapterV4. getData sends the quote id (or the plain id when
 * the quote id is empty) with the task key. retryOnSessionTimeOut resends the same call. onSuccess
 * appends the locks and tells the view when the status is "success", and otherwise passes the
 * server message to RequestFailed.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.CpqInfo;
import com.gardevik.api.result.QuoteProductListResultV4;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.CPQModel;
import com.gardevik.glodonmain.sales.view.adapter.CpqQuoteListAdapterV4;
import com.gardevik.glodonmain.sales.view.viewImp.ICpqQuoteListV4View;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * description : 报价产品列表
 */

public class CpqQuoteListV4Presenter extends
        AbsListPresenter<ICpqQuoteListV4View> {

    /**
     * The only retry code this presenter queues.
     */
    public static final int GET_DATA = 1;

    private ArrayList<QuoteProductListResultV4.Lock> data;

    public CpqQuoteListAdapterV4 adapter;

    /**
     * The most recent response, kept so that screen code can read more than just the locks.
     */
    public QuoteProductListResultV4 detailInfo;

    public CpqInfo info;

    public CpqQuoteListV4Presenter(Context context, Activity activity,
                                   ICpqQuoteListV4View mView) {
        super(context, activity, mView);
        info = (CpqInfo) activity.getIntent().getSerializableExtra("value_info");
    }

    public void initData() {
        data = new ArrayList<QuoteProductListResultV4.Lock>();
        adapter = new CpqQuoteListAdapterV4(mContext, data, itemClickListener,
                itemLongClickListener);
    }

    /**
     * @description : 获取报价产品列表
     */
    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_DATA);
        CPQModel.getQuoteProductListV4(TextUtils.isEmpty(info.getQuoteId()) ? info.getId() : info.getQuoteId(),
                info.getTaskKey(), this);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Integer requestType = (Integer) retryList.pollFirst();
                if (requestType != null && requestType == GET_DATA) {
                    CPQModel.getQuoteProductListV4(TextUtils.isEmpty(info.getQuoteId()) ? info.getId() : info.getQuoteId(),
                            info.getTaskKey(), this);
                }
            } while (retryList.size() > 0);

        }

    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof QuoteProductListResultV4) {
            detailInfo = (QuoteProductListResultV4) o;
            // The status is compared without regard to case. Any other status is reported as a
            // failure with the response's message.
            if (detailInfo.getStatus().equalsIgnoreCase("success")) {
                if (detailInfo != null && detailInfo.getData().size() > 0) {
                    // Only the first product's locks are listed. Any further products are ignored.
                    QuoteProductListResultV4.QuoteProductInfo productInfo = detailInfo.getData().get(0);
                    if (productInfo.getResult() != null && productInfo.getResult().getLocks() != null) {
                        for (QuoteProductListResultV4.Lock lock : productInfo.getResult().getLocks()) {
                            // Each lock starts collapsed. Locks are appended without clearing
                            // data, so a second load adds to the rows already there.
                            lock.setShowAll(false);
                            this.data.add(lock);
                        }
                    }
                }
                // Called even when no locks were added, so the view always leaves its loading
                // state on success.
                mView.onSuccess();
            } else {
                mView.RequestFailed(detailInfo.getMessage());
            }
        }
    }
}
