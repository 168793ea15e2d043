/*
 * Lists the orders a user can pick for a new receivable. Each tap toggles the order's is_select
 * flag and pushes it onto, or removes it from, the shared MainApplication.orderInfos, so picks are
 * stored as they happen rather than on exit. onCreate builds the views and loads the data straight
 * away, with no permission check. Both the confirm text in the title bar and the back key end in
 * onBackPressed, which always returns RESULT_OK.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.OrderInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.sales.presenter.InvoiceSelectOrderListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IInvoiceSelectOrderListView;

/**
 * 应收-应收单新增-选择订单列表
 */

public class InvoiceSelectOrderListActivity extends AbsTitlebarListActivity implements IInvoiceSelectOrderListView, AbsBaseViewHolder.OnItemClickListener {
    private InvoiceSelectOrderListPresenter mPresenter;

    private AppCompatTextView titlebar_right_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new InvoiceSelectOrderListPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_invoice_select_order);

        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        titlebar_right_tv.setText(R.string.confirm);
        titlebar_right_tv.setVisibility(View.VISIBLE);

        titlebar_right_tv.setOnClickListener(this);

        // Taps on order rows come back to onItemClick in this activity.
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter's initData runs before mPresenter.adapter is read, and getData runs only
        // after that adapter is attached.
        mPresenter.initData();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_bg_10dp));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        mPresenter.getData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Confirm has no path of its own; it leaves through onBackPressed like the back key does.
        if (view == titlebar_right_tv) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set on every exit, back key included, because the picks already sit in
        // MainApplication.orderInfos by this point.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View view, int position, long id, Object item) {
        if (item instanceof OrderInfo) {
            OrderInfo item1 = (OrderInfo) item;
            // The flag and the list are toggled together: a picked order is cleared and removed,
            // and an unpicked one is pushed and flagged. Then only its row is redrawn.
            if (item1.is_select) {
                item1.is_select = false;
                MainApplication.orderInfos.remove(item1);
            } else {
                MainApplication.orderInfos.push(item1);
                item1.is_select = true;
            }
            mPresenter.adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Closes the loading dialog and shows the presenter's error message as a toast.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(InvoiceSelectOrderListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
