/*
 * Handles both creating a top contact and viewing or editing an existing one, as chosen by the
 * presenter's isNewContacts and isEdit flags. isNewContacts sets the first title and button label.
 * The same title-bar button either switches the adapter into edit mode or, when isEdit is set,
 * asks the presenter to save, which answers through save_success or save_failed. While editing,
 * arrow rows open a value list or a department search for a result. The tapped row is kept in the
 * presenter's cur_itemInfo, and onActivityResult writes the returned value and id back into that
 * row before redrawing.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.PlatformDeptInfo;
import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.sales.presenter.TopContactsDetailPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ITopContactsDetailView;

/**
 * 重点联系人-新建or详情
 */
public class TopContactsDetailActivity extends AbsTitlebarListActivity
        implements ITopContactsDetailView {

    private TopContactsDetailPresenter mPresenter;
    private AppCompatTextView titlebar_right_tv;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initView reads isNewContacts, so the flag seen there is whatever the
        // presenter holds right after construction.
        mPresenter=new TopContactsDetailPresenter(this, this, this);
        initView();
        initData();
    }

    @Override protected void initView() {
        // A new contact starts with the new-contact title and a Save label, and an existing one
        // starts with the detail title and an Edit label.
        if(mPresenter.isNewContacts){
            setTitlebar(R.string.title_new_contacts);
        }else{
            setTitlebar(R.string.title_contacts_detail);
        }
        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        titlebar_right_tv.setVisibility(View.VISIBLE);
        if(mPresenter.isNewContacts){
            titlebar_right_tv.setText(R.string.save);
        }else{
            titlebar_right_tv.setText(R.string.edit);
        }
        titlebar_right_tv.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override protected void initData() {
        mPresenter.initData();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The dialog opens before getData so that finish_load or RequestFailed has one to dismiss.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        if(v==titlebar_right_tv){
            // isEdit, not the button text, decides the action. While editing, a click starts a
            // save, and the dialog stays until save_success, save_failed or RequestFailed
            // dismisses it.
            if(mPresenter.isEdit) {//当前状态是编辑状态
                showLoadingDialog(null, null);
                mPresenter.save();
            }else{//可以进入编辑状态
                // Entering edit mode changes the title and label and sets isEdit so that
                // onItemClick accepts taps. The adapter is then told to redraw every row in
                // editable form.
                setTitlebar(getString(R.string.edit)+getString(R.string.title_contacts_detail));
                titlebar_right_tv.setText(R.string.save);
                mPresenter.isEdit=true;
                mPresenter.adapter.setEdit(true);
                mPresenter.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(TopContactsDetailActivity.this,
                        error_msg, Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    @Override public void PermissionDoNext(int requestCode, String[] permissions,
            int[] grantResults) {

    }

    @Override public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Finishing here returns to the caller. TopContactsListActivity starts this screen with
     * request code 1 and refreshes on any return with that code, so a saved contact appears in the
     * list.
     */
    @Override public void save_success() {
        UIHandlerUtils.post(new Runnable() {
            @Override public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(TopContactsDetailActivity.this,
                        "保存成功", Toast.LENGTH_SHORT)
                        .show();
                finish();
            }
        });
    }

    /**
     * Only the dialog is dismissed; this method leaves isEdit, the title and the button label as
     * they were.
     */
    @Override public void save_failed() {
        UIHandlerUtils.post(new Runnable() {
            @Override public void run() {
                dismissLoadingDialog();
            }
        });
    }

    @Override public void onItemClick(View view, int position, long id, Object data) {
        ItemInfo itemInfo= (ItemInfo) data;
        Intent intent=null;
        // Taps do nothing outside edit mode, and inside it only rows flagged arrow open a picker.
        if(mPresenter.isEdit){//只有在编辑状态时才能编辑
            if(itemInfo.arrow){
                // Remembered so that onActivityResult knows which row to fill. The result handler
                // switches on the request code the framework passes back, not on cur_requestCode.
                mPresenter.cur_itemInfo=itemInfo;
                // The row title picks the picker. Three titles open ValueListActivity with a
                // type_id and the row's current value, and 部门 opens SearchActivity with
                // search_type 23. Any other title leaves intent null, so nothing is started.
                switch (itemInfo.title){
                    case "联系人关系"://重点联系人关系
                        mPresenter.cur_requestCode=4135;
                        intent = new Intent(this, ValueListActivity.class);
                        intent.putExtra("type_id", "GLD_TOP_CONTACT_RELATION");
                        intent.putExtra("value_info",itemInfo.value);
                        break;
                    case "职务":
                        mPresenter.cur_requestCode=4096;
                        intent = new Intent(this, ValueListActivity.class);
                        intent.putExtra("type_id", "GLD_JOB_TITLE_LOV");
                        intent.putExtra("value_info",itemInfo.value);
                        break;
                    case "性别":
                        mPresenter.cur_requestCode=4101;
                        intent = new Intent(this, ValueListActivity.class);
                        intent.putExtra("type_id", "SEX_MF");
                        intent.putExtra("value_info",itemInfo.value);
                        break;
                    case "部门":
                        mPresenter.cur_requestCode=4132;
                        intent = new Intent(this, SearchActivity.class);
                        intent.putExtra("search_type", 23);
                        intent.putExtra("hint", "部门名称");
                        break;
                }
                if(intent!=null)startActivityForResult(intent, mPresenter.cur_requestCode);
            }
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are applied, so cancelling a picker leaves the row unchanged.
        if(resultCode==RESULT_OK) {
            switch (requestCode) {
                // The three value-list pickers return a ValueInfo under value_info, and its value
                // and id are copied into the remembered row.
                case 4101:
                case 4096:
                case 4135:
                    if (data != null) {
                        ValueInfo info= (ValueInfo) data.getSerializableExtra("value_info");
                        mPresenter.cur_itemInfo.value=info.value;
                        mPresenter.cur_itemInfo.id=info.id;
                    }
                    break;
                // The department search returns a PlatformDeptInfo under the same value_info key,
                // and its dept_name and deptid fill the row.
                case 4132:
                    PlatformDeptInfo deptInfo= (PlatformDeptInfo) data
                            .getSerializableExtra("value_info");
                    mPresenter.cur_itemInfo.value=deptInfo.dept_name;
                    mPresenter.cur_itemInfo.id=deptInfo.deptid;
                    break;
            }
            // The whole list is redrawn after any RESULT_OK result, including request codes that
            // no case above handles.
            mPresenter.adapter.notifyDataSetChanged();
        }
    }
}
