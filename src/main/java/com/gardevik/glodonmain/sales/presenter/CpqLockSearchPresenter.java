/*
 * Lists lock accounts, found either by an apply id or by a list of lock numbers from the intent,
 * lets the user select rows, and drives lock enable or disable applications and their approval.
 * data mixes the approval header, added on page 1 of a detail reply, with CpqLockAccountInfo rows;
 * the selection helpers walk only the account rows. checkState gathers selected rows into
 * selectData and validates them, and apply sends their serial numbers. A CpqApplyDetailResult
 * reply stores the id that submitApply later sends, while agree and reject act on the approval
 * header's apply id. Each request replaces retryList with one marker that retryOnSessionTimeOut
 * resends with the stored arguments.
 */
package com.gardevik.glodonmain.sales.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.gardevik.api.db.bean.CpqLockAccountDetail;
import com.gardevik.api.db.bean.CpqLockAccountInfo;
import com.gardevik.api.db.bean.CpqLockApprovalInfo;
import com.gardevik.api.result.CpqApplyDetailResult;
import com.gardevik.api.result.CpqLockAccountDetailResult;
import com.gardevik.api.result.CpqLockAccountListResult;
import com.gardevik.api.result.LoginResult;
import com.gardevik.common.net.entity.BaseResult;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsListPresenter;
import com.gardevik.glodonmain.model.CPQModel;
import com.gardevik.glodonmain.sales.view.adapter.CpqLockSearchAdapter;
import com.gardevik.glodonmain.sales.view.viewImp.ICpqLockSearchView;

import java.util.ArrayList;
import java.util.LinkedList;

public class CpqLockSearchPresenter extends AbsListPresenter<ICpqLockSearchView> {
    /**
     * Retry markers; these instance constants are compared against the int unboxed from retryList.
     */
    private final int GET_DATA = 1;

    private final int SET_APPLY = 2;

    private final int SET_AGREE = 3;

    private final int SET_REJECT = 4;

    private final int SUBMIT_APPLY = 5;

    /**
     * Holds the approval header and account rows as plain Objects; the adapter is built on this
     * same list.
     */
    private ArrayList<Object> data;

    public CpqLockSearchAdapter adapter;

    /**
     * When non-null, searches go by this id instead of lockNums.
     */
    private String applyId;

    /**
     * Replaced by each detail reply; when non-null, incoming account rows arrive pre-selected, and
     * agree and reject read its apply id.
     */
    public CpqLockApprovalInfo approvalInfo;

    private ArrayList<String> lockNums;

    /**
     * Serial numbers gathered by apply and reused unchanged on retry.
     */
    private ArrayList<String> selectNums;

    /**
     * Operation sent by apply; kept for retry.
     */
    private String operation;

    public CpqLockAccountDetail detail;

    private String comments;

    /**
     * Set only from a CpqApplyDetailResult; it stays null until one arrives and is what
     * submitApply sends.
     */
    private String id;
    /**
     * Selected account rows, rebuilt by checkState and read by apply.
     */
    public ArrayList<CpqLockAccountInfo> selectData;

    private int page;
    // Last page whose rows were added; 0 when none.
    private int loadedPage = 0;

    /**
     * lockNums is read from "value_info" as a list of strings; when there is no "apply_id" extra,
     * the search uses it.
     */
    public CpqLockSearchPresenter(Context context, Activity activity, ICpqLockSearchView mViews) {
        super(context, activity, mViews);
        applyId = activity.getIntent().getStringExtra("apply_id");
        lockNums = (ArrayList<String>) activity.getIntent().getSerializableExtra("value_info");
        page = 1;
    }

    /**
     * Puts the approval header into data; it is called only for page 1, so it comes before that
     * page's rows when data starts empty.
     */
    private void initInfo() {
        data.add(approvalInfo);
    }

