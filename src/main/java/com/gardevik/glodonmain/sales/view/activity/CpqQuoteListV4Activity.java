/*
 * Shows a non-paged list of product quote entries that is fetched once on creation. List state
 * lives in CpqQuoteListV4Presenter, whose adapter is bound to the inherited RecyclerView. There is
 * no refresh or paging path, so a request ends in one of two ways: onSuccess hides the loading
 * dialog and redraws the list, and RequestFailed hides it and shows the error.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.sales.presenter.CpqQuoteListV4Presenter;
import com.gardevik.glodonmain.sales.view.viewImp.ICpqQuoteListV4View;

public class CpqQuoteListV4Activity extends AbsTitlebarListActivity implements ICpqQuoteListV4View {
    private CpqQuoteListV4Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initView and initData, because initData reads the presenter's adapter and
        // calls into it.
        mPresenter = new CpqQuoteListV4Presenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_invoice_product_detail);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this
                , RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        // Dismissed by either onSuccess or RequestFailed once the request ends.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View view, int position, long id, Object object) {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Both callbacks post through UIHandlerUtils before touching the dialog or toast, so the
        // view work goes through that handler and not the caller's thread.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(CpqQuoteListV4Activity.this
                        ,error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Redraws the whole list, since the presenter reports success without saying which
                // rows changed.
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }
}
