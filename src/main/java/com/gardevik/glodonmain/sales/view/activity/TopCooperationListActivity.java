/*
 * Lists top-cooperation records in a pull-to-refresh list and opens the tapped one in
 * TopCooperationDetailActivity. The presenter owns the adapter and the paging. This activity
 * attaches that adapter to the RecyclerView and shows a loading dialog before each fetch. It
 * answers the presenter's callbacks by redrawing the adapter, closing the dialog and stopping the
 * refresh view's spinners. A refresh clears the view's load-complete mark, which OnLoadComplete
 * sets.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.TopCooperationInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarRefreshListActivity;
import com.gardevik.glodonmain.sales.presenter.TopCooperationListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ITopCooperationListView;

public class TopCooperationListActivity extends AbsTitlebarRefreshListActivity implements ITopCooperationListView {
    private TopCooperationListPresenter mPresenter;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        mPresenter = new TopCooperationListPresenter( this, this, this );
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar( R.string.title_top_cooperation );
        mPresenter.setOnItemClickListener( this );
    }

    @Override
    protected void initData() {
        // The presenter's own setup runs before its adapter is read and attached below.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager( this );
        linearLayoutManager.setOrientation( LinearLayoutManager.VERTICAL );
        mRecyclerView.setLayoutManager( linearLayoutManager );
        mRecyclerView.setAdapter( mPresenter.adapter );
        mRecyclerView.setItemAnimator( new DefaultItemAnimator() );
        // This first dialog is closed by whichever of finish_load, OnLoadComplete or RequestFailed
        // ends the fetch.
        showLoadingDialog( null, null );
        mPresenter.getData();
    }

    @Override
    public void onRefresh() {
        showLoadingDialog( null, null );
        // Clearing the load-complete mark lets load-more work again after a refresh, because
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
     * a load-more; the error text is shown as a short toast.
     */
    @Override
    public void RequestFailed( final String error_msg ) {
        UIHandlerUtils.post( new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopLoadMore();
                refreshView.stopRefresh();
                GardeVikToast.getInstance().makeText( TopCooperationListActivity.this, error_msg, Toast.LENGTH_SHORT ).show();
            }
        } );
    }

    @Override
    public void PermissionDoNext( int requestCode, String[] permissions, int[] grantResults ) {

    }

    /**
     * On a normal page result the adapter is redrawn from the presenter's data and both spinners
     * stop; the work is queued through UIHandlerUtils.post rather than run inside the callback.
     */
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
     * Works like finish_load, but also marks the refresh view as complete, and stops only the
     * refresh spinner.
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
        // Null data is ignored; otherwise the whole tapped record is handed to the detail screen
        // under the "value_info" extra.
        if ( data != null ) {
            TopCooperationInfo info = (TopCooperationInfo) data;
            Intent intent = new Intent( TopCooperationListActivity.this, TopCooperationDetailActivity.class );
            intent.putExtra( "value_info", info );
            startActivity( intent );
        }
    }
}
