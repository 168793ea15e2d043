/*
 * Title bar activity whose content is a RecyclerView. It sets its own layout before super.onCreate
 * so the parent can find the title bar views, then exposes the list as mRecyclerView for
 * subclasses to fill and click-handle.
 */
package com.gardevik.glodonmain.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.glodonmain.R;

/**
 * Description 带RecyclerView和返回键的标题栏界面
 **/

public abstract class AbsTitlebarListActivity extends AbsNormalTitlebarActivity implements AbsBaseViewHolder.OnItemClickListener {
    protected RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.global_recyclerview_titlebar);
        super.onCreate(savedInstanceState);
        // Looks up the same back view the parent already set up and applies the padding and click
        // listener to it again.
        titlebar_left_tv = (AppCompatTextView) findViewById(R.id.titlebar_left_tv);
        mRecyclerView = (RecyclerView) findViewById(R.id.global_recyclerview);
        titlebar_left_tv.setPadding((int) getResources().getDimension(R.dimen.dp10), 0, (int) getResources().getDimension(R.dimen.dp10), 0);
        titlebar_left_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Replaces the parent's click handling and leaves out its isFinishing check.
        if (v == titlebar_left_tv) {
            onBackPressed();
        }
    }
}
