/*
 * Runs a price search screen with two four-column grids: an option grid (adapter) and a city grid
 * (city_adapter) that city_tv shows and hides. Tapping an option toggles its selection and calls
 * presenter.update, which answers through update(condition) to fill the first condition field. The
 * search button passes the four condition fields to presenter.search, which answers through
 * search(conditional, unconditional). That callback opens PriceListActivity with the presenter's
 * form_main and sub_type.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.decoration.DividerGridItemDecoration;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.presenter.PricePresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IPriceView;

public class PriceActivity extends AbsNormalTitlebarActivity implements IPriceView, AbsBaseViewHolder.OnItemClickListener {

    private AppCompatTextView titlebar_right_tv;
    private RecyclerView mRecyclerView, mCityRecyclerView;
    private AppCompatEditText condition, condition1, condition2, condition3;
    private AppCompatTextView city_tv;
    private PricePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_price);
        super.onCreate(savedInstanceState);
        mPresenter = new PricePresenter(this, this, this);
        setTitlebar(R.string.title_price_search);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        titlebar_right_tv = findViewById(R.id.titlebar_right_tv);
        titlebar_right_tv.setVisibility(View.VISIBLE);
        titlebar_right_tv.setText(R.string.search);
        mRecyclerView = findViewById(R.id.price_recyclerview);
        mCityRecyclerView = findViewById(R.id.price_city_recyclerview);
        city_tv = findViewById(R.id.price_city_tv);
        condition = findViewById(R.id.price_condition);
        condition1 = findViewById(R.id.price_condition1);
        condition2 = findViewById(R.id.price_condition2);
        condition3 = findViewById(R.id.price_condition3);
        condition.setText("");
        titlebar_right_tv.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
        city_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        // Both grids get their own four-column layout manager and divider, because a layout
        // manager can be attached to only one RecyclerView.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerGridItemDecoration divider = new DividerGridItemDecoration(this);
        mRecyclerView.addItemDecoration(divider);
        layoutManager = new GridLayoutManager(this, 4);
        mCityRecyclerView.setLayoutManager(layoutManager);
        mCityRecyclerView.setAdapter(mPresenter.city_adapter);
        mCityRecyclerView.setItemAnimator(new DefaultItemAnimator());
        divider = new DividerGridItemDecoration(this);
        mCityRecyclerView.addItemDecoration(divider);
        // The dialog is closed by finish_load or RequestFailed.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == titlebar_right_tv) {
            // The texts are passed in field order, condition through condition3. The presenter
            // answers through search(), not through a return value.
            mPresenter.search(condition.getText().toString(),
                    condition1.getText().toString(),
                    condition2.getText().toString(),
                    condition3.getText().toString());
        } else if (v == city_tv) {
            // city_tv toggles the city grid between VISIBLE and GONE.
            if (mCityRecyclerView.getVisibility() == View.GONE) {
                mCityRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mCityRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(PriceActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] array, int[] resultCodes) {

    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                mPresenter.city_adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void search(final String conditional, final String unconditional) {
        // Posted so the next screen is started on the UI thread, whichever thread the presenter
        // calls from.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(PriceActivity.this, PriceListActivity.class);
                intent.putExtra("conditional", conditional);
                intent.putExtra("unconditional", unconditional);
                intent.putExtra("is_main", mPresenter.form_main);
                intent.putExtra("type", mPresenter.sub_type);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // One listener serves both grids, and the city grid's visibility decides which grid was
        // tapped. While it is hidden, the tap toggles an option and triggers update. While it is
        // shown, the tap picks a city, stores its position in cur_city_position and hides the
        // grid.
        if (data instanceof ValueInfo) {
            ValueInfo valueInfo = (ValueInfo) data;
            if (mCityRecyclerView.getVisibility() == View.GONE) {
                valueInfo.setSelect(!valueInfo.isSelect());
                mPresenter.adapter.notifyDataSetChanged();
                mPresenter.update();
            } else {
                city_tv.setText(valueInfo.value);
                mPresenter.cur_city_position = position;
                mCityRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void update(String condition) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // The parameter shadows the condition field, hence the qualified reference to the
                // field.
                PriceActivity.this.condition.setText(condition);
            }
        });
    }
}
