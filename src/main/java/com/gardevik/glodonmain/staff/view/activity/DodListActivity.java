/*
 * Lists folders in a pull-to-refresh vertical list. Tapping a folder opens a sliding panel and
 * loads that folder's images into a two-column grid. Tapping an image starts DodDetailActivity
 * with the image list and the tapped position. The presenter owns the data and adapters and
 * reports back through the IDodListView callbacks. Each callback posts to the UI thread to close
 * the loading dialog, refresh an adapter and stop the refresh view. Back closes an open panel
 * before leaving the screen.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.DodImageInfo;
import com.gardevik.api.db.bean.DodInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.Panel;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.DodListPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IDodListView;

public class DodListActivity extends AbsNormalTitlebarActivity implements IDodListView, AbsBaseViewHolder.OnItemClickListener, XRefreshView.XRefreshViewListener, Panel.OnPanelListener {
    private RecyclerView mRecyclerView;
    private XRefreshView refreshView;
    private Panel mPanel;
    private AppCompatImageView panel_handler;
    private RecyclerView panel_recyclerview;

    private DodListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dod);
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView, which registers the item click listener on it.
        mPresenter = new DodListPresenter(this, DodListActivity.this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_dod_list);
        refreshView = findViewById(R.id.dod_refreshview);
        mRecyclerView = findViewById(R.id.dod_recyclerview);
        mPanel = findViewById(R.id.dod_panel);
        panel_handler = (AppCompatImageView) mPanel.getHandle();
        panel_recyclerview = (RecyclerView) mPanel.getContent();

        //设置RecyclerView的宽
        panel_recyclerview.getLayoutParams().width = (int) (MainApplication.SCREEN_WIDTH * 0.7f);
        // The panel handle stays hidden while the panel is closed; onPanelOpened and onPanelClosed
        // toggle it.
        panel_handler.setVisibility(View.GONE);
        //设置刷新和加载更多
        refreshView.setAutoLoadMore(true);
        refreshView.setEmptyView(R.layout.layout_empty);
        refreshView.setSilenceLoadMore();
        //监听刷新和加载更多
        refreshView.setXRefreshViewListener(this);
        //监听面板
        mPanel.setOnPanelListener(this);
        //绑定监听器
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter must build both adapters before they are bound below.
        mPresenter.initData();

        //文件夹列表RecyclerView设置布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //绑定布局
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //绑定适配器
        mRecyclerView.setAdapter(mPresenter.adapter);
        //设置动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        //面板中图片RecyclerView设置布局
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        //绑定布局
        panel_recyclerview.setLayoutManager(gridLayoutManager);
        //绑定适配器
        panel_recyclerview.setAdapter(mPresenter.image_adapter);
        //设置动画
        panel_recyclerview.setItemAnimator(new DefaultItemAnimator());

        // The dialog is closed by folder_load_finsh, load_failed or RequestFailed, whichever the
        // presenter reports.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onRefresh() {
        showLoadingDialog(null, null);
        // The pull-to-refresh header keeps animating until a callback calls stopRefresh.
        mPresenter.onRefresh();
    }

    @Override
    public void onRefresh(boolean b) {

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
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                GardeVikToast.getInstance().makeText(DodListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void folder_load_finsh() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // A finished folder load ends both the refresh and load-more states, whichever one
                // started it.
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }

    @Override
    public void image_load_finesh() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Only the panel grid changes here; the folder list and refresh state are left as
                // they are.
                mPresenter.image_adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void load_failed() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopLoadMore();
                refreshView.stopRefresh();
            }
        });
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // The panel is opened for any item click, including grid taps that arrive while it is
        // already open.
        if (!mPanel.isOpen()) {
            mPanel.setOpen(true, true);
        }
        // One listener serves both lists, so the type of the bound data tells a folder row from an
        // image cell. Null data is ignored after the panel opens.
        if (data != null) {
            if (data instanceof DodInfo) {
                DodInfo info = (DodInfo) data;
                //获取该文件夹的图片
                showLoadingDialog(null, null);
                mPresenter.getImageList(info.folder_id);
                setTitlebar(info.folder_name);
            } else if (data instanceof DodImageInfo) {
                Intent intent = new Intent(this, DodDetailActivity.class);
                // The whole image list is passed along with the tapped index, so the detail screen
                // can swipe between all images in the folder. These two extra keys must match what
                // the receiving screen reads.
                intent.putExtra("value_info", mPresenter.image_data);
                intent.putExtra("position", position);
                startActivity(intent);

            }
        }

    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes the panel and restores the list title; a second one
        // leaves the activity.
        if (mPanel.isOpen()) {
            mPanel.setOpen(false, true);
            setTitlebar(R.string.title_dod_list);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPanelClosed(Panel panel) {
        panel_handler.setVisibility(View.GONE);
    }

    @Override
    public void onPanelOpened(Panel panel) {
        panel_handler.setVisibility(View.VISIBLE);
    }

}
