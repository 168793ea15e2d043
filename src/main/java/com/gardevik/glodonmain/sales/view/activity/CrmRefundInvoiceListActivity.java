/*
 * Lets the user pick one invoice for a refund claim and returns it to the caller under the
 * value_info extra. The list comes from CrmRefundInvoiceListPresenter and shows in the inherited
 * RecyclerView. Tapping a row returns it unless it is already marked selected. The title bar's
 * search button opens SearchActivity, and its result is passed straight back the same way.
 * Presenter fetches end in finish_load or RequestFailed, both posted through UIHandlerUtils.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.CrmRefundInvoiceInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.sales.presenter.CrmRefundInvoiceListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ICrmRefundInvoiceListView;

public class CrmRefundInvoiceListActivity extends AbsTitlebarListActivity implements ICrmRefundInvoiceListView {
    private CrmRefundInvoiceListPresenter mPresenter;
    /**
     * A title bar view reused here as the search button; onClick matches it by identity.
     */
    private AppCompatTextView titlebar_right_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CrmRefundInvoiceListPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_invoice_info);
        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        titlebar_right_tv.setVisibility(View.VISIBLE);
        titlebar_right_tv.setText(R.string.search);
        titlebar_right_tv.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this
                , RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        // This is the androidx DividerItemDecoration, whose setter is setDrawable, not the common
        // widget decoration used by the quote list.
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_bg_10dp));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mPresenter.adapter);
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == titlebar_right_tv) {
            Intent intent = new Intent(this, SearchActivity.class);
            // An empty bundle is still sent under the bundle key; search_type and hint configure
            // SearchActivity.
            Bundle bundle = new Bundle();
            intent.putExtra("bundle", bundle);
            intent.putExtra("search_type", 0x30);
            intent.putExtra("hint", "请输入客户名称...");
            // Request code 1 is the one onActivityResult checks.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View view, int position, long id, Object object) {
        // Rows whose object is not a CrmRefundInvoiceInfo are ignored.
        if (object instanceof CrmRefundInvoiceInfo) {
            CrmRefundInvoiceInfo data = (CrmRefundInvoiceInfo) object;
            // An invoice already marked selected is refused with a toast; otherwise it is marked
            // selected and returned, and the list closes.
            if (data.isSelect()) {
                GardeVikToast.getInstance().makeText(this, "已添加该开票", Toast.LENGTH_SHORT).show();
            } else {
                data.setSelect(true);
                Intent intent = new Intent();
                intent.putExtra("value_info", data);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The searched invoice is returned as it is, without the isSelect check made for taps,
            // and this screen closes so the caller receives it directly.
            CrmRefundInvoiceInfo info = (CrmRefundInvoiceInfo) data.getSerializableExtra("value_info");
            Intent intent = new Intent();
            intent.putExtra("value_info", info);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Redraws all rows after each fetch; the dialog opened in initData closes here or
                // in RequestFailed.
                mPresenter.adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(CrmRefundInvoiceListActivity.this
                        , error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
