/*
 * Drives a paged contact search screen. search(String) or onRefresh resets paging and empties the
 * contact list. The private search() then saves a non-empty keyword to history type 1 and requests
 * 20 results for page_num. onSuccess appends the results to the list the adapter was built over
 * and tells the view whether rows came or the end was reached. initData must run before any
 * search, refresh or history call, because it creates the lists and the adapter. The retry list
 * holds one marker, so a session timeout reissues the last search with the same keyword and page.
 */
package com.gardevik.glodonmain.platform.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gardevik.api.db.bean.HistoryInfo;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.api.db.dao.HistoryDao;
import com.gardevik.api.result.PlatformContactsListResult;
import com.gardevik.common.widget.selectdialog.SelectBean;
import com.gardevik.common.widget.selectdialog.SelectDialog;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.HistoryModel;
import com.gardevik.glodonmain.model.PlatformContactsModel;
import com.gardevik.glodonmain.platform.view.adapter.ContactsNewAdapter;
import com.gardevik.glodonmain.platform.view.viewImp.IContactsSearchView;

import java.util.ArrayList;
import java.util.LinkedList;

public class ContactsSearchPresenter extends AbsListPresenter<IContactsSearchView> {

    /**
     * This is the list handed to the adapter in initData. Later code only clears and appends to it
     * and never assigns a new list, so the adapter keeps showing this one.
     */
    private ArrayList<PlatformContactsInfo> data;
    private ArrayList<SelectBean> data_dialog;
    public ArrayList<String> data_history;

    public ContactsNewAdapter adapter;
    /**
     * This is the page to request next. loaded_page is the last page that returned rows, and it is
     * 0 before any page has loaded.
     */
    private int page_num;
    private int loaded_page;
    public String keyword;
    public boolean isSelect;

    public ContactsSearchPresenter(Context mContext, Activity mActivity, IContactsSearchView mView) {
        super(mContext, mActivity, mView);
        // Read from the launching intent; it is false when the extra is absent.
        isSelect = mActivity.getIntent().getBooleanExtra("is_select",false);
        page_num = 1;
    }

    public void initData() {
        data = new ArrayList<>();
        data_dialog = new ArrayList<>();
        data_history = new ArrayList<>();
        adapter = new ContactsNewAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setSelect(isSelect);
    }

    /**
     * Starts a new query: the keyword replaces the old one, and paging starts again from page 1 on
     * an empty list.
     */
    public void search(String key){
        keyword = key;
        page_num = 1;
        loaded_page = 0;
        data.clear();
        search();
    }

    public void getHistory(){
        data_history.clear();
        // History entries of type 1 belong to this search, and their keys are copied in the order
        // the query returns them.
        ArrayList<HistoryInfo> data = HistoryDao.queryByType(mContext,1);
        if (data != null && data.size()>0){
            for (HistoryInfo info : data){
                data_history.add(info.key);
            }
        }
        // The view is told even when no history exists, so it can show an empty list.
        mView.onHistoryLoad();
    }

    public void clearHistory(){
        HistoryModel.deleteAllHistory(mContext,1);
        data_history.clear();
        // Reloading after the delete makes data_history match whatever type-1 entries remain
        // stored, and it notifies the view.
        getHistory();
    }

    public void onRefresh(){
        page_num = 1;
        loaded_page = 0;
        data.clear();
        search();
    }

    public void onLoadMore() {
        // The next page follows the last page that loaded, so a failed page is asked for again.
        page_num = loaded_page + 1;
        search();
    }

    /**
     * Builds two buttons, confirm then cancel, and only cancel is flagged as last.
     */
    public void initDialog(SelectDialog dialog){
        SelectBean info;
        info = new SelectBean();
        info.setText(mContext.getString(R.string.confirm));
        info.setText_color(mContext.getResources().getColor(R.color.color_B42021));
        info.setText_size(16f);
        info.setId(R.id.select_confirm);
        info.setLast(false);
        data_dialog.add(info);

        info = new SelectBean();
        info.setText(mContext.getString(R.string.cancel));
        info.setText_color(mContext.getResources().getColor(R.color.black));
        info.setText_size(16f);
        info.setId(R.id.select_cancel);
        info.setLast(true);
        data_dialog.add(info);
        dialog.setSelectBtns(data_dialog);
    }

    private void search(){
        if (retryList == null){
            retryList = new LinkedList<>();
        }
        // Clearing first means only the current search is kept for retry.
        retryList.clear();
        retryList.add(PlatformContactsModel.class);

        // Every request with a keyword stores it in history again, including refresh and load-more
        // pages.
        if (!TextUtils.isEmpty(keyword)){
            HistoryInfo info = new HistoryInfo();
            info.key = keyword;
            info.type = 1;
            HistoryModel.insertHistory(mContext,info);
        }

        // Page size is fixed at 20. page_num is read here and again by retryOnSessionTimeOut, so a
        // retry sends the same page.
        PlatformContactsModel.searchPlatformContacts(keyword,20,page_num,this);
    }

    @Override
    protected void retryOnSessionTimeOut(){
        if (retryList != null && retryList.size()>0){
            Object object;
            do{
                object = retryList.pollFirst();
                // the retry list holds the model class itself
                if (PlatformContactsModel.class.equals(object)) {
                    PlatformContactsModel.searchPlatformContacts(keyword,20,page_num,this);
                }
            }while (retryList.size()>0);
        }
    }

    @Override
    public void onSuccess(Object object) {
        super.onSuccess(object);
        if (object instanceof PlatformContactsListResult) {
            PlatformContactsListResult result = (PlatformContactsListResult) object;
            // A non-empty page is appended and marks page_num as loaded. An empty page leaves
            // loaded_page unchanged: for example, after pages 1 and 2, an empty page 3 calls
            // onLoadComplete and loaded_page stays 2.
            if (result.listdata.size() > 0)  {
                data.addAll(result.listdata);
                loaded_page = page_num;
                mView.finish_load();
            }
            else
                mView.onLoadComplete();
        }
    }
}
