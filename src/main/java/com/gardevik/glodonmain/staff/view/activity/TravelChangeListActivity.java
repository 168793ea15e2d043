/*
 * Shows a paged, pull-to-refresh list of travel schedules that can be changed, and sends each one
 * on to ScheduleDetailActivity. TravelChangeListPresenter owns the adapter, paging and network
 * calls. It reports back through the ITravelChangeListView callbacks, each of which does its view
 * work inside a Runnable passed to UIHandlerUtils.post. A change request runs in order:
 * travelChange stores the chosen item on the presenter, checkHasSaveFlow asks whether a saved flow
 * exists, and onCheckSuccess then either opens the detail screen in change mode or first asks to
 * remove that flow, with onRemoveSuccess opening it afterwards. Tapping a row instead opens the
 * detail screen in plain view mode.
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
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarRefreshListActivity;
import com.gardevik.glodonmain.staff.presenter.TravelChangeListPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.ITravelChangeListView;

import java.util.Map;
import java.util.Objects;

public class TravelChangeListActivity extends AbsTitlebarRefreshListActivity implements ITravelChangeListView {

    /**
     * Holds the list adapter and the curInfo item chosen for a change; every other method here
     * reads it.
     */
    private TravelChangeListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new TravelChangeListPresenter(this, this, this);
        // The presenter must exist before initView, which registers this activity as its item
        // click listener.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_travel_change);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter is initialized before its adapter field is attached below, and the first
        // page is requested last, after the loading dialog is up.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onRefresh() {
        showLoadingDialog(null, null);
        // Clears the end-of-list flag so load more works again after an earlier OnLoadComplete set
        // it to true.
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    /**
     * This variant is left empty; this screen refreshes through the no-argument onRefresh.
     */
    @Override
    public void onRefresh(boolean b) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        showLoadingDialog(null, null);
        mPresenter.onLoadMore();
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        // A failure stops whichever of refresh or load more was running and shows the error text
        // as a short toast.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopLoadMore();
                refreshView.stopRefresh();
                GardeVikToast.getInstance().makeText( TravelChangeListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void finish_load() {
        // A page arrived but more may follow: the list is redrawn and both spinners stop, while
        // the load-complete flag is left as it is.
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
        // Last page reached: sets the load-complete flag to true, which only onRefresh resets to
        // false.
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
    public void travelChange(final ScheduleInfo info) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // curInfo must be set before the check starts, because onCheckSuccess and
                // onRemoveSuccess read curInfo.lsh to build the detail Intent; a second request
                // before they run replaces it.
                mPresenter.curInfo = info;
                showLoadingDialog(null, null);
                mPresenter.checkHasSaveFlow(info);
            }
        });
    }

    @Override
    public void onCheckSuccess(final Map<String, Object> data) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Objects.equals keeps a missing or null hasSaveFlow from throwing; any value
                // other than the string Y, absence included, skips the dialog and opens the detail
                // screen directly.
                if (Objects.equals(data.get("hasSaveFlow"), "Y")) {
                    // The message warns that reimbursement forms tied to the original trip
                    // application will be voided. Cancel only closes the dialog, because the
                    // loading dialog was already dismissed.
                    new CustomDialog.Builder(TravelChangeListActivity.this)
                            .setTitle(R.string.title_dialog)
                            .setMessage("原出差申请单相关的报销单被作废，是否继续？")
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    showLoadingDialog(null, null);
                                    // work_id comes from the check response, not from curInfo, and
                                    // success arrives through onRemoveSuccess.
                                    mPresenter.removeFlow((String) data.get("work_id"));
                                }
                            }).create().show();
                } else {
                    // Change mode is identified by the lsh of curInfo plus is_change and a fixed
                    // flow_id of travelchange, the same three extras onRemoveSuccess sends.
                    Intent intent = new Intent(TravelChangeListActivity.this, ScheduleDetailActivity.class);
                    intent.putExtra("lsh", mPresenter.curInfo.lsh);
                    intent.putExtra("is_change", true);
                    intent.putExtra("flow_id", "travelchange");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onRemoveSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                Intent intent = new Intent(TravelChangeListActivity.this, ScheduleDetailActivity.class);
                intent.putExtra("lsh", mPresenter.curInfo.lsh);
                intent.putExtra("is_change", true);
                intent.putExtra("flow_id", "travelchange");
                startActivity(intent);
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // A plain tap opens the detail by work_id and flow_id rather than lsh, and a null item
        // does nothing.
        ScheduleInfo info = (ScheduleInfo)data;
        if(info != null){
            Intent intent = new Intent(TravelChangeListActivity.this, ScheduleDetailActivity.class);
            intent.putExtra("work_id", info.work_id);
            intent.putExtra("flow_id", info.flow_id);
            // Only the status string 170 adds can_change=true; every other status opens without
            // it.
            switch (info.status) {
                case "170":
                    intent.putExtra("can_change", true);
                    break;
                default:
                    break;
            }
            startActivity(intent);
        }
    }
}
