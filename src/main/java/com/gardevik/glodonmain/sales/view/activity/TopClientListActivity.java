/*
 * Shows a paged, pull-to-refresh list of top clients. Tapping a row opens that client's detail
 * screen, and the title-bar button opens a search. The presenter owns the adapter and the data,
 * and the activity only wires the RecyclerView and shows a loading dialog before each request: the
 * first load, a refresh and a load-more. It then reacts to three presenter callbacks. finish_load
 * ends a page normally, OnLoadComplete marks the list as fully loaded, and RequestFailed closes
 * both refresh indicators and shows the error.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.TopClientInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarRefreshListActivity;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.sales.presenter.TopClientListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ITopClinetLIstView;

public class TopClientListActivity extends AbsTitlebarRefreshListActivity implements
        ITopClinetLIstView {

    private TopClientListPresenter mPresenter;
    private AppCompatTextView titlebar_right_tv;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initView, which registers this activity as the presenter's item listener.
        mPresenter=new TopClientListPresenter(this, this, this);
        initView();
        initData();
    }

    @Override protected void initView() {
        setTitlebar(R.string.title_top_100);
        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        titlebar_right_tv.setVisibility(View.VISIBLE);
        titlebar_right_tv.setText(R.string.search);
        mPresenter.setOnItemClickListener(this);
        titlebar_right_tv.setOnClickListener(this);

    }

    @Override protected void initData() {
        mPresenter.initData();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The dialog opens before getData so that whichever callback follows has a dialog to
        // dismiss.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override public void run() {
                dismissLoadingDialog();
                // Both the load-more and refresh indicators are stopped, because the failed
                // request could have come from either gesture.
                refreshView.stopLoadMore();
                refreshView.stopRefresh();
                GardeVikToast.getInstance().makeText(TopClientListActivity.this,
                        error_msg, Toast.LENGTH_SHORT)
                        .show();
            }
        });

    }

    @Override public void PermissionDoNext(int requestCode, String[] permissions,
            int[] grantResults) {

    }

    /**
     * The load-complete flag is cleared before reloading, so a list that OnLoadComplete marked as
     * finished can page again after the refresh.
     */
    @Override public void onRefresh() {
        showLoadingDialog(null, null);
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    @Override public void onRefresh(boolean isSilence) {

    }

    @Override public void onLoadMore(boolean isSilence) {
        showLoadingDialog(null, null);
        mPresenter.onLoadMore();
    }

    @Override public void onRelease(float direction) {

    }

    @Override public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    /**
     * A normal page end: the list is redrawn from the adapter and both indicators close, but the
     * load-complete flag is left as it was, so more pages can still be requested.
     */
    @Override public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }

    /**
     * Called when no further pages remain: setLoadComplete(true) marks the end of the list after
     * the adapter is redrawn.
     */
    @Override public void OnLoadComplete() {
        UIHandlerUtils.post(new Runnable() {
            @Override public void run() {
                dismissLoadingDialog();

                mPresenter.adapter.notifyDataSetChanged();
                refreshView.setLoadComplete(true);
                refreshView.stopRefresh();
            }
        });
    }

    @Override public void onItemClick(View view, int position, long id, Object data) {
        // Rows that are not TopClientInfo are ignored. The detail screen receives accnt_id under
        // account_id, plus a fixed detail_type of 1024.
        if(data!=null && data instanceof TopClientInfo){
            TopClientInfo clientInfo= (TopClientInfo) data;
            Intent intent=new Intent(this,ClientDetailActivity.class);
            intent.putExtra("account_id", clientInfo.accnt_id);
            intent.putExtra("detail_type", 1024);
            startActivity(intent);
        }
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        if(v==titlebar_right_tv){
            // The search screen learns which search to run from search_type 25 and gets its hint
            // text as an extra.
            Intent intent=new Intent(this,SearchActivity.class);
            intent.putExtra("hint","请输入客户名称...");
            intent.putExtra("search_type", 25);
            startActivity(intent);
        }
    }
}
