/*
 * Shows a paged, pull-to-refresh list of lock approval entries and opens the lock search screen
 * for a tapped row. The activity builds its CpqApprovalListPresenter first, then binds the
 * presenter's adapter and asks for the first page behind a loading dialog. Refresh and load-more
 * gestures go straight to the presenter. The presenter answers through finish_load, OnLoadComplete
 * or RequestFailed, and each of these closes the dialog and stops the refresh spinner.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.CpqLockApprovalInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.decoration.DividerItemDecoration;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarRefreshListActivity;
import com.gardevik.glodonmain.sales.presenter.CpqApprovalListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ICpqApprovalListView;

public class CpqApprovalListActivity extends AbsTitlebarRefreshListActivity implements ICpqApprovalListView{

    private CpqApprovalListPresenter mPresenter;
    private LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initView, which registers the item click listener on the presenter.
        mPresenter = new CpqApprovalListPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_cpq_approval_list);

        layout = findViewById(R.id.global_refresh_layout);
        layout.setBackgroundColor(this.getResources().getColor(R.color.color_EBEBEB));

        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // Rows are separated by the divider_bg_10dp drawable.
        itemDecoration.setDivider(getResources().getDrawable(R.drawable.divider_bg_10dp));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mPresenter.adapter);

        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    /**
     * The no-argument refresh callback does nothing; the boolean overload below does the
     * refreshing.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isHeader) {
        // Clears the load-complete flag before asking for fresh data. OnLoadComplete may have set
        // the flag, and a new refresh starts paging again.
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore(boolean isAutoLoadMore) {
        // Paging state is kept by the presenter; the activity only forwards the gesture.
        mPresenter.onLoadMore();
    }


    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permission, int[] grantResults) {

    }

    @Override
    public void onItemClick(View view, int position, long id, Object data) {
        // Only CpqLockApprovalInfo rows navigate, passing their apply id as the apply_id extra.
        if(data instanceof CpqLockApprovalInfo){
            CpqLockApprovalInfo item = (CpqLockApprovalInfo)data;
            Intent intent = new Intent(this, CpqLockSearchActivity.class);
            intent.putExtra("apply_id", item.getApply_id());
            startActivity(intent);
        }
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
            }
        });
    }

    @Override
    public void OnLoadComplete() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.setLoadComplete(true);
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // The list data is left unchanged, but both spinners stop so the gesture can be tried
        // again.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(CpqApprovalListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }
}
