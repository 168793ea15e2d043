/*
 * Lists the accounts under a customer in a plain list with no pull-to-refresh, loading once when
 * the activity is created. AssetsAccountPresenter fetches the data and owns the adapter. It
 * reports back through onSuccess, onFailed or RequestFailed, each of which dismisses the loading
 * dialog on the UI handler. A tapped row's data is a map whose first key is passed to
 * AssetsVipActivity.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.MaterialInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.sales.presenter.AssetsAccountPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IAssetsAccountView;

import java.util.ArrayList;
import java.util.HashMap;

public class AssetsAccountActivity extends AbsTitlebarListActivity implements IAssetsAccountView {

    private AssetsAccountPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView and initData, which both call into it.
        mPresenter = new AssetsAccountPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_acc_info);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        // The dialog is dismissed only by onSuccess, onFailed or RequestFailed.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // Only the raw HashMap type is checked, so the generic types in the cast below are
        // unchecked at runtime.
        if (data instanceof HashMap) {
            HashMap<String, ArrayList<MaterialInfo>> map = (HashMap<String, ArrayList<MaterialInfo>>) data;
                Intent intent = new Intent(this, AssetsVipActivity.class);
                // Only one key is sent. An empty map makes next() throw NoSuchElementException,
                // and with several keys HashMap order decides which key is chosen.
                intent.putExtra("value_info", map.keySet().iterator().next());
                startActivity(intent);

        }
    }

    @Override
    public void onSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Called when the customer has no accounts; it still redraws the adapter before showing the
     * message "该客户下无账号".
     */
    @Override
    public void onFailed() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                GardeVikToast.getInstance().makeText(AssetsAccountActivity.this, "该客户下无账号", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Unlike onFailed, a request error leaves the adapter untouched and shows the presenter's
        // error text instead of a fixed message.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(AssetsAccountActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
