/*
 * Edits or shows one product detail record through ProductDetailPresenter. A null order_id means a
 * new record: the confirm text and add button are shown and rows can be edited. An existing order
 * is loaded behind a loading dialog and stays read-only. Tapping an arrow row stores it as
 * cur_edit_info, then either opens the date picker or starts PriceActivity to pick a product; the
 * date returns through onTimeSelect and the price through onNewIntent, and both write into
 * cur_edit_info. Other rows focus their text field for typing. Confirm saves through the presenter
 * and returns the filled Intent to the caller.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.PriceInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.PickerView.TimePickerView;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.presenter.ProductDetailPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IProductDetails;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ProductDetailListActivity extends AbsNormalTitlebarActivity
        implements IProductDetails, AbsBaseViewHolder.OnItemClickListener, TimePickerView.OnTimeSelectListener {

    private ProductDetailPresenter mPresenter;

    private AppCompatButton add;
    private RecyclerView mRecyclerView;
    private AppCompatTextView right_tv;

    //管理虚拟键盘使用
    private InputMethodManager imm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_product_detail);
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView, which reads its order_id and registers the
        // item click listener on it.
        mPresenter = new ProductDetailPresenter(this, this, this);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        setTitlebar(R.string.title_product_detail);
        initView();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // PriceListActivity reopens this activity with CLEAR_TOP and SINGLE_TOP. The price's
        // prod_name and prod_id go into the row that opened the product picker. If there is no
        // such row, or no price_info extra, nothing changes.
        if (intent != null) {
            PriceInfo info = (PriceInfo) intent.getSerializableExtra("price_info");
            if (info != null) {
                if (mPresenter.cur_edit_info != null) {
                    mPresenter.cur_edit_info.value = info.prod_name;
                    mPresenter.cur_edit_info.id = info.prod_id;
                    mPresenter.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void initView() {
        right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        mRecyclerView = (RecyclerView) findViewById(R.id.product_detail_recyclerView);
        add = (AppCompatButton) findViewById(R.id.product_detail_add_btn);
        // The picker starts at the current date and reports back to onTimeSelect on this activity.
        timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        timePickerView.setOnTimeSelectListener(this);
        timePickerView.setTime(new Date());
        timePickerView.initPicker();

        // For an existing order the right text's visibility is left as the layout sets it, and the
        // add button is hidden.
        if (mPresenter.order_id == null) {
            //新建时
            right_tv.setText(R.string.confirm);
            right_tv.setVisibility(View.VISIBLE);
            add.setVisibility(View.VISIBLE);
        } else {
            //不可编辑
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
        // Only an existing order shows the loading dialog, and finish_load or RequestFailed
        // dismisses it.
        if (mPresenter.order_id != null) {
            showLoadingDialog(null, null);
        }
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        // RESULT_CANCELED is set on every click, so a click that does not end in a successful save
        // leaves a cancelled result. Only a true from save replaces it with RESULT_OK and the
        // filled data.
        setResult(Activity.RESULT_CANCELED);
        super.onClick(v);
        if (v == right_tv) {
            Intent data = new Intent();
            if (mPresenter.save(this, data)) {
                setResult(Activity.RESULT_OK, data);
                onBackPressed();
            }
        } else if (v == add) {
            mPresenter.addNewProduct();
            mPresenter.adapter.notifyDataSetChanged();
            // After appending, the list scrolls to the last item at index count minus one; with 3
            // items it scrolls to position 2.
            mRecyclerView.smoothScrollToPosition(mPresenter.adapter.getAdapterItemCount() - 1);
        }
    }


    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance()
                        .makeText(ProductDetailListActivity.this, error_msg, Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    //单机/网络版
    public void changeSubType(boolean isChecked) {
        // The chosen edition is passed as the type extra when a product row opens PriceActivity,
        // so a change affects only later product picks.
        if (isChecked) {
            mPresenter.sub_type = "单机版";
        } else {
            mPresenter.sub_type = "网络版";
        }
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data instanceof ItemInfo && mPresenter.order_id == null) {
            ItemInfo info = (ItemInfo) data;
            // Both date rows share one picker, and cur_edit_info set here tells onTimeSelect which
            // of them receives the date.
            if (info.arrow) {
                mPresenter.cur_edit_info = info;
                switch (info.title) {
                    case "密码开始时间":
                    case "密码结束时间":
                        timePickerView.show();
                        break;
                    case "产品":
                        // The chosen product does not come back as an activity result; the price
                        // list later reopens this screen, and onNewIntent fills cur_edit_info.
                        Intent intent = new Intent(this, PriceActivity.class);
                        intent.putExtra("is_main", false);
                        intent.putExtra("type", mPresenter.sub_type);
                        startActivity(intent);
                        break;
                }
            } else {
                // Rows without an arrow are edited in place. The row's text field is focused and
                // the soft keyboard shown, but only if that field exists and is visible.
                AppCompatEditText editText = (AppCompatEditText) v.findViewById(R.id.item_right_et);
                if (editText != null && editText.getVisibility() == View.VISIBLE) {
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    if (imm != null) {
                        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            }
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    private TimePickerView timePickerView;

    @Override
    public void onTimeSelect(Date date) throws ParseException {
        // Dates are written as a two-digit month, a two-digit day and a four-digit year separated
        // by slashes, using the device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        mPresenter.cur_edit_info.value = sdf.format(date);
        mPresenter.adapter.notifyDataSetChanged();
    }

    @Override
    public void finish_load() {
        // Closes the loading dialog and redraws every row the presenter has loaded, from a posted
        // Runnable.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }
}
