/*
 * Lists the visits of one account in a pull-to-refresh list and opens TopVisitDetailActivity. The
 * title-bar button opens it to create a visit, and a tapped row opens it to view that visit. Both
 * paths pass the presenter's accnt_id and use request code 1, and any return with that code
 * restarts the refresh, so the list reloads after the detail screen closes. The presenter owns
 * paging, the adapter and the fetches. The callbacks below redraw the adapter, stop the spinners
 * and close the loading dialog that each fetch opens.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.TopVisitInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarRefreshListActivity;
import com.gardevik.glodonmain.sales.presenter.TopVisitListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ITopVisitListView;

public class TopVisitListActivity extends AbsTitlebarRefreshListActivity implements ITopVisitListView {
    private TopVisitListPresenter mPresenter;
    private AppCompatTextView titlebar_right_tv;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        mPresenter = new TopVisitListPresenter( this, this, this );
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // The right title-bar text becomes a Create button, and its clicks reach onClick in this
        // activity.
        setTitlebar( R.string.title_visit_list );
        titlebar_right_tv = (AppCompatTextView) findViewById( R.id.titlebar_right_tv );
        titlebar_right_tv.setText( R.string.create );
        titlebar_right_tv.setVisibility( View.VISIBLE );
        titlebar_right_tv.setOnClickListener( this );
        mPresenter.setOnItemClickListener( this );
    }

    @Override
    protected void initData() {
        // The presenter's own setup runs before its adapter is attached, and the first fetch then
        // starts behind a loading dialog.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager( this );
        linearLayoutManager.setOrientation( LinearLayoutManager.VERTICAL );
        mRecyclerView.setLayoutManager( linearLayoutManager );
        mRecyclerView.setAdapter( mPresenter.adapter );
        mRecyclerView.setItemAnimator( new DefaultItemAnimator() );
        showLoadingDialog( null, null );
        mPresenter.getData();
    }

    @Override
    public void onClick( View view ) {
        super.onClick( view );
        // A new visit is opened with "is_create" set and no activity id, whereas onItemClick
        // passes the tapped visit's activity_id instead.
        if ( view == titlebar_right_tv ) {
            Intent intent = new Intent( TopVisitListActivity.this, TopVisitDetailActivity.class );
            intent.putExtra( "is_create", true );
            intent.putExtra( "account_id", mPresenter.accnt_id );
            startActivityForResult( intent, 1 );
        }
    }

    @Override
    public void onRefresh() {
        showLoadingDialog( null, null );
        // Clearing the load-complete mark lets load-more run again after a refresh, because
        // OnLoadComplete sets it to true.
        refreshView.setLoadComplete( false );
        mPresenter.onRefresh();
    }

    @Override
    public void onRefresh( boolean isSilence ) {

    }

    @Override
    public void onLoadMore( boolean isSilence ) {
        showLoadingDialog( null, null );
        mPresenter.onLoadMore();
    }

    @Override
    public void onRelease( float direction ) {

    }

    @Override
    public void onHeaderMove( double headerMovePercent, int offsetY ) {

    }

    /**
     * Both spinners are stopped because the failed request may have come from either a refresh or
     * a load-more.
     */
    @Override
    public void RequestFailed( final String error_msg ) {
        UIHandlerUtils.post( new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopLoadMore();
                refreshView.stopRefresh();
                GardeVikToast.getInstance().makeText( TopVisitListActivity.this, error_msg, Toast.LENGTH_SHORT ).show();
            }
        } );
    }

    @Override
    public void PermissionDoNext( int requestCode, String[] permissions, int[] grantResults ) {

    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post( new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        } );
    }

    /**
     * Works like finish_load, except that the refresh view is marked complete and only the refresh
     * spinner is stopped.
     */
    @Override
    public void OnLoadComplete() {
        UIHandlerUtils.post( new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.setLoadComplete( true );
                refreshView.stopRefresh();
            }
        } );
    }

    @Override
    public void onItemClick( View view, int position, long id, Object data ) {
        if ( data != null ) {
            TopVisitInfo info = (TopVisitInfo) data;
            Intent intent = new Intent( TopVisitListActivity.this, TopVisitDetailActivity.class );
            intent.putExtra( "activity_id", info.activity_id );
            intent.putExtra( "account_id", mPresenter.accnt_id );
            startActivityForResult( intent, 1 );
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // The reload runs for any result code, so it also happens when the detail screen is left
        // with back and nothing was saved.
        if ( requestCode == 1 ) {
            // 从拜访详情返回后重新刷新列表
            refreshView.startRefresh();
        }
    }
}
