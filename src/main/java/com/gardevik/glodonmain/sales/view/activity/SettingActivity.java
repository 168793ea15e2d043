/*
 * Shows the function-settings list supplied by SettingPresenter and opens a sub-screen when
 * certain rows are tapped. onCreate builds the presenter before initView and initData, because
 * both of them use it. The presenter provides the adapter and loads the rows, and RequestFailed
 * shows any load error as a toast on the UI thread through UIHandlerUtils.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.sales.presenter.SettingPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ISettingView;

public class SettingActivity extends AbsTitlebarListActivity implements ISettingView {

    private SettingPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = new SettingPresenter(this, this, this);

        setTitlebar(R.string.title_function_setting);

        initView();
        initData();
    }


    @Override
    protected void initView() {
        // Top padding pushes the first row down from the title bar.
        mRecyclerView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp22), 0, 0);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter comes from the presenter, so initData must run after the presenter has been
        // created in onCreate.
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mPresenter.getData();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(SettingActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position, long id, Object object) {
        if (object instanceof ItemInfo) {
            ItemInfo bean = (ItemInfo) object;
            // Only arrow rows navigate. The "空间分析设置" title opens SpatialAnalysisActivity; any
            // other title leaves intent null, so nothing starts.
            if (bean.arrow) {
                Intent intent = null;
                switch (bean.title) {
                    case "空间分析设置":
                        intent = new Intent(this, SpatialAnalysisActivity.class);
                        break;
                }
                if (intent != null) {
                    startActivity(intent);
                }
            }
        }
    }
}
