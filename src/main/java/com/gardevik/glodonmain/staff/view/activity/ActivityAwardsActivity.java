/*
 * Lists the awards of an activity opened from ActivityActivity, which passes the activity id as
 * value_info, in a vertical RecyclerView backed by the presenter's adapter. getData runs on open
 * and onRefresh on pull-down; finish_load or RequestFailed then closes the loading dialog and the
 * refresh header. Only pull-to-refresh is wired, and load-more does nothing. The background reuses
 * the image that ActivityActivity stored in MainApplication.activityBG.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarRefreshListActivity;
import com.gardevik.glodonmain.staff.presenter.ActivityAwardsPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IActivityAwards;

public class ActivityAwardsActivity extends AbsTitlebarRefreshListActivity implements IActivityAwards {

    private ActivityAwardsPresenter mPresenter;
    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new ActivityAwardsPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_activity_awards);

        layout = (LinearLayout) findViewById(R.id.global_refresh_layout);

        // Null until ActivityActivity has downloaded a background; the layout then keeps its
        // default.
        if(MainApplication.activityBG!=null) {
            layout.setBackgroundDrawable(MainApplication.activityBG);
        }

    }

    @Override
    protected void initData() {
        // presenter.initData must come first, because it supplies the adapter attached below.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean is_header) {
        // The pull-down result arrives in finish_load or RequestFailed, both of which stop the
        // header.
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore(boolean isSilenceLoad) {

    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void onItemClick(View v, int position, long itemId, Object info) {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                GardeVikToast.getInstance().makeText(ActivityAwardsActivity.this, error_msg, Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                // Redraws the whole list from the presenter's data.
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }
}
