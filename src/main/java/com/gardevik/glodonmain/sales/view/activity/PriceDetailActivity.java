/*
 * Shows a price search result screen under a title bar and wires a PriceDetailPresenter to this
 * activity as its view. Its view and data setup hooks are empty, so the visible behaviour here is
 * the title and a toast when a request fails.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.presenter.PriceDetailPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IPriceDetailView;

public class PriceDetailActivity extends AbsNormalTitlebarActivity
        implements IPriceDetailView {
    private PriceDetailPresenter mPresenter;

    private AppCompatTextView titlebar_right_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the presenter is built before initView and
        // initData run.
        setContentView(R.layout.activity_price_detail);
        super.onCreate(savedInstanceState);
        mPresenter = new PriceDetailPresenter(this, this, this);
        setTitlebar(R.string.title_price_search_result);
        initView();
        initData();
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // The error text is shown as a short toast from a posted Runnable, not directly inside
        // this callback.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                GardeVikToast.getInstance()
                        .makeText(PriceDetailActivity.this, error_msg, Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }



    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

}
