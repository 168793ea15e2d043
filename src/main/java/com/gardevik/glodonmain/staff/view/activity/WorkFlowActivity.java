/*
 * Shows the user's workflow items under four tabs (waiting, in progress, finished and notices),
 * with a slider bar under the selected tab. Each tab handler resets the tab colours, animates the
 * slider from where it is now to that tab's slot, sets the presenter's curType and reloads through
 * WorkFlowPresenter. The presenter answers through finish_load, OnLoadComplete or RequestFailed,
 * each of which closes the loading dialog; finish_load also updates the pending-count badge while
 * the waiting tab is active. A tapped item is routed by its runtime type and workflow type to a
 * detail, web or CPQ screen. Detail screens started for a result trigger a reload when they return
 * RESULT_OK.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.AssetsInfo;
import com.gardevik.api.db.bean.C4Info;
import com.gardevik.api.db.bean.CpqInfo;
import com.gardevik.api.db.bean.CrmFlowInfo;
import com.gardevik.api.db.bean.ScheduleInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.ObjectAnimationUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.databinding.ActivityWorkflowBinding;
import com.gardevik.glodonmain.sales.view.activity.CpqContractDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.CpqInvoiceDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.CpqLockSearchActivity;
import com.gardevik.glodonmain.sales.view.activity.CpqOrderDetailActivity;
import com.gardevik.glodonmain.sales.view.activity.CpqQuoteDetailActivity;
import com.gardevik.glodonmain.staff.presenter.WorkFlowPresenter;
import com.gardevik.glodonmain.staff.view.event.IWorkFlowEvent;
import com.gardevik.glodonmain.staff.view.viewImp.IWorkFlowView;

public class WorkFlowActivity extends AbsNormalTitlebarActivity implements IWorkFlowView, IWorkFlowEvent, ValueAnimator.AnimatorUpdateListener, AbsBaseViewHolder.OnItemClickListener {
    private ActivityWorkflowBinding mBinding;
    private WorkFlowPresenter mPresenter;
    /**
     * item_margin is the width of one tab slot, base_margin is the left offset that centres the
     * slider in a slot, and last_margin is the slider's current left margin, which every animation
     * frame updates.
     */
    private int item_margin, base_margin, last_margin;
    private RelativeLayout.LayoutParams params;
    /**
     * Request code for detail screens started for a result. onActivityResult checks it before
     * reloading.
     */
    private final int START_DETAIL = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_workflow);
        super.onCreate(savedInstanceState);
        mPresenter = new WorkFlowPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_work_flow);
        // The tab strip is treated as four equal quarters of the screen width.
        item_margin = (int) (MainApplication.SCREEN_WIDTH / 4.0);
        // This centres a dp64-wide slider in the first quarter. With a screen width of 1080 px and
        // dp64 at 168 px, item_margin is 270 and base_margin is (270 - 168) / 2 = 51; the cast
        // drops any fraction.
        base_margin = (int) ((MainApplication.SCREEN_WIDTH / 4.0 - getResources().getDimensionPixelSize(R.dimen.dp64)) / 2.0);
        last_margin = base_margin;
        params = (RelativeLayout.LayoutParams) mBinding.workFlowSlider.getLayoutParams();
        params.setMargins(base_margin, 0, 0, 0);
        DrawableTintUtils.setBackgroundTintList(mBinding.workFlowWaitingCount, R.color.color_FE4848);
        // The activity is handed to the binding as its workflow event handler, the IWorkFlowEvent
        // type that declares the four tab-click methods below.
        mBinding.setWorkflowEvent(this);
        // Row taps from the presenter's adapter arrive in onItemClick below.
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mBinding.workFlowRecyclerView.setLayoutManager(linearLayoutManager);
        mBinding.workFlowRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mBinding.workFlowRecyclerView.setAdapter(mPresenter.adapter);
        // The first tab is selected by calling its handler directly, which also highlights it,
        // places the slider and starts the first load.
        onWaitTabClick(mBinding.workFlowWaiting);
    }

    /**
     * All four tabs go back to the neutral colour so that only the tab selected next is
     * highlighted.
     */
    private void initTab() {
        mBinding.workFlowWaiting.setTextColor(getResources().getColor(R.color.color_333333));
        mBinding.workFlowFinish.setTextColor(getResources().getColor(R.color.color_333333));
        mBinding.workFlowDoing.setTextColor(getResources().getColor(R.color.color_333333));
        mBinding.workFlowNotice.setTextColor(getResources().getColor(R.color.color_333333));
    }

    @Override
    public void onWaitTabClick(View v) {
        initTab();
        mBinding.workFlowWaiting.setTextColor(getResources().getColor(R.color.colorPrimary));
        // The animation starts from last_margin rather than from a fixed tab, so a tap during a
        // running slide carries on from the slider's current spot. Frames are delivered to
        // onAnimationUpdate because this activity is passed as the update listener.
        ObjectAnimationUtils.startIntAnimation(last_margin, base_margin, mBinding.workFlowSlider, "slider", 200, this, new
                AccelerateInterpolator());
        // curType is shared state: the presenter's load uses it, finish_load checks it for the
        // badge, and onItemClick passes it to detail screens as menu_type.
        mPresenter.curType = WorkFlowPresenter.GET_SCHEDULE_LIST;
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onDoingTabClick(View v) {
        initTab();
        mBinding.workFlowDoing.setTextColor(getResources().getColor(R.color.colorPrimary));
        // Target for the second tab is one slot width plus the centring offset, for example 270 +
        // 51 = 321 with the numbers above.
        ObjectAnimationUtils.startIntAnimation(last_margin, item_margin + base_margin, mBinding.workFlowSlider, "slider", 200, this, new
                AccelerateInterpolator());
        mPresenter.curType = WorkFlowPresenter.GET_DOING_LIST;
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onFinishTabClick(View v) {
        initTab();
        mBinding.workFlowFinish.setTextColor(getResources().getColor(R.color.colorPrimary));
        // Target for the third tab is two slot widths plus the offset, for example 591.
        ObjectAnimationUtils.startIntAnimation(last_margin, 2*item_margin + base_margin, mBinding.workFlowSlider, "slider", 200, this, new
                AccelerateInterpolator());
        mPresenter.curType = WorkFlowPresenter.GET_FINISH_LIST;
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onNoticeTabClick(View v) {
        initTab();
        mBinding.workFlowNotice.setTextColor(getResources().getColor(R.color.colorPrimary));
        // Target for the fourth tab is three slot widths plus the offset, for example 861.
        ObjectAnimationUtils.startIntAnimation(last_margin, 3*item_margin + base_margin, mBinding.workFlowSlider, "slider", 200, this, new
                AccelerateInterpolator());
        mPresenter.curType = WorkFlowPresenter.GET_NOTICE_LIST;
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    /**
     * Items are routed by runtime type; a data object of any other type does nothing. For
     * ScheduleInfo, wf_type is compared without regard to case: "oa" opens the flow or schedule
     * detail, "srm" opens a web page, and the five listed system types open the flow detail. Any
     * other wf_type is ignored.
     */
    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        Intent intent = null;
        if (data instanceof ScheduleInfo) {
            ScheduleInfo scheduleInfo = (ScheduleInfo) data;
            if (scheduleInfo.wf_type.equalsIgnoreCase("oa")) {
                // isNew chooses between the flow detail screen and the schedule detail screen for
                // "oa" items.
                if (scheduleInfo.isNew) {
                    intent = new Intent(WorkFlowActivity.this, FlowDetailActivity.class);
                    intent.putExtra("work_id", scheduleInfo.work_id);
                    intent.putExtra("flow_id", scheduleInfo.flow_id);
                    intent.putExtra("type", scheduleInfo.wf_type);
                    intent.putExtra("menu_type", mPresenter.curType);
                } else {
                    intent = new Intent(WorkFlowActivity.this, ScheduleDetailActivity.class);
                    intent.putExtra("work_id", scheduleInfo.work_id);
                    intent.putExtra("flow_id", scheduleInfo.flow_id);
                    if (scheduleInfo.status != null) {
                        switch (scheduleInfo.status) {
                            // Status "100" opens the schedule detail as a draft being created,
                            // marked with both the is_create and from_drafts flags.
                            case "100":
                                intent.putExtra("is_create", true);
                                intent.putExtra("from_drafts", true);
                                break;
                        }
                    }
                }
                // Started for a result, so a detail screen that finishes with RESULT_OK makes the
                // current tab reload.
                startActivityForResult(intent, START_DETAIL);
            } else if (scheduleInfo.wf_type.equalsIgnoreCase("srm")) {
                // When url does not start with "http", its text is shown as a toast instead of a
                // page being opened.
                if (scheduleInfo.url.startsWith("http")) {
                    intent = new Intent(WorkFlowActivity.this, WebViewActivity.class);
                    intent.putExtra("url", scheduleInfo.url);
                    intent.putExtra("detail_type", 5);
                    startActivity(intent);
                } else
                    GardeVikToast.getInstance().makeText(this, scheduleInfo.url, Toast.LENGTH_SHORT).show();
            } else if (scheduleInfo.wf_type.equalsIgnoreCase("hr") || scheduleInfo.wf_type.equalsIgnoreCase("encrylock") || scheduleInfo.wf_type
                    .equalsIgnoreCase("gfms") || scheduleInfo.wf_type
                    .equalsIgnoreCase("it") || scheduleInfo.wf_type.equalsIgnoreCase("hr_new")) {
                // Unlike the "oa" route, these types also pass id and lsh to the flow detail
                // screen.
                intent = new Intent(WorkFlowActivity.this, FlowDetailActivity.class);
                intent.putExtra("work_id", scheduleInfo.work_id);
                intent.putExtra("id", scheduleInfo.id);
                intent.putExtra("lsh", scheduleInfo.lsh);
                intent.putExtra("flow_id", scheduleInfo.flow_id);
                intent.putExtra("type", scheduleInfo.wf_type);
                intent.putExtra("menu_type", mPresenter.curType);
                startActivityForResult(intent, START_DETAIL);
            }
        } else if (data instanceof CpqInfo) {
            CpqInfo cpqInfo = (CpqInfo) data;
            // Each approval type maps to a CPQ detail screen, and intent stays null for any type
            // not listed. It also stays null for the online-cancel case, which only shows a
            // dialog, so the null check below is what stops an empty launch.
            switch (cpqInfo.getApprove_type()) {
                case "ORDER_APPROVE": //订单审批
                case "ORDER_CO":
                case "ORDER_FAILURE":
                case "ORDER_PAYMENT": //订单支付
                    intent = new Intent(WorkFlowActivity.this, CpqOrderDetailActivity.class);
                    intent.putExtra("is_history", false);
                    intent.putExtra("detail_type", cpqInfo.getApprove_type());
                    intent.putExtra("value_info", cpqInfo);
                    break;
                case "EFFECTIVE_QUOTE":
                case "QUOTE_APPROVE": //报价审批
                    intent = new Intent(WorkFlowActivity.this, CpqQuoteDetailActivity.class);
                    intent.putExtra("is_history", false);
                    intent.putExtra("detail_type", cpqInfo.getApprove_type());
                    intent.putExtra("value_info", cpqInfo);
                    break;
                case "CONTRACT_APPROVE": //合同审批
                case "CONTRACT_ADVANCE_APPROVE": //合同预审
                    intent = new Intent(WorkFlowActivity.this, CpqContractDetailActivity.class);
                    intent.putExtra("is_history", false);
                    intent.putExtra("detail_type", cpqInfo.getApprove_type());
                    intent.putExtra("value_info", cpqInfo);
                    break;
                case "INVOICE_APPROVE": //发票审批
                case "INVOICE_RECORDS": //发票登记
                    intent = new Intent(WorkFlowActivity.this, CpqInvoiceDetailActivity.class);
                    intent.putExtra("is_history", false);
                    intent.putExtra("detail_type", cpqInfo.getApprove_type());
                    intent.putExtra("value_info", cpqInfo);
                    break;
                case "ENCRY_LOCK_APPROVE": // 加密锁
                    // The lock screen gets only apply_id instead of the full CpqInfo.
                    intent = new Intent(WorkFlowActivity.this, CpqLockSearchActivity.class);
                    intent.putExtra("apply_id", cpqInfo.getApply_id());
                    break;
                case "ORDER_ONLINE_CANCEL_APPROVE": // 线上撤单
                    new CustomDialog.Builder(this)
                            .setTitle(R.string.title_dialog)
                            .setMessage("请在企微进行审批")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                    break;
            }
            // CPQ screens are started without a result code, so returning from them does not
            // reload the list.
            if (intent != null)
                startActivity(intent);
        } else if (data instanceof AssetsInfo) {
            AssetsInfo assetsInfo = (AssetsInfo) data;
            // The asset id and check status go to the approval detail screen as separate extras.
            // It is also started without a result, so returning does not reload.
            intent = new Intent(WorkFlowActivity.this, ApprovalDetailActivity.class);
            intent.putExtra("value_info", assetsInfo.getGld_assetid());
            intent.putExtra("type", assetsInfo.getCheck_status());
            startActivity(intent);
        }else if (data instanceof CrmFlowInfo) {
            CrmFlowInfo crmFlowInfo = (CrmFlowInfo) data;
            // CRM items send the whole CrmFlowInfo object and are started for a result, like the
            // schedule flows.
            intent = new Intent(WorkFlowActivity.this, FlowDetailActivity.class);
            intent.putExtra("type", crmFlowInfo.getWf_type());
            intent.putExtra("value_info", crmFlowInfo);
            startActivityForResult(intent, START_DETAIL);
        }else if (data instanceof C4Info) {
            C4Info c4Info = (C4Info) data;
            intent = new Intent(WorkFlowActivity.this, FlowDetailActivity.class);
            intent.putExtra("type", c4Info.getWf_type());
            intent.putExtra("value_info", c4Info);
            // C4 items, unlike CRM ones, also pass the current tab as menu_type.
            intent.putExtra("menu_type", mPresenter.curType);
            startActivityForResult(intent, START_DETAIL);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from a screen started with START_DETAIL reloads; curType is
        // unchanged, so the same tab is refreshed.
        if (requestCode == START_DETAIL && resultCode == RESULT_OK) {
            showLoadingDialog(null, null);
            mPresenter.getData();
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Posted through UIHandlerUtils like the other presenter callbacks, so the dismissal and
        // the toast run inside the posted runnable.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(WorkFlowActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Each frame fetches the slider's layout params again, records the animated value as the
        // new last_margin and applies it as the left margin. Calling setLayoutParams again is what
        // makes the new margin take effect.
        params = (RelativeLayout.LayoutParams) mBinding.workFlowSlider.getLayoutParams();
        last_margin = (int) animation.getAnimatedValue();
        params.setMargins(last_margin, 0, 0, 0);
        mBinding.workFlowSlider.setLayoutParams(params);
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                // The badge is updated only while the waiting tab is active, so loading other tabs
                // leaves the count from the last waiting-list load.
                if (mPresenter.curType == WorkFlowPresenter.GET_SCHEDULE_LIST) {
                    if (mPresenter.total > 0) {
                        mBinding.workFlowWaitingCount.setVisibility(View.VISIBLE);
                    } else {
                        mBinding.workFlowWaitingCount.setVisibility(View.GONE);
                    }
                    // A total of 100 or more shows "99+", and 99 shows "99". A total of 0 hides
                    // the badge but still sets its text to "0".
                    if (mPresenter.total >= 100)
                        mBinding.workFlowWaitingCount.setText("99+");
                    else
                        mBinding.workFlowWaitingCount.setText(String.valueOf(mPresenter.total));
                }
            }
        });
    }

    @Override
    public void OnLoadComplete() {
        // Same as finish_load, except that the waiting-count badge is left alone.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });

    }


}
