/*
 * Shows one sales opportunity as an editable list of rows, either as a new record being created or
 * as an existing one in view mode that can be switched into editing. The presenter owns the shared
 * state (is_create, info, data, adapter, cur_itemInfo), and this activity reads and writes those
 * fields directly. Tapping an arrow row records it as cur_itemInfo and opens a picker screen or
 * the date picker. The picked value comes back through onActivityResult or onTimeSelect and is
 * written into that same row. Saving runs asynchronously in the presenter, which reports back
 * through the IMineBusinessDetail callbacks, each posted through UIHandlerUtils.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.ClientInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.PickerView.TimePickerView;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.sales.presenter.MineBusinessDetailPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IMineBusinessDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MineBusinessDetailActivity extends AbsNormalTitlebarActivity implements IMineBusinessDetail,
        AbsBaseViewHolder.OnItemClickListener, TimePickerView.OnTimeSelectListener {

    /**
     * Presenter whose public fields are the single source of state for this screen; the activity
     * mutates them in place instead of going through methods.
     */
    private MineBusinessDetailPresenter mPresenter;
    /**
     * Month/day/year formatter used only by onTimeSelect to turn the picked date into the row's
     * text, for example two-digit month, slash, two-digit day, slash, four-digit year.
     */
    private SimpleDateFormat sdf;

    private AppCompatTextView titlebar_right_tv;
    private RecyclerView mRecyclerView;
    private AppCompatButton create_order;

    /**
     * Date picker for the expected-close-date row; its result arrives in onTimeSelect rather than
     * onActivityResult.
     */
    private TimePickerView timePickerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content view already exists when the
        // base activity's creation code runs.
        setContentView(R.layout.activity_mine_business_detail);
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView, because initView reads mPresenter.is_create to
        // pick the title-bar text and the button visibility.
        mPresenter = new MineBusinessDetailPresenter(this, this, this);
        sdf = new SimpleDateFormat("MM/dd/yyyy");
        initView();
        initData();
    }

    /**
     * Runs once at creation and again after every switch between view and edit mode, so the
     * right-hand title text (save versus edit) and the create-order button always match is_create.
     */
    @Override
    protected void initView() {
        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        create_order = (AppCompatButton) findViewById(R.id.mine_business_detail_btn);
        mRecyclerView = (RecyclerView) findViewById(R.id.mine_business_detail_list);
        setTitlebar(R.string.title_mine_business_detail);
        if (mPresenter.is_create) {
            titlebar_right_tv.setText(R.string.save);
            create_order.setVisibility(View.GONE);
        } else {
            titlebar_right_tv.setText(R.string.edit);
            create_order.setVisibility(View.VISIBLE);
        }
        titlebar_right_tv.setVisibility(View.VISIBLE);
        // A year-month-day picker is built and its listener registered on every initView call,
        // including the reruns after a mode switch.
        timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        timePickerView.initPicker();
        titlebar_right_tv.setOnClickListener(this);
        create_order.setOnClickListener(this);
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
        // The loading dialog opened here is closed by finish_load or RequestFailed once getData
        // reports back.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The right-hand title text means save in create mode and edit in view mode, so one click
        // handler branches on is_create.
        if (v == titlebar_right_tv) {
            if (mPresenter.is_create) {
                showLoadingDialog(null, null);
                mPresenter.save();
            } else {
                // Switching to edit mode is local only: the flag is flipped, the adapter is told
                // about it, and the views are redrawn without contacting the presenter's data
                // source.
                mPresenter.is_create = !mPresenter.is_create;
                mPresenter.adapter.setCreate(mPresenter.is_create);
                initView();
                mPresenter.adapter.notifyDataSetChanged();
            }
        } else if (v == create_order) {
            // info is null until the presenter has loaded a record, so the create-order button
            // does nothing before then; afterwards the account and opportunity name and id are
            // handed to NewOrderActivity.
            if (mPresenter.info != null) {
                Intent intent = new Intent(this, NewOrderActivity.class);
                intent.putExtra("account_name", mPresenter.info.accnt_name);
                intent.putExtra("account_id", mPresenter.info.accnt_id);
                intent.putExtra("opty_name", mPresenter.info.opty_name);
                intent.putExtra("opty_id", mPresenter.info.opty_id);
                startActivity(intent);
            }
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // The UI work is wrapped in a Runnable posted through UIHandlerUtils, so dialogs and
        // toasts are not touched directly from whatever thread the presenter calls back on.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(MineBusinessDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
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
                GardeVikToast.getInstance().makeText(MineBusinessDetailActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                // An empty opty_id together with a non-empty account_name means a new opportunity
                // created for a preset account. In that case the saved record is sent back to the
                // order or visit screen named by the "from" extra. Any other "from" value leaves
                // the screen as it is.
                if (TextUtils.isEmpty(mPresenter.opty_id) && !TextUtils.isEmpty(mPresenter.account_name)) {
                    Intent intent ;
                    if ("new_order".equals(getIntent().getStringExtra("from"))) {
                        intent = new Intent(MineBusinessDetailActivity.this, NewOrderActivity.class);
                    } else if ("new_visit".equals(getIntent().getStringExtra("from"))) {
                        intent = new Intent(MineBusinessDetailActivity.this, VisitDetailActivity.class);
                    } else {
                        intent = null;
                    }
                    if (intent != null) {
                        // CLEAR_TOP plus SINGLE_TOP brings an existing instance of the target
                        // activity back to the top and delivers value_info to it as a new intent,
                        // instead of stacking a second copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("value_info", mPresenter.info);
                        startActivity(intent);
                    }
                } else {
                    // After saving an existing record (or one not tied to a preset account), the
                    // screen flips back to view mode by the same steps as the edit toggle in
                    // onClick.
                    mPresenter.is_create = !mPresenter.is_create;
                    mPresenter.adapter.setCreate(mPresenter.is_create);
                    initView();
                    mPresenter.adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void save_failed() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(MineBusinessDetailActivity.this, "保存商机失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Everything is inside a catch-all, so a null result intent or a missing or mistyped extra
        // is only printed, and the row is left unchanged.
        try {
            if (resultCode == RESULT_OK) {
                // Each request code pairs with the one chosen in onItemClick. Every branch writes
                // into cur_itemInfo, the row that was tapped before the picker opened.
                if (requestCode == 4116) {
                    ClientInfo info = (ClientInfo) data.getSerializableExtra("value_info");
                    mPresenter.cur_itemInfo.value = info.party_name;
                    mPresenter.cur_itemInfo.id = info.accnt_id;
                    mPresenter.info.accnt_id = info.accnt_id;
                    mPresenter.info.accnt_name = info.party_name;
                } else if (requestCode == 4130) {
                    ValueInfo info = (ValueInfo) data.getSerializableExtra("value_info");
                    // The probability is stored in the row with a "%" suffix, for example a
                    // returned value "30" shows as "30%". onItemClick strips that last character
                    // again before reopening the picker. win_prob keeps the bare value, and
                    // ChangeRevenue is asked to recompute from it.
                    mPresenter.cur_itemInfo.value = info.value + "%";
                    mPresenter.cur_itemInfo.id = info.id;
                    mPresenter.info.win_prob = info.value;
                    mPresenter.ChangeRevenue();
                } else if (requestCode == 4131) {
                    ValueInfo info = (ValueInfo) data.getSerializableExtra("value_info");
                    mPresenter.cur_itemInfo.value = info.value;
                    mPresenter.cur_itemInfo.id = info.id;
                } else if (requestCode == 4132) {
                    // Multi-select result: the row's children are rebuilt from scratch, one type-2
                    // child per picked value with the value as its title, so earlier selections
                    // are replaced rather than merged.
                    ArrayList<ValueInfo> infos = (ArrayList<ValueInfo>) data.getSerializableExtra("value_info");
                    if (mPresenter.cur_itemInfo.child_list == null) {
                        mPresenter.cur_itemInfo.child_list = new ArrayList<>();
                    }
                    mPresenter.cur_itemInfo.child_list.clear();
                    for (int i = 0; i < infos.size(); i++) {
                        ItemInfo childinfo = new ItemInfo();
                        childinfo.title = infos.get(i).value;
                        childinfo.type = 2;
                        mPresenter.cur_itemInfo.child_list.add(childinfo);
                    }
                } else if (requestCode == 4118) {
                    ValueInfo info = (ValueInfo) data.getSerializableExtra("value_info");
                    mPresenter.cur_itemInfo.value = info.value;
                    mPresenter.cur_itemInfo.id = info.id;
                } else if (requestCode == 4214) {
                    ValueInfo info = (ValueInfo) data.getSerializableExtra("value_info");
                    mPresenter.cur_itemInfo.value = info.value;
                    mPresenter.cur_itemInfo.id = info.id;
                } else if (requestCode == 4215) {
                    ValueInfo info = (ValueInfo) data.getSerializableExtra("value_info");
                    mPresenter.cur_itemInfo.value = info.value;
                    mPresenter.cur_itemInfo.id = info.id;
                    // Picking a sales stage also overwrites the row at index 7 of the presenter's
                    // data with the stage's name plus "%". It copies that name into win_prob and
                    // triggers a revenue recalculation, as the probability picker does.
                    ItemInfo itemInfo = mPresenter.data.get(7);
                    itemInfo.value = info.name + "%";
                    mPresenter.info.win_prob = info.name;
                    mPresenter.ChangeRevenue();
                } else if (requestCode == 4216) {
                    ValueInfo info = (ValueInfo) data.getSerializableExtra("value_info");
                    mPresenter.cur_itemInfo.value = info.value;
                    mPresenter.cur_itemInfo.id = info.id;
                } else if (requestCode == 4217) {
                    ValueInfo info = (ValueInfo) data.getSerializableExtra("value_info");
                    mPresenter.cur_itemInfo.value = info.value;
                    mPresenter.cur_itemInfo.id = info.id;
                }
                // The whole list is refreshed after any successful result, including unmatched
                // request codes.
                mPresenter.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Taps do nothing outside create/edit mode. Rows with an arrow open a picker chosen by the
     * row's title text. The one non-arrow title handled is the expected-revenue row, which only
     * triggers a recalculation.
     */
    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data != null) {
            if (mPresenter.is_create) {
                ItemInfo info = (ItemInfo) data;
                if (info.arrow) {
                    // The tapped row is remembered so that onActivityResult or onTimeSelect can
                    // write the chosen value back into it.
                    mPresenter.cur_itemInfo = info;
                    Intent intent = null;
                    int request_code = 0;
                    String title = info.title;
                    switch (title) {
                        case "客户名称":
                            // The customer can be chosen only when neither an opportunity id nor
                            // an account id was supplied; otherwise a toast says it cannot be
                            // changed and no screen opens.
                            if (TextUtils.isEmpty(mPresenter.opty_id) && TextUtils.isEmpty(mPresenter.account_id)) {
                                intent = new Intent(MineBusinessDetailActivity.this, SearchActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("value_info", info.value);
                                intent.putExtra("search_type", 8);
                                intent.putExtra("bundle", bundle);
                                intent.putExtra("hint", "请输入客户名...");
                                request_code = 4116;
                            } else {
                                GardeVikToast.getInstance().makeText(this, "客户名称不可修改", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case "成交概率":
                            intent = new Intent(MineBusinessDetailActivity.this, ValueListActivity.class);
                            intent.putExtra("type_id", "GLD_DEAL_PROBABILITY");
                            // Removes the trailing "%" that onActivityResult appended, so "30%" is
                            // passed as "30" to preselect the current choice; a null value is sent
                            // as an empty string.
                            intent.putExtra("value_info", info.value != null ? info.value.substring(0, info.value.length() - 1) : "");
                            request_code = 4130;
                            break;
                        case "关键要素":
                            intent = new Intent(MineBusinessDetailActivity.this, ValueListActivity.class);
                            intent.putExtra("type_id", "GLD_KEY_ELEMENT");
                            intent.putExtra("value_info", info.value);
                            request_code = 4131;
                            break;
                        case "购买产品":
                            intent = new Intent(MineBusinessDetailActivity.this, ValueListActivity.class);
                            if (mPresenter.isHongYe) {
                                intent.putExtra("type_id", "GLD_HY_OPPORTUNITY_PRODUCT");
                            } else {
                                intent.putExtra("type_id", "GLD_DETRIMENT_PRODUCT");
                            }
                            intent.putExtra("is_array", true);
                            // The current children are joined with commas and the trailing comma
                            // is cut off, for example children A and B build "A,B," and send
                            // "A,B"; an empty or null list sends "".
                            if (info.child_list != null && info.child_list.size() > 0) {
                                String value = "";
                                for (ItemInfo child : info.child_list) {
                                    value = value + child.title + ",";
                                }
                                intent.putExtra("value_info", value.substring(0, value.length() - 1));
                            } else {
                                intent.putExtra("value_info", "");
                            }
                            request_code = 4132;
                            break;
                        case "商机联系人":
                            // Contacts are scoped to the chosen account, so this row needs
                            // info.accnt_id to be set first; otherwise only a toast is shown.
                            if (!TextUtils.isEmpty(mPresenter.info.accnt_id)) {
                                intent = new Intent(MineBusinessDetailActivity.this, ContactsListActivity.class);
                                intent.putExtra("is_visit", true);
                                intent.putExtra("is_hongye", mPresenter.isHongYe);
                                intent.putExtra("account_id", mPresenter.info.accnt_id);
                                intent.putExtra("account_name", mPresenter.info.accnt_name);
                                request_code = 4118;
                            } else {
                                GardeVikToast.getInstance().makeText(this, "请先选择客户", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case "预计成交时间":
                            // No intent is set here, so startActivityForResult is skipped and the
                            // picked date comes back through onTimeSelect.
                            timePickerView.show();
                            break;
                        case "商机来源":
                            intent = new Intent(MineBusinessDetailActivity.this, ValueListActivity.class);
                            intent.putExtra("type_id", "OPTY_CHANNEL_TYPE");
                            intent.putExtra("value_info", info.value);
                            request_code = 4214;
                            break;
                        case "销售阶段":
                            intent = new Intent(MineBusinessDetailActivity.this, ValueListActivity.class);
                            intent.putExtra("type_id", "GLD_SALES_STAGE_HY");
                            intent.putExtra("value_info", info.value);
                            request_code = 4215;
                            break;
                        case "购买类型":
                            intent = new Intent(MineBusinessDetailActivity.this, ValueListActivity.class);
                            intent.putExtra("type_id", "GLD_HY_DETRIMENT_TYPE");
                            intent.putExtra("value_info", info.value);
                            request_code = 4216;
                            break;
                        case "采购类型":
                            intent = new Intent(MineBusinessDetailActivity.this, ValueListActivity.class);
                            intent.putExtra("type_id", "GLD_HY_PUR_TYPE");
                            intent.putExtra("value_info", info.value);
                            request_code = 4217;
                            break;
                        default:

                            break;
                    }
                    // intent stays null for the locked customer row, the contacts row without an
                    // account, the date row and unknown titles, so no screen is opened in those
                    // cases.
                    if (intent != null) {
                        startActivityForResult(intent, request_code);
                    }
                } else {
                    if (info.title.equals("预计收益")) {
                        mPresenter.ChangeRevenue();
                    }
                }
            }
        }
    }

    /**
     * Writes the formatted date into cur_itemInfo, which the date-row click set just before
     * showing the picker, then redraws the list.
     */
    @Override
    public void onTimeSelect(Date date) throws ParseException {
        mPresenter.cur_itemInfo.value = sdf.format(date);
        mPresenter.adapter.notifyDataSetChanged();
    }
}
