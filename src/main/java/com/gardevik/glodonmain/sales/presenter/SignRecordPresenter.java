/*
 * Lists sign-in records page by page, grouped under date label rows, and deletes single records.
 * onSuccess turns each page into a type-1 label row per new date followed by type-2 entries
 * numbered from 1 within that date, and DeleteSuccess removes an entry, then renumbers and drops a
 * label left empty. page_num is the page asked for and loaded_page_num the last one received, so
 * load-more asks for the page after the last success. retryList holds one Integer marker,
 * VALUE_LIST or VALUE_DELETE, naming the request to repeat after a session timeout.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.SignInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.api.result.SigninListResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.AroundModel;
import com.gardevik.glodonmain.sales.view.adapter.SignRecordListAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ISignrecord;

import java.util.ArrayList;
import java.util.LinkedList;

public class SignRecordPresenter extends AbsListPresenter<ISignrecord> {
    public SignRecordListAdapter adapter;

    private ArrayList<SignInfo> data;
    private int page_num;
    /**
     * Stays at the last page that arrived, so a failed load-more asks for the same next page
     * again.
     */
    private int loaded_page_num;

    public boolean is_bim;
    public int cur_position;
    public SignInfo cur_info;
    public boolean isHongYe;

    private int delete_position;

    private final int VALUE_LIST = 1;
    private final int VALUE_DELETE = 2;


    public SignRecordPresenter(Context context, Activity activity, ISignrecord iView) {
        super(context, activity, iView);
        is_bim = activity.getIntent().getBooleanExtra("is_bim", false);
        isHongYe = activity.getIntent().getBooleanExtra("is_hongye",false);
        page_num = 1;
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList == null || retryList.size() <= 0) {
            return;
        }
        Object object;
        do {
            object = retryList.pollFirst();
            // Only Integer markers are queued by getData and delete, so this cast holds for every
            // entry.
            if (VALUE_LIST == (Integer) object) {
                AroundModel.getSigninList(20, page_num, this);
            } else if (VALUE_DELETE == (Integer) object) {
                AroundModel.CancelSignin(delete_id, this);
            }
        } while (retryList.size() > 0);
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new SignRecordListAdapter(mContext, data, itemClickListener, itemLongClickListener);
        adapter.setHongYe(isHongYe);
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(VALUE_LIST);
        AroundModel.getSigninList(20, page_num, this);
    }

    public void onRefresh() {
        page_num = 1;
        loaded_page_num = 0;
        data.clear();
        getData();
    }

    public void onLoadMore() {
        // Based on the last page received rather than the last asked, e.g. after page 2 arrives
        // the next call asks for page 3.
        page_num = loaded_page_num + 1;
        getData();
    }

    private String delete_id;
    public void delete(String sign_id, int position) {
        // Kept so DeleteSuccess can remove the same row once the server confirms, and the id so a
        // retry resends it.
        delete_position = position;
        delete_id = sign_id;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(VALUE_DELETE);
        AroundModel.CancelSignin(delete_id, this);
    }

    public void DeleteSuccess() {
        try {
            data.remove(delete_position);
            int position = 1;
            // MIN_VALUE keeps i == last_label_position + 1 from holding before any label is seen,
            // since MIN_VALUE + 1 is still negative.
            int last_label_position = Integer.MIN_VALUE;
            // renumber entries and drop a date label left without entries
            for (int i = 0; i < data.size(); i++) {
                SignInfo info = data.get(i);
                if (info.type == 1) {
                    position = 1;
                    // Two labels in a row mean the first lost its only entry, e.g. [A, a1, B, b1]
                    // with a1 deleted gives [A, B, b1] and A is removed; the loop stops there
                    // because the groups after it were not touched by the removal.
                    if (i == last_label_position + 1) {
                        data.remove(last_label_position);
                        break;
                    }
                    last_label_position = i;
                } else {
                    info.position = position;
                    position++;
                }
            }
            // A label left at the very end has no entries after it, as when the last entry of the
            // last date is deleted.
            if (!data.isEmpty() && data.get(data.size() - 1).type == 1) {
                data.remove(data.size() - 1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the removal threw, so the view is refreshed from data either way.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(Object result) {
        super.onSuccess(result);
        if (result instanceof SigninListResult) {
            SigninListResult listResult = (SigninListResult) result;
            if (listResult.size > 0) {
                String curDate = null;
                int position = 0;
                for (SignInfo info : listResult.listdata) {
                    // curDate starts null on each page, so the first entry of every page gets a
                    // label, even when the page before ended on the same date; for dates [D1, D1,
                    // D2] this adds label D1, entries 1 and 2, label D2, entry 1.
                    if (!info.create_date.equals(curDate)) {
                        position = 1;
                        curDate = info.create_date;

                        SignInfo labelinfo = new SignInfo();
                        labelinfo.create_date = curDate;
                        labelinfo.type = 1;
                        data.add(labelinfo);

                        info.type = 2;
                        info.position = position;
                        data.add(info);
                        continue;
                    }

                    position++;
                    info.type = 2;
                    info.position = position;
                    data.add(info);
                }
                loaded_page_num = page_num;

                mView.finish_load();
            } else if (listResult.size == 0 || page_num > 1 )  {

                // Reached with a size of 0 or below; a negative size on page 1 calls neither view
                // method.
                mView.OnLoadComplete();
            }
        } else if (result instanceof BaseResult && !(result instanceof LoginResult)) {
            // Any other BaseResult except a LoginResult is read as the delete reply, and only code
            // 0 counts as success.
            BaseResult result_delete = (BaseResult) result;
            if (result_delete.code == 0) {
                mView.DeleteSuccess();
            }
        }
    }
}
