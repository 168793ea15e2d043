/*
 * Shows the detail of one repair record and submits its rating. The record comes from the
 * "value_info" intent extra, and its type name picks the endpoint family for both loading and
 * updating: "INS" uses the install calls, anything else uses the repair calls. initData must run
 * before getData so the list handed to the adapter exists. onSuccess either fills that list from a
 * detail response or reports a finished update.
 */
package com.gardevik.glodonmain.staff.presenter;

import android.app.Activity;
import android.content.Context;

import com.gardevik.api.db.bean.InstallInfo;
import com.gardevik.api.db.bean.RepairHistoryInfo;
import com.gardevik.api.result.InstallBaseResult;
import com.gardevik.api.result.RepairHistoryDetailResult;
import com.gardevik.glodonmain.base.AbsBasePresenter;
import com.gardevik.glodonmain.model.RepairModel;
import com.gardevik.glodonmain.staff.view.adapter.RepairDetailAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IRepairDetailView;

import java.util.ArrayList;
import java.util.LinkedList;

public class RepairDetailPresenter extends AbsBasePresenter<IRepairDetailView> {

    /**
     * 保修历史数据
     */
    public RepairHistoryInfo info;
    /**
     * 获取详情
     */
    private final int GET_DETAIL = 1;
    /**
     * 更新评价状态
     */
    private final int UPDATE_STATE = 2;
    /**
     * 数据
     */
    private ArrayList<RepairHistoryInfo.ListdataBean> data;
    /**
     * 适配器
     */
    public RepairDetailAdapter adapter;
    /**
     * 保内报修信息
     */
    public InstallInfo installInfo;
    /**
     * 评价状态
     */
    private String state;
    /**
     * 评分
     */
    private int rating;

    public RepairDetailPresenter(Context context, Activity activity, IRepairDetailView view) {
        super(context, activity,view);
        // The record is read as a Serializable extra and used as InstallInfo for every later
        // request.
        installInfo = (InstallInfo) activity.getIntent().getSerializableExtra("value_info");
    }

    public void initData() {
        data = new ArrayList<>();
        adapter = new RepairDetailAdapter(mContext, data, null, null);
    }

    public void getData() {
        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(GET_DETAIL);
        //分别获取保内报修详情和报修详情
        if (installInfo.getGst_type_name().equals("INS")) {
            RepairModel.getInstallHistoryDetail(installInfo.getGst_rep_no(), this);
        } else {
            RepairModel.getRepairHistoryDetail(installInfo.getGst_rep_no(), this);
        }
    }

    /**
     * 更新报修状态
     *
     * @param state
     * @param rating
     */
    public void updateState(String state, int rating) {
        // State and rating are stored before the request so a session-timeout retry sends the same
        // values.
        this.state = state;
        this.rating = rating;

        if (retryList == null) {
            retryList = new LinkedList<>();
        }
        retryList.clear();
        retryList.add(UPDATE_STATE);
        if (installInfo.getGst_type_name().equals("INS")) {
            // The third argument is sent as an empty string and the rating is sent as text, so a
            // rating of 4 goes out as "4".
            RepairModel.updateInstallStatus(installInfo.getGst_rep_no(), state, "", String.valueOf(rating), this);
        } else {
            RepairModel.updateRepairStatus(installInfo.getGst_rep_no(), state, "", String.valueOf(rating), this);
        }
    }

    /**
     * A null detail changes nothing; otherwise the detail is kept in info and its rows, if any,
     * are appended to the adapter's list.
     */
    private void parseDetail(RepairHistoryInfo info) {
        if (info != null) {
            this.info = info;
            if (info.listdata != null && info.listdata.size() > 0) {
                data.addAll(info.listdata);
            }
        }

    }

    @Override
    protected void retryOnSessionTimeOut() {
        if (retryList != null && retryList.size() > 0) {
            do {
                Integer object = (Integer) retryList.pollFirst();
                if (object == null) {
                    continue;
                }
                if (object == GET_DETAIL) {
                    // The type check is repeated here so a retry goes to the same endpoint family
                    // as the first request.
                    if (installInfo.getGst_type_name().equals("INS")) {
                        RepairModel.getInstallHistoryDetail(installInfo.getGst_rep_no(), this);
                    } else {
                        RepairModel.getRepairHistoryDetail(installInfo.getGst_rep_no(), this);
                    }
                } else if (object == UPDATE_STATE) {
                    if (installInfo.getGst_type_name().equals("INS")) {
                        RepairModel.updateInstallStatus(installInfo.getGst_rep_no(), state, "", String.valueOf(rating), this);
                    } else {
                        RepairModel.updateRepairStatus(installInfo.getGst_rep_no(), state, "", String.valueOf(rating), this);
                    }
                }
            } while (retryList.size() > 0);
        }
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        if (o instanceof RepairHistoryDetailResult) {
            RepairHistoryDetailResult result = (RepairHistoryDetailResult) o;
            parseDetail(result.detail);
            // load_finish is called even when the response has no detail, so the view learns that
            // the load ended either way.
            mView.load_finish();
        } else if (o instanceof InstallBaseResult) {
            // An InstallBaseResult response is treated as the answer to updateState.
            mView.success();
        }

    }
}
