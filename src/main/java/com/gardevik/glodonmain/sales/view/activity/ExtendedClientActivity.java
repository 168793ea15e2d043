/*
 * Lists clients from ExtendedClientPresenter in a paged, refreshable RecyclerView and opens a
 * client's detail screen on tap. Alongside the first data request it asks LocationUtils for the
 * device location, and each non-null fix overwrites the presenter's myLatlng. A row tap measures
 * the straight-line distance from that stored position to the client and passes it, with the
 * account id, to ClientDetailActivity. A title-bar text button opens the shared search screen, and
 * the presenter's callbacks close the loading dialog and stop the refresh view.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.gardevik.api.db.bean.ClientInfo;
import com.gardevik.common.LocationUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarRefreshListActivity;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.sales.presenter.ExtendedClientPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IExtendedClientView;

/**
 * desc : 可拓客户
 */
public class ExtendedClientActivity extends AbsTitlebarRefreshListActivity implements IExtendedClientView, AMapLocationListener {


    private ExtendedClientPresenter mPresenter;

    private AppCompatTextView titlebar_right_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created first because initView and initData both use it and its
        // adapter.
        mPresenter = new ExtendedClientPresenter(this, this, this);
        setTitlebar(R.string.title_extended_client);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        titlebar_right_tv = findViewById(R.id.titlebar_right_tv);
        titlebar_right_tv.setVisibility(View.VISIBLE);
        // The right-hand title text is reused as a search button; this screen has no icon menu.
        titlebar_right_tv.setText(R.string.search);
        titlebar_right_tv.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        showLoadingDialog(null,null);
        mPresenter.getData();

        // Location is requested after the list fetch starts; onLocationChanged receives the result
        // and keeps it on the presenter for distance calculations.
        LocationUtils.getInstance().getLocation(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == titlebar_right_tv) {
            Intent search = new Intent(this, SearchActivity.class);
            search.putExtra("hint", "请输入客户名称或地址");
            search.putExtra("search_type", 37);
            startActivity(search);
        }
    }

    /**
     * Unlike the refund list, refresh handling sits in this no-arg overload, and the boolean
     * overload is empty.
     */
    @Override
    public void onRefresh() {
        showLoadingDialog(null,null);
        mPresenter.onRefresh();
    }

    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        showLoadingDialog(null,null);
        mPresenter.onLoadMore();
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
    public void onItemClick(View v, int position, long id, Object value) {
        // Values that are not ClientInfo are ignored.
        if (value instanceof ClientInfo) {
            ClientInfo entity = (ClientInfo) value;
            LatLng latLng = new LatLng(entity.latitude, entity.longitude, true);
            // calculateLineDistance returns the straight-line distance in metres between the
            // client's coordinates and the last position stored by onLocationChanged, so the value
            // depends on a fix having arrived first.
            float distance = AMapUtils.calculateLineDistance(latLng, mPresenter.myLatlng);

            Intent intent = new Intent(this, ClientDetailActivity.class);
            // is_around, is_sign and distance are passed along with the account id; detail_type
            // 256 is the same value HongYePlanActivity passes when it opens a client.
            intent.putExtra("is_around", true);
            intent.putExtra("account_id", entity.accnt_id);
            intent.putExtra("detail_type", 256);
            intent.putExtra("distance", distance);
            intent.putExtra("is_sign", true);
            startActivity(intent);
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // The error text comes straight from the presenter and is shown as a short toast.
                GardeVikToast.getInstance().makeText(ExtendedClientActivity.this, error_msg, Toast.LENGTH_SHORT).show();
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
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }

    @Override
    public void OnLoadComplete() {
        // This does the same steps as finish_load; unlike the refund list, it does not mark the
        // refresh view as fully loaded.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Null fixes are skipped, which keeps the previous myLatlng.
        if (aMapLocation != null) {
            mPresenter.myLatlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude(), true);
        }
    }
}
