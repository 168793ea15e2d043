/*
 * Shows one invoice application as a list and drives its next step from a single button. The
 * presenter owns the adapter and the network calls, and it is built before initView because
 * initView reads its isHistory and historyInfo. This activity shows the loading dialog before each
 * call, and the presenter callbacks (loadSuccess, onSuccess, backSuccess, checkSuccess,
 * RequestFailed) post their UI work through UIHandlerUtils. In history mode the button label is
 * chosen from the application's type and status, and onClick later dispatches on that same label
 * text. Selections for the flow live in the shared MainApplication.orderInfos and productInfos
 * lists, which this screen resets on back press and after a successful confirm.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.presenter.InvoiceDetailPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IInvoiceDetailView;

public class InvoiceDetailActivity extends AbsNormalTitlebarActivity implements IInvoiceDetailView, AbsBaseViewHolder.OnItemClickListener {
    private RecyclerView mRecyclerView;
    private AppCompatButton btn;
    private InvoiceDetailPresenter mPresenter;

    @Override
    protected void onCreate(Bundle instanceState) {
        setContentView(R.layout.activity_crm_invoice_detail);
        super.onCreate(instanceState);
        mPresenter = new InvoiceDetailPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the shared order list to null rather than clearing it, unlike onSuccess, which
        // calls clear() on it.
        MainApplication.orderInfos = null;
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_invoice_detail);
        mRecyclerView = findViewById(R.id.crm_invoice_detail_recyclerview);
        btn = findViewById(R.id.crm_invoice_detail_btn);
        // Type and status pick the action. For an invoice application: new submits, submitted
        // withdraws, and invoiced requests a return. For a return application: new submits and
        // submitted withdraws. Any other status hides the button. A type matching neither branch
        // keeps the layout's label and a visible button, and onClick matches no case for it, so a
        // tap does nothing.
        if (mPresenter.isHistory) {
            if (mPresenter.historyInfo.getType().equals("开票申请")) {
                switch (mPresenter.historyInfo.getStatus()) {
                    case "新建":
                        btn.setText("提交开票申请");
                        break;
                    case "已提交":
                        btn.setText("撤回开票申请");
                        break;
                    case "已开票":
                        btn.setText("退票申请");
                        break;
                    default:
                        btn.setVisibility(View.GONE);
                }
            } else if (mPresenter.historyInfo.getType().equals("退票申请")) {
                switch (mPresenter.historyInfo.getStatus()) {
                    case "新建":
                        btn.setText("提交退票申请");
                        break;
                    case "已提交":
                        btn.setText("撤回退票申请");
                        break;
                    default:
                        btn.setVisibility(View.GONE);
                }
            }
        } else {
            // Outside history mode the button always submits through confirm().
            btn.setText(R.string.submit);
        }
        mPresenter.setOnItemClickListener(this);
        btn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // mPresenter.adapter is read only after mPresenter.initData() has run. The loading dialog
        // shown below is dismissed in both loadSuccess and RequestFailed.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        showLoadingDialog(null, null);
        // History mode loads the orders tied to the existing application; otherwise getData is
        // used.
        if (mPresenter.isHistory) {
            mPresenter.getAboutOrderInfo();
        } else {
            mPresenter.getData();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn) {
            if (mPresenter.isHistory) {
                // The action follows the button label chosen in initView
                switch (btn.getText().toString()) {
                    // Both withdraw labels go to rollBack. If a label in initView is renamed
                    // without matching it here, that action silently stops working.
                    case "撤回开票申请":
                    case "撤回退票申请":
                        showLoadingDialog(null, null);
                        mPresenter.rollBack();
                        break;
                    // Returning an issued invoice asks for a partial or a full return. Partial
                    // opens InvoiceProductListActivity with request code 1 and continues in
                    // onActivityResult. Full goes through the confirmation in AllReturnInvoice.
                    case "退票申请":
                        new CustomDialog.Builder(this)
                                .setTitle("请选择部分退票还是全部退票")
                                .setMessage("请选择部分退票还是全部退票？")
                                .setPositiveButton("部分退票", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(InvoiceDetailActivity.this, InvoiceProductListActivity.class);
                                        intent.putExtra("is_cpq", mPresenter.isCPQ);
                                        intent.putExtra("apply_id", mPresenter.historyInfo.getId());
                                        intent.putExtra("is_history", mPresenter.isHistory);
                                        startActivityForResult(intent, 1);
                                    }
                                })
                                .setNegativeButton("全部退票", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        AllReturnInvoice();
                                    }
                                })
                                .create().show();
                        break;
                    // Submitting a new application of either type uses the same confirm() as the
                    // non-history path.
                    case "提交开票申请":
                    case "提交退票申请":
                        showLoadingDialog(null, null);
                        mPresenter.confirm();
                        break;
                }
            } else {
                showLoadingDialog(null, null);
                mPresenter.confirm();
            }
        }
    }

    /**
     * A full return needs one more confirmation, and its only button runs checkProduct, whose
     * checkSuccess callback then issues returnInvoice(true). The loading dialog shown here is not
     * dismissed in checkSuccess, so it stays up until backSuccess or RequestFailed dismisses it.
     */
    private void AllReturnInvoice() {
        new CustomDialog.Builder(this)
                .setTitle("已选择全部退票，请确认")
                .setMessage("已选择全部退票，请确认")
                .setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showLoadingDialog(null, null);
                        mPresenter.checkProduct();
                    }
                })
                .create().show();
    }

    /**
     * Item taps are registered but need no action on this screen.
     */
    @Override
    public void onItemClick(View v, int position, long id, Object obj) {
    }

    @Override
    public void PermissionDoNext(int requestType, String[] permissions, int[] grantResults) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 is the partial-return product picker. RESULT_OK with a non-empty
            // MainApplication.productInfos sends returnInvoice(false). A null or empty list, or
            // any other result code, only shows a toast and leaves the screen open.
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    if (MainApplication.productInfos != null && MainApplication.productInfos.size() > 0) {
                        showLoadingDialog(null, null);
                        mPresenter.returnInvoice(false);
                    } else {
                        GardeVikToast.getInstance().makeText(this, "退票产品明细不可为空", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    GardeVikToast.getInstance().makeText(this, "请选择产品明细后点击确定", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(
                new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        GardeVikToast.getInstance().makeText(InvoiceDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    @Override
    public void loadSuccess() {
        UIHandlerUtils.post(
                new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        mPresenter.adapter.notifyDataSetChanged();
                    }
                }
        );
    }

    @Override
    public void onSuccess() {
        UIHandlerUtils.post(
                new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        GardeVikToast.getInstance().makeText(InvoiceDetailActivity.this, "确认成功", Toast.LENGTH_SHORT).show();
                        // Success empties both shared selection lists and returns RESULT_OK, which
                        // makes InvoiceHistoryListActivity reload when it started this screen.
                        MainApplication.orderInfos.clear();
                        MainApplication.productInfos.clear();
                        setResult(RESULT_OK);
                        finish();
                    }
                }
        );
    }

    @Override
    public void backSuccess() {
        UIHandlerUtils.post(
                new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        // Unlike onSuccess, a completed return leaves the shared order and product
                        // lists as they are.
                        GardeVikToast.getInstance().makeText(InvoiceDetailActivity.this, "退票申请成功", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    }
                }
        );
    }

    @Override
    public void checkSuccess() {
        UIHandlerUtils.post(
                new Runnable() {
                    @Override
                    public void run() {
                        // The product check passed, so the full return (true) follows directly,
                        // with the AllReturnInvoice loading dialog still showing.
                        mPresenter.returnInvoice(true);
                    }
                }
        );
    }
}
