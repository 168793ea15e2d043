/*
 * Shows the assistant rows passed in through the intent for a quote, and sends the user's agree or
 * refuse decision on that quote's approval task. Each request records a code and the comment so
 * retryOnSessionTimeOut can resend the same decision. Any non-login BaseResult reply is reported
 * to the view as success.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.AssistantInfo;
import com.gardevik.api.db.bean.CpqInfo;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.CPQModel;
import com.gardevik.glodonmain.sales.view.adapter.CpqQuoteAssistantAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ICpqQuoteAssistantView;

import java.util.ArrayList;
import java.util.LinkedList;

public class CpqQuoteAssistantPresenter extends AbsListPresenter<ICpqQuoteAssistantView> {
    public CpqQuoteAssistantAdapter adapter;
    /**
     * Rows from the "cpq_assistant" extra; initData substitutes an empty list when the extra is
     * absent.
     */
    private ArrayList<AssistantInfo> data;
    public boolean isHistory;
    public int cur_type;
    private String comment;
    /**
     * Quote info from the intent; its process instance and task ids identify the approval task in
     * both requests.
     */
    private CpqInfo info;
    private static final int AGREE = 2;
    private static final int REJECT = 3;

    public CpqQuoteAssistantPresenter(Context context, Activity activity, ICpqQuoteAssistantView mViews) {
        super(context, activity, mViews);
        isHistory = activity.getIntent().getBooleanExtra("is_history", false);
        info = (CpqInfo) activity.getIntent().getSerializableExtra("value_info");
        data = (ArrayList<AssistantInfo>) activity.getIntent().getSerializableExtra("cpq_assistant");

    }

    /**
     * Creates the adapter over data, falling back to an empty list so the adapter never receives
     * null.
     */
    public void initData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        adapter = new CpqQuoteAssistantAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Sends "agree" under QUOTE_APPROVE. The code and comment are stored first so a session retry
     * repeats the identical call.
     */
    public void agree(String comment) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(AGREE);
        cur_type = AGREE;
        this.comment = comment;
        CPQModel.setProcess(MainApplication.userInfo.oprid, "agree", comment, "QUOTE_APPROVE", info.getProcessInstanceId(), info.getTaskId(), null, this);
    }

    /**
     * Same as agree but sends "refuse".
     */
    public void reject(String comment) {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(REJECT);
        cur_type = REJECT;
        this.comment = comment;
        CPQModel.setProcess(MainApplication.userInfo.oprid, "refuse", comment, "QUOTE_APPROVE", info.getProcessInstanceId(), info.getTaskId(), null, this);
    }

    /**
     * Drains the queue and resends the decision for each code with the current comment; agree and
     * reject leave at most one code queued.
     */
    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Integer curType = (Integer) retryList.pollFirst();
                if (curType != null) {
                    if (curType == AGREE) {
                        CPQModel.setProcess(MainApplication.userInfo.oprid, "agree", comment, "QUOTE_APPROVE", info.getProcessInstanceId(), info.getTaskId(), null, this);
                    } else if (curType == REJECT) {
                        CPQModel.setProcess(MainApplication.userInfo.oprid, "refuse", comment, "QUOTE_APPROVE", info.getProcessInstanceId(), info.getTaskId(), null, this);
                    }
                }
            } while (retryList.size() > 0);
        }
    }

    /**
     * Any BaseResult other than a LoginResult is taken as the decision's reply; no follow-up
     * request is sent.
     */
    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof BaseResult) {
            if (!(o instanceof LoginResult)) {
                mView.success();
            }
        }
    }
}
