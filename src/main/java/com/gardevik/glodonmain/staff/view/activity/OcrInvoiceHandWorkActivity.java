/*
 * Shows a four-column grid of invoice types and opens the invoice detail screen in manual-entry
 * mode for the one tapped. The presenter is created first because both initView and initData use
 * it. The presenter owns the adapter and its data. This activity wires the adapter to the list,
 * shows a loading dialog and asks the presenter for data. The presenter then calls back onSuccess
 * or RequestFailed, and both of them close the dialog.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.OcrInvoiceItemInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.staff.presenter.OcrInvoiceHandWorkPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IOcrInvoiceHandWorkView;

public class OcrInvoiceHandWorkActivity extends AbsTitlebarListActivity implements IOcrInvoiceHandWorkView {
    private OcrInvoiceHandWorkPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new OcrInvoiceHandWorkPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.invoice_handwork);
        // Changes the recycler view's existing layout params in place, giving the list a top
        // margin of the dp24 dimension and no other margin.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        int v=getResources().getDimensionPixelSize(R.dimen.dp24);
        params.setMargins(0,v,0,0);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        // Uses four spans, vertical orientation and no reversed layout, so items fill rows of four
        // from the top.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,4, LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        // The dialog opened here stays up until onSuccess or RequestFailed dismisses it.
        showLoadingDialog(null,null);
        mPresenter.getData();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // Items that are not OcrInvoiceItemInfo are ignored. A tapped invoice type only passes its
        // getFplx value on as the "type" extra.
        if (data instanceof OcrInvoiceItemInfo){
            OcrInvoiceItemInfo invoiceItemInfo= (OcrInvoiceItemInfo) data;
            Intent intent=new Intent(this,OcrInvoiceInfoActivity.class);
            // The detail screen is opened in manual-entry mode and not in edit mode.
            intent.putExtra("is_handwork",true);
            intent.putExtra("is_edit",false);
            intent.putExtra("type",invoiceItemInfo.getFplx());
            startActivity(intent);
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Both presenter callbacks touch views only inside a Runnable handed to
        // UIHandlerUtils.post.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(OcrInvoiceHandWorkActivity.this,error_msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // The whole grid is redrawn because the presenter may have replaced any number of
                // items.
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }
}
