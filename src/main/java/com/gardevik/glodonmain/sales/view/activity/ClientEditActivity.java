/*
 * Drives a client edit form shown as a list: a presenter builds the rows and the adapter, and this
 * screen sends each row tap either to a chooser screen or to inline editing. Tapping a row with an
 * arrow stores its position in the presenter's cur_position and launches a chooser with a request
 * code picked by the row's title. onActivityResult later uses that stored position and the request
 * code to decide which row, and sometimes the row after it, to update. One row is answered in
 * place by an options picker fed by the presenter's options list. The save button shows a loading
 * dialog and asks the presenter to save; Success, Failed and RequestFailed post back to the UI
 * thread to close it.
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

import com.gardevik.api.db.bean.ClientCompanyInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.PickerView.OptionsPickerView;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.sales.presenter.ClientEditPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IClientEditView;

/**
 * Acts both as the view the presenter reports to and as the listener for the options picker; the
 * presenter receives this object in all three constructor arguments.
 */
public class ClientEditActivity extends AbsTitlebarListActivity
        implements IClientEditView, OptionsPickerView.OnOptionsSelectListener {
    /**
     * Owns the row data (getItemInfo, options, adapter) and the shared state cur_position and
     * parent_id, which this screen writes when launching a chooser and reads when its result comes
     * back.
     */
    private ClientEditPresenter mPresenter;
    private AppCompatTextView right_tv;
    private OptionsPickerView<String> pickerView;
    /**
     * Keyboard service used to show input for inline-editable rows and to hide it when the screen
     * pauses; it is null-checked before each use.
     */
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before initView and initData because both read its client_type,
        // isNewTempClient, options and adapter.
        mPresenter = new ClientEditPresenter(this, this, this);
        imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the title bar's right text, labelled save or submit, triggers saving; every other
        // click is left to the base class.
        if (v == right_tv) {
            // The loading dialog opened here is closed only by the Success, Failed or
            // RequestFailed callbacks.
            showLoadingDialog(null, null);
            mPresenter.save();
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Posted through the UI handler so that the dialog and toast are handled on the UI thread,
        // whichever thread reports the failure.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                ClientEditActivity.this.dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(ClientEditActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClick(View v, int position, long id, Object obj) {
        // Rows carry ItemInfo objects; a tap with any other payload is ignored.
        if (!(obj instanceof ItemInfo)) {
            return;
        }
        ItemInfo itemInfo = (ItemInfo) obj;

        // Rows with an arrow get their value from another screen or from the options picker; rows
        // without one may be edited in place.
        if (itemInfo.arrow) {
            // Stored before anything is launched so that onActivityResult and onOptionsSelect know
            // which row to update when the chosen value returns.
            mPresenter.cur_position = position;
            Intent intent = null;
            int request_code = 0;
            // The row's title selects the chooser. Most titles open ValueListActivity with a list
            // type id and the current value, each under its own request code that onActivityResult
            // matches. A title not listed here leaves intent null, so nothing is launched.
            switch (itemInfo.title) {
                case "职位":
                    intent = new Intent(this, ValueListActivity.class);
                    intent.putExtra("type_id", "GLD_JOB_TITLE_LOV");
                    intent.putExtra("value_info", itemInfo.value);
                    request_code = 4096;
                    break;
                case "专业":
                    intent = new Intent(this, ValueListActivity.class);
                    intent.putExtra("type_id", "GLD_ENGAGE_PROFESSIONAL");
                    intent.putExtra("value_info", itemInfo.value);
                    request_code = 4097;
                    break;
                case "性别":
                    intent = new Intent(this, ValueListActivity.class);
                    intent.putExtra("type_id", "SEX_MF");
                    intent.putExtra("value_info", itemInfo.value);
                    request_code = 4101;
                    break;
                case "来源":
                    intent = new Intent(this, ValueListActivity.class);
                    intent.putExtra("type_id", "GLD_Accnt_Source");
                    intent.putExtra("value_info", itemInfo.value);
                    request_code = 4212;
                    break;
                case "单位级别":
                    intent = new Intent(this, ValueListActivity.class);
                    intent.putExtra("type_id", "GLD_Accnt_Unit_Level");
                    intent.putExtra("value_info", itemInfo.value);
                    request_code = 4102;
                    break;
                case "行业":
                    intent = new Intent(this, ValueListActivity.class);
                    intent.putExtra("type_id", "GLD_ACCNT_INDUSTRY");
                    intent.putExtra("value_info", itemInfo.value);
                    request_code = 4103;
                    break;
                case "客户群":
                    intent = new Intent(this, ValueListActivity.class);
                    intent.putExtra("type_id", "GLD_ACCNT_GROUP");
                    intent.putExtra("value_info", itemInfo.value);
                    request_code = 4211;
                    break;
                case "客户等级":
                    intent = new Intent(this, ValueListActivity.class);
                    intent.putExtra("type_id", "GLD_Accnt_Level");
                    intent.putExtra("value_info", itemInfo.value);
                    request_code = 4104;
                    break;
                case "单位类型":
                    intent = new Intent(this, ValueListActivity.class);
                    intent.putExtra("type_id", "GLD_PROSPECT_PRODUCT_INTEREST");
                    intent.putExtra("value_info", itemInfo.value);
                    request_code = 4105;
                    break;
                // The region row uses the search screen in area mode and passes the current value
                // inside a nested bundle instead of as a direct extra.
                case "所属地区":
                    intent = new Intent(this, SearchActivity.class);
                    intent.putExtra("hint", "请输入所属地区...");
                    intent.putExtra("is_area", true);
                    intent.putExtra("search_type", 33);
                    Bundle b = new Bundle();
                    b.putString("value_info", itemInfo.value);
                    intent.putExtra("bundle", b);
                    request_code = 4112;
                    break;
                // Both company-name rows open the client search without passing the current value;
                // the result fills this row with the name and the next row with the social credit
                // number.
                case "上级单位":
                    intent = new Intent(this, ClientSearchActivity.class);
                    intent.putExtra("hint", "请输入客户名...");
                    request_code = 4116;
                    break;
                case "单位名称":
                    intent = new Intent(this, ClientSearchActivity.class);
                    intent.putExtra("hint", "请输入客户名...");
                    request_code = 4148;
                    break;
                case "客户信息状态":
                    intent = new Intent(this, ValueListActivity.class);
                    intent.putExtra("type_id", "GLD_ACCNT_INFO_STATUS");
                    intent.putExtra("value_info", itemInfo.value);
                    request_code = 4160;
                    break;
                case "联系人归属状态":
                    intent = new Intent(this, ValueListActivity.class);
                    intent.putExtra("type_id", "GLD_ACCOUNT_BELONG_STATUS");
                    intent.putExtra("value_info", itemInfo.value);
                    request_code = 4161;
                    break;
                case "锁资产归属状态":
                    intent = new Intent(this, ValueListActivity.class);
                    intent.putExtra("type_id", "GLD_ACCOUNT_BELONG_STATUS");
                    intent.putExtra("value_info", itemInfo.value);
                    request_code = 4162;
                    break;
                case "联系人类型":
                    intent = new Intent(this, ValueListActivity.class);
                    intent.putExtra("type_id", "GLD_CONTACT_TYPE");
                    intent.putExtra("value_info", itemInfo.value);
                    request_code = 4210;
                    break;
                case "省份":
                    // Clearing parent_id keeps the city row from opening until a province result
                    // sets it again.
                    mPresenter.parent_id = null;
                    intent = new Intent(this, ValueListActivity.class);
                    intent.putExtra("type_id", "GLD_Province");
                    intent.putExtra("value_info", itemInfo.value);
                    request_code = 4224;
                    break;
                case "城市":
                    // The city list is filtered by the chosen province's id, so while no province
                    // is picked a toast is shown and the break leaves intent null.
                    if (TextUtils.isEmpty(mPresenter.parent_id)) {
                        GardeVikToast.getInstance().makeText(this, "请先选择省份", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    intent = new Intent(this, ValueListActivity.class);
                    intent.putExtra("type_id", "GLD_City");
                    intent.putExtra("parent_id", mPresenter.parent_id);
                    intent.putExtra("value_info", itemInfo.value);
                    request_code = 4225;
                    break;
                // This row needs no other screen: the picker's selection reaches onOptionsSelect,
                // which writes it into the row at cur_position.
                case "是否特批客户":
                    if (pickerView != null) {
                        pickerView.show();
                    }
                    break;
            }
            if (intent != null) {
                startActivityForResult(intent, request_code);
            }
        } else {
            // Inline edit: focus the row's edit field and ask for the keyboard. The field is
            // looked up by a different view id when client_type is 256 than otherwise.
            if (itemInfo.editable) {
                AppCompatEditText editText;
                if (mPresenter.client_type == 256) {
                    editText = (AppCompatEditText) v.findViewById(R.id.item_subtitle_et);
                } else {
                    editText = (AppCompatEditText) v.findViewById(R.id.item_right_et);
                }
                if (editText != null) {
                    // The focusable flags are set first because requestFocus does nothing on a
                    // view that cannot take focus.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch reads the chosen item from the value_info extra and writes it into the row
        // at cur_position; a result other than RESULT_OK changes no row, but the list is still
        // refreshed at the end.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4225) {
            if (resultCode == RESULT_OK) {
                ValueInfo valueInfo = (ValueInfo) data.getSerializableExtra("value_info");
                if (valueInfo != null) {
                    ItemInfo cur_itemInfo = mPresenter.getItemInfo(mPresenter.cur_position);
                    cur_itemInfo.value = valueInfo.value;
                }
            }
        } else if (requestCode == 4224) {
            // Besides setting the value, the province's id becomes parent_id for the city list and
            // the row just after is cleared; for example, with the province at position 7, row 8
            // gets an empty value.
            if (resultCode == RESULT_OK) {
                ValueInfo valueInfo = (ValueInfo) data.getSerializableExtra("value_info");
                if (valueInfo != null) {
                    ItemInfo cur_itemInfo = mPresenter.getItemInfo(mPresenter.cur_position);
                    mPresenter.parent_id = valueInfo.id;
                    cur_itemInfo.value = valueInfo.value;

                    // a new province invalidates the selected city
                    ItemInfo nextInfo = mPresenter.getItemInfo(mPresenter.cur_position + 1);
                    if (nextInfo != null) {
                        nextInfo.value = "";
                    }
                }
            }
        } else if (requestCode == 4162) {
            if (resultCode == RESULT_OK) {
                ValueInfo valueInfo = (ValueInfo) data.getSerializableExtra("value_info");
                if (valueInfo != null) {
                    ItemInfo cur_itemInfo = mPresenter.getItemInfo(mPresenter.cur_position);
                    cur_itemInfo.value = valueInfo.value;
                }
            }
        } else if (requestCode == 4161) {
            if (resultCode == RESULT_OK) {
                ValueInfo valueInfo = (ValueInfo) data.getSerializableExtra("value_info");
                if (valueInfo != null) {
                    ItemInfo cur_itemInfo = mPresenter.getItemInfo(mPresenter.cur_position);
                    cur_itemInfo.value = valueInfo.value;
                }
            }
        } else if (requestCode == 4148 || requestCode == 4116) {
            // Both company searches return a ClientCompanyInfo rather than a ValueInfo: its name
            // goes into the tapped row and its social credit number into the row after it.
            if (resultCode == RESULT_OK) {
                ClientCompanyInfo clientCompanyInfo = (ClientCompanyInfo) data.getSerializableExtra("value_info");
                ItemInfo cur_itemInfo = mPresenter.getItemInfo(mPresenter.cur_position);
                cur_itemInfo.value = clientCompanyInfo.name;

                ItemInfo next_itemInfo = mPresenter.getItemInfo(mPresenter.cur_position + 1);
                next_itemInfo.value = clientCompanyInfo.social_credit_number;
            }
        } else if (requestCode == 4102) {
            // Picking the unit level also sets major on the following row, true only when the
            // picked value equals one of the two listed strings and false for any other value.
            if (resultCode == RESULT_OK) {
                ValueInfo valueInfo = (ValueInfo) data.getSerializableExtra("value_info");
                if (valueInfo != null) {
                    ItemInfo cur_itemInfo = mPresenter.getItemInfo(mPresenter.cur_position);
                    cur_itemInfo.value = valueInfo.value;

                    ItemInfo next_itemInfo = mPresenter.getItemInfo(mPresenter.cur_position + 1);
                    next_itemInfo.major = valueInfo.value.equals("分/子公司") || valueInfo.value.equals("项目部");
                }
            }
        } else if (requestCode == 4212) {
            if (resultCode == RESULT_OK) {
                ValueInfo valueInfo = (ValueInfo) data.getSerializableExtra("value_info");
                if (valueInfo != null) {
                    ItemInfo cur_itemInfo = mPresenter.getItemInfo(mPresenter.cur_position);
                    cur_itemInfo.value = valueInfo.value;
                }
            }
        } else {
            // Request codes without a branch of their own hand the ValueInfo to the presenter's
            // changeData, together with the row position and the request code.
            if (resultCode == RESULT_OK) {
                ValueInfo valueInfo = (ValueInfo) data.getSerializableExtra("value_info");
                if (valueInfo != null) {
                    mPresenter.changeData(mPresenter.cur_position, requestCode, valueInfo);
                }
            }
        }
        // A single full refresh covers every branch, including those that changed a second row.
        mPresenter.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        // Hides the keyboard from whichever view holds focus before the screen pauses; nothing is
        // done when no view has focus.
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onPause();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permission, int[] grantResults) {
    }

    @Override
    protected void initView() {
        // The title bar's right text doubles as the save button; its label starts as save and
        // becomes submit for a new temporary client.
        right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText(R.string.save);
        pickerView = new OptionsPickerView<>(this);

        // The title depends on client_type and isNewTempClient, which are read here before
        // mPresenter.initData runs.
        if (mPresenter.client_type == 256) {
            setTitlebar(getString(R.string.edit) + getString(R.string.client));
        } else {
            if (!mPresenter.isNewTempClient) {
                setTitlebar(getString(R.string.edit) + getString(R.string.temporary_client));
            } else {
                setTitlebar(getString(R.string.status_new) + getString(R.string.temporary_client));
                right_tv.setText(R.string.submit);
            }
        }
        right_tv.setOnClickListener(this);
        pickerView.setOnoptionsSelectListener(this);

        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter's data is built first, so the picker gets its options list and the list
        // view gets a filled adapter.
        mPresenter.initData();
        pickerView.setPicker(mPresenter.options);
        pickerView.setCyclic(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void Success() {
        // On the UI thread: close the dialog, show a created or a modified message depending on
        // isNewTempClient, then return RESULT_OK to the caller and finish.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                if (mPresenter.isNewTempClient) {
                    GardeVikToast.getInstance().makeText(ClientEditActivity.this, "新建成功", Toast.LENGTH_SHORT).show();
                } else {
                    GardeVikToast.getInstance().makeText(ClientEditActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                }
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void Failed(final String error) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // An empty or null error closes the dialog without any toast.
                if (!TextUtils.isEmpty(error)) {
                    GardeVikToast.getInstance().makeText(ClientEditActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onOptionsSelect(int position1, int position2, int position3) {
        // Only the first wheel's index is used, as an index into the presenter's options list, and
        // only the current row is redrawn, not the whole list.
        String option = mPresenter.options.get(position1);
        ItemInfo cur_itemInfo = mPresenter.getItemInfo(mPresenter.cur_position);
        cur_itemInfo.value = option;
        mPresenter.adapter.notifyItemChanged(mPresenter.cur_position);
    }
}
