/*
 * Lets the user search client companies by name and returns one to the caller as the activity
 * result. A search starts from the title-bar button or the keyboard's search action: it shows the
 * loading dialog and passes the typed text to ClientSearchPresenter. finish_load then hides the
 * dialog and refreshes the presenter-owned adapter, while RequestFailed hides it and shows a
 * toast. Tapping a result row, or confirming a hand-typed name, ends in backResult, which closes
 * the screen with RESULT_OK.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.ClientCompanyInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.presenter.ClientSearchPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IClientSearchView;

/**
 * 客户名称搜索：选中的客户（或下方手填的名称）以 ClientCompanyInfo 放在 "value_info" 里返回
 */
public class ClientSearchActivity extends AbsNormalTitlebarActivity implements IClientSearchView,
        AbsBaseViewHolder.OnItemClickListener, TextView.OnEditorActionListener {

    private ClientSearchPresenter mPresenter;

    private AppCompatEditText titlebar_title_ev;
    private AppCompatTextView titlebar_right_tv;
    private RecyclerView mRecyclerView;
    private AppCompatEditText name_et;
    private AppCompatButton confirm_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_client_search);
        super.onCreate(savedInstanceState);
        // Created before initView, which reads the presenter's hint and registers this activity as
        // its item click listener.
        mPresenter = new ClientSearchPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        titlebar_title_ev = findViewById(R.id.titlebar_title_ev);
        titlebar_right_tv = findViewById(R.id.titlebar_right_tv);
        mRecyclerView = findViewById(R.id.client_search_recyclerview);
        name_et = findViewById(R.id.client_search_name_et);
        confirm_btn = findViewById(R.id.client_search_confirm_btn);

        titlebar_title_ev.setVisibility(View.VISIBLE);
        titlebar_title_ev.setHint(mPresenter.hint);
        titlebar_right_tv.setVisibility(View.VISIBLE);
        titlebar_right_tv.setText(R.string.search);

        titlebar_right_tv.setOnClickListener(this);
        titlebar_title_ev.setOnEditorActionListener(this);
        confirm_btn.setOnClickListener(this);
        // The listener reaches the presenter before the presenter's initData runs.
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The adapter is read from the presenter only after its initData, then attached to a
        // vertical list.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == titlebar_right_tv) {
            showLoadingDialog(null, null);
            // Unlike the confirm path, the query is passed untrimmed and without an empty check.
            mPresenter.search(titlebar_title_ev.getText().toString());
        } else if (v == confirm_btn) {
            // 未搜到时手填的客户名称
            String name = name_et.getText().toString().trim();
            // Input made only of spaces is empty after trim, so "  " shows the toast and the
            // screen stays open.
            if (TextUtils.isEmpty(name)) {
                GardeVikToast.getInstance().makeText(this, "请填写客户名称", Toast.LENGTH_SHORT).show();
            } else {
                // A hand-typed entry carries only its name, and every other ClientCompanyInfo
                // field keeps its default.
                ClientCompanyInfo info = new ClientCompanyInfo();
                info.name = name;
                backResult(info);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (textView == titlebar_title_ev) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                showLoadingDialog(null, null);
                mPresenter.search(titlebar_title_ev.getText().toString());
            }
            // Every editor action from the search field is consumed, but only the search action
            // starts a query. Returning false for other views leaves their default handling in
            // place.
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // Rows whose data is not a ClientCompanyInfo are ignored, and the screen stays open.
        if (data instanceof ClientCompanyInfo) {
            backResult((ClientCompanyInfo) data);
        }
    }

    private void backResult(ClientCompanyInfo info) {
        Intent intent = new Intent();
        // The caller reads the result under the "value_info" key. finish follows at once, so the
        // result is delivered as the screen closes.
        intent.putExtra("value_info", info);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // The whole list is redrawn, because the presenter reports no changed range.
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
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
                GardeVikToast.getInstance().makeText(ClientSearchActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
