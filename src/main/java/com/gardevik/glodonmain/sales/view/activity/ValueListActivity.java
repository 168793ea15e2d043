/*
 * Shows a list of ValueInfo choices loaded by ValueListPresenter and returns the choice to the
 * screen that started it. In single mode a tap returns that ValueInfo at once under value_info.
 * When the presenter's is_array is true, taps toggle selection instead, and the confirm button
 * returns every selected item as an ArrayList under the same key. The presenter owns the data, the
 * adapter and the mode flags, and reports through finish_load, OnLoadComplete and RequestFailed,
 * which close the loading dialog and update the refresh view.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarRefreshListActivity;
import com.gardevik.glodonmain.sales.presenter.ValueListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IValueListView;

import java.util.ArrayList;

public class ValueListActivity extends AbsTitlebarRefreshListActivity implements IValueListView{

    private AppCompatTextView title_right_tv;
    private ValueListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before the title is set, because is_area chooses which title to
        // show.
        mPresenter = new ValueListPresenter(this,this,this);
        if (mPresenter.is_area) {
            setTitlebar(R.string.title_area);
        } else {
            setTitlebar(R.string.title_value);
        }

        initView();
        initData();
    }

    @Override
    protected void initView() {
        title_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        // The confirm button exists only in multi-select mode. Otherwise it is made INVISIBLE,
        // which hides it but keeps its layout space.
        if(mPresenter.is_array){
            title_right_tv.setVisibility(View.VISIBLE);
            title_right_tv.setText(R.string.confirm);
        }else{
            title_right_tv.setVisibility(View.INVISIBLE);
        }
        title_right_tv.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == title_right_tv){
            Intent intent = new Intent();
            ArrayList<ValueInfo> datas = new ArrayList<>();
            // Selected items are collected in list order. With none selected, an empty list is
            // still returned with RESULT_OK.
            for (ValueInfo data : mPresenter.data) {
                if(data.isSelect()){
                    datas.add(data);
                }
            }
            intent.putExtra("value_info",datas);
            setResult(RESULT_OK, intent);
            onBackPressed();
        }else{
            // Any other click reports a cancelled result before the base class handles it.
            setResult(RESULT_CANCELED, null);
            super.onClick(v);
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(ValueListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                // Both refresh and load-more are stopped, since the failed request may have come
                // from either.
                refreshView.stopRefresh();
                refreshView.stopLoadMore();

            }
        });
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                // Stops only the pull-to-refresh; OnLoadComplete instead marks paging as finished
                // with setLoadComplete(true).
                refreshView.stopRefresh();
            }
        });
    }

    @Override
    public void OnLoadComplete() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.setLoadComplete(true);
            }
        });
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // Single mode returns the tapped item immediately and closes the screen.
        if (!mPresenter.is_array) {
            Intent intent = new Intent();
            intent.putExtra("value_info", (ValueInfo)data);
            setResult(RESULT_OK, intent);
            onBackPressed();
        }else{
            ValueInfo valueInfo = (ValueInfo)data;
            // Multi mode flips the item's selection flag in place and redraws the list; nothing is
            // returned until confirm is pressed.
            valueInfo.setSelect(!valueInfo.isSelect());
            mPresenter.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onRefresh(boolean isRefresh) {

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
    public void onRefresh() {
        // A pull-to-refresh shows the loading dialog, which one of the presenter callbacks closes
        // again.
        showLoadingDialog(null, null);
        mPresenter.onRefresh();
    }
}
