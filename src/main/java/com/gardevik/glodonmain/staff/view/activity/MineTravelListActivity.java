/*
 * Lists the user's business trips that still need travel reimbursement in a pull-to-refresh list,
 * and takes a chosen trip through checking, starting and, if the user declines, releasing a
 * reimbursement flow. The presenter holds the adapter, the match info and every request, and
 * reports back through the IMineTravelListView callbacks; each callback posts its UI work through
 * UIHandlerUtils. A reimbursement goes travelReimbursement → checkStartFlow → checkSuccess →
 * startFlow → starSuccess → configMatch, and onSuccess opens FlowActivity. showCustomDialog shows
 * a prompt for a numbered mismatch code: its yes button runs configMatch again and its no button
 * calls onSuccess. Static MainApplication fields (fromClazz, curFlowId, isFlow, flowInfo) carry
 * state between this screen and the flow screens.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.OcrInvoiceInfo;
import com.gardevik.api.db.bean.ScheduleInfo;
import com.gardevik.common.Constant;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarRefreshListActivity;
import com.gardevik.glodonmain.staff.presenter.MineTravelListPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IMineTravelListView;

import java.util.ArrayList;

/*
 * 差旅报销
 * */
public class MineTravelListActivity extends AbsTitlebarRefreshListActivity implements IMineTravelListView {
    /**
     * Created in onCreate before initView and initData, because both of them use it right away:
     * initView registers the item listener on it and initData reads its adapter.
     */
    public MineTravelListPresenter mPresenter;

    private AppCompatTextView titlebar_right_tv;
    private AppCompatTextView emptyTv;
    private LinearLayout emptyView;
    /**
     * The four dialog views are assigned again each time showCustomDialog inflates a new layout,
     * so they always point to the most recently built dialog.
     */
    private AppCompatTextView dialog_label;
    private AppCompatTextView dialog_detail;
    private AppCompatTextView dialog_select_true;
    private AppCompatTextView dialog_select_false;