    public void initData() {
        data = new ArrayList<>();
        selectNums = new ArrayList<>();
        selectData = new ArrayList<>();
        adapter = new CpqLockSearchAdapter(mContext, data, itemClickListener, itemLongClickListener);
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_DATA);
        if (applyId != null) {
            CPQModel.search(applyId, page, 20, this);
        } else {
            CPQModel.search(lockNums, page, 20, this);
        }
    }

    /**
     * Depends on checkState having filled selectData. operation starts as "enable" and each
     * selected row overwrites it, a lock status of "1" giving "disable", so the last selected row
     * decides; with statuses "1" then "", the result is "enable".
     */
    public void apply() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(SET_APPLY);
        operation = "enable";
        selectNums.clear();
        for (CpqLockAccountInfo accountInfo : selectData) {
            if (accountInfo.isSelect()) {
                operation = TextUtils.equals("1", accountInfo.getLock_status()) ? "disable" : "enable";
                selectNums.add(accountInfo.getAssetProduct().getSerialNum());
            }
        }
        CPQModel.setLockApply(selectNums, MainApplication.userInfo.oprid, operation, this);
    }

    /**
     * Sends the id stored from the last CpqApplyDetailResult; the comments are kept for a retry.
     */
    public void submitApply(String comments) {
        this.comments = comments;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(SUBMIT_APPLY);
        CPQModel.submitApply(id, MainApplication.userInfo.oprid, comments, this);
    }

    /**
     * Requires approvalInfo from a detail reply; the comments are stored before queuing so a retry
     * sends the same text.
     */
    public void agree(String comments) {
        this.comments = comments;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(SET_AGREE);
        CPQModel.setLockApproval(approvalInfo.getApply_id(), "agree", comments, MainApplication.userInfo.oprid, this);
    }

    /**
     * Same as agree with the "refuse" action.
     */
    public void reject(String comments) {
        this.comments = comments;
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(SET_REJECT);
        CPQModel.setLockApproval(approvalInfo.getApply_id(), "refuse", comments, MainApplication.userInfo.oprid, this);
    }

    /**
     * Resets paging before the request, so a detail reply on page 1 adds the header again at the
     * start of the empty list.
     */
    public void onRefresh() {
        data.clear();
        page = 1;
        loadedPage = 0;
        getData();
    }

    /**
     * Asks for the page after the last non-empty one; an empty reply leaves loadedPage unchanged,
     * so repeating this asks for the same page.
     */
    public void onLoadMore() {
        page = loadedPage + 1;
        getData();
    }

    /**
     * Returns true only if the selected rows can form one application, otherwise it shows a toast
     * and returns false. state takes the first non-empty lock status among selected rows; a later
     * selected row with a different non-empty status fails, for example "1" after "0". Rows with
     * an empty status are not compared.
     */
    public boolean checkState() {
        String state = null;
        // selectData is rebuilt here; after an early false it holds only the rows seen so far.
        selectData.clear();
        for (Object info : data) {
            if (info instanceof CpqLockAccountInfo) {
                CpqLockAccountInfo acccountInfo = (CpqLockAccountInfo) info;
                if (acccountInfo.isSelect()) {
                    selectData.add(acccountInfo);
                    if (TextUtils.isEmpty(state)) {
                        state = acccountInfo.getLock_status();
                    } else if (!TextUtils.isEmpty(acccountInfo.getLock_status())
                            && !state.equals(acccountInfo.getLock_status())) {
                        GardeVikToast.getInstance()
                                .makeText(mContext, mActivity.getString(R.string.cpq_encry_error), Toast.LENGTH_SHORT)
                                .show();
                        return false;
                    }
                }
            }
        }

        // A shared status of "0" is refused with the same message; with no selected rows, or only
        // empty statuses, state stays null and this check passes.
        if ("0".equals(state)) {
            GardeVikToast.getInstance()
                    .makeText(mContext, mActivity.getString(R.string.cpq_encry_error), Toast.LENGTH_SHORT).show();
            return false;
        }

        // Each selected row must match the fixed asset type or, failing that, the fixed lock mode;
        // a row matching neither fails the whole check.
        for (int i = 0; i < selectData.size(); i++) {
            CpqLockAccountInfo acccountInfo = selectData.get(i);
            String assetType = acccountInfo.getAssetProduct().getAssetType();
            String lockMode = acccountInfo.getAssetProduct().getLockMode();
            if (TextUtils.isEmpty(assetType) || !"大客户授权资产".equals(assetType)) {
                if (TextUtils.isEmpty(lockMode) || !"可补普通锁".equals(lockMode)) {
                    GardeVikToast.getInstance().makeText(mContext, mActivity.getString(R.string.cpq_encry_lock_error),
                            Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }

        return true;
    }

    public void selectAll() {
        for (Object info : data) {
            if (info instanceof CpqLockAccountInfo) {
                CpqLockAccountInfo acccountInfo = (CpqLockAccountInfo) info;
                acccountInfo.setSelect(true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears every account row's selection rather than inverting it.
     */
    public void ReverseSelect() {
        for (Object info : data) {
            if (info instanceof CpqLockAccountInfo) {
                CpqLockAccountInfo acccountInfo = (CpqLockAccountInfo) info;
                acccountInfo.setSelect(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Reports true only when every account row is selected; it stops at the first unselected row,
     * and with no account rows it reports true.
     */
    public void checkSelect() {
        boolean isAll = true;
        for (Object info : data) {
            if (info instanceof CpqLockAccountInfo) {
                CpqLockAccountInfo acccountInfo = (CpqLockAccountInfo) info;
                isAll = acccountInfo.isSelect();
                if (!isAll) {
                    break;
                }
            }
        }
        mView.selectAll(isAll);
    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                // Each request method queued one int marker; the cast unboxes it for comparison.
                int type = (int) retryList.pollFirst();
                if (GET_DATA == type) {
                    if (applyId != null) {
                        CPQModel.search(applyId, page, 20, this);
                    } else {
                        CPQModel.search(lockNums, page, 20, this);
                    }
                } else if (SET_APPLY == type) {
                    // Resends with the stored selectNums and operation, not with a fresh pass over
                    // selectData.
                    CPQModel.setLockApply(selectNums, MainApplication.userInfo.oprid, operation, this);
                } else if (SET_AGREE == type) {
                    CPQModel.setLockApproval(approvalInfo.getApply_id(), "agree", comments,
                            MainApplication.userInfo.oprid, this);
                } else if (SET_REJECT == type) {
                    CPQModel.setLockApproval(approvalInfo.getApply_id(), "refuse", comments,
                            MainApplication.userInfo.oprid, this);
                } else if (SUBMIT_APPLY == type) {
                    CPQModel.submitApply(id, MainApplication.userInfo.oprid, comments, this);
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);

        // List reply: rows are pre-selected only if an earlier detail reply set approvalInfo.
        if (o instanceof CpqLockAccountListResult) {
            CpqLockAccountListResult result = (CpqLockAccountListResult) o;
            if (result.listdata != null && result.listdata.size() > 0) {
                if (approvalInfo != null) {
                    for (CpqLockAccountInfo info : result.listdata) {
                        info.setSelect(true);
                    }
                }

                data.addAll(result.listdata);
                // loadedPage advances only when rows were added.
                loadedPage = page;
                mView.finish_load();
            } else {
                mView.OnLoadComplete();
            }

        } else if (o instanceof CpqLockAccountDetailResult) {
            // Detail reply: approvalInfo is replaced even on later pages, but the header goes into
            // data only on page 1.
            CpqLockAccountDetailResult result = (CpqLockAccountDetailResult) o;
            if (result.detail != null) {
                approvalInfo = result.detail.getSubmitApproval();
                if (page == 1) {
                    initInfo();
                }

                if (result.detail.getAccntView() != null
                        && result.detail.getAccntView().size() > 0) {
                    if (approvalInfo != null) {
                        for (CpqLockAccountInfo info : result.detail.getAccntView()) {
                            info.setSelect(true);
                        }
                    }
                    data.addAll(result.detail.getAccntView());
                    loadedPage = page;
                    mView.finish_load();
                } else {
                    mView.OnLoadComplete();
                }
            }
        } else if (o instanceof CpqApplyDetailResult) {
            // Stores the returned id for submitApply and tells the view that it is available.
            CpqApplyDetailResult result = (CpqApplyDetailResult) o;
            id = result.detail.getId();
            mView.getApplyId();
        } else if (o instanceof BaseResult && !(o instanceof LoginResult)) {
            // Branch order decides which handler runs for a result that matches more than one
            // test; any other non-login BaseResult shows the fixed success message.
            mView.success("启用或停止锁成功");
        }
    }
}
