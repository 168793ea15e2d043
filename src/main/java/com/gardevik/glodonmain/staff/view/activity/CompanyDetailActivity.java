/*
 * Shows one entry's details as a list of ItemInfo rows held by CompanyDetailPresenter, with a
 * default checkbox and a right title button. The presenter's isSystem and isCreate flags set the
 * mode. A non-system entry gets a save button when isCreate is set, or otherwise an edit button
 * that switches to edit mode; a system entry acts only on the checkbox. Load results come back
 * through finish_load, and save_success or default_success close the screen; each of these posts
 * to the UI handler.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.CompanyDetailPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.ICompanyDetailView;

public class CompanyDetailActivity extends AbsNormalTitlebarActivity implements
        ICompanyDetailView, CompoundButton.OnCheckedChangeListener, AbsBaseViewHolder.OnItemClickListener {
    private AppCompatTextView titlebar_right_tv;
    private RecyclerView mRecyclerView;
    private AppCompatCheckBox default_checkbox;
    private CompanyDetailPresenter mPresenter;
    /**
     * Used to raise the keyboard when a row is tapped in edit mode; it is checked for null before
     * use.
     */
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_company_detail);
        super.onCreate(savedInstanceState);
        // Created before initView, which reads isSystem and isCreate.
        mPresenter = new CompanyDetailPresenter(this, this, this);
        imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_company_detail);
        titlebar_right_tv = findViewById(R.id.titlebar_right_tv);
        mRecyclerView = findViewById(R.id.company_detail_recyclerview);
        default_checkbox = findViewById(R.id.company_detail_check);
        // For a system entry the title button keeps the visibility the layout gives it and the
        // checkbox stays enabled. For a non-system entry in view mode, the checkbox stays locked
        // until edit is tapped.
        if(!mPresenter.isSystem) {
            titlebar_right_tv.setVisibility(View.VISIBLE);
            if(mPresenter.isCreate)
                titlebar_right_tv.setText(R.string.save);
            else {
                default_checkbox.setEnabled(false);
                titlebar_right_tv.setText(R.string.edit);
            }
        }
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
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == titlebar_right_tv){
            // In create or edit mode the tap saves and sends the checkbox state with it; otherwise
            // it switches to edit mode.
            if(mPresenter.isCreate){
                showLoadingDialog(null, null);
                mPresenter.save(default_checkbox.isChecked());
            }
            else{
                titlebar_right_tv.setText(R.string.save);
                default_checkbox.setEnabled(true);
                // Setting isCreate makes the next tap save and makes row taps in onItemClick focus
                // their field.
                mPresenter.isCreate = true;
                mPresenter.adapter.setEdit(true);
                mPresenter.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void finish_load(){
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Only the exact value "Y" counts as default; null or any other value leaves the
                // box unchecked.
                if("Y".equals(mPresenter.info.is_default))
                    default_checkbox.setChecked(true);
                else
                    default_checkbox.setChecked(false);
                mPresenter.adapter.notifyDataSetChanged();
                // Attached only after setChecked, so the change made above in code does not call
                // onCheckedChanged and trigger setDefault.
                default_checkbox.setOnCheckedChangeListener(CompanyDetailActivity.this);
            }
        });
    }

    @Override
    public void save_success(){
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(CompanyDetailActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
                // After a save the screen closes; CompanyListActivity starts this screen with
                // request code 0 and reloads on return.
                finish();
            }
        });

    }

    @Override
    public void default_success(){
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(CompanyDetailActivity.this, "设置默认成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg){
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(CompanyDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only checking the box on a system entry sets the default right away. Unchecking does
        // nothing, and for other entries the state goes with save instead.
        if(mPresenter.isSystem && isChecked) {
            showLoadingDialog(null, null);
            mPresenter.setDefault();
        }
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if(data instanceof ItemInfo){
            // In edit mode, tapping a row focuses its item_right_et field and shows the
            // keyboard. Rows without that field are ignored.
            if(mPresenter.isCreate){
                AppCompatEditText editText = v.findViewById(R.id.item_right_et);
                if(editText != null){
                    // The field is made focusable first because requestFocus has no effect on a
                    // view that cannot take focus.
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    if(imm != null){
                        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            }
        }
    }
}
