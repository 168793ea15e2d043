/*
 * Lists the user's past travel feedback entries in a paged, pull-to-refresh list and opens a
 * tapped entry in TravelFeedbackActivity. TravelFeedbackListPresenter owns the adapter and paging.
 * This activity attaches the adapter, forwards refresh and load-more gestures, and updates the
 * list and spinners inside UIHandlerUtils.post when the presenter calls back.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.TravelFeedbackInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarRefreshListActivity;
import com.gardevik.glodonmain.staff.presenter.TravelFeedbackListPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.ITravelFeedbackListView;

public class TravelFeedbackListActivity extends AbsTitlebarRefreshListActivity implements ITravelFeedbackListView {

    private TravelFeedbackListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new TravelFeedbackListPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_travel_feedback_history);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter is initialized before its adapter is attached, rows are separated by a 5dp
        // divider drawable, and the first page is requested behind a loading dialog.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_bg_5dp));
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mPresenter.adapter);
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Refresh on this screen is handled by the boolean variant below, so this one stays empty.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean b) {
        // Clears the end-of-list flag so load more works again after finish_load set it.
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // Unlike the first load and the change list, load more here shows no loading dialog.
        mPresenter.onLoadMore();
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if(data instanceof TravelFeedbackInfo){
            TravelFeedbackInfo info = (TravelFeedbackInfo)data;
            Intent intent = new Intent(this, TravelFeedbackActivity.class);
            // Only the entry's gst_uuid is passed, as the value_info extra.
            intent.putExtra("value_info", info.getGst_uuid());
            startActivity(intent);
        }
    }

    @Override
    public void finish_load() {
        // Here finish_load marks the list fully loaded and stops refresh, while OnLoadComplete
        // below stops both spinners without touching that flag.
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
    public void OnLoadComplete() {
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

    @Override
    public void RequestFailed(final String error_msg) {
        // Stops both spinners so a failed request leaves neither running, then shows the error as
        // a short toast.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                GardeVikToast.getInstance().makeText(TravelFeedbackListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
