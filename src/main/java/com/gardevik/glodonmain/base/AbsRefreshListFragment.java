/*
 * Base fragment that inflates a pull-to-refresh view wrapping a RecyclerView and configures it
 * once the host activity is created. It registers itself as the refresh listener and implements
 * item clicks, so subclasses supply those callbacks and fill mRecyclerView.
 */
package com.gardevik.glodonmain.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.glodonmain.R;

/**
 * Description 包含带刷新的列表的Fragment基类
 **/

public abstract class AbsRefreshListFragment extends AbsBaseFragment implements AbsBaseViewHolder.OnItemClickListener, XRefreshView.XRefreshViewListener {
    protected XRefreshView refreshView;
    protected RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.global_xrefresh_recyclerview, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() returns the layout inflated in onCreateView, which has already run by this
        // point.
        refreshView = (XRefreshView) getView().findViewById(R.id.global_refreshview);
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.global_recyclerview);
        // Turns on auto and silent load-more and sets layout_empty as the empty view.
        refreshView.setAutoLoadMore(true);
        refreshView.setEmptyView(R.layout.layout_empty);
        refreshView.setSilenceLoadMore(true);
        refreshView.setXRefreshViewListener(this);
    }
}
