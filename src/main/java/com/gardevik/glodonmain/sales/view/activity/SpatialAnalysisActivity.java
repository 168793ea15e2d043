/*
 * Shows a list of spatial analysis items that toggle on tap and are saved from the title-bar
 * action. onCreate builds the presenter first, because initView and initData both dereference it
 * for the item listener and the adapter. The list is then bound to the presenter's adapter, and a
 * loading dialog stays up until the presenter answers through finish_load or RequestFailed. Both
 * callbacks hand their view work to UIHandlerUtils.post instead of touching views directly.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.SpatialAnalysisInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.sales.presenter.SpatialAnalysisPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ISpatialAnalysis;

public class SpatialAnalysisActivity extends AbsTitlebarListActivity implements ISpatialAnalysis {
    private SpatialAnalysisPresenter mPresenter;
    private AppCompatTextView titlebar_right_tv;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView and initData, which both use mPresenter.
        mPresenter=new SpatialAnalysisPresenter(this, this, this);
        setTitlebar(R.string.title_spatial_analysis);
        initView();
        initData();
    }

    @Override protected void initView() {
        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        titlebar_right_tv.setText(R.string.setting);
        titlebar_right_tv.setVisibility(View.VISIBLE);
        titlebar_right_tv.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override protected void initData() {
        mPresenter.initData();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The dialog is opened before getData, so it is already showing when finish_load or
        // RequestFailed dismisses it.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        // Saving, the success toast and leaving the screen happen together, whatever save does,
        // and onBackPressed then closes the screen.
        if(v==titlebar_right_tv){
            mPresenter.save();
            GardeVikToast.getInstance().makeText(this,
                    "设置成功!", Toast.LENGTH_SHORT)
                    .show();
            onBackPressed();
        }
    }

    @Override public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(SpatialAnalysisActivity.this,
                        error_msg, Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    @Override public void PermissionDoNext(int requestCode, String[] permissions,
            int[] grantResults) {

    }

    @Override public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override public void onItemClick(View view, int position, long id, Object data) {
        if(data instanceof SpatialAnalysisInfo){
            SpatialAnalysisInfo spatialInfo = (SpatialAnalysisInfo) data;
            // isSelect is a String flag. Boolean.valueOf is true only for "true" in any case, so
            // null or any other text counts as unselected and a tap turns it into "true".
            if(Boolean.valueOf(spatialInfo.isSelect)){
                spatialInfo.isSelect="false";
            }else{
                spatialInfo.isSelect="true";
            }
            // Only the tapped row is rebound, so its new state shows without redrawing the whole
            // list.
            mPresenter.adapter.notifyItemChanged(position);
        }

    }
}
