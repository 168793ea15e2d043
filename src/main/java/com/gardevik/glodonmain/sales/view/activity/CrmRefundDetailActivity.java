/*
 * Shows and edits a refund claim: a RecyclerView of rows from CrmRefundDetailPresenter, with
 * confirm and save buttons that open a loading dialog and call the presenter. Invoice rows are
 * tied to the presenter's orderData list. addInvoice records the row being edited in curItemInfo
 * and curPosition and opens CrmRefundInvoiceListActivity, onActivityResult turns the picked
 * invoice into an OrderInfo row, and removeInvoice drops one. Typed claim amounts arrive through
 * afterTextChanged, which caps them at the invoice's remaining amount. Presenter results come back
 * through finish_load, success and RequestFailed, all posted through UIHandlerUtils.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.CrmRefundInvoiceInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.OrderInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomTextWatcher;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.presenter.CrmRefundDetailPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ICrmRefundDetailView;

public class CrmRefundDetailActivity extends AbsNormalTitlebarActivity implements ICrmRefundDetailView, AbsBaseViewHolder.OnItemClickListener,
        CustomTextWatcher.GardevikTextWatcher{
    private RecyclerView mRecyclerview;
    private InputMethodManager imm;
    private AppCompatButton confirm;
    private AppCompatButton save;
    private CrmRefundDetailPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set ahead of super.onCreate, so the base class's onCreate runs with this layout already
        // in place.
        setContentView(R.layout.activity_refund_detail);
        super.onCreate(savedInstanceState);
        // Built before initView runs, because initView reads isHistory to decide whether the
        // buttons show.
        mPresenter = new CrmRefundDetailPresenter(this, this, this);
        imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_refund_detail);
        RelativeLayout refund_detail_layout = (RelativeLayout) findViewById(R.id.refund_detail_layout);
        refund_detail_layout.setBackgroundColor(getResources().getColor(R.color.white));
        confirm = (AppCompatButton) findViewById(R.id.refund_detail_confirm);
        save = (AppCompatButton) findViewById(R.id.refund_detail_error);
        mRecyclerview = (RecyclerView) findViewById(R.id.refund_detail_recyclerview);
        // History mode hides both action buttons; they are still styled and given listeners below,
        // so visibility alone keeps them out of use.
        if (mPresenter.isHistory) {
            save.setVisibility(View.GONE);
            confirm.setVisibility(View.GONE);
        }
        // The second button's label, text colour and background are set in code, replacing what
        // the layout gives it.
        save.setText(R.string.save);
        save.setTextColor(getResources().getColor(R.color.white));
        save.setBackgroundResource(R.drawable.bg_round_rect_color_primary_selector);
        confirm.setText(R.string.refund_claim);
        confirm.setBackgroundResource(R.drawable.bg_round_rect_color_7fdb65_selector);
        confirm.setOnClickListener(this);
        save.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this
                , RecyclerView.VERTICAL, false);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mRecyclerview.setItemAnimator(new DefaultItemAnimator());
        mRecyclerview.setAdapter(mPresenter.adapter);
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each action opens the loading dialog, which success or RequestFailed later closes.
        if (v == confirm) {
            showLoadingDialog(null, null);
            mPresenter.confirm();
        } else if (v == save) {
            showLoadingDialog(null, null);
            mPresenter.save();
        }
    }

    @Override
    public void onItemClick(View view, int position, long id, Object object) {

    }

    /**
     * Removes an invoice row: the OrderInfo leaves orderData, the row leaves the list, and the
     * presenter is asked to delete the invoice.
     */
    public void removeInvoice(int position, OrderInfo object) {
        mPresenter.orderData.remove(object);
        mPresenter.remove(position);
        // When no invoice is left, or the row list is down to seven entries, orderData is cleared
        // and one blank invoice row (type 4, no object) is added so there is still a row to pick
        // into. Example: deleting the only invoice empties orderData, so a blank row replaces it.
        if (mPresenter.orderData.size() == 0 || mPresenter.data.size() == 7) {
            mPresenter.orderData.clear();
            ItemInfo itemInfo = new ItemInfo();
            itemInfo.type = 4;
            itemInfo.object = null;
            itemInfo.title = "开票编号";
            mPresenter.add(itemInfo);
        }
        showLoadingDialog(null, null);
        // The local lists are already changed before this request; RequestFailed only shows the
        // error message.
        mPresenter.removeInvoice(object);
    }

    public void addInvoice(ItemInfo itemInfo, int position) {
        // curItemInfo and curPosition remember which row the pick is for; onActivityResult reads
        // them and then resets them to null and -1.
        mPresenter.curItemInfo = itemInfo;
        mPresenter.curPosition = position;
        Intent intent = new Intent(this, CrmRefundInvoiceListActivity.class);
        intent.putExtra("value_info", mPresenter.orderData);
        // Request code 1 is the one onActivityResult matches when the picked invoice comes back.
        startActivityForResult(intent, 1);
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is read; any other result, a cancelled pick included,
        // falls through to the reset below.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            CrmRefundInvoiceInfo invoiceInfo = (CrmRefundInvoiceInfo) data.getSerializableExtra("value_info");
            if (invoiceInfo != null) {
                OrderInfo orderInfo = new OrderInfo();
                // Both ids take the invoice's row id, and rem_amount takes its actual amount,
                // which afterTextChanged later uses as the cap on the claim typed for this row.
                orderInfo.invoice_id = invoiceInfo.getRow_id();
                orderInfo.order_id = invoiceInfo.getRow_id();
                orderInfo.order_num = invoiceInfo.getOrder_num();
                orderInfo.rem_amount = invoiceInfo.getActual_amount();
                // If the row being edited already holds an object, the pick is added as a new row;
                // otherwise the edited row is filled in place and redrawn at curPosition.
                if (mPresenter.curItemInfo.object != null) {
                    ItemInfo itemInfo = new ItemInfo();
                    itemInfo.type = 4;
                    itemInfo.title = "开票编号";
                    itemInfo.value = orderInfo.invoice_id;
                    itemInfo.object = orderInfo;
                    mPresenter.add(itemInfo);
                } else {
                    mPresenter.orderData.remove(mPresenter.curItemInfo.object);
                    mPresenter.orderData.add(orderInfo);
                    mPresenter.curItemInfo.value = orderInfo.invoice_id;
                    mPresenter.curItemInfo.object = orderInfo;
                    mPresenter.adapter.notifyItemChanged(mPresenter.curPosition);
                }
                showLoadingDialog(null, null);
                mPresenter.addInvoice();
            }
        }
        // Cleared on every return, picked or not, so no row stays marked as being edited.
        mPresenter.curItemInfo = null;
        mPresenter.curPosition = -1;
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void success(final int type) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // type tells which presenter action finished; only TYPE_CONFIRM also ends the
                // screen, returning RESULT_OK to the caller.
                if (type == CrmRefundDetailPresenter.TYPE_ADD_INVOICE) {
                    GardeVikToast.getInstance().makeText(CrmRefundDetailActivity.this, "添加开票成功", Toast.LENGTH_SHORT).show();
                } else if (type == CrmRefundDetailPresenter.TYPE_DELETE_INVOICE) {
                    GardeVikToast.getInstance().makeText(CrmRefundDetailActivity.this, "删除开票成功", Toast.LENGTH_SHORT).show();
                } else if (type == CrmRefundDetailPresenter.TYPE_SAVE_INVOICE) {
                    GardeVikToast.getInstance().makeText(CrmRefundDetailActivity.this, "保存开票成功", Toast.LENGTH_SHORT).show();
                }else if (type == CrmRefundDetailPresenter.TYPE_CONFIRM) {
                    GardeVikToast.getInstance().makeText(CrmRefundDetailActivity.this, "确认认领成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(CrmRefundDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void beforeTextChanged(TextView textView, CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(TextView textView, CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(TextView textView, Editable s) {
        // The edited view carries its row's ItemInfo under the tag_data key; only rows whose
        // OrderInfo is still in orderData are handled.
        if (textView != null) {
            ItemInfo obj = (ItemInfo) textView.getTag(R.id.tag_data);
            OrderInfo orderInfo = (OrderInfo) obj.object;
            if (orderInfo != null && mPresenter.orderData.contains(orderInfo)) {
                // With a remaining amount, the typed value is parsed, capped and stored as a
                // string in the row's id field. Example: rem_amount 100.5 and typed 200 give a
                // toast, the field reset to 100.5 and id "100.5"; typed "abc" or an empty field
                // gives id "0.0".
                if (!TextUtils.isEmpty(orderInfo.rem_amount)) {
                    double maxPrice = Double.valueOf(orderInfo.rem_amount);
                    double price = 0;
                    if (s.length() > 0) {
                        try {
                            price = Double.valueOf(s.toString());
                        } catch (NumberFormatException e) {
                            price = 0;
                        }
                    }
                    if (price > maxPrice) {
                        GardeVikToast.getInstance().makeText(this, "开票认领金额不能大于开票金额！", Toast.LENGTH_SHORT).show();
                        textView.setText(String.valueOf(maxPrice));
                        obj.id = String.valueOf(maxPrice);
                    } else {
                        obj.id = String.valueOf(price);
                    }
                } else {
                    // Without a remaining amount there is no cap, and the raw text is stored
                    // unparsed.
                    obj.id = s.toString();
                }
            }
        }
    }
}
