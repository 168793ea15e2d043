/*
 * Drives a screen that creates or edits a client record shown as a list of rows held by
 * BIMClientEditPresenter. The activity builds the title bar and list, asks the presenter to load
 * rows, and relays the presenter's callbacks to the UI through UIHandlerUtils. Tapping a row with
 * an arrow opens a picker activity under its own request code and stores the tapped position in
 * the presenter. onActivityResult then writes the picked value into that row, and sometimes the
 * next one, and refreshes the adapter. Saving shows a loading dialog that a later Success, Failed
 * or RequestFailed callback dismisses.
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

import com.gardevik.api.db.bean.ClientCompanyInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.sales.presenter.BIMClientEditPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IBIMClientEditView;

/**
 * Serves as the view the presenter reports to and as the click listener for its rows; the row
 * list, adapter, tapped position and province id all live on the presenter.
 */
public class BIMClientEditActivity extends AbsTitlebarListActivity implements IBIMClientEditView {
    private BIMClientEditPresenter mPresenter;
    /**
     * Save button in the title bar; onClick compares the clicked view with this reference to tell
     * a save tap apart from clicks the base class handles.
     */
    private AppCompatTextView titlebar_right_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same activity is passed for all three constructor arguments. The presenter must
        // exist before initView and initData, which both read its fields.
        mPresenter = new BIMClientEditPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // TextUtils.isEmpty is true for null or "", so a missing account_id gives the create title
        // and any other value gives the edit title.
        if (TextUtils.isEmpty(mPresenter.account_id))
            setTitlebar(getString(R.string.create) + getString(R.string.client));
        else
            setTitlebar(getString(R.string.edit) + getString(R.string.client));
        titlebar_right_tv = findViewById(R.id.titlebar_right_tv);
        titlebar_right_tv.setVisibility(View.VISIBLE);
        titlebar_right_tv.setText(R.string.save);
        titlebar_right_tv.setOnClickListener(this);
        // Row taps reach onItemClick below through the presenter, which receives this listener.
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // Runs before the adapter is attached, since mPresenter.adapter is read only after this
        // call.
        mPresenter.initData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);

        // The dialog stays up until the presenter calls finish_load or RequestFailed, both of
        // which dismiss it.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; only the right title bar text starts a save
        // here.
        super.onClick(v);
        if (v == titlebar_right_tv) {
            // Dismissed later by Success, Failed or RequestFailed.
            showLoadingDialog(null,null);
            mPresenter.save();
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Dialog and toast work is posted through UIHandlerUtils instead of running on the
        // caller's thread; the same pattern is used by every callback below.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(BIMClientEditActivity.this,error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Rows the presenter has filled only appear after this refresh.
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void Success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(BIMClientEditActivity.this,"保存客户成功！", Toast.LENGTH_SHORT).show();
                // RESULT_OK is set before finish so the launching screen can tell that a client
                // was saved.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void Failed() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // Only the dialog is dismissed; unlike RequestFailed, no toast is shown.
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data instanceof ItemInfo) {
            ItemInfo itemInfo = ((ItemInfo) data);
            // Only rows flagged with arrow open a picker; taps on other rows are ignored.
            if (itemInfo.arrow) {
                Intent intent=null;
                int request_code=0;
                // Stored before the switch so onActivityResult knows which row to update. It is
                // also stored for titles that launch nothing.
                mPresenter.cur_position=position;
                // Matches on the row's title text. A title without a case leaves intent null, so
                // nothing starts. Each launch carries its own request code, which onActivityResult
                // uses to decide how to read the result.
                switch (itemInfo.title) {
                    case "客户名称":
                        // Client search results come back as a ClientCompanyInfo and are handled
                        // together with 4178 in the first branch of onActivityResult.
                        intent = new Intent(this, ClientSearchActivity.class);
                        intent.putExtra("hint", "请输入客户名...");
                        request_code = 4209;
                        break;
                    case "性别":
                        // ValueListActivity receives the list's type_id, the row's current text as
                        // value_info and is_bim true; the list cases below pass the same extras.
                        intent = new Intent(this, ValueListActivity.class);
                        intent.putExtra("type_id", "SEX_MF");
                        intent.putExtra("value_info", itemInfo.value);
                        intent.putExtra("is_bim", true);
                        request_code = 4101;
                        break;
                    case "职务":
                        intent = new Intent(this, ValueListActivity.class);
                        intent.putExtra("type_id", "GLD_BIM_JOB_TITLE_LOV");
                        intent.putExtra("value_info", itemInfo.value);
                        intent.putExtra("is_bim", true);
                        request_code = 4096;
                        break;
                    case "部门":
                        intent = new Intent(this, ValueListActivity.class);
                        intent.putExtra("type_id", "GLD_SG_CONTACT_DEPARTMENT");
                        intent.putExtra("value_info", itemInfo.value);
                        intent.putExtra("is_bim", true);
                        request_code = 4193;
                        break;
                    case "角色":
                        intent = new Intent(this, ValueListActivity.class);
                        intent.putExtra("type_id", "GLD_BIM_CONTACT_ROLE");
                        intent.putExtra("value_info", itemInfo.value);
                        intent.putExtra("is_bim", true);
                        request_code = 4164;
                        break;
                    case "竞争对手":
                        intent = new Intent(this, ValueListActivity.class);
                        intent.putExtra("type_id", "GLD_BIM_COMPETITOR");
                        intent.putExtra("value_info", itemInfo.value);
                        intent.putExtra("is_bim", true);
                        request_code = 4162;
                        break;
                    case "公司级别":
                        intent = new Intent(this, ValueListActivity.class);
                        intent.putExtra("type_id", "GLD_Accnt_Unit_Level");
                        intent.putExtra("value_info", itemInfo.value);
                        intent.putExtra("is_bim", true);
                        request_code=4177;
                        break;
                    // Uses the same search screen as the client name row, so both request codes
                    // share one result branch.
                    case "上级单位":
                        intent = new Intent(this, ClientSearchActivity.class);
                        intent.putExtra("hint", "请输入客户名...");
                        request_code = 4178;
                        break;
                    case "行业":
                        intent = new Intent(this, ValueListActivity.class);
                        intent.putExtra("type_id", "GLD_BIM_ACCNT_INDUSTRY");
                        intent.putExtra("value_info", itemInfo.value);
                        intent.putExtra("is_bim", true);
                        request_code = 4183;
                        break;
                    case "企业管理模式":
                        intent = new Intent(this, ValueListActivity.class);
                        intent.putExtra("type_id", "GLD_SG_ENTERPRISE_MANAGE_MODE");
                        intent.putExtra("value_info", itemInfo.value);
                        intent.putExtra("is_bim", true);
                        request_code = 4184;
                        break;
                    case "BIM中心":
                        intent = new Intent(this, ValueListActivity.class);
                        intent.putExtra("type_id", "GLD_BIM_CENTER");
                        intent.putExtra("value_info", itemInfo.value);
                        intent.putExtra("is_bim", true);
                        request_code = 4185;
                        break;
                    case "客户性质":
                        intent = new Intent(this, ValueListActivity.class);
                        intent.putExtra("type_id", "GLD_BIM_ACCNT_CATEGORY");
                        intent.putExtra("value_info", itemInfo.value);
                        intent.putExtra("is_bim", true);
                        request_code = 4166;
                        break;
                    case "客户类型":
                        intent = new Intent(this, ValueListActivity.class);
                        intent.putExtra("type_id", "GLD_BIM_ACCOUNT_TYPE");
                        intent.putExtra("value_info", itemInfo.value);
                        intent.putExtra("is_bim", true);
                        request_code = 4167;
                        break;
                    case "客户资质":
                        intent = new Intent(this, ValueListActivity.class);
                        intent.putExtra("type_id", "GLD_BIM_ACCOUNT_QUALIFICATION");
                        intent.putExtra("value_info", itemInfo.value);
                        intent.putExtra("is_bim", true);
                        request_code = 4168;
                        break;
                    case "用户分类":
                        intent = new Intent(this, ValueListActivity.class);
                        intent.putExtra("type_id", "GLD_BIM_USER_CATEGORY");
                        intent.putExtra("value_info", itemInfo.value);
                        intent.putExtra("is_bim", true);
                        request_code = 4192;
                        break;
                    case "所属省":
                        intent = new Intent(this, ValueListActivity.class);
                        intent.putExtra("type_id", "GLD_Province");
                        intent.putExtra("value_info", itemInfo.value);
                        intent.putExtra("is_bim", true);
                        request_code = 4169;
                        break;
                    case "所属市":
                        // The city list is filtered by province through parent_id. Without a
                        // chosen province a toast is shown, intent stays null and nothing
                        // launches.
                        if(TextUtils.isEmpty(mPresenter.province_id)) {
                            GardeVikToast.getInstance().makeText(this, "请先选择省", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            intent=new Intent(this,ValueListActivity.class);
                            intent.putExtra("type_id", "GLD_City");
                            intent.putExtra("parent_id", mPresenter.province_id);
                            intent.putExtra("value_info", itemInfo.value);
                            intent.putExtra("is_bim", true);
                            request_code = 4176;
                        }
                        break;
                }
                if(intent!=null)
                    startActivityForResult(intent,request_code);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing, and data is only read when the result is RESULT_OK.
        if(resultCode== RESULT_OK) {
            // Both search codes return a ClientCompanyInfo. Its name goes into the tapped row and
            // its social_credit_number into the row directly after it, so a row must exist at
            // cur_position + 1.
            if(requestCode==4178||requestCode==4209) {
                ClientCompanyInfo client_info = (ClientCompanyInfo) data.getSerializableExtra("value_info");
                ItemInfo team_itemInfo = mPresenter.getItemInfo(mPresenter.cur_position);
                team_itemInfo.value = client_info.name;
                ItemInfo manager_itemInfo = mPresenter.getItemInfo(mPresenter.cur_position + 1);
                manager_itemInfo.value = client_info.social_credit_number;
            }
            else {
                // Every other code comes from ValueListActivity and returns a ValueInfo; its value
                // is shown and its id is kept on the row.
                ValueInfo value_info = (ValueInfo) data.getSerializableExtra("value_info");
                ItemInfo cur_itemInfo = mPresenter.getItemInfo(mPresenter.cur_position);
                switch (requestCode) {
                    case 4096:
                    case 4101:
                    case 4162:
                    case 4164:
                    case 4165:
                    case 4166:
                    case 4167:
                    case 4168:
                    case 4183:
                    case 4184:
                    case 4185:
                    case 4192:
                    case 4193:
                        cur_itemInfo.value = value_info.value;
                        cur_itemInfo.id = value_info.id;
                        break;
                    case 4169:
                        // Keeping the province id enables the city row and is passed as its
                        // parent_id. A different province empties the city row.
                        if (!TextUtils.equals(mPresenter.province_id, value_info.id)) {
                            // Finds the city row by title rather than by position, and runs only
                            // when the id differs. Example: with province id A and a city chosen,
                            // picking B empties the city, while picking A again keeps it.
                            for (int i = 0; i < mPresenter.adapter.getItemCount(); i++) {
                                ItemInfo city_itemInfo = mPresenter.getItemInfo(i);
                                if (city_itemInfo != null && "所属市".equals(city_itemInfo.title)) {
                                    city_itemInfo.value = null;
                                    city_itemInfo.id = null;
                                }
                            }
                        }
                        // Assigned only after the comparison above, which must see the previous
                        // id.
                        mPresenter.province_id=value_info.id;
                        cur_itemInfo.value=value_info.value;
                        cur_itemInfo.id= value_info.id;
                        break;
                    case 4176:
                        cur_itemInfo.value=value_info.value;
                        cur_itemInfo.id=value_info.id;
                        break;
                    // Besides filling the tapped row, sets the next row's major flag to true only
                    // when the chosen value equals one of the two listed strings, and to false for
                    // any other value.
                    case 4177:
                        cur_itemInfo.value=value_info.value;
                        cur_itemInfo.id=value_info.id;
                        ItemInfo major_itemInfo=mPresenter.getItemInfo(mPresenter.cur_position+1);
                        major_itemInfo.major=(value_info.value.equals("分/子公司")||value_info.value.equals("项目部"));
                        break;
                }
            }
            // One refresh covers every branch, including changes to rows other than the tapped
            // one.
            mPresenter.adapter.notifyDataSetChanged();
        }
    }
}
