/*
 * Lists the issuing offices for an invoice and lets the user pick one, add one or edit one. The
 * presenter owns the adapter, the office data and the current selection, and this activity wires
 * the views to it. Tapping a row's status view selects that office. Tapping the row itself, or the
 * add icon, opens InvoiceOfficeDetailActivity under request code 1, and a RESULT_OK from it
 * reloads the list. The confirm button returns the presenter's selectInfo to the caller. Both
 * presenter callbacks are posted through UIHandlerUtils before they touch the loading dialog,
 * toast or adapter.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.CrmInvoiceOfficeInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.presenter.InvoiceOfficeListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IInvoiceOfficeListView;

/**
 * CRM发票开票单位列表
 */
public class InvoiceOfficeListActivity extends AbsNormalTitlebarActivity implements IInvoiceOfficeListView, AbsBaseViewHolder.OnItemClickListener {
    /**
     * Besides the adapter and selection, the presenter holds account_id and isCPQ, which this
     * activity reads directly and forwards to the detail screen.
     */
    private InvoiceOfficeListPresenter mPresenter;
    private AppCompatImageView titlebar_right_iv;
    private RecyclerView mRecyclerView;
    private AppCompatButton confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate. The presenter is created before initView
        // because initView registers the item listener on it.
        setContentView(R.layout.activity_crm_invoice_office_list);
        super.onCreate(savedInstanceState);
        mPresenter = new InvoiceOfficeListPresenter(this, this, this);
        initView();
        initData();
    }


    @Override
    protected void initView() {
        setTitlebar(R.string.title_issuing_office);
        titlebar_right_iv = findViewById(R.id.titlebar_right_iv);
        mRecyclerView = findViewById(R.id.crm_invoice_office_recyclerview);
        confirm = findViewById(R.id.crm_invoice_office_confirm);
        titlebar_right_iv.setImageResource(R.drawable.ic_add);
        titlebar_right_iv.setVisibility(View.VISIBLE);
        titlebar_right_iv.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // mPresenter.adapter is read only after the presenter's initData. getData runs last, so
        // results arrive with the RecyclerView already bound to that adapter.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_bg_10dp));
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each row's status view carries its CrmInvoiceOfficeInfo as its tag. After selecting,
        // every row is redrawn, not just the tapped one.
        if (v.getId() == R.id.item_crm_invoice_office_status) {
            CrmInvoiceOfficeInfo info = (CrmInvoiceOfficeInfo) v.getTag();
            mPresenter.selectOffice(info);
            mPresenter.adapter.notifyDataSetChanged();
        } else {
            if (v == titlebar_right_iv) {
                Intent intent = new Intent(this, InvoiceOfficeDetailActivity.class);
                intent.putExtra("account_id", mPresenter.account_id);
                intent.putExtra("is_cpq", mPresenter.isCPQ);
                // Request code 1 is shared with onItemClick, so both a newly added office and an
                // edited one trigger a reload in onActivityResult.
                startActivityForResult(intent, 1);
            } else if (v == confirm) {
                Intent intent = new Intent();
                // The chosen office goes back under the key value_info. setResult must run before
                // onBackPressed so the caller receives it.
                intent.putExtra("value_info", mPresenter.selectInfo);
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permission, int[] grantResults) {

    }

    /**
     * Opens the same detail screen as the add icon, but passes the tapped office under value_info.
     * Values that are not CrmInvoiceOfficeInfo are ignored.
     */
    @Override
    public void onItemClick(View view, int position, long id, Object value_info) {
        if (value_info instanceof CrmInvoiceOfficeInfo) {
            CrmInvoiceOfficeInfo info = (CrmInvoiceOfficeInfo) value_info;
            Intent intent = new Intent(this, InvoiceOfficeDetailActivity.class);
            intent.putExtra("account_id", mPresenter.account_id);
            intent.putExtra("is_cpq", mPresenter.isCPQ);
            intent.putExtra("value_info", info);
            startActivityForResult(intent, 1);
        }
    }


    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(InvoiceOfficeListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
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
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, leaves the list unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            mPresenter.getData();
        }
    }
}
