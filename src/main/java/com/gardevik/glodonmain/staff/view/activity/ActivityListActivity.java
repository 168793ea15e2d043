/*
 * Lists activities in a paged RecyclerView whose adapter and paging live in the presenter.
 * Pull-down calls onRefresh and reaching the end calls onLoadMore; the presenter answers with
 * finish_load, onLoadComplete (which marks loading as complete) or RequestFailed, and each closes
 * the dialog and stops the refresh views. A tapped ActivityInfo either opens ActivityActivity or,
 * when the presenter's form_detail flag is set, goes back as the result, as when ActivityActivity
 * opens this screen as a picker.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.ActivityInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarRefreshListActivity;
import com.gardevik.glodonmain.staff.presenter.ActivityListPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IActivityListView;

/**
 * 功能描述：活动列表
 */
public class ActivityListActivity extends AbsTitlebarRefreshListActivity implements  IActivityListView{

    private ActivityListPresenter mPresenter;
    private AppCompatTextView empty_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new ActivityListPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_activity);
        // The empty-state text belongs to refreshView's empty view and is filled in by
        // finish_load.
        empty_tv = (AppCompatTextView) refreshView.getEmptyView().findViewById(R.id.global_empty_tv);
        // Item taps from the presenter's adapter reach onItemClick below.
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration mDivider = new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL);
        // Draws a 10dp divider between cards.
        mDivider.setDrawable(getResources().getDrawable(R.drawable.divider_bg_10dp));
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(mDivider);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean is_header) {
        showLoadingDialog(null, null);
        // Clears the load-complete mark so load-more works again after a refresh; onLoadComplete
        // sets it back.
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore(boolean isSilenceLoad) {
        showLoadingDialog(null, null);
        mPresenter.onLoadMore();
    }

    @Override
    public void onRelease(float direction) {}

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {}

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                GardeVikToast.getInstance().makeText(ActivityListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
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
                refreshView.stopLoadMore();
                mPresenter.adapter.notifyDataSetChanged();
                // After a load with zero items the empty text reads "无可参加的活动".
                if(mPresenter.adapter.getItemCount()==0) {
                    empty_tv.setText("无可参加的活动");
                    empty_tv.setVisibility(View.VISIBLE);

                }
            }
        });
    }

    @Override
    public void onLoadComplete() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                // Marks paging as finished, so the refresh view treats the list as fully loaded.
                refreshView.setLoadComplete(true);
            }
        });
    }

    @Override
    public void onItemClick(View v, int position, long itemId, Object info) {

        // Items that are not ActivityInfo are ignored.
        if(info instanceof ActivityInfo)
        {
            ActivityInfo group = (ActivityInfo) info;
            Intent intent = new Intent(this,ActivityActivity.class);
            intent.putExtra("value_info",group.activity_id);
            intent.putExtra("type",group.activity_type);
            intent.putExtra("title",group.activity_name);
            // Picker mode returns the same extras, which ActivityActivity.onActivityResult reads
            // as the new title, id and type before finishing this screen; otherwise a new detail
            // page opens on top.
            if(mPresenter.form_detail){
                setResult(Activity.RESULT_OK,intent);
                finish();
            } else {
                startActivity(intent);
            }

        }


    }

}
