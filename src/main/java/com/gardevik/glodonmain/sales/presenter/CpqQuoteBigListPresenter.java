/*
 * Loads a quote's product list page by page under one of three tabs, each mapped to a category,
 * and builds adapter rows from it. getData queues the current tab's code and requests page `page`,
 * with 20 rows, for the quote id. onSuccess appends rows and records loadedPage, which onLoadMore
 * uses to pick the next page. onRefresh and resetData start over from page 1, and
 * retryOnSessionTimeOut repeats the last request with the current category and page.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.QuoteInfo;
import com.gardevik.api.result.QuoteBigListResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.CPQModel;
import com.gardevik.glodonmain.sales.view.adapter.CpqQuoteBigListAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ICpqQuoteBigListView;

import java.util.ArrayList;
import java.util.LinkedList;

public class CpqQuoteBigListPresenter extends AbsListPresenter<ICpqQuoteBigListView> {
    /**
     * Adapter rows: on page 1, a type-3 quote header and a type-6 tab row, then one type-2 row per
     * product.
     */
    public ArrayList<ItemInfo> data;
    public CpqQuoteBigListAdapter adapter;
    private QuoteInfo info;
    /**
     * Page to request next. The constructor, resetData and onRefresh set it to 1, and onLoadMore
     * sets it to loadedPage + 1.
     */
    private int page;
    // Last page whose rows were added; 0 when none.
    private int loadedPage = 0;
    /**
     * Selected tab, one of TAB_SOFT, TAB_QUOTE or TAB_INDUSTRY; getData turns it into category.
     */
    public int curType;
    /**
     * Category string sent with the request; kept so a retry resends the same one.
     */
    private String category;

    public static final int TAB_SOFT = 1;
    public static final int TAB_QUOTE = 2;
    public static final int TAB_INDUSTRY = 3;

    public CpqQuoteBigListPresenter(Context context, Activity activity, ICpqQuoteBigListView mViews) {
        super(context, activity, mViews);
        info = (QuoteInfo) activity.getIntent().getSerializableExtra("value_info");
        page = 1;
        curType = TAB_SOFT;
    }

    /**
     * Creates the row list and the adapter over it; must run before getData.
     */
    public void initData() {
        data = new ArrayList<>();
        adapter = new CpqQuoteBigListAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Clears the rows, notifies the adapter and resets paging without sending a request. onRefresh
     * instead clears and requests page 1 without notifying.
     */
    public void resetData() {
        data.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        loadedPage = 0;
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }

        // Any curType outside the three tabs leaves the queue and category unchanged, so the
        // previous category is sent.
        switch (curType) {
            case TAB_SOFT:
                // The queue holds only the latest request, so entries do not accumulate.
                retryList.clear();
                retryList.add(TAB_SOFT);
                category = "软件";
                break;
            case TAB_QUOTE:
                retryList.clear();
                retryList.add(TAB_QUOTE);
                category = "定额及规则";
                break;
            case TAB_INDUSTRY:
                retryList.clear();
                retryList.add(TAB_INDUSTRY);
                category = "行业";
                break;
        }
        // Asks for page `page`, with 20 rows, for the quote's id.
        CPQModel.getQuoteBigProductList(info.getId(), category, page, 20, this);
    }

    public void onRefresh() {
        data.clear();
        page = 1;
        loadedPage = 0;
        getData();
    }

    public void onLoadMore() {
        // The next page follows the last page that loaded. After pages 1 and 2, the next call asks
        // for page 3.
        page = loadedPage + 1;
        getData();
    }


    /**
     * The queued code is discarded. The request is rebuilt from the current category and page,
     * once per queued entry.
     */
    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                retryList.pollFirst();
                CPQModel.getQuoteBigProductList(info.getId(), category, page, 20, this);
            } while (retryList.size() > 0);
        }
    }

    /**
     * loadedPage advances only when the page has products. Example: after pages 1 and 2 load,
     * loadedPage is 2. If page 3 comes back empty, OnLoadComplete is called, loadedPage stays 2,
     * and the next onLoadMore asks for page 3 again.
     */
    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof QuoteBigListResult) {
            QuoteBigListResult result = (QuoteBigListResult) o;
            if (result.getListdata() != null && result.getListdata().size() > 0) {
                // First page starts with the quote header and the tab row
                if (page == 1) {
                    ItemInfo item = new ItemInfo();
                    item.type = 3;
                    item.object = info;
                    data.add(item);
                    ItemInfo item1 = new ItemInfo();
                    // The tab row carries the selected tab in position.
                    item1.position = curType;
                    item1.type = 6;
                    data.add(item1);
                }
                for (QuoteBigListResult.ItemBean item : result.getListdata()) {
                    ItemInfo temp = new ItemInfo();
                    temp.type = 2;
                    temp.object = item;
                    data.add(temp);
                }
                loadedPage = page;
                mView.finish_load();
            } else {
                // An empty first page still gets the header and tab row, so both show even when
                // the tab has no products.
                if (page == 1) {
                    ItemInfo item2 = new ItemInfo();
                    item2.type = 3;
                    item2.object = info;
                    data.add(item2);
                    ItemInfo item3 = new ItemInfo();
                    item3.position = curType;
                    item3.type = 6;
                    data.add(item3);
                }
                mView.OnLoadComplete();
            }
        }
    }
}
