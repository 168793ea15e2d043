/*
 * Shows and edits a list of product items kept by PriceProductPresenter, whose editable flag
 * decides whether the confirm text and add button appear and whether rows react to taps. Tapping
 * an editable row stores it as the presenter's cur_info and opens ValueListActivity for a result,
 * with a type id chosen by the row title. onActivityResult writes the chosen value and id back
 * into that row. The add button appends a row, the confirm text calls save, and the presenter
 * answers through Confirm, which returns the list to the caller and closes this screen.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.api.db.bean.VisitInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.presenter.PriceProductPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IPriceProduct;

import java.util.ArrayList;

public class PriceProductActivity extends AbsNormalTitlebarActivity
        implements IPriceProduct, AbsBaseViewHolder.OnItemClickListener {
    private PriceProductPresenter mPresenter;

    private AppCompatButton add;
    private RecyclerView mRecyclerView;
    private AppCompatTextView right_tv;

    //管理虚拟键盘使用
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout comes first, then super.onCreate. The presenter is created before initView
        // because initView reads its editable flag.
        setContentView(R.layout.activity_price_product);
        super.onCreate(savedInstanceState);

        setTitlebar(R.string.title_price_product);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        mPresenter = new PriceProductPresenter(this, this, this);
        initView();
        initData();
    }


    @Override
    protected void initView() {
        right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        mRecyclerView = (RecyclerView) findViewById(R.id.price_product_recyclerView);
        add = (AppCompatButton) findViewById(R.id.price_product_add_btn);

        // When the screen is not editable both controls are hidden, but their click listeners are
        // still set below; onItemClick separately ignores taps unless editable is set.
        if (mPresenter.editable) {
            //可编辑
            right_tv.setVisibility(View.VISIBLE);
            right_tv.setText(R.string.confirm);
            add.setVisibility(View.VISIBLE);
        } else {
            right_tv.setVisibility(View.GONE);
            add.setVisibility(View.GONE);
        }

        right_tv.setOnClickListener(this);
        add.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The presenter adds the new row and the whole adapter is redrawn, because the adapter is
        // not told which position changed.
        if (v == add) {
            mPresenter.addNewProduct();
            mPresenter.adapter.notifyDataSetChanged();
        } else if (v == right_tv) {
            mPresenter.save();
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance()
                        .makeText(PriceProductActivity.this, error_msg, Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // cur_info is stored before the picker opens so onActivityResult knows which row to
        // update. Each row title maps to its own type_id and request code, and the row's current
        // value is passed as value_info.
        if (data instanceof ItemInfo && mPresenter.editable) {
            ItemInfo info = (ItemInfo) data;
            mPresenter.cur_info = info;
            Intent intent = null;
            int request_code = 0;

            switch (info.title) {
                case "价传效果":
                    intent = new Intent(this, ValueListActivity.class);
                    intent.putExtra("type_id", "GLD_SG_ACTION_RESULT");
                    intent.putExtra("value_info", info.value);
                    request_code = 4128;
                    break;
                case "价传产品":
                    intent = new Intent(this, ValueListActivity.class);
                    intent.putExtra("type_id", "GLD_SG_ACTION_DELIVERY");
                    intent.putExtra("value_info", info.value);
                    request_code = 4121;
                    break;
                case "可能购买时间":
                    intent = new Intent(this, ValueListActivity.class);
                    intent.putExtra("type_id", "GLD_SG_ACTION_CLOSE_DATE");
                    intent.putExtra("value_info", info.value);
                    request_code = 4129;
                    break;
            }
            startActivityForResult(intent, request_code);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK is handled, and the request code is not checked, so every picker result
        // lands in cur_info, the last row tapped. The returned ValueInfo supplies both the shown
        // value and its id.
        if (resultCode == Activity.RESULT_OK) {
            ValueInfo info = (ValueInfo) data.getSerializableExtra("value_info");
            mPresenter.cur_info.value = info.value;
            mPresenter.cur_info.id = info.id;
            mPresenter.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void Confirm(ArrayList<VisitInfo.VisitContentInfo> delivery) {
        Intent data = new Intent();
        data.putExtra("value_info", delivery);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

}
