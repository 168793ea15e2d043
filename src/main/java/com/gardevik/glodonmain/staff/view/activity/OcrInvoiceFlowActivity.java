/*
 * Shows the user's reimbursement flows in a list filtered by five tabs (draft, modify, doing,
 * finish, termination) and sends taps to the right follow-up screen. Each tab handler highlights
 * its label, slides an indicator under it, stores the tab's list type in the presenter's curType
 * and asks the presenter to reload from the first page. Pull-down and load-more from the
 * XRefreshView go to the same presenter. The presenter answers through finish_load,
 * OnLoadComplete, removeSuccess and RequestFailed; each posts its view work through UIHandlerUtils
 * and dismisses the loading dialog. Draft rows open an H5 flow page, other rows open a detail
 * screen whose RESULT_OK reloads the list, and a long press deletes a flow after confirmation.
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

import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.ScheduleInfo;
import com.gardevik.common.Constant;
import com.gardevik.common.ObjectAnimationUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.databinding.ActivityInvoiceFlowBinding;
import com.gardevik.glodonmain.staff.presenter.OcrInvoiceFlowPresenter;
import com.gardevik.glodonmain.staff.view.event.IOcrInvoiceFlowEvent;
import com.gardevik.glodonmain.staff.view.viewImp.IOcrInvoiceFlowView;

import java.util.HashMap;

/**
 * 发票流程列表
 */
