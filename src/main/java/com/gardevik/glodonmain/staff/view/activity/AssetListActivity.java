/*
 * Asset management screen that lists assets from AssetListPresenter. The title bar's right-hand
 * text opens AssetApprovalActivity, and the inventory button opens AssetsInventoryActivity.
 * Loading follows one order: the presenter's initData, attaching its adapter, the loading dialog,
 * then getData. finish_load or RequestFailed then closes the dialog inside UIHandlerUtils.post.
 * Row taps are received but have no effect.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.AssetListPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IAssetListView;

public class AssetListActivity extends AbsNormalTitlebarActivity implements IAssetListView, AbsBaseViewHolder.OnItemClickListener {

    private RecyclerView mRecyclerView;
    private AssetListPresenter mPresenter;
    private AppCompatTextView titlebar_right_tv;
    private AppCompatTextView inventory_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_assets_list);
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView and initData, because initData attaches its
        // adapter and starts its load.
        mPresenter = new AssetListPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_asset_manager);
        titlebar_right_tv = findViewById(R.id.titlebar_right_tv);
        mRecyclerView = findViewById(R.id.assets_list_recycler_view);
        inventory_btn = findViewById(R.id.assets_list_inventory);
        // The right-hand title text is made visible and relabelled here. Its clicks and the
        // inventory button's clicks share this activity's onClick, which tells them apart by
        // identity.
        titlebar_right_tv.setVisibility(View.VISIBLE);
        titlebar_right_tv.setText(R.string.assets_approval);
        titlebar_right_tv.setOnClickListener(this);
        inventory_btn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first so the base title bar still handles its own views before these
        // two are compared.
        if (v == titlebar_right_tv) {
            Intent intent = new Intent(this, AssetApprovalActivity.class);
            startActivity(intent);
        } else if (v == inventory_btn) {
            startActivity(new Intent(this, AssetsInventoryActivity.class));
        }
    }

    @Override
    public void PermissionDoNext(int what, String[] permission, int[] granted) {

    }

    /**
     * Row taps do nothing on this screen.
     */
    @Override
    public void onItemClick(View view, int position, long id, Object object) {

    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // The whole adapter is refreshed because the load may have changed any row, not a
                // single position.
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void RequestFailed(final String msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(AssetListActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
