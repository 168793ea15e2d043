/*
 * Lists assets awaiting approval in a pull-to-refresh list and opens ApprovalDetailActivity for a
 * tapped item. AssetApprovalPresenter owns the adapter and fetches rows, and finish_load and
 * RequestFailed stop the refresh states and the loading dialog. The list reloads in three ways: a
 * pull-down, a RESULT_OK from the detail screen, and a new intent delivered to this running
 * instance, such as the one ApprovalConfirmActivity sends after a successful approval.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.AssetsInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarRefreshListActivity;
import com.gardevik.glodonmain.staff.presenter.AssetApprovalPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IAssetApprovalView;

/**
 * 任务审批界面
 */
public class AssetApprovalActivity extends AbsTitlebarRefreshListActivity implements IAssetApprovalView {
    private AssetApprovalPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView and initData use the inherited mRecyclerView and refreshView, so they run only
        // after super.onCreate returns.
        mPresenter = new AssetApprovalPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_asset_approval);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false); //设置LinearLayoutManager
        mRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_bg_10dp));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to this running instance, for example with CLEAR_TOP and SINGLE_TOP
        // after an approval, triggers a refresh instead of opening a second list.
        refreshView.startRefresh();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // Both pull directions reload the whole list with getData; onLoadMore is empty, so no
        // further pages are fetched.
        mPresenter.getData();
    }

    @Override
    public void onLoadMore(boolean isSilence) {

    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data instanceof AssetsInfo) {
            AssetsInfo info = (AssetsInfo) data;
            Intent intent = new Intent(this, ApprovalDetailActivity.class);
            // The detail screen receives the asset id under "value_info" and the check status
            // under "type". Request code 1 lets onActivityResult recognise its answer.
            intent.putExtra("value_info", info.getGld_assetid());
            intent.putExtra("type", info.getCheck_status());
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the detail screen refreshes; backing out leaves the list as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshView.startRefresh();
        }
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // Both refresh and load-more indicators are stopped whatever started the load, and
                // the whole adapter is redrawn since any rows may have changed.
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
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
                // A failure also stops both indicators and the dialog, so the list stays usable
                // and can be pulled again.
                refreshView.stopLoadMore();
                refreshView.stopRefresh();
                GardeVikToast.getInstance().makeText(AssetApprovalActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
