/*
 * Lists contacts in a RecyclerView wrapped by an XRefreshView, with the data, adapter and paging
 * kept in TopContactsPresenter. The title is either a fixed string or the presenter's department
 * name. Pull-down refresh and load-more call into the presenter, which reports back through
 * finish_load, onLoadComplete or RequestFailed; each closes the loading dialog and the refresh
 * indicators inside a Runnable posted via UIHandlerUtils. Tapping a row either toggles its
 * selection or opens the contact's detail page.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.TopContactsPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.ITopContactsView;

public class TopContactsActivity extends AbsNormalTitlebarActivity implements ITopContactsView,
        AbsBaseViewHolder.OnItemClickListener, XRefreshView.XRefreshViewListener {

    private XRefreshView refreshView;
    private RecyclerView mRecyclerView;

    private TopContactsPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_top_contacts);
        super.onCreate(savedInstanceState);

        // initView reads top_contacts and dept_name from the presenter, so the presenter has to
        // exist before initView runs.
        mPresenter = new TopContactsPresenter(this, this, this);

        initView();
        initData();
    }

    @Override
    protected void initView() {
        if(mPresenter.top_contacts){
            setTitlebar(R.string.top_contacts);
        }else{
            setTitlebar(mPresenter.dept_name);
        }

        refreshView =  findViewById(R.id.top_contacts_refreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.top_contacts_recyclerview);

        // Load-more starts flagged as complete; within this class the flag is cleared only by a
        // pull-down refresh and set again by onLoadComplete.
        refreshView.setLoadComplete(true);
        refreshView.setEmptyView(R.layout.layout_empty);
        refreshView.setXRefreshViewListener(this);

        mPresenter.setOnItemClickListener(this);

    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is read from the presenter after its initData call, and the loading dialog
        // opened below stays until one of the three callbacks dismisses it.
        mRecyclerView.setAdapter(mPresenter.adapter);
        mPresenter.getData();
        showLoadingDialog(null,null);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // Clearing the complete flag before refetching lets load-more work again after the list
        // had reached its end.
        refreshView.setLoadComplete(false);
        mPresenter.getData();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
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
    public void onItemClick(View v, int position, long id, Object data) {
        if(data != null){
            PlatformContactsInfo info = (PlatformContactsInfo) data;
            // In selection mode the row's isSelect flag is flipped and only that position is
            // redrawn; otherwise the contact's emplid and empl_name go to the detail screen. A
            // click with null data is ignored.
            if(mPresenter.isSelect){
                info.isSelect = !info.isSelect;
                mPresenter.adapter.notifyItemChanged(position);
            }else{
                Intent it = new Intent(this, PlatformContactsDetailActivity.class);
                it.putExtra("contacts_id",info.emplid);
                it.putExtra("contacts_name",info.empl_name);
                startActivity(it);
            }
        }
    }

    @Override
    public void finish_load() {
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
    public void onLoadComplete() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                // Unlike finish_load, this marks loading as complete, so load-more stays off until
                // the next pull-down refresh.
                refreshView.setLoadComplete(true);
                refreshView.stopRefresh();
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();

                GardeVikToast.getInstance().makeText(TopContactsActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }

}
