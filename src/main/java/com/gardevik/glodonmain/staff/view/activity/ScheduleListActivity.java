/*
 * Shows a paged, pull-to-refresh list of schedule and flow records, titled as travel records,
 * drafts or the schedule list depending on presenter flags. The presenter owns the adapter and
 * data; each request first shows the loading dialog. The posted callbacks finish_load,
 * OnLoadComplete, removeSuccess and RequestFailed close it and stop the refresh view. Tapping a
 * row opens an H5 flow page for two flow ids and ScheduleDetailActivity otherwise, and a detail
 * that returns RESULT_OK triggers a refresh. Long-pressing deletes a record after confirmation,
 * with mPresenter.curPosition recording the pressed row.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.ScheduleInfo;
import com.gardevik.common.Constant;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsTitlebarRefreshListActivity;
import com.gardevik.glodonmain.staff.presenter.ScheduleListPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IScheduleListView;

import java.util.HashMap;

public class ScheduleListActivity extends AbsTitlebarRefreshListActivity implements IScheduleListView, AbsBaseViewHolder.OnItemLongClickListener {
    private ScheduleListPresenter mPresenter; // AT层对象
    /**
     * Request code for ScheduleDetailActivity; onActivityResult refreshes only for this code with
     * RESULT_OK.
     */
    private final int START_DETAIL = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before initView because the title depends on the presenter's is_travel and
        // is_drafts flags.
        mPresenter = new ScheduleListPresenter(this, this, this);
        initView();
        initData();
    }

    /**
     * 初始化Activity上的控件
     */
    @Override
    protected void initView() {
        // is_travel is checked first, so it wins when both flags are set.
        if(mPresenter.is_travel){
            setTitlebar(R.string.title_travel_record);
        }else if(mPresenter.is_drafts){
            setTitlebar(R.string.drafts);
        }else{
            setTitlebar(R.string.title_schedule_list);
        }
        // In single-page mode the left titlebar view is hidden but keeps its space.
        if (isSinglePage) {
            titlebar_left_tv.setVisibility(View.INVISIBLE);
        }
        mPresenter.setOnItemClickListener(this);
        mPresenter.setOnItemLongClickListener(this);
    }

    /**
     * 初始化数据相关内容,设置View，设置数据
     */
    @Override
    protected void initData() {
        mPresenter.initData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The first page is requested here; finish_load, OnLoadComplete or RequestFailed closes
        // the dialog.
        showLoadingDialog(null,null);
        mPresenter.getData();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean automatic) {
        showLoadingDialog(null,null);
        // Clears the "all loaded" state so load-more works again after a refresh; OnLoadComplete
        // sets it back to true.
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore(boolean automatic) {
        showLoadingDialog(null,null);
        mPresenter.onLoadMore();
    }

    @Override
    public void onRelease(float nextHeight) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(ScheduleListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                // Both are stopped because the failed request may have been a refresh or a
                // load-more.
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }

    @Override
    public void OnLoadComplete() {
        // Marks that no more pages exist and stops the refresh; unlike finish_load it does not
        // call stopLoadMore.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.setLoadComplete(true);
                refreshView.stopRefresh();
            }
        });
    }

    @Override
    public void removeSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Runs after the server deletion succeeds; mPresenter.curPosition still holds the
                // row stored in onItemLongClick.
                mPresenter.removeData();
            }
        });

    }

    @Override
    public void onItemClick(View v, int position, long curItemId, Object object) {
        // A null object casts without error and is caught by the null check below.
        ScheduleInfo itemInfo = (ScheduleInfo) object;
        if (itemInfo != null) {
           // flow_id is compared ignoring case. For "fybxv2" and "clbxv3" the record opens in
           // FlowActivity as an H5 page, e.g. id "42" gives GARDEVIK_FLOW_H5 + "/#/home?id=42".
           if(itemInfo.flow_id.equalsIgnoreCase("fybxv2")){
               if(MainApplication.flowInfo== null){
                   // flowInfo is a shared static map created on first use; each tap overwrites its
                   // "id" and "work_id" entries.
                   MainApplication.flowInfo = new HashMap<>();
               }
               MainApplication.flowInfo.put("id",itemInfo.id);
               MainApplication.flowInfo.put("work_id",itemInfo.work_id);
               Intent intent = new Intent(ScheduleListActivity.this, FlowActivity.class);
               intent.putExtra("url", Constant.GARDEVIK_FLOW_H5+"/#/home?id="+itemInfo.id);
               intent.putExtra("is_drafts", true);
               intent.putExtra("title", "费用报销");
               startActivity(intent);
           }else if(itemInfo.flow_id.equalsIgnoreCase("clbxv3")){
               if(MainApplication.flowInfo== null){
                   MainApplication.flowInfo = new HashMap<>();
               }
               MainApplication.flowInfo.put("id",itemInfo.id);
               MainApplication.flowInfo.put("work_id",itemInfo.work_id);
               // Only the travel-reimbursement branch records this activity class in
               // MainApplication.fromClazz.
               MainApplication.fromClazz = this.getClass();
               Intent intent = new Intent(ScheduleListActivity.this, FlowActivity.class);
               intent.putExtra("url", Constant.GARDEVIK_TRAVLE_FLOW_H5+"/#/traffic?id="+itemInfo.id);
               intent.putExtra("is_drafts", true);
               intent.putExtra("title", "差旅报销");
               startActivity(intent);
           }else {
               // Other flows open the detail screen for a result, so a RESULT_OK return can
               // refresh this list.
               Intent intent = new Intent(ScheduleListActivity.this, ScheduleDetailActivity.class);
               intent.putExtra("work_id", itemInfo.work_id);
               intent.putExtra("flow_id", itemInfo.flow_id);
               if (itemInfo.status != null) {
                   // Status "100" opens the detail in create mode as a draft; a null or any other
                   // status opens it normally.
                   switch (itemInfo.status) {
                       case "100":
                           intent.putExtra("is_create", true);
                           intent.putExtra("from_drafts", true);
                           break;
                       default:
                           break;
                   }
               }
               // In the drafts list the draft flags are set whatever the record's status.
               if (mPresenter.is_drafts) {
                   intent.putExtra("is_create", true);
                   intent.putExtra("from_drafts", true);
               }
               startActivityForResult(intent, START_DETAIL);
           }
        }
    }

    @Override
    public void onItemLongClick(View v, int position, long curItemId, Object object) {
        // Stored before the dialog, so it changes even if the user cancels.
        mPresenter.curPosition = position;
        final ScheduleInfo scheduleInfo = (ScheduleInfo) object;
        new CustomDialog.Builder(this)
                .setTitle(R.string.title_dialog)
                .setMessage("是否确认删除？")
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(R.string.confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                showLoadingDialog(null,null);
                                // Deletes by work_id; removeSuccess or RequestFailed closes the
                                // loading dialog.
                                mPresenter.removeFlow(scheduleInfo.work_id);
                            }
                        }).create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or unknown results leave the list as it is.
        if (requestCode == START_DETAIL && resultCode == RESULT_OK) {//流程详情
            refreshView.startRefresh();
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] perms, int[] grantResults) {

    }
}
