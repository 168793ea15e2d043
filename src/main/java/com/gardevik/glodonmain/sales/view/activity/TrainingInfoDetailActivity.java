/*
 * Shows one training record as a list of title/value rows and lets the user switch between viewing
 * and editing it. A TrainingInfoDetailPresenter owns the rows, their adapter, the is_create flag
 * and the row being edited. This activity wires the list and the title-bar button to that
 * presenter and reacts to its callbacks. While is_create is true, tapping a row does one of three
 * things: it opens the date picker, launches a search or value-list screen, or focuses the row's
 * text field. The chosen value comes back through onActivityResult or onTimeSelect and is written
 * into the row remembered in cur_itemInfo and cur_position.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.ClientInfo;
import com.gardevik.api.db.bean.CrmUserInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.PickerView.TimePickerView;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.sales.presenter.TrainingInfoDetailPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ITrainingInfoDetailView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TrainingInfoDetailActivity extends AbsTitlebarListActivity implements ITrainingInfoDetailView,
        TimePickerView.OnTimeSelectListener {

    /**
     * Title-bar button whose text follows the mode: Save while is_create is true, Edit otherwise;
     * onClick and success keep the text and the flag in step.
     */
    private AppCompatTextView titlebar_right_tv;
    private TrainingInfoDetailPresenter mPresenter;
    private TimePickerView timePickerView;
    /**
     * Kept from onCreate to raise the soft keyboard for typed rows in onItemClick; that code
     * checks it for null before use.
     */
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView runs, because initView reads is_create and
        // hands the presenter this activity as item listener; the picker is likewise built before
        // initView sets its listener.
        mPresenter = new TrainingInfoDetailPresenter(this, this, this);
        // One day-precision picker is built and initialised once, then shared by both date rows;
        // which row receives the date depends only on cur_itemInfo at selection time.
        timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        timePickerView.initPicker();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        initView();
        initData();
    }

    @Override
    protected void initView() {
        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        // The starting mode is whatever is_create the presenter holds right after construction.
        if (mPresenter.is_create) {
            setTitlebar(getString(R.string.create) + getString(R.string.training_info));
            titlebar_right_tv.setText(R.string.save);
        } else {
            setTitlebar(getString(R.string.title_training_info_detail));
            titlebar_right_tv.setText(R.string.edit);
        }
        titlebar_right_tv.setVisibility(View.VISIBLE);
        timePickerView.setOnTimeSelectListener(this);
        titlebar_right_tv.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class still receives every click; only the right title-bar button is handled
        // here.
        super.onClick(v);
        if (v == titlebar_right_tv) {
            if (mPresenter.is_create) {
                // In edit mode the button saves; the dialog stays up until success or failed
                // dismisses it.
                showLoadingDialog(null, null);
                mPresenter.save();
            } else {
                // Otherwise it switches to edit mode without reloading. The presenter flag and the
                // adapter flag must both change, and a full refresh redraws every row in its
                // editable form.
                titlebar_right_tv.setText(R.string.save);
                mPresenter.is_create = true;
                mPresenter.adapter.setCreate(true);
                mPresenter.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void initData() {
        // Presenter data is initialised before the adapter is attached and loaded. getData answers
        // through finish_load or RequestFailed, and both close the dialog opened just above.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Each view callback posts its work as a Runnable through UIHandlerUtils instead of
        // touching the dialog and views inline.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(TrainingInfoDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // A full refresh is used because a load can change every row.
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void success() {
        // Mirror of the switch in onClick: after a save the screen returns to view mode, with
        // button text, presenter flag and adapter flag reset together.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(TrainingInfoDetailActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
                titlebar_right_tv.setText(R.string.edit);
                mPresenter.is_create = false;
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
        // Only ItemInfo rows react, and only in edit mode; in view mode taps are ignored.
        if (data instanceof ItemInfo) {
            ItemInfo itemInfo = (ItemInfo) data;
            if (mPresenter.is_create) {
                // The tapped row and its position are stored before any picker or screen opens,
                // because onActivityResult and onTimeSelect write their answer back through these
                // two fields.
                mPresenter.cur_itemInfo = itemInfo;
                mPresenter.cur_position = position;
                // Rows flagged with arrow get their value from another screen or the picker; the
                // other rows are typed in place.
                if (itemInfo.arrow) {
                    Intent intent = null;
                    int request_code = 0;
                    // The row title picks the chooser. The two date titles only show the picker
                    // and leave intent null, as does a title with no case, so no activity is
                    // started for them.
                    switch (itemInfo.title) {
                        case "培训开始时间":
                        case "培训结束时间":
                            timePickerView.show();
                            break;
                        case "客户名称":
                            intent = new Intent(this, SearchActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("value_info", itemInfo.value);
                            intent.putExtra("bundle", bundle);
                            // This search type is paired with request code 4119, which
                            // onActivityResult reads as a ClientInfo.
                            intent.putExtra("search_type", 8);
                            intent.putExtra("hint", "请输入客户名称...");
                            request_code = 4119;
                            break;
                        case "项目名称":
                            // The project list is keyed by the customer's accnt_id, so it will not
                            // open until a customer has been picked.
                            if (TextUtils.isEmpty(mPresenter.accnt_id)) {
                                GardeVikToast.getInstance().makeText(this,"请先选择客户",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            intent = new Intent(this, ValueListActivity.class);
                            intent.putExtra("type_id", mPresenter.accnt_id);
                            intent.putExtra("parent_id", "");
                            intent.putExtra("is_service_product", true);
                            intent.putExtra("value_info", itemInfo.value);
                            request_code = 4197;
                            break;
                        case "培训班类型":
                            intent = new Intent(this, ValueListActivity.class);
                            // This list and the next differ only in type_id and request code; both
                            // return a ValueInfo handled by one shared branch of onActivityResult.
                            intent.putExtra("type_id", "GLD_BIM_TRAIN_TYPE");
                            intent.putExtra("parent_id", "");
                            intent.putExtra("is_bim", true);
                            intent.putExtra("value_info", itemInfo.value);
                            request_code = 4198;
                            break;
                        case "培训状态":
                            intent = new Intent(this, ValueListActivity.class);
                            intent.putExtra("type_id", "GLD_BIM_TRAIN_STATE");
                            intent.putExtra("parent_id", "");
                            intent.putExtra("is_bim", true);
                            intent.putExtra("value_info", itemInfo.value);
                            request_code = 4199;
                            break;
                        case "培训讲师":
                        case "助教":
                            // Both user rows share one search and code 4145; cur_itemInfo decides
                            // which of the two receives the result.
                            intent = new Intent(this, SearchActivity.class);
                            Bundle userBundle = new Bundle();
                            userBundle.putString("value_info", itemInfo.value);
                            intent.putExtra("bundle", userBundle);
                            intent.putExtra("search_type", 35);
                            intent.putExtra("hint", "请输入姓名...");
                            request_code = 4145;
                            break;
                    }
                    if (intent != null) {
                        startActivityForResult(intent, request_code);
                    }
                } else {
                    // The editor inside the tapped row view is made focusable, focused, and given
                    // an implicit keyboard request; a row view without item_right_et is left
                    // alone.
                    AppCompatEditText appCompatEditText = (AppCompatEditText) v.findViewById(R.id.item_right_et);
                    if (appCompatEditText != null) {
                        appCompatEditText.setFocusable(true);
                        appCompatEditText.setFocusableInTouchMode(true);
                        appCompatEditText.requestFocus();
                        if (imm != null) {
                            imm.showSoftInput(appCompatEditText, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                }
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK change nothing. On OK, the value_info extra is cast by
        // request code, and its display text and id are copied into the remembered row.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4119: {
                    ClientInfo clientInfo = (ClientInfo) data.getSerializableExtra("value_info");
                    // The customer is also kept on the presenter because the project row needs
                    // accnt_id. The presenter's changeData is then given the row just below the
                    // customer row and an empty string.
                    mPresenter.accnt_id = clientInfo.accnt_id;
                    mPresenter.accnt_name = clientInfo.party_name;
                    mPresenter.cur_itemInfo.value = clientInfo.party_name;
                    mPresenter.cur_itemInfo.id = clientInfo.accnt_id;
                    mPresenter.changeData(mPresenter.cur_position + 1, "");
                }
                break;
                case 4197:
                case 4198:
                case 4199:
                case 4201: {
                    ValueInfo valueInfo = (ValueInfo) data.getSerializableExtra("value_info");
                    mPresenter.cur_itemInfo.value = valueInfo.value;
                    mPresenter.cur_itemInfo.id = valueInfo.id;
                }
                break;
                case 4145: {
                    CrmUserInfo crmUserInfo = (CrmUserInfo) data.getSerializableExtra("value_info");
                    mPresenter.cur_itemInfo.value = crmUserInfo.name;
                    mPresenter.cur_itemInfo.id = crmUserInfo.position_id;
                }
                break;
            }
            // Every OK result redraws only the remembered row, not the whole list.
            mPresenter.adapter.notifyItemChanged(mPresenter.cur_position);
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onTimeSelect(Date date) throws ParseException {
        // The formatter is built on first use and kept in sdf. It writes month, day and four-digit
        // year with slashes, so day 7 of month 9 becomes "09/07/" followed by the year.
        if (sdf == null) {
            sdf = new SimpleDateFormat("MM/dd/yyyy");
        }
        mPresenter.cur_itemInfo.value = sdf.format(date);
        mPresenter.adapter.notifyItemChanged(mPresenter.cur_position);
    }


    /**
     * Created lazily by onTimeSelect and reused for every later date pick.
     */
    private SimpleDateFormat sdf;
}
