/*
 * Loads a paged refund list through RefundListPresenter and shows it in a RecyclerView wrapped in
 * an XRefreshView. Each load starts from CheckTab, a pull-down refresh or a load-more. It ends in
 * finish_load, OnLoadComplete or RequestFailed, which stop the loading indicators and then redraw
 * the list or show the error. The selected tab sets the presenter's cur_type, which also decides
 * whether the detail screen opens in claim mode. A RESULT_OK from the detail screen reloads the
 * current tab.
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

import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.RefundInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.sales.presenter.RefundListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IRefundListView;

/**
 * Refund list with two tabs: "mine" (TYPE_MINE) and "list" (TYPE_ALL). Tapping an item opens
 * RefundDetailActivity.
 */
public class RefundListActivity extends AbsNormalTitlebarActivity implements IRefundListView, XRefreshView.XRefreshViewListener, AbsBaseViewHolder.OnItemClickListener {

    private RefundListPresenter mPresenter;
    private XRefreshView refreshView;
    private AppCompatTextView tab_mine;
    private AppCompatTextView tab_list;
    private AppCompatTextView titlebar_right_tv;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_refund_list);
        super.onCreate(savedInstanceState);

        // Created before initView and initData, because both use the presenter for the item
        // listener, the adapter and cur_type.
        mPresenter= new RefundListPresenter(this,this,this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_refund_claim);
        mRecyclerView = findViewById(R.id.refund_recclerview);
        refreshView = findViewById(R.id.refund_refreshview);
        tab_mine=findViewById(R.id.refund_mine);
        tab_list=findViewById(R.id.refund_list);
        titlebar_right_tv = findViewById(R.id.titlebar_right_tv);

        // Hidden at first because the screen opens on the mine tab; CheckTab shows it only on the
        // list tab.
        titlebar_right_tv.setVisibility(View.INVISIBLE);
        titlebar_right_tv.setText(R.string.search);

        refreshView.setAutoLoadMore(true);
        refreshView.setEmptyView(R.layout.layout_empty);
        refreshView.setSilenceLoadMore(true);
        refreshView.setXRefreshViewListener(this);

        tab_mine.setOnClickListener(this);
        tab_list.setOnClickListener(this);
        titlebar_right_tv.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        // The first load goes through CheckTab with the mine tab selected, which sets cur_type and
        // starts the refresh.
        CheckTab(tab_mine.getId());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == tab_mine || v == tab_list) {
            CheckTab(v.getId());
        } else if (v == titlebar_right_tv) {
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("search_type", 39);
            intent.putExtra("hint", "请输入回款金额...");
            // Request code 2 has no case in onActivityResult below, which handles only 1, so this
            // screen takes no action on the search result.
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Resets both tabs to their unselected background and grey text, then highlights the tab with
     * the given id. It also sets cur_type before refreshing, so the presenter loads that tab's
     * data. An id that matches neither tab leaves cur_type unchanged but still reloads.
     */
    private void CheckTab(int id) {
        tab_mine.setBackgroundResource(R.drawable.bg_round_half_left_selector);
        tab_list.setBackgroundResource(R.drawable.bg_round_half_right_selector);
        tab_mine.setTextColor(getResources().getColor(R.color.color_666666));
        tab_list.setTextColor(getResources().getColor(R.color.color_666666));
        switch (id) {
            case R.id.refund_mine:
                titlebar_right_tv.setVisibility(View.INVISIBLE);
                mPresenter.cur_type = RefundListPresenter.TYPE_MINE;
                tab_mine.setBackgroundResource(R.drawable.bg_round_half_left_press);
                tab_mine.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.refund_list:
                titlebar_right_tv.setVisibility(View.VISIBLE);
                mPresenter.cur_type = RefundListPresenter.TYPE_ALL;
                tab_list.setBackgroundResource(R.drawable.bg_round_half_right_press);
                tab_list.setTextColor(getResources().getColor(R.color.white));
                break;
        }
        showLoadingDialog(null, null);
        // Clears the no-more-pages mark that OnLoadComplete may have set, so the newly chosen tab
        // can page again.
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    /**
     * Only the boolean overload below does any work; this overload, onRelease and onHeaderMove are
     * left empty.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // A pull-down refresh reloads without showing the loading dialog, unlike CheckTab and
        // onLoadMore.
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // The dialog is taken down by whichever of finish_load, OnLoadComplete or RequestFailed
        // ends the request.
        showLoadingDialog(null, null);
        mPresenter.onLoadMore();
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void PermissionDoNext(int request,String[] s,int[] g){
    }

    @Override
    public void onItemClick(View view, int position, long id, Object o) {
        if (o instanceof RefundInfo) {
            RefundInfo info = (RefundInfo) o;
            Intent intent = new Intent(this, RefundDetailActivity.class);
            // The mine tab opens the detail screen with is_claim false (save then confirm, or
            // release), and the list tab opens it with is_claim true (save then claim). Request
            // code 1 brings the outcome back to onActivityResult.
            if (mPresenter.cur_type == RefundListPresenter.TYPE_MINE) {
                intent.putExtra("is_claim", false);
            } else {
                intent.putExtra("is_claim", true);
            }
            intent.putExtra("value_info", info);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // Reloads the current tab only when the detail screen reports RESULT_OK, that
                    // is after a claim, confirm or release.
                    mPresenter.onRefresh();
                }
                break;
        }
    }

    @Override
    public void finish_load(){
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Both the refresh and load-more animations are stopped, because either kind of
                // request can end here.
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
                // Marks that there are no more pages until the next pull-down refresh or tab switch.
                refreshView.setLoadComplete(true);
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // As in finish_load, both animations stop, since the failed request may have been
                // a refresh or a load-more.
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                GardeVikToast.getInstance().makeText(RefundListActivity.this,error_msg,Toast.LENGTH_SHORT).show();
            }
        });
    }
}
