/*
 * Screen for filling in and submitting a repair request, built as a list of rows held by
 * RepairEditPresenter, which owns the adapter, the rows and the requests. Tapping a row with an
 * arrow stores it as the presenter's current row and opens ValueListActivity with a request code.
 * The chosen value comes back through onActivityResult, which first clears the entries that depend
 * on it and then writes the value into that row. Tapping an editable row focuses its text field
 * and opens the keyboard. A scanned QR code can load an asset by ID, and the submit button sends
 * the form; the presenter answers through the IRepairEditView callbacks, which hide the loading
 * dialog and redraw or close the screen.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.BaseCodeBean;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.common.ScanUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.view.activity.ScanActivity;
import com.gardevik.glodonmain.sales.view.activity.ValueListActivity;
import com.gardevik.glodonmain.staff.presenter.RepairEditPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IRepairEditView;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.google.gson.JsonSyntaxException;

public class RepairEditActivity extends AbsNormalTitlebarActivity implements IRepairEditView, AbsBaseViewHolder.OnItemClickListener {

    private AppCompatButton submit;
    private RecyclerView mRecyclerView;

    private RepairEditPresenter mPresenter;

    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is attached before the base onCreate runs, and the presenter is created
        // before initView because initView registers the row click listener on it.
        setContentView(R.layout.activity_repair);
        super.onCreate(savedInstanceState);
        mPresenter = new RepairEditPresenter(this, this, this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_repair);
        mRecyclerView = findViewById(R.id.repair_recyclerview);
        submit = findViewById(R.id.repair_submit);

        mPresenter.setOnItemClickListener(this);

        // The activity itself handles the click; onClick tells the submit button apart by
        // comparing the view with submit.
        submit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter's initData runs first and its adapter is read only afterwards; getData
        // then loads the rows while the loading dialog stays up until one of the callbacks
        // dismisses it.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        //设置RecyclerView 布局管理器为 linearLayoutManager
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //设置RecyclerView 动画为 DefaultItemAnimator
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == submit) {
            // The dialog stays up until save_success, RequestFailed or failed dismisses it.
            showLoadingDialog(null, null);
            mPresenter.submit();
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Like every callback here, the view work is posted through UIHandlerUtils rather than run
        // inline on the caller's thread; the error text comes from the presenter.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(RepairEditActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void save_success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(RepairEditActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                // After a successful submit the screen closes and returns to the previous one.
                RepairEditActivity.this.finish();
            }
        });
    }

    @Override
    public void success() {
        // success and load_finish do the same work: hide the dialog and redraw the whole list from
        // the presenter's rows.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void load_finish() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void Scan() {
        // Opens ScanActivity for QR codes; the result arrives in the default branch of
        // onActivityResult, where IntentIntegrator parses it.
        ScanUtils.ScanCode(this, ScanActivity.class, IntentIntegrator.QR_CODE_TYPES,"");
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

    /**
     * Copies the picked ValueInfo's value and id into curItemInfo, which is the row onItemClick
     * stored before launching the picker, and then redraws the list. The result intent must carry
     * a "value_info" extra.
     */
    private void setItem(Intent data) {
        ValueInfo info = (ValueInfo) data.getSerializableExtra("value_info");
        mPresenter.curItemInfo.value = info.value;
        mPresenter.curItemInfo.id = info.id;
        mPresenter.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so a picker closed without a choice leaves the row
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The cases fall through with no break: a new repair type clears entries 3 and 7
                // and then sets the row, a new device type clears only entry 7, and a fault type
                // just sets the row. For example, returning with 4179 runs clearValue(3),
                // clearValue(7) and setItem in that order.
                case 4179:   //报维类型
                    mPresenter.clearValue(3);
                case 4180:   //报维设备类型
                    mPresenter.clearValue(7);
                case 4181:    //故障类型
                    setItem(data);
                    break;
                // A new location clears entry 6 before the row is set.
                case 4182:   //安装地点
                    mPresenter.clearValue(6);
                    setItem(data);
                    break;
                default:
                    // Any other request code is treated as a possible scan result.
                    // parseActivityResult returns null when the code is not the scanner's, and
                    // null contents mean nothing was read.
                    IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                    if (result != null) {
                        if (result.getContents() != null) {
                            String content = result.getContents();
                            BaseCodeBean code = null;
                            try {
                                // The scanned text is expected to be JSON; text that fails to
                                // parse leaves code null.
                                code = MainApplication.gson.fromJson(content, BaseCodeBean.class);
                            } catch (JsonSyntaxException e) {
                                // Text that is not JSON is reported below as unrecognised.
                            }
                            // Only a code of type "native" that has a data map is accepted. A
                            // non-empty assets_id from it makes the presenter fetch that asset,
                            // with the loading dialog shown until a callback dismisses it.
                            if (code != null && "native".equals(code.type) && code.data != null) {
                                String assets_id = (String) code.data.get("assets_id");
                                if (!TextUtils.isEmpty(assets_id)) {
                                    showLoadingDialog(null, null);
                                    mPresenter.getAssetDetail(assets_id);
                                } else {
                                    GardeVikToast.getInstance().makeText(RepairEditActivity.this,
                                            "未识别设备ID！", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                GardeVikToast.getInstance().makeText(RepairEditActivity.this,
                                        "解析有误！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permission, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // Rows that are not ItemInfo are ignored. Arrow rows open a picker; rows without an arrow
        // that are marked editable get keyboard focus instead.
        if (data instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) data;
            if (info.arrow) {
                // The row is stored before any check so that setItem knows which row to fill. It
                // is set even when a prerequisite is missing and no picker opens.
                mPresenter.curItemInfo = info;
                Intent intent = null;
                int request_code = 0;

                // Entries 2 and 3 hold the chosen repair type id and repair device type id, which
                // the later pickers use as filters.
                String rep_type = mPresenter.getId(2);
                String rep_dev_type = mPresenter.getId(3);

                switch (info.title) {
                    // Fault content needs both ids. For example, with a repair type chosen but no
                    // device type, only the toast appears and intent stays null, so nothing is
                    // launched.
                    case "故障内容":
                        if (!TextUtils.isEmpty(rep_type) && !TextUtils.isEmpty(rep_dev_type)) {
                            intent = new Intent(this, ValueListActivity.class);
                            intent.putExtra("type_id", rep_type);
                            intent.putExtra("parent_id", rep_dev_type);
                            intent.putExtra("value_info", info.value);
                            intent.putExtra("is_repair",true);
                            request_code = 4181;
                        } else {
                            GardeVikToast.getInstance().makeText(RepairEditActivity.this,
                                            "请先选择设备类型和报维设备类型", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // The device-type list is filtered by the repair type alone, with an empty
                    // parent id.
                    case "报维&设备类型":
                        if (!TextUtils.isEmpty(rep_type)) {
                            intent = new Intent(this, ValueListActivity.class);
                            intent.putExtra("type_id", rep_type);
                            intent.putExtra("parent_id", "");
                            intent.putExtra("value_info", info.value);
                            intent.putExtra("is_repair",true);
                            request_code = 4180;
                        } else {
                            GardeVikToast.getInstance().makeText(RepairEditActivity.this,
                                            "请先选择设备类型", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // The repair type has no prerequisite, so its picker always opens, with empty
                    // filters.
                    case "报维类型":
                        intent = new Intent(this, ValueListActivity.class);
                        intent.putExtra("type_id", "");
                        intent.putExtra("parent_id", "");
                        intent.putExtra("value_info", info.value);
                        intent.putExtra("is_repair",true);
                        request_code = 4179;
                        break;
                    // The location picker uses the fixed type id "LOC" and the is_install flag
                    // instead of is_repair.
                    case "地点":
                        intent = new Intent(this, ValueListActivity.class);
                        intent.putExtra("is_install",true);
                        intent.putExtra("type_id", "LOC");
                        intent.putExtra("value_info", info.value);
                        request_code = 4182;
                        break;
                }
                if (intent != null) {
                    startActivityForResult(intent, request_code);
                }
            } else if (info.editable) {
                AppCompatEditText editText;
                // Rows of type 4 keep their field in item_subtitle_et and all others in
                // item_right_et; a row layout without that field is skipped.
                if (info.type == 4) {
                    editText = v.findViewById(R.id.item_subtitle_et);
                } else {
                    editText = v.findViewById(R.id.item_right_et);
                }
                if (editText != null) {
                    // Focus is enabled before requestFocus, and showSoftInput then opens the
                    // keyboard on that field.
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
}
