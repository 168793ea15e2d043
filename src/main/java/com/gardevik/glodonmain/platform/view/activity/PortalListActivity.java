/*
 * Shows a vertically scrolling list whose adapter, data loading and item-click wiring live in
 * PortalListPresenter, while the activity hosts the RecyclerView and the pull-to-refresh view.
 * onCreate builds the presenter first and then runs initView and initData, which attach the
 * presenter's adapter, show a loading dialog and request the first data. The presenter reports
 * back through load_finish, load_complete and RequestFailed. Each of these closes the dialog and
 * settles the refresh view, and the two load callbacks also tell the adapter its data changed.
 * Tapping a PortalInfo row opens TopCooperationDetailActivity with that item.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.PortalInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarRefreshListActivity;
import com.gardevik.glodonmain.platform.presenter.PortalListPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IPortalListView;
import com.gardevik.glodonmain.sales.view.activity.TopCooperationDetailActivity;

public class PortalListActivity extends AbsTitlebarRefreshListActivity implements IPortalListView {
    private PortalListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before initView and initData because both call into mPresenter; the activity is
        // passed as each of the three constructor arguments.
        mPresenter = new PortalListPresenter(PortalListActivity.this, PortalListActivity.this, PortalListActivity.this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_portal_list);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // Runs before mPresenter.adapter is handed to the RecyclerView below, so the adapter field
        // is read only after the presenter's own setup.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        // The dialog is closed again by whichever of load_finish, load_complete or RequestFailed
        // the presenter calls next.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        // The work is posted through UIHandlerUtils rather than run inline, so views are touched
        // from the handler it posts to and not from the thread that reported the failure.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Both indicators are stopped because the failed request may have been either a
                // refresh or a load-more.
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                GardeVikToast.getInstance().makeText(PortalListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void load_finish() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void load_complete() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Marks the list as fully loaded instead of stopping the spinners;
                // onRefresh(boolean) clears this flag so load-more works again after a new
                // refresh.
                refreshView.setLoadComplete(true);
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onHeaderMove(double offset, int moveY) {

    }

    @Override
    public void onRefresh(boolean automatic) {
        showLoadingDialog(null, null);
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore(boolean automatic) {
        showLoadingDialog(null, null);
        mPresenter.onLoadMore();
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onItemClick(View view, int position, long id, Object data) {
        // Only PortalInfo items navigate; a click carrying any other data object is ignored.
        if (data instanceof PortalInfo) {
            PortalInfo info = (PortalInfo) data;
            Intent intent = new Intent(PortalListActivity.this, TopCooperationDetailActivity.class);
            intent.putExtra("value_info", info);
            startActivity(intent);
        }
    }
}