    /**
     * Holds the last dialog that was built. For a code outside 1 to 7 no new dialog is built, so
     * the previous one, if there is one, is shown again.
     */
    private CustomDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView and initData, which would otherwise use a null presenter.
        mPresenter = new MineTravelListPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the marker that onSuccess sets before opening FlowActivity, so it is reset
        // whenever this screen is visible again.
        MainApplication.fromClazz = null;
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_travel_list);
        titlebar_right_tv = findViewById(R.id.titlebar_right_tv);
        titlebar_right_tv.setVisibility(View.VISIBLE);
        titlebar_right_tv.setText(R.string.reimbursementing);
        // Inflated with no parent and given to refreshView as its empty view; finish_load turns it
        // on or off depending on the adapter's item count.
        emptyView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false);
        emptyTv = emptyView.findViewById(R.id.global_empty_tv);
        emptyTv.setText("当前无需报销的出差申请，请去流程草稿箱看看是否已发起报销或者补提出差申请。");
        refreshView.setEmptyView(emptyView);
        titlebar_right_tv.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The loading dialog stays up until finish_load or RequestFailed dismisses it.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // dialog_detail stays null until a dialog has been built, so before that this branch
        // cannot match a real view. The unmatched other invoices are sent under request code 1,
        // and onActivityResult reads them back under the same code.
        if (v == dialog_detail) {
            Intent intent = new Intent(this, OcrInvoiceDetailActivity.class);
            intent.putExtra("form_detail", true);
            intent.putExtra("group_name", "查看明细");
            intent.putExtra("value_info", mPresenter.matchInfo.getNotMatchOtherInvoices());
            startActivityForResult(intent, 1);
        } else if (v == titlebar_right_tv) {
            Intent intent = new Intent(this, ScheduleListActivity.class);
            intent.putExtra("is_drafts", true);
            // curFlowId is set globally here, and onBackPressed later compares it with the same id
            // to decide which extras FlowActivity gets.
            MainApplication.curFlowId = "clbxv3";
            intent.putExtra("flow_id", MainApplication.curFlowId);
            startActivity(intent);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request code 1 from the detail screen replaces the unmatched
        // invoice list; a cancelled return leaves the list as it was. The raw cast is the reason
        // the unchecked warning is suppressed.
        if (1 == requestCode && Activity.RESULT_OK == resultCode) {
            ArrayList<OcrInvoiceInfo> list = (ArrayList) data.getSerializableExtra("value_info");
            mPresenter.matchInfo.setNotMatchOtherInvoices(list);
        }
    }

    @Override
    public void onBackPressed() {
        // While a flow is active, back opens FlowActivity and this activity stays open. The title
        // and url extras are added only when the flow id matches, ignoring case; otherwise
        // FlowActivity starts without them.
        if (MainApplication.isFlow) {
            Intent intent = new Intent(this, FlowActivity.class);
            if (MainApplication.curFlowId.equalsIgnoreCase("clbxv3")) {
                intent.putExtra("title", "差旅报销");
                intent.putExtra("url", Constant.GARDEVIK_TRAVLE_FLOW_H5 + "/#/traffic?id=" + MainApplication.flowInfo.get("id"));
            }
            startActivity(intent);
        } else {
            // flowInfo is cleared only on the path that really leaves this screen.
            MainApplication.flowInfo = null;
            super.onBackPressed();
        }
    }

    /**
     * The work for a pull-down happens in onRefresh(boolean); this overload does nothing.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onRefresh(boolean pullDown) {
        showLoadingDialog(null, null);
        // Clears the flag that OnLoadComplete sets, so loading more is possible again after a
        // fresh refresh.
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore(boolean pullUp) {
        showLoadingDialog(null, null);
        mPresenter.onLoadMore();
    }

    @Override
    public void onRelease(float direction) {
    }

    @Override
    public void onHeaderMove(double percent, int offset) {
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] result) {
    }

    /**
     * Tapping a row does nothing in this class.
     */
    @Override
    public void onItemClick(View view, int position, long logoPosition, Object o) {
    }

    @Override
    public void finish_load() {
        // Runs on the UI thread. With zero items it shows the empty view; otherwise it hides the
        // empty view and redraws the list. In both cases it stops the refresh and load-more
        // indicators, so neither keeps spinning.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                if (mPresenter.adapter.getItemCount() == 0) {
                    refreshView.enableEmptyView(true);
                } else {
                    refreshView.enableEmptyView(false);
                    mPresenter.adapter.notifyDataSetChanged();
                }
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }

    @Override
    public void OnLoadComplete() {
        // Marks the list as fully loaded. It stops the refresh indicator only; setting
        // load-complete is what ends loading more.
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

    /**
     * Codes 1 to 3 show only a label with a single confirm button. Codes 4 to 7 show the coloured
     * "view details" link and yes/no buttons; code 4 hides the label, and codes 5 to 7 show it
     * too. The select views are only made visible or hidden and get no listeners.
     */
    public void showCustomDialog(int code) {
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_travel_flow, null, false);
        dialog_label = contentView.findViewById(R.id.dialog_travel_label);
        dialog_detail = contentView.findViewById(R.id.dialog_travel_detail);
        dialog_select_true = contentView.findViewById(R.id.dialog_travel_select_true);
        dialog_select_false = contentView.findViewById(R.id.dialog_travel_select_false);

        // The listener is attached before the switch, even though codes 1 to 3 hide the link
        // afterwards.
        dialog_detail.setOnClickListener(this);
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        switch (code) {
            case 1:
                dialog_label.setText("存在与行程不符的交通工具，已为您发起出差变更，本条报销将由主管审批，请知悉！");
                dialog_label.setVisibility(View.VISIBLE);

                dialog_detail.setVisibility(View.GONE);
                dialog_select_true.setVisibility(View.GONE);
                dialog_select_false.setVisibility(View.GONE);
                //单按钮
                dialog = builder
                        .setTitle(R.string.title_dialog)
                        .setContentView(contentView)
                        .setPositiveButton(R.string.confirm,
                                new yesDialogBtn(this))
                        .create();
                break;
            case 2:
                dialog_label.setText("所选发票中存在与行程未对应上的火车票，已为您发起出差变更，本条报销将由主管审批，请知悉！");
                dialog_label.setVisibility(View.VISIBLE);

                dialog_detail.setVisibility(View.GONE);
                dialog_select_true.setVisibility(View.GONE);
                dialog_select_false.setVisibility(View.GONE);
                //单按钮
                dialog = builder
                        .setTitle(R.string.title_dialog)
                        .setContentView(contentView)
                        .setPositiveButton(R.string.confirm,
                                new yesDialogBtn(this))
                        .create();
                break;
            case 3:
                dialog_label.setText("所选发票中存在与行程相符的交通工具和与行程不符的火车票，且已为您发起出差变更，本条报销将由主管审批，请知悉！");
                dialog_label.setVisibility(View.VISIBLE);

                dialog_detail.setVisibility(View.GONE);
                dialog_select_true.setVisibility(View.GONE);
                dialog_select_false.setVisibility(View.GONE);
                //单按钮
                dialog = builder
                        .setTitle(R.string.title_dialog)
                        .setContentView(contentView)
                        .setPositiveButton(R.string.confirm,
                                new yesDialogBtn(this))
                        .create();
                break;
            case 4:
                dialog_label.setVisibility(View.GONE);

                SpannableString spannableString4 = new SpannableString("交通费中存在与主行程未匹配上的发票（查看明细）");
                // Only the trailing "（查看明细）" part is coloured: the span starts at the total length
                // minus its 6 characters. For this 23-character text that gives 17 to 23; for the
                // 20-character texts in codes 5 to 7 it gives 14 to 20.
                spannableString4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), spannableString4.length() - "（查看明细）".length(), spannableString4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                dialog_detail.setText(spannableString4);
                dialog_detail.setVisibility(View.VISIBLE);
                dialog_select_true.setVisibility(View.VISIBLE);
                dialog_select_false.setVisibility(View.VISIBLE);
                //多按钮
                dialog = builder
                        .setTitle(R.string.title_dialog)
                        .setContentView(contentView)
                        .setPositiveButton(R.string.yes,
                                new yesDialogBtn(this))
                        .setNegativeButton(R.string.no,
                                new noDialogBtn(this))
                        .create();
                break;
            case 5:
                dialog_label.setText("存在与行程不符的交通工具，已为您发起出差变更，本条报销将由主管审批，请知悉！");
                dialog_label.setVisibility(View.VISIBLE);

                SpannableString spannableString5 = new SpannableString("其他交通费是否放到其他差旅费（查看明细）");
                spannableString5.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), spannableString5.length() - "（查看明细）".length(), spannableString5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                dialog_detail.setText(spannableString5);
                dialog_detail.setVisibility(View.VISIBLE);
                dialog_select_true.setVisibility(View.VISIBLE);
                dialog_select_false.setVisibility(View.VISIBLE);
                //多按钮
                dialog = builder
                        .setTitle(R.string.title_dialog)
                        .setContentView(contentView)
                        .setPositiveButton(R.string.yes,
                                new yesDialogBtn(this))
                        .setNegativeButton(R.string.no,
                                new noDialogBtn(this))
                        .create();
                break;
            case 6:
                dialog_label.setText("发票中存在与行程未对应的火车票，已为您发起出差变更，本条报销将由主管审批，请知悉！");
                dialog_label.setVisibility(View.VISIBLE);

                SpannableString spannableString6 = new SpannableString("其他交通费是否放到其他差旅费（查看明细）");
                spannableString6.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), spannableString6.length() - "（查看明细）".length(), spannableString6.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                dialog_detail.setText(spannableString6);
                dialog_detail.setVisibility(View.VISIBLE);
                dialog_select_true.setVisibility(View.VISIBLE);
                dialog_select_false.setVisibility(View.VISIBLE);
                //多按钮
                dialog = builder
                        .setTitle(R.string.title_dialog)
                        .setContentView(contentView)
                        .setPositiveButton(R.string.yes,
                                new yesDialogBtn(this))
                        .setNegativeButton(R.string.no,
                                new noDialogBtn(this))
                        .create();
                break;
            case 7:
                dialog_label.setText("存在与行程不符的交通工具且有多余的火车票，已为您发起出差变更，本条报销将由主管审批，请知悉！");
                dialog_label.setVisibility(View.VISIBLE);

                SpannableString spannableString7 = new SpannableString("其他交通费是否放到其他差旅费（查看明细）");
                spannableString7.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), spannableString7.length() - "（查看明细）".length(), spannableString7.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                dialog_detail.setText(spannableString7);
                dialog_detail.setVisibility(View.VISIBLE);
                dialog_select_true.setVisibility(View.VISIBLE);
                dialog_select_false.setVisibility(View.VISIBLE);
                //多按钮
                dialog = builder
                        .setTitle(R.string.title_dialog)
                        .setContentView(contentView)
                        .setPositiveButton(R.string.yes,
                                new yesDialogBtn(this))
                        .setNegativeButton(R.string.no,
                                new noDialogBtn(this))
                        .create();
                break;
        }

        // The null check matters only when the code is outside 1 to 7 and no dialog has been built
        // before.
        if (null != dialog) {
            dialog.show();
        }
    }

    @Override
    public void starSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.configMatch();
            }
        });
    }

    @Override
    public void onSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // Records this class in the global before leaving; onResume clears it when the
                // user comes back here.
                MainApplication.fromClazz = MineTravelListActivity.this.getClass();
                Intent intent = new Intent(MineTravelListActivity.this, FlowActivity.class);
                intent.putExtra("title", "差旅报销");
                intent.putExtra("url", Constant.GARDEVIK_TRAVLE_FLOW_H5 + "/#/traffic?id=" + MainApplication.flowInfo.get("id"));
                startActivity(intent);
            }
        });
    }

    @Override
    public void checkSuccess(final boolean result) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // A false result means no conflict was found, so the flow starts directly. A true
                // result asks the user: "no" releases the document through removeFlow, which leads
                // to removeSuccess closing this screen, and "yes" starts the flow anyway.
                if (!result) {
                    showLoadingDialog(null, null);
                    mPresenter.startFlow();
                } else {
                    new CustomDialog.Builder(MineTravelListActivity.this)
                            .setTitle(R.string.title_dialog)
                            .setMessage("所选交通票与出差申请不符，是否继续报销?")
                            .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // 释放单据
                                    showLoadingDialog(null, null);
                                    mPresenter.removeFlow();
                                }
                            }).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            showLoadingDialog(null, null);
                            mPresenter.startFlow();
                        }
                    }).create().show();
                }
            }
        });
    }

    @Override
    public void removeSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // Closes the list after the document has been released.
                finish();
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // Clears every busy state (loading dialog, load-more and refresh indicators)
                // before showing the server's message, so the screen can be used again after a
                // failure.
                dismissLoadingDialog();
                refreshView.stopLoadMore();
                refreshView.stopRefresh();
                GardeVikToast.getInstance().makeText(MineTravelListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void travelReimbursement(ScheduleInfo schedule) {
        showLoadingDialog(null, null);
        // The trip's lsh value is the only thing passed to the start check; the loading dialog
        // shown here is dismissed in checkSuccess or RequestFailed.
        mPresenter.checkStartFlow(schedule.lsh);
    }

    /**
     * A static nested class that keeps an explicit reference to the activity. "Yes" dismisses the
     * dialog, shows the loading dialog and runs configMatch again.
     */
    private static class yesDialogBtn implements DialogInterface.OnClickListener {
        private MineTravelListActivity mActivity;

        public yesDialogBtn(MineTravelListActivity activity) {
            this.mActivity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();

            mActivity.showLoadingDialog(null, null);
            mActivity.mPresenter.configMatch();
        }
    }

    /**
     * "No" skips further matching and goes straight to the flow screen.
     */
    private static class noDialogBtn implements DialogInterface.OnClickListener {
        private MineTravelListActivity mActivity;

        public noDialogBtn(MineTravelListActivity activity) {
            this.mActivity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Called directly from the dialog click; onSuccess posts its own work, so FlowActivity
            // still opens from a posted runnable.
            mActivity.onSuccess();
        }
    }
}
