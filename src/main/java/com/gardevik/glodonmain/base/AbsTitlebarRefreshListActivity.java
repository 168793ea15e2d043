/*
 * Title bar activity whose content is a pull-to-refresh RecyclerView. It sets its layout before
 * super.onCreate so the inherited title bar lookups succeed, then configures the refresh view with
 * itself as listener. Subclasses must implement the refresh and item-click callbacks.
 */
package com.gardevik.glodonmain.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.glodonmain.R;

/**
 * Description 带RecyclerView,返回键,是否刷新的标题栏界面
 **/

public abstract class AbsTitlebarRefreshListActivity extends AbsNormalTitlebarActivity implements AbsBaseViewHolder.OnItemClickListener, XRefreshView.XRefreshViewListener {
    protected RecyclerView mRecyclerView;
    protected XRefreshView refreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.global_xrefresh_recyclerview_titbar);
        super.onCreate(savedInstanceState);
        mRecyclerView = (RecyclerView) findViewById(R.id.global_recyclerview);
        refreshView = (XRefreshView) findViewById(R.id.global_refreshview);
        // Turns on auto and silent load-more, shows layout_empty when there is no content, and
        // sends refresh events to this activity.
        refreshView.setAutoLoadMore(true);
        refreshView.setEmptyView(R.layout.layout_empty);
        refreshView.setSilenceLoadMore(true);
        refreshView.setXRefreshViewListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == titlebar_left_tv) {
            onBackPressed();
        }
    }
}
