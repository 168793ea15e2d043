/*
 * Lists the products a user can pick for a receivable. Each tap toggles the product's is_select
 * flag and adds it to, or removes it from, MainApplication.productInfos, the same shared list that
 * InvoiceProductListActivity counts and shows. The screen loads at once in onCreate. Both the
 * confirm text and the back key exit through onBackPressed, always with RESULT_OK.
 * InvoiceProductListActivity handles that result under request code 1 by reloading and refreshing
 * its count.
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

import com.gardevik.api.db.bean.CrmInvoiceProductInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.sales.presenter.InvoiceSelectProductListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IInvoiceSelectProductListView;

/**
 * 应收-应收单新增-选择产品列表
 */

public class InvoiceSelectProductListActivity extends AbsTitlebarListActivity implements IInvoiceSelectProductListView, AbsBaseViewHolder.OnItemClickListener {
    private InvoiceSelectProductListPresenter mPresenter;

    private AppCompatTextView titlebar_right_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new InvoiceSelectProductListPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_invoice_select_product);

        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        titlebar_right_tv.setText(R.string.confirm);
        titlebar_right_tv.setVisibility(View.VISIBLE);

        titlebar_right_tv.setOnClickListener(this);

        // Taps on product rows come back to onItemClick in this activity.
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
        // RESULT_OK is set on every exit, because each pick was already written to
        // MainApplication.productInfos when it was tapped.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View view, int position, long id, Object item) {
        if (item instanceof CrmInvoiceProductInfo) {
            CrmInvoiceProductInfo item1 = (CrmInvoiceProductInfo) item;
            // The flag and the shared list change together, and only this row is redrawn. For
            // example, if the list holds 1 product and another is picked, it holds 2, and the
            // caller's label reads 已选（2） after its reload.
            if (item1.isIs_select()) {
                item1.setIs_select(false);
                MainApplication.productInfos.remove(item1);
            } else {
                MainApplication.productInfos.add(item1);
                item1.setIs_select(true);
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
                GardeVikToast.getInstance().makeText(InvoiceSelectProductListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
