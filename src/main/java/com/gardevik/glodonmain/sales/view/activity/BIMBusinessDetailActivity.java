/*
 * Shows an editable list of business-opportunity fields from the presenter's adapter, and opens
 * pickers or edit boxes when rows are tapped. The title-bar text starts editing when tapped in
 * view mode, and saves when tapped in edit mode. A tapped arrow row stores itself in
 * mPresenter.cur_itemInfo and cur_position, then launches a picker screen with a request code.
 * onActivityResult, onNewIntent and onTimeSelect write the chosen value back into that stored row,
 * so onItemClick must set it before any of them run. Presenter callbacks (finish_load,
 * save_success, save_failed, RequestFailed) close the loading dialog and refresh the list.
 */
package com.gardevik.glodonmain.sales.view.activity;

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
import com.gardevik.glodonmain.sales.presenter.BIMBusinessDetailPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IBIMBusinessDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 类描叙：商机详情界面
 *
 */
public class BIMBusinessDetailActivity extends AbsTitlebarListActivity
        implements IBIMBusinessDetail, TimePickerView.OnTimeSelectListener {

    /**
     * Owns the adapter, the is_create mode flag, the row being edited and the account ids that
     * every handler below reads or writes.
     */
    private BIMBusinessDetailPresenter mPresenter;

    //titlebar的右侧Textview
    private AppCompatTextView titlebar_right_tv;

    //时间选择控件
    private TimePickerView timePickerView;
    /**
     * Formats the date picked in timePickerView into the text stored on the edited row.
     */
    private SimpleDateFormat sdf;

    /**
     * Used only to raise the soft keyboard for plain text rows in onItemClick.
     */
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView, because initView reads mPresenter.is_create to
        // choose the title-bar label.
        mPresenter = new BIMBusinessDetailPresenter(this, this, this);

        sdf = new SimpleDateFormat("MM/dd/yyyy");
        imm = (InputMethodManager) BIMBusinessDetailActivity.this.getSystemService(INPUT_METHOD_SERVICE);
        initView();
        initData();
    }

    /**
     * Accepts an ItemInfo delivered under "value_info" when this activity receives a new intent,
     * handling it like the key-contact result in onActivityResult. The adapter is refreshed even
     * when the extra is missing or of another type.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Object obj = intent.getSerializableExtra("value_info");
        if(obj instanceof ItemInfo){
            ItemInfo itemInfo = (ItemInfo) obj;
            mPresenter.cur_itemInfo.value = itemInfo.value;
            mPresenter.cur_itemInfo.id = itemInfo.id;
            // Passes the result's object, cast to String, to the row just below the edited one. A
            // non-String object throws ClassCastException here.
            mPresenter.changeData(mPresenter.cur_position + 1, (String) itemInfo.object);
        }
        mPresenter.adapter.notifyDataSetChanged();
    }

    /**
     * Also re-run from onClick after switching to edit mode, so each call relabels the title bar,
     * builds a new TimePickerView and registers the listeners again.
     */
    @Override
    protected void initView() {
        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);

        setTitlebar(R.string.title_ap_business_detail);
        if (mPresenter.is_create) {
            titlebar_right_tv.setText(R.string.save);
        } else {
            titlebar_right_tv.setText(R.string.edit);
        }
        titlebar_right_tv.setVisibility(View.VISIBLE);

        timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        timePickerView.initPicker();

        titlebar_right_tv.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
        timePickerView.setOnTimeSelectListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == titlebar_right_tv) {
            // In edit mode the tap saves. The dialog is closed by save_success, which also
            // finishes the screen, or by save_failed.
            if (mPresenter.is_create) {//保存
                showLoadingDialog(null, null);
                mPresenter.save();
            } else {//编辑
                // Enters edit mode by setting the flag in both presenter and adapter, then
                // re-running initView so the label reads "save", then redrawing the rows in their
                // editable form.
                mPresenter.is_create = true;
                mPresenter.adapter.setCreate(true);
                initView();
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
                GardeVikToast.getInstance().makeText(BIMBusinessDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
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
    public void save_success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(BIMBusinessDetailActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    public void save_failed() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onItemClick(View v, int position, long id, Object extras) {
        if (extras != null && mPresenter.is_create) {
            ItemInfo itemInfo = (ItemInfo) extras;
            if (itemInfo.arrow) {
                Intent intent = null;
                mPresenter.cur_itemInfo = itemInfo;
                mPresenter.cur_position = position;
                int request_code = 0;
                switch (itemInfo.title) {
                    case "客户名称":
                        // The customer-name row can be picked only while both opty_id and
                        // account_id are empty. Otherwise a toast says it cannot be changed and no
                        // screen opens.
                        if(TextUtils.isEmpty(mPresenter.opty_id)&&TextUtils.isEmpty(mPresenter.account_id)){
                            intent = new Intent(this, SearchActivity.class);
                            Bundle bundle= new Bundle();
                            bundle.putString("value_info",itemInfo.value);
                            intent.putExtra("search_type", 8);
                            intent.putExtra("bundle", bundle);
                            intent.putExtra("is_bim", true);
                            intent.putExtra("hint", "请输入客户名...");
                            // Each request code only pairs a launch with its branch in
                            // onActivityResult. Keep the two in step when adding rows.
                            request_code = 4116;
                        }else{
                            GardeVikToast.getInstance().makeText(BIMBusinessDetailActivity.this,"客户名称不可修改",Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "关键联系人":
                        // The key-contact row needs a customer chosen first, since the contact
                        // list is filtered by account_id.
                        if(!TextUtils.isEmpty(mPresenter.account_id)){
                            intent = new Intent(this, ContactsListActivity.class);
                            intent.putExtra("is_business", true);
                            intent.putExtra("account_id", mPresenter.account_id);
                            intent.putExtra("account_name",mPresenter.account_name);
                            intent.putExtra("is_bim", true);
                            request_code = 4144;
                        }else{
                            GardeVikToast.getInstance().makeText(BIMBusinessDetailActivity.this,"请先选择客户",Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "购买产品":
                        intent = new Intent(this, ValueListActivity.class);
                        intent.putExtra("type_id", "GLD_BIM_OPPORTUNITY_PRODUCT");
                        intent.putExtra("parent_id", "");
                        intent.putExtra("is_bim", true);
                        intent.putExtra("is_array", true);
                        // Sends the current product titles as one comma-joined string. For
                        // children "A" and "B" the loop builds "A,B," and the substring cuts it to
                        // "A,B". A null or empty list sends "".
                        if(itemInfo.child_list!=null&&itemInfo.child_list.size()>0){
                            String value_info = "";
                            for (ItemInfo itemInfo1 : itemInfo.child_list) {
                                value_info += itemInfo1.title+",";
                            }
                            intent.putExtra("value_info",value_info.substring(0,value_info.length()-1));
                        }else{
                            intent.putExtra("value_info","");
                        }
                        request_code = 4161;
                        break;
                    case "竞争对手":
                        intent = new Intent(this, ValueListActivity.class);
                        intent.putExtra("type_id", "GLD_BIM_COMPETITOR");
                        intent.putExtra("parent_id", "");
                        intent.putExtra("is_bim", true);
                        intent.putExtra("value_info", itemInfo.value);
                        request_code = 4162;
                        break;
                    case "购买类型":
                        intent = new Intent(this, ValueListActivity.class);
                        intent.putExtra("type_id", "GLD_BIM_KEY_ELEMENT");
                        intent.putExtra("parent_id", "");
                        intent.putExtra("is_bim", true);
                        intent.putExtra("value_info", itemInfo.value);
                        request_code = 4131;
                        break;
                    case "商机阶段":
                        intent = new Intent(this, ValueListActivity.class);
                        intent.putExtra("type_id", "GLD_BIM_OPTY_STAGE");
                        intent.putExtra("parent_id", "");
                        intent.putExtra("is_bim", true);
                        intent.putExtra("value_info", itemInfo.value);
                        request_code = 4160;
                        break;
                    case "成交概率":
                        intent = new Intent(this, ValueListActivity.class);
                        intent.putExtra("type_id", "GLD_BIM_DEAL_PROBABILITY");
                        intent.putExtra("parent_id", "");
                        intent.putExtra("is_bim", true);
                        // The probability is shown with a trailing percent sign, and the last
                        // character is removed before sending. "30%" is sent as "30", and a value
                        // without "%" is sent unchanged.
                        if(!TextUtils.isEmpty(itemInfo.value)&&itemInfo.value.contains("%")){
                            intent.putExtra("value_info", itemInfo.value.substring(0,itemInfo.value.length()-1));
                        }else{
                            intent.putExtra("value_info", itemInfo.value);
                        }
                        request_code = 4130;
                        break;
                    case "支撑专项":
                        intent = new Intent(this, ValueListActivity.class);
                        intent.putExtra("type_id", "GLD_BIM_FAILURE_REASON");
                        intent.putExtra("parent_id", "");
                        intent.putExtra("is_bim", true);
                        intent.putExtra("value_info", itemInfo.value);
                        request_code = 4163;
                        break;
                    case "预计成交时间":
                        // The date row opens the picker and launches no intent. The chosen date
                        // arrives in onTimeSelect.
                        timePickerView.show();
                        break;
                }
                // intent stays null for the date row, for unmatched titles, and when the customer
                // or contact rows are blocked.
                if (intent != null) {
                    startActivityForResult(intent, request_code);
                }
            } else if (itemInfo.title.equals("预计收益")) {
                // The expected-revenue row is not an arrow row and is not typed into. It asks the
                // presenter to recompute through ChangeRevenue.
                mPresenter.ChangeRevenue();
            }else{
                // Any other row gets focus on its item_right_et box with the keyboard raised. Rows
                // without that view are ignored.
                AppCompatEditText appCompatEditText = v.findViewById(R.id.item_right_et);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are used. Each branch casts "value_info" to the type its picker
        // returns. A null data, null extra or wrong type throws inside the try, so that result is
        // dropped without a list refresh.
        if (resultCode == RESULT_OK) {
            try {
                switch (requestCode) {
                    case 4144:
                        ItemInfo itemInfo = (ItemInfo) data.getSerializableExtra("value_info");
                        mPresenter.cur_itemInfo.value = itemInfo.value;
                        mPresenter.cur_itemInfo.id = itemInfo.id;
                        mPresenter.changeData(mPresenter.cur_position + 1, (String) itemInfo.object);
                        break;
                    case 4116:
                        // Fills the customer row and also sets account_id and info.accnt_id, which
                        // unlocks the key-contact row checked in onItemClick.
                        ClientInfo clientinfo = (ClientInfo) data.getSerializableExtra("value_info");
                        mPresenter.cur_itemInfo.value = clientinfo.party_name;
                        mPresenter.cur_itemInfo.id = clientinfo.accnt_id;
                        mPresenter.account_id = clientinfo.accnt_id;
                        mPresenter.info.accnt_id = clientinfo.accnt_id;
                        break;
                    case 4131:
                    case 4160:
                    case 4162:
                    case 4163:
                        // Single-value pickers copy the chosen value and id into the stored row.
                        ValueInfo info = (ValueInfo) data.getSerializableExtra("value_info");
                        mPresenter.cur_itemInfo.value = info.value;
                        mPresenter.cur_itemInfo.id = info.id;
                        break;
                    case 4161:
                        // Rebuilds the product children from the returned list, one type-2 item
                        // per value. Their titles form the comma string sent on the next launch.
                        ArrayList<ValueInfo> list = (ArrayList<ValueInfo>) data.getSerializableExtra("value_info");
                        if (mPresenter.cur_itemInfo.child_list == null) {
                            mPresenter.cur_itemInfo.child_list = new ArrayList<>();
                        }
                        mPresenter.cur_itemInfo.child_list.clear();
                        for (int i =0;i< list.size();i++){
                            ItemInfo itemInfo1 = new ItemInfo();
                            itemInfo1.title = list.get(i).value;
                            itemInfo1.type = 2;
                            mPresenter.cur_itemInfo.child_list.add(itemInfo1);
                        }
                        break;
                    case 4130:
                        ValueInfo value = (ValueInfo) data.getSerializableExtra("value_info");
                        // Restores the percent sign removed on launch: "30" becomes "30%", while
                        // "30%" is kept. Revenue is then recomputed from the new probability.
                        if(!value.value.contains("%")){
                            mPresenter.cur_itemInfo.value = value.value+"%";
                        }else{
                            mPresenter.cur_itemInfo.value = value.value;
                        }
                        mPresenter.cur_itemInfo.id = value.id;
                        mPresenter.ChangeRevenue();
                        break;
                }
                mPresenter.adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onTimeSelect(Date date) throws ParseException {
        // Writes the formatted date into the row that onItemClick stored before showing the
        // picker.
        mPresenter.cur_itemInfo.value = sdf.format(date);
        mPresenter.adapter.notifyDataSetChanged();
    }

}
