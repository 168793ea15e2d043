/*
 * Loads a quote's product rows into the list behind CpqQuoteListAdapter. Normal quotes are fetched
 * in pages of 20; a big quote is fetched in one request whose whole result becomes a single entry.
 * onRefresh and onLoadMore set page and call getData, and onSuccess appends rows. loadedPage
 * advances only when a page returns rows, so an empty load-more asks for the same page next time.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.result.QuoteProductListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.CPQModel;
import com.gardevik.glodonmain.sales.view.adapter.CpqQuoteListAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ICpqQuoteListView;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * description : 报价产品列表
 */

public class CpqQuoteListPresenter extends
        AbsListPresenter<ICpqQuoteListView> {

    /**
     * Holds product rows for paged quotes, and whole results for big quotes. The adapter shares
     * this list.
     */
    private ArrayList<Object> data;

    public CpqQuoteListAdapter adapter;

    /**
     * Page sent with each paged request. Each page holds 20 rows.
     */
    private int page = 1;
    // Last page whose rows were added; 0 when none.
    private int loadedPage = 0;

    /**
     * Read from the "is_big" extra. It selects the unpaged request and is passed to the adapter.
     */
    public boolean isBig;

    public String quoteId;

    public CpqQuoteListPresenter(Context context, Activity activity,
                                 ICpqQuoteListView mView) {
        super(context, activity, mView);
        isBig = activity.getIntent().getBooleanExtra("is_big", false);
        quoteId = activity.getIntent().getStringExtra("value_info");
    }

    public void initData() {
        data = new ArrayList<Object>();
        adapter = new CpqQuoteListAdapter(mContext, data, itemClickListener,
                itemLongClickListener);
        adapter.setBig(isBig);
    }

    /**
     * @description : 获取报价产品列表
     */
    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        // The model class itself is the queued retry marker.
        retryList.add(CPQModel.class);
        if (isBig) {
            CPQModel.getBigQuoteProductList(quoteId, this);
        } else {
            CPQModel.getQuoteProductList(quoteId, page, 20, this);
        }
    }

    public void onRefresh() {
        page = 1;
        loadedPage = 0;
        // Cleared before the request, so a refresh replaces the rows instead of adding to them.
        data.clear();
        getData();
    }

    public void onLoadMore() {
        // Follows the last page that loaded. For example, the first load-more after a refresh
        // requests page 2.
        page = loadedPage + 1;
        getData();
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Object entry = retryList.pollFirst();
                // the queued entry is the CPQModel class itself
                if (CPQModel.class.equals(entry)) {
                    // Resends the request for the current mode.
                    if (isBig) {
                        CPQModel.getBigQuoteProductList(quoteId, this);
                    } else {
                        CPQModel.getQuoteProductList(quoteId, page, 20, this);
                    }
                }
            } while (retryList.size() > 0);

        }

    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof QuoteProductListResult) {
            QuoteProductListResult result = (QuoteProductListResult) o;
            if (isBig) {
                // A big quote adds the whole result as one entry and reports loading as complete.
                data.add(result);
                mView.OnLoadComplete();
            } else {
                // An empty page leaves loadedPage unchanged. If pages 1 and 2 loaded and page 3
                // came back empty, the next load-more asks for page 3 again.
                if (result.listdata != null && result.listdata.size() > 0) {
                    data.addAll(result.listdata);
                    loadedPage = page;
                    mView.finish_load();
                } else {
                    mView.OnLoadComplete();
                }
            }
        }
    }
}
