/*
 * Shows one "other service" record as a list of rows, with a view mode and an edit mode switched
 * by the presenter's is_create flag. In view mode the title bar button only turns on edit mode. In
 * edit mode it saves, and a successful save returns the screen to view mode. While editing, arrow
 * rows open a year-month-day picker or a value list, and the result is written into the
 * presenter's current row; only that row, at cur_position, is redrawn.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.PickerView.TimePickerView;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.sales.presenter.OtherServiceDetailPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IOtherServiceDetailView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OtherServiceDetailActivity extends AbsTitlebarListActivity
        implements IOtherServiceDetailView, TimePickerView.OnTimeSelectListener {

    private OtherServiceDetailPresenter mPresenter;
    private AppCompatTextView titlebar_right_tv;
    private SimpleDateFormat sdf;
    private TimePickerView timePickerView;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads mPresenter.is_create and registers on the presenter, so the presenter is
        // built first.
        mPresenter = new OtherServiceDetailPresenter(this, this, this);
        // One year-month-day picker is built here and reused for every "日期" tap.
        timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        timePickerView.initPicker();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        titlebar_right_tv = findViewById(R.id.titlebar_right_tv);
        if (mPresenter.is_create) {
            setTitlebar(getString(R.string.create) + getString(R.string.other_service));
            titlebar_right_tv.setText(R.string.save);
        } else {
            setTitlebar(getString(R.string.title_other_service_detail));
            titlebar_right_tv.setText(R.string.edit);
        }
        titlebar_right_tv.setVisibility(View.VISIBLE);
        timePickerView.setOnTimeSelectListener(this);
        titlebar_right_tv.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        // The dialog is closed by finish_load, RequestFailed or failed.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == titlebar_right_tv) {
            if (mPresenter.is_create) {
                showLoadingDialog(null, null);
                mPresenter.save();
            } else {
                titlebar_right_tv.setText(R.string.save);
                // Entering edit mode saves nothing. It sets is_create and the adapter's create
                // flag so the rows redraw as editable, and the next tap on this button saves.
                mPresenter.is_create = true;
                mPresenter.adapter.setCreate(true);
                mPresenter.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(OtherServiceDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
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
            }
        });
    }

    @Override
    public void success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(OtherServiceDetailActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
                // After a save the screen drops back to view mode, and the button reads Edit
                // again.
                mPresenter.is_create = false;
                titlebar_right_tv.setText(R.string.edit);
                mPresenter.adapter.setCreate(false);
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void failed() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data instanceof ItemInfo) {
            ItemInfo itemInfo = (ItemInfo) data;
            // In view mode row taps are ignored.
            if (mPresenter.is_create) {
                mPresenter.cur_itemInfo = itemInfo;
                // The row position is kept so the result or picked date redraws only this row.
                mPresenter.cur_position = position;
                Intent intent = null;
                // For "日期", or for a title matched by no case, intent stays null and no screen is
                // launched.
                int request_code = 0;
                if (itemInfo.arrow) {
                    switch (itemInfo.title) {
                        case "日期":
                            timePickerView.show();
                            break;
                        case "一级分类":
                            intent = new Intent(this, ValueListActivity.class);
                            // type_id selects which value list ValueListActivity shows; the
                            // parent_id is empty, and the row's current value is passed along.
                            intent.putExtra("type_id", "GLD_BIM_SERVICE_FST_LEVEL");
                            intent.putExtra("parent_id", "");
                            intent.putExtra("is_bim", true);
                            intent.putExtra("value_info", itemInfo.value);
                            request_code = 0x1070;
                            break;
                        case "时长":
                            intent = new Intent(this, ValueListActivity.class);
                            intent.putExtra("type_id", "GLD_BIM_SERVICE_DURATION");
                            intent.putExtra("parent_id", "");
                            intent.putExtra("is_bim", true);
                            intent.putExtra("value_info", itemInfo.value);
                            request_code = 0x1064;
                            break;
                    }
                    if (intent != null)
                        startActivityForResult(intent, request_code);
                } else if (itemInfo.editable) {
                    AppCompatEditText right_tv = v.findViewById(R.id.item_right_et);
                    if (right_tv != null) {
                        right_tv.setFocusable(true);
                        right_tv.setFocusableInTouchMode(true);
                        right_tv.requestFocus();
                        if (imm != null)
                            imm.showSoftInput(right_tv, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes return a ValueInfo under "value_info". A cancel or any other code
        // writes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0x1070:
                case 0x1064:
                    ValueInfo valueInfo = (ValueInfo) data.getSerializableExtra("value_info");
                    mPresenter.cur_itemInfo.value = valueInfo.value;
                    mPresenter.cur_itemInfo.id = valueInfo.id;
                    break;
            }
        }
        // The stored row is redrawn even when the result was cancelled.
        mPresenter.adapter.notifyItemChanged(mPresenter.cur_position);
    }

    @Override
    public void onTimeSelect(Date date) throws ParseException {
        // The formatter is created on the first pick and reused: two-digit month, then two-digit
        // day, then four-digit year, separated by slashes.
        if (sdf == null) sdf = new SimpleDateFormat("MM/dd/yyyy");
        mPresenter.cur_itemInfo.value = sdf.format(date);
        mPresenter.adapter.notifyItemChanged(mPresenter.cur_position);
    }
}
