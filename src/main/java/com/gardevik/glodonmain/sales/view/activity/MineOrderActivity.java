/*
 * Lists the user's order categories, with a search action in the title bar and a button for a new
 * order. onCreate sets the layout before super.onCreate and then builds the presenter. In
 * initView, the presenter's isBIM flag decides whether the new-order button is hidden. initData
 * installs the adapter and fetches under a loading dialog, which finish_load or RequestFailed
 * closes on the UI handler. Clicks on the title text and the button go through onClick, and a
 * tapped category opens the order list for it, carrying the BIM flag along.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.sales.presenter.MineOrderPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IMineOrderView;

public class MineOrderActivity extends AbsNormalTitlebarActivity implements IMineOrderView, AbsBaseViewHolder.OnItemClickListener {

    private AppCompatTextView right_tv;
    private AppCompatButton new_order;
    private RecyclerView mRecyclerView;
    private MineOrderPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mine_order);
        super.onCreate(savedInstanceState);
        mPresenter = new MineOrderPresenter(this, this, this);
        setTitlebar(R.string.title_mine_order);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // The title bar's right text view is turned into a visible search button.
        right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        new_order = (AppCompatButton) findViewById(R.id.mine_order_new);
        mRecyclerView = (RecyclerView) findViewById(R.id.mine_order_recyclerview);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText(R.string.search);
        // In BIM mode no new order can be started from this screen, so the button is removed from
        // layout with GONE.
        if (mPresenter.isBIM) {
            new_order.setVisibility(View.GONE);
        }
        right_tv.setOnClickListener(this);
        new_order.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(MineOrderActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
               dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first; intent stays null for any other view, so nothing is
        // started.
        super.onClick(v);
        Intent intent = null;
        if (v == right_tv) {
            intent = new Intent(this, SearchActivity.class);
            // The search screen is opened with search_type 9, the current BIM flag and a hint
            // asking for a customer name.
            intent.putExtra("search_type", 9);
            intent.putExtra("is_bim", mPresenter.isBIM);
            intent.putExtra("hint", "请输入客户名称...");
        } else if (v == new_order) {
            intent = new Intent(this, NewOrderActivity.class);
        }
        if (null != intent) {
            startActivity(intent);
        }
    }


    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // Only ValueInfo rows navigate; their value becomes the title of the order list screen.
        if (data instanceof ValueInfo) {
            ValueInfo value_info = (ValueInfo) data;
            Intent intent = new Intent(this, MineOrderListActivity.class);
            intent.putExtra("is_bim", mPresenter.isBIM);
            intent.putExtra("title", value_info.value);
            startActivity(intent);
        }
    }
}
