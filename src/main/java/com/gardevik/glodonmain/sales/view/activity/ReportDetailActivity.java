/*
 * Shows one report as a pull-to-refresh list, with the title, a numeric type code and the list
 * adapter all read from a ReportDetailPresenter. The type code decides the title-bar extras. Types
 * 3, 8 and 9 show a right-hand text button that relaunches this same activity on a branch ranking
 * table. Type 10 alone turns on load-more. The presenter reports back through RequestFailed,
 * finish_load and OnLoadComplete. Each of these posts its UI work through UIHandlerUtils, closing
 * the loading dialog and the refresh indicators that initData, onRefresh or onLoadMore opened.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.decoration.DividerItemDecoration;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarRefreshListActivity;
import com.gardevik.glodonmain.sales.presenter.ReportDetailPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IReportDetailView;

public class ReportDetailActivity extends AbsTitlebarRefreshListActivity implements IReportDetailView {

    private ReportDetailPresenter mPresenter;
    private AppCompatTextView titlebar_right_tv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before setTitlebar and initView, because both read its title
        // and type fields.
        mPresenter = new ReportDetailPresenter(this, this, this);
        setTitlebar(mPresenter.title);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        // Load-more starts disabled for every type and only case 10 turns it back on, which
        // matches the type check in onLoadMore.
        refreshView.enableReleaseToLoadMore(false);
        switch (mPresenter.type) {
            case 3:
                titlebar_right_tv.setVisibility(View.VISIBLE);
                titlebar_right_tv.setText("分支排行");
                break;
            case 8:
            case 9:
                titlebar_right_tv.setVisibility(View.VISIBLE);
                titlebar_right_tv.setText("年度");
                break;
            case 10:
                refreshView.enableReleaseToLoadMore(true);
                refreshView.setAutoLoadMore(true);
                break;
            default:
                break;
        }
        // The listener is set whatever the type; onClick adds ranking extras only for types 3, 8
        // and 9.
        titlebar_right_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // This runs before setAdapter reads mPresenter.adapter further down, so the presenter is
        // initialised by the time the adapter is attached.
        mPresenter.initData();
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDivider(getResources().getDrawable(R.drawable.divider_map_bg_1px));
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(mPresenter.adapter);
        // The dialog opened here is closed by whichever of RequestFailed, finish_load or
        // OnLoadComplete the presenter calls next.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == titlebar_right_tv) {
            // Opens a new instance of this activity, passing the incoming string "type" extra on
            // unchanged and choosing the table by an int "detail_type". For example, presenter
            // type 8 sends detail_type 13 with the yearly visit-count ranking title.
            Intent intent = new Intent(this, ReportDetailActivity.class);
            intent.putExtra("type", getIntent().getStringExtra("type"));
            switch (mPresenter.type) {
                case 3:
                    intent.putExtra("title", "本月分支新建档数量排行表");
                    intent.putExtra("detail_type", 4);
                    break;
                case 8:
                    intent.putExtra("title", "当年分支拜访次数排行表");
                    intent.putExtra("detail_type", 13);
                    break;
                case 9:
                    intent.putExtra("title", "当年分支拜访家数排行表");
                    intent.putExtra("detail_type", 14);
                    break;
                default:
                    break;
            }
            startActivity(intent);
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // On failure, both the refresh and the load-more indicators are stopped, since the request
        // could have come from either gesture.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(ReportDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });

    }

    @Override
    public void PermissionDoNext(int request_code, String[] permissions, int[] grantResults) {

    }

    /**
     * Unlike OnLoadComplete, this marks loading as complete, so further load-more requests stop
     * until onRefresh clears the flag.
     */
    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopRefresh();
                refreshView.setLoadComplete(true);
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
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void onRefresh() {
        showLoadingDialog(null, null);
        // Clears the complete flag that finish_load may have set, so load-more works again after a
        // refresh.
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    @Override
    public void onRefresh(boolean isSliding) {

    }

    @Override
    public void onLoadMore(boolean automatic) {
        //加载更多只针对类型 10
        if (mPresenter.type == 10) {
            showLoadingDialog(null, null);
            mPresenter.onLoadMore();
        }
    }

    @Override
    public void onRelease(float direction) {

    }
}
