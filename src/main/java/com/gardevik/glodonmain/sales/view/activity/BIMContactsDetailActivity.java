/*
 * Shows a contact's details as a list of rows held by BIMContactsDetailPresenter and lets the user
 * switch to edit mode and save. The right title bar button saves when the presenter's isEdit is
 * set; otherwise it turns on edit mode for the presenter and its adapter. In edit mode, tapping an
 * arrow row opens a search screen or value list under a request code. The tapped row is kept in
 * the presenter as cur_itemInfo, and onActivityResult writes the chosen value and id into it.
 * Presenter callbacks are posted through UIHandlerUtils to dismiss the loading dialog, refresh the
 * list, show messages or close the screen.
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
import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.sales.presenter.BIMContactsDetailPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IBIMContactsDetailView;

/**
 * Registers itself with the presenter for item clicks and long clicks, as well as for its view
 * callbacks.
 */
public class BIMContactsDetailActivity extends AbsTitlebarListActivity implements IBIMContactsDetailView, AbsBaseViewHolder.OnItemLongClickListener {
    private BIMContactsDetailPresenter mPresenter;
    private AppCompatTextView titlebar_right_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must be built before initView, which reads its isNewContacts flag.
        mPresenter=new BIMContactsDetailPresenter(this,this,this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_contacts_detail);
        titlebar_right_tv=findViewById(R.id.titlebar_right_tv);
        titlebar_right_tv.setVisibility(View.VISIBLE);
        // This only sets the button text: save for a new contact, edit for an existing one. What a
        // tap does depends on isEdit, not on isNewContacts.
        if(mPresenter.isNewContacts)
            titlebar_right_tv.setText(R.string.save);
        else
            titlebar_right_tv.setText(R.string.edit);
        titlebar_right_tv.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
        mPresenter.setOnItemLongClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Dismissed by finish_load or RequestFailed.
        showLoadingDialog(null,null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v==titlebar_right_tv) {
            // In edit mode a tap saves. save_success, save_failed or RequestFailed later dismisses
            // the dialog.
            if(mPresenter.isEdit) {
                showLoadingDialog(null,null);
                mPresenter.save();
            }
            else {
                // When not editing, a tap switches the title, button text, presenter flag and
                // adapter to edit mode, then redraws the list so the rows pick up the edit state.
                setTitlebar(getString(R.string.edit)+getString(R.string.title_contacts_detail));
                titlebar_right_tv.setText(R.string.save);
                mPresenter.isEdit = true;
                mPresenter.adapter.setEdit(true);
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
                GardeVikToast.getInstance().makeText(BIMContactsDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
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
                GardeVikToast.getInstance().makeText(BIMContactsDetailActivity.this,"保存联系人成功!", Toast.LENGTH_SHORT).show();
                // Closes without setResult, so a launcher waiting for a result gets
                // RESULT_CANCELED.
                finish();
            }
        });
    }

    @Override
    public void save_failed() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // Only the dialog is dismissed; no toast is shown here.
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data instanceof ItemInfo) {
            ItemInfo itemInfo=((ItemInfo) data);
            // Stored for every ItemInfo tap, even when no screen is launched, so onActivityResult
            // updates the last tapped row.
            mPresenter.cur_itemInfo=itemInfo;
            mPresenter.cur_position=position;
            Intent intent=null;
            int request_code=0;
            // Pickers open only for arrow rows in edit mode; outside edit mode a tap only updates
            // the stored row.
            if(itemInfo.arrow&&mPresenter.isEdit) {
                switch (itemInfo.title) {
                    case "客户名称":
                        // The client can be chosen only while account_id is empty. Once it is set,
                        // the row shows a toast instead.
                        if(TextUtils.isEmpty(mPresenter.account_id)) {
                            // SearchActivity gets the current text inside a Bundle under the key
                            // bundle, plus search_type 8 and a hint. Its result is read as a
                            // ClientInfo under request code 4119.
                            intent = new Intent(this, SearchActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("value_info", itemInfo.value);
                            intent.putExtra("bundle", bundle);
                            intent.putExtra("search_type", 8);
                            intent.putExtra("hint", "请输入客户名称...");
                            request_code = 4119;
                        }
                        else
                            GardeVikToast.getInstance().makeText(this,"客户不可修改",Toast.LENGTH_SHORT).show();
                        break;
                    case "性别":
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
                    case "角色":
                        intent = new Intent(this, ValueListActivity.class);
                        intent.putExtra("type_id", "GLD_BIM_CONTACT_ROLE");
                        intent.putExtra("value_info", itemInfo.value);
                        intent.putExtra("is_bim", true);
                        request_code = 4164;
                        break;
                    case "关系":
                        intent = new Intent(this, ValueListActivity.class);
                        intent.putExtra("type_id", "GLD_Familiar_Type");
                        intent.putExtra("value_info", itemInfo.value);
                        intent.putExtra("is_bim", true);
                        request_code = 4149;
                        break;
                    case "态度":
                        intent = new Intent(this, ValueListActivity.class);
                        intent.putExtra("type_id", "GLD_BIM_CONTACT_ATTITUDE");
                        intent.putExtra("value_info", itemInfo.value);
                        intent.putExtra("is_bim", true);
                        request_code = 4150;
                        break;
                    case "针对态度的原因分析":
                        // The reason list is filtered by the chosen attitude through parent_id, so
                        // attitude_id is needed first. Otherwise a toast is shown and nothing
                        // launches.
                        if(TextUtils.isEmpty(mPresenter.attitude_id)) {
                            GardeVikToast.getInstance().makeText(this, "请先选择态度！", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            intent = new Intent(this, ValueListActivity.class);
                            intent.putExtra("type_id", "GLD_BIM_ATTITUDE_REASON");
                            intent.putExtra("parent_id",mPresenter.attitude_id);
                            intent.putExtra("value_info", itemInfo.value);
                            intent.putExtra("is_bim", true);
                            request_code = 4151;
                        }
                        break;
                    case "反馈状态":
                        intent = new Intent(this, ValueListActivity.class);
                        intent.putExtra("type_id", "GLD_SG_FEEDBACK_TYPE");
                        intent.putExtra("value_info", itemInfo.value);
                        intent.putExtra("is_bim", true);
                        request_code = 4194;
                        break;
                    case "部门":
                        intent = new Intent(this, ValueListActivity.class);
                        intent.putExtra("type_id", "GLD_SG_CONTACT_DEPARTMENT");
                        intent.putExtra("value_info", itemInfo.value);
                        intent.putExtra("is_bim", true);
                        request_code = 4193;
                        break;
                }
                // Titles without a case, and the blocked client and reason cases, leave intent
                // null.
                if(intent!=null)
                    startActivityForResult(intent,request_code);
            }
        }
    }

    @Override
    public void onItemLongClick(View v, int position, long id, Object data) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK) {
            // The client search returns a ClientInfo; party_name is shown and accnt_id is stored
            // as the row id.
            if(requestCode==4119) {
                ClientInfo client_info=(ClientInfo)data.getSerializableExtra("value_info");
                mPresenter.cur_itemInfo.value=client_info.party_name;
                mPresenter.cur_itemInfo.id=client_info.accnt_id;
            }
            else {
                // All other codes come from ValueListActivity and return a ValueInfo.
                ValueInfo value_info = (ValueInfo) data.getSerializableExtra("value_info");
                switch (requestCode) {
                    case 4096:
                    case 4101:
                    case 4151:
                    case 4164:
                    case 4193:
                    case 4194:
                    case 4149:
                        mPresenter.cur_itemInfo.value = value_info.value;
                        mPresenter.cur_itemInfo.id = value_info.id;
                        break;
                    // Choosing an attitude also stores its id for the reason row's parent_id. It
                    // then passes the row after the attitude row and an empty string to
                    // changeData, so the reason row is expected directly after it. This runs on
                    // every attitude pick, even when the same one is chosen again.
                    case 4150:
                        mPresenter.cur_itemInfo.value=value_info.value;
                        mPresenter.cur_itemInfo.id=value_info.id;
                        mPresenter.attitude_id = value_info.id;
                        mPresenter.changeData(mPresenter.cur_position + 1,"");
                        break;
                }
            }
            // One refresh after any successful result redraws the updated row.
            mPresenter.adapter.notifyDataSetChanged();
        }
    }
}
