/*
 * Shows the user's locked assets in a pull-to-refresh list backed by the presenter's adapter. The
 * layout is set before super.onCreate, so the base class's onCreate already runs with it attached.
 * The presenter is then built before initView and initData use it. Pulling down clears the
 * load-complete state and asks the presenter to refresh, while reaching the end asks it for more.
 * The presenter answers through onLoadComplete, load_finish or RequestFailed, which post to the UI
 * handler to stop the refresh view's indicators, close any loading dialog and redraw the list.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarRefreshListActivity;
import com.gardevik.glodonmain.sales.presenter.MineLockAssetsPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IMineLockAssetsView;

/**
 * 锁定资产
 */
public class MineLockAssetsActivity extends AbsTitlebarRefreshListActivity implements IMineLockAssetsView {

    private MineLockAssetsPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_lock_assets);
        super.onCreate(savedInstanceState);
        mPresenter = new MineLockAssetsPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.mine_lock_assets);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        // Vertical and not reversed, with a 1px drawable as the divider between rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.divider_map_bg_1px));
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(mPresenter.adapter);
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
                // Failure also stops both indicators so the list is not left in a loading state.
                GardeVikToast.getInstance().makeText(MineLockAssetsActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                dismissLoadingDialog();
                refreshView.stopLoadMore();
                refreshView.stopRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // Clears the flag that onLoadComplete sets, so a new pull starts from the not-complete
        // state.
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        mPresenter.onLoadMore();
    }

    @Override
    public void onRelease(float offset) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {

    }

    @Override
    public void onLoadComplete() {
        // Unlike load_finish, this marks the refresh view's load as complete and stops only the
        // refresh, not load-more.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.setLoadComplete(true);
                refreshView.stopRefresh();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void load_finish() {
        // Stops both indicators, so it ends whichever of refresh or load-more is running.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopLoadMore();
                refreshView.stopRefresh();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }
}
