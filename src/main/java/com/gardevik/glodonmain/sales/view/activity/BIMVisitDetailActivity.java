/*
 * Shows and edits one BIM visit record as a list of titled rows held by BIMVisitDetailPresenter.
 * The isNewVisit flag switches between a read-only mode, where the title-bar button reads edit and
 * row clicks do nothing, and an editable mode, where it reads save and each known row title opens
 * a picker screen or a date picker. Each picker is started for result with its own request code,
 * and onActivityResult writes the pick into cur_Iteminfo, the row remembered at click time, then
 * clears rows that depend on it. Saving goes through the presenter and ends in saved or failed.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.ClientInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.MineBusinessInfo;
import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.PickerView.TimePickerView;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.sales.presenter.BIMVisitDetailPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IBIMVisitDetailView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BIMVisitDetailActivity extends AbsTitlebarListActivity implements IBIMVisitDetailView, TimePickerView.OnTimeSelectListener {
    private BIMVisitDetailPresenter mPresenter;
    private AppCompatTextView titlebar_right_tv;
    /**
     * One date picker, reused for the visit-time row; its choice arrives in onTimeSelect.
     */
    private TimePickerView timePickerView;
    /**
     * Picked dates are written as month/day/year with a four-digit year.
     */
    private SimpleDateFormat sdf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView, which reads isNewVisit and registers the click
        // listener on it.
        mPresenter = new BIMVisitDetailPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Object value_info_obj = intent.getSerializableExtra("value_info");
        if (value_info_obj instanceof ItemInfo) {
            ItemInfo itemInfo = (ItemInfo) value_info_obj;
            mPresenter.contacts_id = itemInfo.id;
            mPresenter.cur_Iteminfo.value = itemInfo.value;
            mPresenter.cur_Iteminfo.id = itemInfo.id;
            mPresenter.changeData(mPresenter.cur_position + 1, (String) itemInfo.object);
        } else if (value_info_obj instanceof MineBusinessInfo) {
            MineBusinessInfo businessInfo = (MineBusinessInfo) value_info_obj;
            mPresenter.cur_Iteminfo.value = businessInfo.opty_name;
            mPresenter.cur_Iteminfo.id = businessInfo.opty_id;
        }
        mPresenter.adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        // initView runs again after edit is pressed, so each run rereads the button, resets its
        // text from isNewVisit and recreates the picker and formatter.
        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        setTitlebar(R.string.title_visit_detail);
        // The button label follows the mode: save while editable, edit while read-only.
        if (mPresenter.isNewVisit) {
            titlebar_right_tv.setText(R.string.save);
        } else {
            titlebar_right_tv.setText(R.string.edit);
        }
        titlebar_right_tv.setVisibility(View.VISIBLE);

        timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        timePickerView.initPicker();
        sdf = new SimpleDateFormat("MM/dd/yyyy");

        // All three listeners point back at this activity: the button goes to onClick, rows go to
        // onItemClick and date picks go to onTimeSelect.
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
        // An existing visit loads its stored data through getData, while a new visit loads through
        // getNewData instead.
        if (!mPresenter.isNewVisit) {
            mPresenter.getData();
        } else {
            mPresenter.getNewData();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the title-bar button is handled here; every other click is left to the base class.
        if (v == titlebar_right_tv) {
            //编辑or保存
            if (mPresenter.isNewVisit) {
                //保存
                showLoadingDialog(null, null);
                // The loading dialog shown just above stays up until saved or failed closes it.
                mPresenter.save();
            } else {
                // Pressing edit switches to editable mode without saving. The adapter is told the
                // new mode and redrawn, and initView reruns so the button now reads save and the
                // next press calls save.
                mPresenter.isNewVisit = !mPresenter.isNewVisit;
                mPresenter.adapter.setNewVisit(mPresenter.isNewVisit);
                mPresenter.adapter.notifyDataSetChanged();
                initView();
            }
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Dialog and toast work is posted through UIHandlerUtils rather than run on the calling
        // thread.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(BIMVisitDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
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
    public void saved() {
        // RESULT_OK is set before finish so the screen that started this one can tell a save
        // happened.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(BIMVisitDetailActivity.this, "保存或修改成功！", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void failed() {
        // Only the dialog is closed; isNewVisit stays true, so pressing save again retries.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // Clicks that carry no row data are ignored.
        if (data == null) {
            return;
        }
        // The position and row are stored before any picker opens. onActivityResult and
        // onTimeSelect write back into cur_Iteminfo and use cur_position to reach the rows after
        // it.
        mPresenter.cur_position = position;
        ItemInfo itemInfo = (ItemInfo) data;
        mPresenter.cur_Iteminfo = itemInfo;
        Intent intent = null;
        int request_code = 0;
        // Only editable mode reacts; in read-only mode intent stays null and nothing starts.
        if (mPresenter.isNewVisit) {
            // Rows are matched by their displayed title string, so a title that matches no case
            // opens nothing.
            switch (itemInfo.title) {
                case "客户名称":
                    // The customer picker opens only while account_id is empty; once a customer is
                    // set, a toast refuses the change.
                    if (TextUtils.isEmpty(mPresenter.account_id)) {
                        intent = new Intent(this, SearchActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("value_info", itemInfo.value);
                        intent.putExtra("bundle", bundle);
                        intent.putExtra("search_type", 8);
                        intent.putExtra("hint", "请输入客户名称...");
                        request_code = 4119;
                    } else {
                        GardeVikToast.getInstance().makeText(BIMVisitDetailActivity.this, "客户名称不可修改", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case "关键人":
                    // The key-person list is scoped to the chosen customer, so account_id must be
                    // set first; the customer's id and name are passed along.
                    if (TextUtils.isEmpty(mPresenter.account_id)) {
                        GardeVikToast.getInstance().makeText(BIMVisitDetailActivity.this, "请先选择客户", Toast.LENGTH_SHORT).show();
                    } else {
                        intent = new Intent(this, ContactsListActivity.class);
                        intent.putExtra("is_visit", true);
                        intent.putExtra("account_id", mPresenter.account_id);
                        intent.putExtra("account_name", mPresenter.account_name);
                        intent.putExtra("is_bim", true);
                        request_code = 4118;
                    }
                    break;

                case "关系":
                    intent = new Intent(this, ValueListActivity.class);
                    intent.putExtra("type_id", "GLD_Familiar_Type");
                    intent.putExtra("parent_id", "");
                    intent.putExtra("is_bim", true);
                    intent.putExtra("value_info", itemInfo.value);
                    request_code = 4149;
                    break;

                case "态度":
                    intent = new Intent(this, ValueListActivity.class);
                    intent.putExtra("type_id", "GLD_BIM_CONTACT_ATTITUDE");
                    intent.putExtra("parent_id", "");
                    intent.putExtra("is_bim", true);
                    intent.putExtra("value_info", itemInfo.value);
                    request_code = 4150;
                    break;

                case "针对态度的原因分析":
                    // The reason list is filtered by the chosen attitude, passed as parent_id, so
                    // attitude_id must be set first.
                    if (TextUtils.isEmpty(mPresenter.attitude_id)) {
                        GardeVikToast.getInstance().makeText(BIMVisitDetailActivity.this, "请先选择态度！", Toast.LENGTH_SHORT).show();
                    } else {
                        intent = new Intent(this, ValueListActivity.class);
                        intent.putExtra("type_id", "GLD_BIM_ATTITUDE_REASON");
                        intent.putExtra("parent_id", mPresenter.attitude_id);
                        intent.putExtra("is_bim", true);
                        intent.putExtra("value_info", itemInfo.value);
                        request_code = 4151;
                    }
                    break;

                case "拜访时间":
                    // No activity is started here; the chosen date comes back through
                    // onTimeSelect.
                    timePickerView.show();
                    break;

                case "拜访类型":
                    intent = new Intent(this, ValueListActivity.class);
                    intent.putExtra("type_id", "GLD_BIM_ACTION_STYLE");
                    intent.putExtra("parent_id", "");
                    intent.putExtra("is_bim", true);
                    intent.putExtra("value_info", itemInfo.value);
                    request_code = 4152;
                    break;

                case "主推产品":
                    intent = new Intent(this, ValueListActivity.class);
                    intent.putExtra("type_id", "GLD_BIM_ACTION_PRODUCT");
                    intent.putExtra("parent_id", "");
                    intent.putExtra("is_bim", true);
                    // This list is multi-select, so the current choices are sent as comma-joined
                    // child titles. For example, children titled A and B build "A,B,", and the
                    // substring drops the last comma to give "A,B". With no children, an empty
                    // string is sent.
                    intent.putExtra("is_array", true);
                    if (itemInfo.child_list != null && itemInfo.child_list.size() > 0) {
                        String value_str = "";
                        for (ItemInfo child : itemInfo.child_list) {
                            value_str += child.title + ",";
                        }
                        intent.putExtra("value_info", value_str.substring(0, value_str.length() - 1));
                    } else {
                        intent.putExtra("value_info", "");
                    }
                    request_code = 4195;
                    break;

                case "关键动作":
                    intent = new Intent(this, ValueListActivity.class);
                    intent.putExtra("type_id", "GLD_BIM_KEY_ACTION");
                    intent.putExtra("parent_id", "");
                    intent.putExtra("is_bim", true);
                    intent.putExtra("value_info", itemInfo.value);
                    request_code = 4133;
                    break;

                case "价传深度":
                    // This row opens only while info.key_action equals "有效价传". Result 4133 keeps
                    // that field updated and clears a later row whenever the key action changes to
                    // anything else.
                    if ("有效价传".equals(mPresenter.info.key_action)) {
                        intent = new Intent(this, ValueListActivity.class);
                        intent.putExtra("type_id", "GLD_BIM_ACTION_JCSD");
                        intent.putExtra("parent_id", "");
                        intent.putExtra("is_bim", true);
                        intent.putExtra("value_info", itemInfo.value);
                        request_code = 4153;
                    } else {
                        GardeVikToast.getInstance().makeText(BIMVisitDetailActivity.this, "关键动作必须是有效价传", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case "反馈状态":
                    intent = new Intent(this, ValueListActivity.class);
                    intent.putExtra("type_id", "GLD_SG_FEEDBACK_TYPE");
                    intent.putExtra("parent_id", "");
                    intent.putExtra("is_bim", true);
                    intent.putExtra("value_info", itemInfo.value);
                    request_code = 4194;
                    break;
            }
        }

        // Rows that showed a toast or the date picker leave intent null, so nothing is started for
        // them.
        if (intent != null) {
            startActivityForResult(intent, request_code);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks change no data, but the list is still redrawn at the end.
        if (resultCode == RESULT_OK) {
            ValueInfo valueInfo;
            switch (requestCode) {
                case 4119:
                    //客户列表
                    // The rows after the customer depend on it, so picking a customer clears the
                    // key person id and the next two rows.
                    ClientInfo clientInfo = (ClientInfo) data.getSerializableExtra("value_info");
                    // account_id and account_name are kept on the presenter because the key-person
                    // picker reads them later.
                    mPresenter.account_id = clientInfo.accnt_id;
                    mPresenter.account_name = clientInfo.party_name;
                    mPresenter.cur_Iteminfo.value = clientInfo.party_name;
                    mPresenter.cur_Iteminfo.id = clientInfo.accnt_id;
                    mPresenter.changeData(mPresenter.cur_position, clientInfo.party_name);
                    //关键人
                    mPresenter.contacts_id = null;
                    mPresenter.changeData(mPresenter.cur_position + 1, "");
                    mPresenter.changeData(mPresenter.cur_position + 2, "");
                    break;

                case 4118:
                    //关键人
                    ItemInfo itemInfo = (ItemInfo) data.getSerializableExtra("value_info");
                    // The contact list returns an ItemInfo. Its value and id fill the clicked row,
                    // and its object text goes into the row after it, as in onNewIntent.
                    mPresenter.cur_Iteminfo.value = itemInfo.value;
                    mPresenter.cur_Iteminfo.id = itemInfo.id;
                    mPresenter.changeData(mPresenter.cur_position + 1, (String) itemInfo.object);
                    break;

                // All six single-choice lists return a ValueInfo and share this write-back; only
                // the key action adds a follow-up step.
                case 4149:
                case 4152:
                case 4151:
                case 4153:
                case 4194:
                case 4133:
                    valueInfo = (ValueInfo) data.getSerializableExtra("value_info");
                    mPresenter.cur_Iteminfo.value = valueInfo.value;
                    mPresenter.cur_Iteminfo.id = valueInfo.id;
                    if (requestCode == 4133) {
                        //关键动作
                        mPresenter.info.key_action = valueInfo.value;
                        if (!"有效价传".equals(mPresenter.info.key_action)) {
                            //非有效价传时清空其后第四项
                            mPresenter.changeData(mPresenter.cur_position + 4, "");
                        }
                    }
                    break;

                case 4150:
                    //态度
                    valueInfo = (ValueInfo) data.getSerializableExtra("value_info");
                    mPresenter.cur_Iteminfo.value = valueInfo.value;
                    mPresenter.cur_Iteminfo.id = valueInfo.id;
                    // attitude_id becomes parent_id for the reason list. The row after the
                    // attitude is cleared so that an earlier reason is not left beside a new
                    // attitude.
                    mPresenter.attitude_id = valueInfo.id;
                    mPresenter.changeData(mPresenter.cur_position + 1, "");
                    break;

                case 4195:
                    //主推产品
                    ArrayList<ValueInfo> chilrd_list_new = (ArrayList<ValueInfo>) data.getSerializableExtra("value_info");
                    // child_list is created on first use and then cleared, so the new selection
                    // replaces the old one instead of adding to it. Each pick becomes a child row
                    // of type 2, titled with its value.
                    if (mPresenter.cur_Iteminfo.child_list == null) {
                        mPresenter.cur_Iteminfo.child_list = new ArrayList<>();
                    }
                    mPresenter.cur_Iteminfo.child_list.clear();
                    for (int i = 0; i < chilrd_list_new.size(); i++) {
                        ItemInfo childinfo = new ItemInfo();
                        childinfo.title = chilrd_list_new.get(i).value;
                        childinfo.type = 2;
                        mPresenter.cur_Iteminfo.child_list.add(childinfo);
                    }
                    break;
            }
        }
        // Runs on every return, including cancelled picks, so the list always reflects
        // cur_Iteminfo.
        mPresenter.adapter.notifyDataSetChanged();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onTimeSelect(Date date) throws ParseException {
        // The formatted date is written straight into the row remembered at click time.
        mPresenter.cur_Iteminfo.value = sdf.format(date);
        mPresenter.adapter.notifyDataSetChanged();
    }
}
