/*
 * Loads the CPQ approval list, groups it into labelled sections for a grouped adapter, and then
 * checks whether any orders failed to lock. getData requests the approval list. onSuccess groups
 * the reply into single-key maps appended to data and then calls getFailData; that reply sets a
 * marker on the order group and tells the view whether failures exist. Each request records its
 * code in retryList so retryOnSessionTimeOut can repeat it. pushData holds the pushed item's id,
 * process instance and task, taken from the intent.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.CpqApproveInfo;
import com.gardevik.api.result.CPQApproveListResult;
import com.gardevik.api.result.CPQListResult;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.CPQModel;
import com.gardevik.glodonmain.sales.view.adapter.CpqAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ICpqView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class CpqPresenter extends AbsListPresenter<ICpqView> {
    /**
     * Each element is a one-entry map from a section label to that section's items. onSuccess
     * fixes their positions, with the order section at index 2.
     */
    public ArrayList<HashMap<String, ArrayList<CpqApproveInfo>>> data;
    public CpqAdapter adapter;
    /**
     * Pushed item's identifiers. The map is never null after construction, though its values are
     * null when the matching extras are absent.
     */
    public HashMap<String, String> pushData;
    /**
     * Codes for retryList: TYPE_TYPE is the approval-list request and TYPE_FAILED is the
     * lock-failure list.
     */
    private final int TYPE_FAILED = 2;
    private final int TYPE_TYPE = 1;

    public CpqPresenter(Context context, Activity activity, ICpqView mViews) {
        super(context, activity, mViews);
        pushData = (HashMap<String, String>) activity.getIntent().getSerializableExtra("pushData");
        if (pushData == null) {
            // A notification, the home grid and the Sales tab pass the pushed item as detail_id,
            // processInstanceId and taskId instead of the message list's "pushData" map.
            pushData = new HashMap<>();
            pushData.put("id", activity.getIntent().getStringExtra("detail_id"));
            pushData.put("processInstanceId", activity.getIntent().getStringExtra("processInstanceId"));
            pushData.put("taskId", activity.getIntent().getStringExtra("taskId"));
        }
    }

    /**
     * Creates the section list and the adapter over it; it must run before onSuccess appends
     * sections.
     */
    public void initData() {
        data = new ArrayList<HashMap<String, ArrayList<CpqApproveInfo>>>();
        adapter = new CpqAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Replaces any queued code with TYPE_TYPE, then requests the approval list.
     */
    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(TYPE_TYPE);
        CPQModel.getApprovalList(this);
    }

    /**
     * Requests orders with status LOCK_FAIL, using the fixed arguments 20 and 1. onSuccess calls
     * it after the approval list arrives, so its queued code replaces TYPE_TYPE.
     */
    public void getFailData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(TYPE_FAILED);
        CPQModel.getOrderList(MainApplication.userInfo.oprid, "LOCK_FAIL", null, "", 20, 1, this);
    }

    /**
     * Takes each queued code from the front and repeats its request until the queue is empty; each
     * code is unboxed to int for the comparison.
     */
    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                int type = (Integer) retryList.pollFirst();
                if (type == TYPE_TYPE) {
                    CPQModel.getApprovalList(this);
                } else if (type == TYPE_FAILED) {
                    CPQModel.getOrderList(MainApplication.userInfo.oprid, "LOCK_FAIL", null, "", 20, 1, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        // Groups are added only when the list is non-empty, but the lock-failure check below runs
        // either way.
        if (o instanceof CPQApproveListResult) {
            CPQApproveListResult result = (CPQApproveListResult) o;
            if (result.listdata != null && result.listdata.size() > 0) {
                HashMap<String, ArrayList<CpqApproveInfo>> quoteMap = new HashMap<String, ArrayList<CpqApproveInfo>>();
                HashMap<String, ArrayList<CpqApproveInfo>> contractMap = new HashMap<String, ArrayList<CpqApproveInfo>>();
                HashMap<String, ArrayList<CpqApproveInfo>> orderMap = new HashMap<String, ArrayList<CpqApproveInfo>>();
                HashMap<String, ArrayList<CpqApproveInfo>> assetsMap = new HashMap<String, ArrayList<CpqApproveInfo>>();
                HashMap<String, ArrayList<CpqApproveInfo>> disaccordMap = new HashMap<String, ArrayList<CpqApproveInfo>>();
                // Each map is seeded with its label and an empty list, so the get calls in the
                // switch always find a list to add to.
                quoteMap.put(mContext.getString(R.string.label_quote), new ArrayList<CpqApproveInfo>());
                contractMap.put(mContext.getString(R.string.label_contract), new ArrayList<CpqApproveInfo>());
                orderMap.put(mContext.getString(R.string.label_order), new ArrayList<CpqApproveInfo>());
                assetsMap.put(mContext.getString(R.string.label_assets), new ArrayList<CpqApproveInfo>());
                disaccordMap.put(mContext.getString(R.string.label_disaccord), new ArrayList<CpqApproveInfo>());
                for (CpqApproveInfo info : result.listdata) {
                    // Every section but assets takes two or more approve types; for example,
                    // QUOTE_APPROVE and EFFECTIVE_QUOTE both go to the quote section. Types not
                    // listed here are left out of every section.
                    switch (info.getApproveType()) {
                        case "QUOTE_APPROVE":
                            quoteMap.get(mContext.getString(R.string.label_quote)).add(info);
                            break;
                        case "EFFECTIVE_QUOTE":
                            quoteMap.get(mContext.getString(R.string.label_quote)).add(info);
                            break;
                        case "CONTRACT_APPROVE":
                            contractMap.get(mContext.getString(R.string.label_contract)).add(info);
                            break;
                        case "CONTRACT_ADVANCE_APPROVE":
                            contractMap.get(mContext.getString(R.string.label_contract)).add(info);
                            break;
                        case "ORDER_APPROVE":
                            orderMap.get(mContext.getString(R.string.label_order)).add(info);
                            break;
                        case "ORDER_FAILURE":
                            orderMap.get(mContext.getString(R.string.label_order)).add(info);
                            break;
                        case "ORDER_PAYMENT":
                            orderMap.get(mContext.getString(R.string.label_order)).add(info);
                            break;
                        case "ORDER_CO":
                            orderMap.get(mContext.getString(R.string.label_order)).add(info);
                            break;
                        case "ENCRYLOCK_OPERATION":
                            assetsMap.get(mContext.getString(R.string.label_assets)).add(info);
                            break;
                        case "INVOICE_APPROVE":
                            disaccordMap.get(mContext.getString(R.string.label_disaccord)).add(info);
                            break;
                        case "INVOICE_RECORDS":
                            disaccordMap.get(mContext.getString(R.string.label_disaccord)).add(info);
                            break;
                    }
                }
                // Fixed order: quote, contract, order and disaccord, then assets only when it
                // holds an item. This puts the order section at index 2 whenever groups were
                // added, and data ends with 4 sections without assets items or 5 with them.
                data.add(quoteMap);
                data.add(contractMap);
                data.add(orderMap);
                data.add(disaccordMap);
                if (assetsMap.get(mContext.getString(R.string.label_assets)).size() > 0) {
                    data.add(assetsMap);
                }
            }
            // The failure reply later updates the order section's marker and the view's failure
            // flag.
            getFailData();
            mView.finish_load();
        } else if (o instanceof CPQListResult) {
            CPQListResult result = (CPQListResult) o;
            // The order group sits at index 2; its second entry carries the lock-failure marker
            ArrayList<CpqApproveInfo> orders = data.size() > 2 ? data.get(2).get(mContext.getString(R.string.label_order)) : null;
            // When the failure list has entries, the view is told failures exist even if no marker
            // could be set, for instance when the approval list came back empty and data holds no
            // sections.
            if (result.listdata != null && result.listdata.size() > 0) {
                // The marker is set only when the groups exist and the order group holds
                // at least two entries.
                if (orders != null && orders.size() > 1) {
                    orders.get(1).setHasNews(true);
                }
                mView.hasFailed(true);
            } else {
                if (orders != null && orders.size() > 1) {
                    orders.get(1).setHasNews(false);
                }
                mView.hasFailed(false);
            }
        }
    }
}
