/*
 * Shows one detail record as rows in a vertical RecyclerView that uses the presenter's adapter,
 * lets the user edit some rows in place, and sends the edited record through the presenter.
 * initData prepares the presenter's data, binds the adapter, shows the loading dialog and starts
 * the request; finish_load, RequestFailed or close_success dismiss it later. Editing works through
 * onItemClick, which attaches a TextWatcher that copies typed text into the clicked row's
 * ItemInfo, where the presenter's list can see it at submit time. close_success reports RESULT_OK
 * and goes back.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.presenter.APBusinessDetailPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IAPBusinessDetailView;

/**
 * 商机管理 商机详情
 */
public class APBusinessDetailActivity extends AbsNormalTitlebarActivity implements IAPBusinessDetailView, AbsBaseViewHolder.OnItemClickListener {

    private APBusinessDetailPresenter mPresenter;

    private RecyclerView mRecyclerView;

    private AppCompatButton submit_btn;

    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ap_business_detail);

        super.onCreate(savedInstanceState);

        setTitlebar(R.string.title_ap_business_detail);

        // Can be null; onItemClick checks for that before asking for the keyboard.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        mPresenter = new APBusinessDetailPresenter(this, this, this);

        initView();

        initData();
    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.ap_business_detail_recyclerview);
        submit_btn = (AppCompatButton) findViewById(R.id.ap_business_detail_btn);

        submit_btn.setOnClickListener(this);

        // Registered before initData, which is where presenter.initData runs and the adapter is
        // attached.
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Stays visible until finish_load or RequestFailed dismisses it.
        showLoadingDialog(null, null);

        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == submit_btn) {
            // The dialog appears only when submit returns true; when it returns false nothing is
            // shown here.
            if (mPresenter.submit())
                showLoadingDialog(null, null);
        }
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
                GardeVikToast.getInstance().makeText(APBusinessDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // The whole list is redrawn, since the presenter changed the list's contents in
                // place.
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void close_success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(APBusinessDetailActivity.this, "商机已成功关闭", Toast.LENGTH_SHORT).show();
                // Lets the activity that started this one for a result see that the close went
                // through.
                setResult(Activity.RESULT_OK);
                onBackPressed();
            }
        });
    }

    @Override
    public void onItemClick(View v, int position, long id, final Object data) {
        // Only ItemInfo rows whose view has an item_right_et field can be edited; other clicks do
        // nothing.
        if (data instanceof ItemInfo) {
            final ItemInfo info = (ItemInfo) data;
            AppCompatEditText editText = (AppCompatEditText) v.findViewById(R.id.item_right_et);

            if (editText != null) {
                // The field is made focusable only on click, then focused so the soft keyboard has
                // a target.
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();

                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }

                // Each click replaces the previous watcher. The watcher writes the typed text into
                // the ItemInfo of the clicked row while the view is still bound to that row.
                TextWatcher oldWatcher = (TextWatcher) editText.getTag(R.id.item_right_et);
                if (oldWatcher != null) {
                    editText.removeTextChangedListener(oldWatcher);
                }
                // The clicked position is saved so the watcher can tell if the holder has been
                // rebound. Example: clicked at position 3 and later rebound at 7, the saved 3 no
                // longer equals 7, so typing does not change this ItemInfo.
                final RecyclerView.ViewHolder clickedHolder = mRecyclerView.findContainingViewHolder(v);
                // With no containing holder, clickedHolder is null and the watcher writes every
                // change without a position check.
                final int clickedPos = clickedHolder != null ? clickedHolder.getAdapterPosition() : RecyclerView.NO_POSITION;
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (clickedHolder == null || clickedHolder.getAdapterPosition() == clickedPos) {
                            info.value = s.toString();
                        }
                    }
                };
                // The tag, keyed by the field's own id, holds the watcher so that the next click
                // can remove it.
                editText.setTag(R.id.item_right_et, watcher);
                editText.addTextChangedListener(watcher);
            }
        }
    }

}
