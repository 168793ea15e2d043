/*
 * Shows a service-visit form as a list of rows and lets the user fill it in or edit it. The
 * activity creates a ServiceVisitDetailPresenter, attaches the presenter's adapter to the list and
 * asks it to load data. The presenter reports back through finish_load, success, failed and
 * RequestFailed, and each of these is posted through UIHandlerUtils before it touches any view.
 * The presenter's is_create flag is the shared mode switch: while it is true, rows can be edited
 * and the title-bar button saves; otherwise the button switches the form into editing. Tapping an
 * arrow row stores cur_itemInfo and cur_position on the presenter and then opens a picker or
 * another screen, and onTimeSelect and onActivityResult write the chosen value back into that
 * stored row.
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

import com.gardevik.api.db.bean.ClientInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.PickerView.TimePickerView;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.sales.presenter.ServiceVisitDetailPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IServiceVisitDetailView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ServiceVisitDetailActivity extends AbsTitlebarListActivity implements IServiceVisitDetailView, TimePickerView.OnTimeSelectListener {

    private ServiceVisitDetailPresenter mPresenter;
    /**
     * Right-hand title-bar button whose text and action follow is_create: it reads "save" while
     * editing and "edit" otherwise.
     */
    private AppCompatTextView titlebar_right_tv;

    /**
     * Date-only picker reused for every tap on the "拜访日期" row; it reports the chosen date through
     * onTimeSelect.
     */
    private TimePickerView timePickerView;

    /**
     * Created on the first date selection and reused afterwards.
     */
    private SimpleDateFormat sdf;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter must exist before initView runs, because initView reads is_create to
        // choose the title and the button text.
        mPresenter = new ServiceVisitDetailPresenter(this, this, this);

        // The picker is built here, before initView registers this activity as its listener.
        timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        timePickerView.initPicker();

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        initView();
        initData();
    }

    @Override
    protected void initView() {
        titlebar_right_tv = findViewById(R.id.titlebar_right_tv);

        // In create mode the title is the "create" string followed by the visit title, and the
        // button saves; in view mode it shows the detail title and an edit button.
        if (mPresenter.is_create) {
            setTitlebar(getString(R.string.create) + getString(R.string.title_service_visit));
            titlebar_right_tv.setText(R.string.save);
        } else {
            setTitlebar(getString(R.string.title_service_visit_detail));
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

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);

        //刷新界面
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The right-hand button has two jobs: in create/edit mode it starts a save, and otherwise
        // it only unlocks the form.
        if (v == titlebar_right_tv) {
            if (mPresenter.is_create) {
                showLoadingDialog(null, null);
                mPresenter.save();
            } else {
                titlebar_right_tv.setText(R.string.save);
                // Entering edit mode just flips the flag and redraws the rows so the adapter shows
                // editable rows; nothing is sent until the button is pressed again.
                mPresenter.is_create = true;

                mPresenter.adapter.setCreate(true);
                mPresenter.adapter.notifyDataSetChanged();
            }
        }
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
                GardeVikToast.getInstance().makeText(ServiceVisitDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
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
    public void success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(ServiceVisitDetailActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
                // After a successful save the form goes back to read-only mode, reversing what the
                // edit branch of onClick did.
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
    public void onItemClick(View view, int position, long id, Object object) {
        if (object instanceof ItemInfo) {
            ItemInfo bean = (ItemInfo) object;

            // Taps do nothing unless the form is in edit mode; the row and its position are stored
            // so that the date or activity callbacks know which row to fill.
            if (mPresenter.is_create) {
                mPresenter.cur_itemInfo = bean;
                mPresenter.cur_position = position;

                Intent intent = null;
                int request_code = 0;

                // Arrow rows are filled from a picker or another screen, while plain rows are
                // edited in place.
                if (bean.arrow) {
                    switch (bean.title) {
                        case "拜访日期":
                            timePickerView.show();
                            break;
                        case "客户名称":
                            intent = new Intent(this, SearchActivity.class);

                            Bundle bundle = new Bundle();
                            bundle.putString("value_info", bean.value);
                            intent.putExtra("bundle", bundle);
                            intent.putExtra("search_type", 8);
                            intent.putExtra("hint", "请输入客户名称...");
                            request_code = 4119;
                            break;
                        case "接触人（联系人）":
                            // The contact and project rows depend on the chosen customer, so they
                            // show a toast and stop until a customer pick has set accnt_id.
                            if (TextUtils.isEmpty(mPresenter.accnt_id)) {
                                GardeVikToast.getInstance().makeText(this, "请先选择客户", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            intent = new Intent(this, ContactsListActivity.class);
                            intent.putExtra("is_visit", true);
                            intent.putExtra("account_id", mPresenter.accnt_id);
                            intent.putExtra("account_name", mPresenter.accnt_name);
                            intent.putExtra("is_bim", true);
                            request_code = 4118;
                            break;
                        case "项目":
                            if (TextUtils.isEmpty(mPresenter.accnt_id)) {
                                GardeVikToast.getInstance().makeText(this, "请先选择客户", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            intent = new Intent(this, ValueListActivity.class);
                            intent.putExtra("type_id", mPresenter.accnt_id);
                            intent.putExtra("parent_id", "");
                            intent.putExtra("is_service_product", true);
                            intent.putExtra("value_info", bean.value);
                            request_code = 4197;
                            break;
                        case "拜访时长":
                            intent = new Intent(this, ValueListActivity.class);
                            intent.putExtra("type_id", "GLD_BIM_SERVICE_DURATION");
                            intent.putExtra("parent_id", "");
                            intent.putExtra("is_bim", true);
                            intent.putExtra("value_info", bean.value);
                            request_code = 4196;
                            break;
                        case "拜访方式":
                            intent = new Intent(this, ValueListActivity.class);
                            intent.putExtra("type_id", "GLD_BIM_SERVICE_VISIT_WAY");
                            intent.putExtra("parent_id", "");
                            intent.putExtra("is_bim", true);
                            intent.putExtra("value_info", bean.value);
                            request_code = 4200;
                            break;
                    }

                    // The date row and any title not listed leave intent null, so no screen is
                    // started for them.
                    if (intent != null) {
                        startActivityForResult(intent, request_code);
                    }
                } else {
                    // Unlocks the inline editor, focuses it and shows the soft keyboard.
                    AppCompatEditText appCompatEditText = view.findViewById(R.id.item_right_et);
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

        // Cancelled results skip the switch, but the list is still redrawn below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4119:
                    // The customer search returns a ClientInfo; its id and name are kept on the
                    // presenter for the later contact and project lookups.
                    ClientInfo clientInfo = (ClientInfo) data.getSerializableExtra("value_info");
                    mPresenter.accnt_id = clientInfo.accnt_id;
                    mPresenter.accnt_name = clientInfo.party_name;

                    mPresenter.cur_itemInfo.value = clientInfo.party_name;
                    mPresenter.cur_itemInfo.id = clientInfo.accnt_id;

                    // Picking a customer clears the two rows after it through changeData, so a
                    // customer row at position 3 clears rows 4 and 5.
                    mPresenter.changeData(mPresenter.cur_position + 1, "");
                    mPresenter.changeData(mPresenter.cur_position + 2, "");
                    break;
                case 4118:
                    ItemInfo childItemInfo = (ItemInfo) data.getSerializableExtra("value_info");
                    mPresenter.cur_itemInfo.value = childItemInfo.value;
                    mPresenter.cur_itemInfo.id = childItemInfo.id;
                    break;
                case 4197:
                // The three value-list requests all return a ValueInfo and are handled the same
                // way.
                case 4196:
                case 4200:
                    ValueInfo valueInfo = (ValueInfo) data.getSerializableExtra("value_info");
                    mPresenter.cur_itemInfo.value = valueInfo.value;
                    mPresenter.cur_itemInfo.id = valueInfo.id;
                    break;
            }
        }

        mPresenter.adapter.notifyDataSetChanged();
    }

    @Override
    public void onTimeSelect(Date date) throws ParseException {
        if (sdf == null) {
            // Pattern: two-digit month, two-digit day and four-digit year, separated by slashes.
            sdf = new SimpleDateFormat("MM/dd/yyyy");
        }
        mPresenter.cur_itemInfo.value = sdf.format(date);
        // Only the stored row is redrawn, not the whole list.
        mPresenter.adapter.notifyItemChanged(mPresenter.cur_position);
    }
}