public class OcrInvoiceFlowActivity extends AbsNormalTitlebarActivity implements
        IOcrInvoiceFlowView, IOcrInvoiceFlowEvent, XRefreshView.XRefreshViewListener, ValueAnimator.AnimatorUpdateListener, AbsBaseViewHolder.OnItemClickListener, AbsBaseViewHolder.OnItemLongClickListener {

    /**
     * Bound layout; it must be set before initView and initData, which read its views.
     */
    private ActivityInvoiceFlowBinding mBinding;
    private OcrInvoiceFlowPresenter mPresenter;

    /**
     * Left margin that centers the dp64-wide slider in the first tab's column; tab n's slider
     * target is base_margin + n * item_margin.
     */
    private int base_margin;
    /**
     * Width of one tab column, a fifth of the screen, so the five tabs split the width evenly.
     */
    private int item_margin;
    /**
     * Slider's current margin, updated on every animation frame; each tab switch animates from
     * here, so a switch made mid-animation starts where the slider actually is.
     */
    private int last_margin;
    /**
     * LayoutParams of the slider, re-read on every animation frame before the margin is changed.
     */
    private RelativeLayout.LayoutParams params;
    /**
     * Request code for FlowDetailActivity; onActivityResult reacts only to results carrying this
     * code.
     */
    private final int START_DETAIL = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_invoice_flow);
        super.onCreate(savedInstanceState);
        mPresenter = new OcrInvoiceFlowPresenter(this, this, this);
        // initView must run first: it computes the margins and configures the refresh view that
        // initData's opening tab click relies on.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.mine_reimbursement);
        // Example: with SCREEN_WIDTH 1080 this gives 216, so the five tab columns start at 0, 216,
        // 432, 648 and 864.
        item_margin = (int) (MainApplication.SCREEN_WIDTH / 5f);
        // Centers the slider in the first column. Example: width 1080 and dp64 resolving to 192 px
        // give (216 - 192) / 2 = 12.
        base_margin = (int) ((MainApplication.SCREEN_WIDTH / 5f - getResources().getDimensionPixelSize(R.dimen.dp64)) / 2f);
        // Starting at base_margin means the first draft-tab animation runs from base to base, so
        // the slider does not visibly move on launch.
        last_margin = base_margin;
        params = (RelativeLayout.LayoutParams) mBinding.ocrInvoiceFlowSlider.getLayoutParams();
        params.setMargins(base_margin, 0, 0, 0);

        // Load-more starts automatically when the list end is reached. OnLoadComplete turns it off
        // and onRefresh or a tab switch turns it back on.
        mBinding.ocrInvoiceFlowRefreshView.setAutoLoadMore(true);
        // Layout shown by the refresh view when a tab has no rows.
        mBinding.ocrInvoiceFlowRefreshView.setEmptyView(R.layout.layout_empty);
        mBinding.ocrInvoiceFlowRefreshView.setSilenceLoadMore(true);
        mBinding.ocrInvoiceFlowRefreshView.setXRefreshViewListener(this);
        // Registers this activity as the layout's IOcrInvoiceFlowEvent handler, which carries the
        // tab click methods below.
        mBinding.setOcrInvoiceFlowEvent(this);

        // Rows are built by the presenter's adapter, so row taps and long presses reach
        // onItemClick and onItemLongClick through it.
        mPresenter.setOnItemClickListener(this);
        mPresenter.setOnItemLongClickListener(this);
    }

    @Override
    protected void initData() {
        // Runs before mPresenter.adapter is attached to the RecyclerView below.
        mPresenter.initData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mBinding.ocrInvoiceFlowRecyclerView.setLayoutManager(linearLayoutManager);
        mBinding.ocrInvoiceFlowRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mBinding.ocrInvoiceFlowRecyclerView.setAdapter(mPresenter.adapter);

        // Opens on the draft tab, which sets curType and loads its first page.
        onDraftTabClick(mBinding.ocrInvoiceFlowDraft);
    }

    /**
     * Resets all five tab labels to the normal color, so each tab handler can then highlight only
     * its own label.
     */
    private void initTab() {
        mBinding.ocrInvoiceFlowDraft.setTextColor(getResources().getColor(R.color.color_333333));
        mBinding.ocrInvoiceFlowModify.setTextColor(getResources().getColor(R.color.color_333333));
        mBinding.ocrInvoiceFlowReimbursementing.setTextColor(getResources().getColor(R.color.color_333333));
        mBinding.ocrInvoiceFlowReimbursed.setTextColor(getResources().getColor(R.color.color_333333));
        mBinding.ocrInvoiceFlowTermination.setTextColor(getResources().getColor(R.color.color_333333));
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // Rows whose data is not a ScheduleInfo are ignored.
        if (data instanceof ScheduleInfo){
            ScheduleInfo info = (ScheduleInfo) data;
            // Draft rows reopen the editable H5 form; rows of every other tab open the read-only
            // detail screen.
            if (mPresenter.curType == OcrInvoiceFlowPresenter.GET_DRAFT_LIST) {  // draft information
                // Stored globally before the flow type is checked, so it is set even when the
                // flow_id matches neither known draft type and nothing opens.
                MainApplication.curFlowId = info.flow_id;
                if (info.flow_id.equalsIgnoreCase("fybxv2")) {
                    // The shared map is created on first use; its "id" and "work_id" entries are
                    // overwritten on every draft tap.
                    if (MainApplication.flowInfo == null) {
                        MainApplication.flowInfo = new HashMap<>();
                    }
                    MainApplication.flowInfo.put("id", info.id);
                    MainApplication.flowInfo.put("work_id", info.work_id);
                    Intent flowIntent = new Intent(this, FlowActivity.class);
                    // Example: id 42 gives GARDEVIK_FLOW_H5 + "/#/home?id=42".
                    flowIntent.putExtra("url", Constant.GARDEVIK_FLOW_H5 + "/#/home?" + "id="  + info.id);
                    flowIntent.putExtra("is_drafts", true);
                    flowIntent.putExtra("title", "费用报销");
                    startActivity(flowIntent);
                } else if (info.flow_id.equalsIgnoreCase("clbxv3")) {
                    if (MainApplication.flowInfo == null) {
                        MainApplication.flowInfo = new HashMap<>();
                    }
                    MainApplication.flowInfo.put("id", info.id);
                    MainApplication.flowInfo.put("work_id", info.work_id);
                    // Only the travel draft branch records this class as the caller in
                    // MainApplication.fromClazz.
                    MainApplication.fromClazz = getClass();
                    Intent flowIntent = new Intent(this, FlowActivity.class);
                    // Same draft handling as above, but with the travel base URL and the
                    // "/#/traffic" route.
                    flowIntent.putExtra("url", Constant.GARDEVIK_TRAVLE_FLOW_H5 + "/#/traffic?" + "id="  + info.id);
                    flowIntent.putExtra("is_drafts", true);
                    flowIntent.putExtra("title", "差旅报销");
                    startActivity(flowIntent);
                }
            } else {
                // menu_type passes the current tab's list type so the detail screen knows which
                // list the row came from.
                Intent intent = new Intent(this, FlowDetailActivity.class);
                intent.putExtra("work_id", info.work_id);
                intent.putExtra("flow_id", info.flow_id);
                intent.putExtra("type", "OA");
                intent.putExtra("menu_type", mPresenter.curType);
                startActivityForResult(intent, START_DETAIL);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == START_DETAIL) {
            if (resultCode == RESULT_OK) {
                // Reloads the current tab after the detail screen reports RESULT_OK, so its
                // changes show in the list.
                mBinding.ocrInvoiceFlowRefreshView.startRefresh();
            }
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        params = (RelativeLayout.LayoutParams) mBinding.ocrInvoiceFlowSlider.getLayoutParams();
        // Keeping the animated value in last_margin lets the next tab animation start from the
        // slider's real position.
        last_margin = (int) animation.getAnimatedValue();
        params.setMargins(last_margin, 0, 0, 0);
        // The params are set back on the slider so the new margin is applied to the layout.
        mBinding.ocrInvoiceFlowSlider.setLayoutParams(params);
    }

    @Override
    public void PermissionDoNext(int indexOfRequestPermission, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onDraftTabClick(View v) {
        initTab();
        mBinding.ocrInvoiceFlowDraft.setTextColor(getResources().getColor(R.color.colorPrimary));
        // Slides from wherever the slider is now back to the first column over a duration of 200,
        // with an accelerating curve.
        ObjectAnimationUtils.startIntAnimation(last_margin, base_margin, mBinding.ocrInvoiceFlowSlider, "slider", 200, this, new AccelerateInterpolator());
        // curType must be set before onRefresh, because the presenter requests the list type
        // stored there.
        mPresenter.curType = OcrInvoiceFlowPresenter.GET_DRAFT_LIST;
        // Clears the finished state a previous tab's OnLoadComplete may have left, so load-more
        // works again on this tab.
        mBinding.ocrInvoiceFlowRefreshView.setLoadComplete(false);
        showLoadingDialog(null, null);
        // The old tab's rows are cleared and the page goes back to 1 before the request, so
        // results from different tabs never mix.
        mPresenter.onRefresh();
    }

    @Override
    public void onModifyTabClick(View v) {
        initTab();
        mBinding.ocrInvoiceFlowModify.setTextColor(getResources().getColor(R.color.colorPrimary));
        // Target is the second column; with the example numbers, 12 + 216 = 228.
        ObjectAnimationUtils.startIntAnimation(last_margin, base_margin + item_margin, mBinding.ocrInvoiceFlowSlider, "slider", 200, this, new AccelerateInterpolator());
        mPresenter.curType = OcrInvoiceFlowPresenter.GET_MODIFY_LIST;
        mBinding.ocrInvoiceFlowRefreshView.setLoadComplete(false);
        showLoadingDialog(null, null);
        mPresenter.onRefresh();
    }

    @Override
    public void onDoingTabClick(View v) {
        initTab();
        mBinding.ocrInvoiceFlowReimbursementing.setTextColor(getResources().getColor(R.color.colorPrimary));
        // Third column; with the example numbers, 12 + 2 * 216 = 444.
        ObjectAnimationUtils.startIntAnimation(last_margin, base_margin + item_margin * 2, mBinding.ocrInvoiceFlowSlider, "slider", 200, this, new AccelerateInterpolator());
        mPresenter.curType = OcrInvoiceFlowPresenter.GET_DOING_LIST;
        mBinding.ocrInvoiceFlowRefreshView.setLoadComplete(false);
        showLoadingDialog(null, null);
        mPresenter.onRefresh();
    }

    @Override
    public void onFinishTabClick(View v) {
        initTab();
        mBinding.ocrInvoiceFlowReimbursed.setTextColor(getResources().getColor(R.color.colorPrimary));
        // Fourth column; with the example numbers, 12 + 3 * 216 = 660.
        ObjectAnimationUtils.startIntAnimation(last_margin, base_margin + item_margin * 3, mBinding.ocrInvoiceFlowSlider, "slider", 200, this, new AccelerateInterpolator());
        mPresenter.curType = OcrInvoiceFlowPresenter.GET_FINISH_LIST;
        mBinding.ocrInvoiceFlowRefreshView.setLoadComplete(false);
        showLoadingDialog(null, null);
        mPresenter.onRefresh();
    }

    @Override
    public void onTerminationTabClick(View v) {
        initTab();
        mBinding.ocrInvoiceFlowTermination.setTextColor(getResources().getColor(R.color.colorPrimary));
        // Fifth and last column; with the example numbers, 12 + 4 * 216 = 876.
        ObjectAnimationUtils.startIntAnimation(last_margin, base_margin + item_margin * 4, mBinding.ocrInvoiceFlowSlider, "slider", 200, this, new AccelerateInterpolator());
        mPresenter.curType = OcrInvoiceFlowPresenter.GET_TERMINATION_LIST;
        mBinding.ocrInvoiceFlowRefreshView.setLoadComplete(false);
        showLoadingDialog(null, null);
        mPresenter.onRefresh();
    }

    @Override
    public void finish_load() {
        // Called when a page arrives that may not be the last; both the refresh and the load-more
        // indicators are stopped, and load-more stays enabled.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                mBinding.ocrInvoiceFlowRefreshView.stopRefresh();
                mBinding.ocrInvoiceFlowRefreshView.stopLoadMore();
            }
        });
    }

    @Override
    public void OnLoadComplete() {
        // Called for the final page: setLoadComplete(true) stops further automatic loading until a
        // refresh or tab switch clears it.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                mBinding.ocrInvoiceFlowRefreshView.setLoadComplete(true);
                mBinding.ocrInvoiceFlowRefreshView.stopRefresh();
            }
        });
    }

    @Override
    public void removeSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // The row to drop is tracked by the presenter through curPosition, which
                // onItemLongClick set before the delete request.
                mPresenter.removeData();
            }
        });
    }

    @Override
    public void RequestFailed(String error_msg) {
        // Stops both indicators so the list is not left spinning after a failed refresh or
        // load-more.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(OcrInvoiceFlowActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                mBinding.ocrInvoiceFlowRefreshView.stopRefresh();
                mBinding.ocrInvoiceFlowRefreshView.stopLoadMore();
            }
        });
    }

    /**
     * The no-argument refresh callback does nothing; pull-down refreshes arrive through the
     * boolean overload below.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        showLoadingDialog(null, null);
        // Re-enables load-more before reloading the current tab from the start, the same reset a
        // tab click performs but keeping curType.
        mBinding.ocrInvoiceFlowRefreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // Fetches the next page for the current tab type; the presenter answers through
        // finish_load, OnLoadComplete or RequestFailed.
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
    public void onItemLongClick(View v, int position, long id, final Object data) {
        // The row position is saved before the dialog opens so the later removal acts on the row
        // that was pressed.
        mPresenter.curPosition = position;
        final ScheduleInfo info = (ScheduleInfo) data;
        new CustomDialog.Builder(this)
                .setTitle(R.string.title_dialog)
                .setMessage("是否确认删除？")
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
                        // Deletion uses the flow's work_id; the loading dialog stays up until a
                        // presenter callback dismisses it.
                        mPresenter.removeFlow(info.work_id);
                    }
                })
                .create()
                .show();
    }
}
