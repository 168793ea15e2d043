/*
 * Lists menu entries supplied by the presenter and opens WeekMenuActivity for the tapped entry.
 * initView registers this activity as the presenter's item click listener. initData then attaches
 * the presenter's adapter after the presenter's initData has run, and calls getData last.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.MenuPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IMenuView;

public class MenuActivity extends AbsNormalTitlebarActivity implements IMenuView, AbsBaseViewHolder.OnItemClickListener {

    private RecyclerView mRecyclerView;
    private MenuPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_menu);
        super.onCreate(savedInstanceState);
        mPresenter = new MenuPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.menu_list_recyclerview);
        // Row taps from the presenter's adapter come back to onItemClick below.
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mPresenter.getData();
    }

    @Override
    public void RequestFailed(String error_msg) {

    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) data;
            Intent intent = new Intent(this, WeekMenuActivity.class);
            // The tapped ItemInfo's type goes to the weekly screen as menu_type. Taps whose data
            // is not an ItemInfo do nothing.
            intent.putExtra("menu_type", info.type);
            startActivity(intent);
        }
    }
}
