/*
 * Lists values supplied by WindowListPresenter so the user can pick one and send it back to the
 * calling activity as a result. The presenter provides the title, the adapter and an optional
 * field, and the search bar is offered only when that field's type is CW_ZWXM. The search button
 * also acts as cancel: the text watcher labels it "search" while the input has text and "cancel"
 * when it is empty. Pull-to-refresh and the presenter's callbacks close the loading dialog,
 * refresh the adapter and stop the refresh view. Picking an item returns a HashMap under
 * "value_info" with RESULT_OK, and other clicks set RESULT_CANCELED.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.WindowListPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IWindowListView;

import java.io.Serializable;
import java.util.HashMap;

public class WindowListActivity extends AbsNormalTitlebarActivity implements IWindowListView, XRefreshView.XRefreshViewListener, AbsBaseViewHolder.OnItemClickListener, TextWatcher {
    private WindowListPresenter mPresenter;
    private AppCompatTextView search_btn;
    private AppCompatEditText search_input;
    protected RecyclerView mRecyclerView;
    protected XRefreshView refreshView;
    private RelativeLayout search_layout;
    private InputMethodManager imm;
    private AppCompatImageView titlebar_right_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_flow_window);
        super.onCreate(savedInstanceState);
        mPresenter = new WindowListPresenter(this, this, this);
        // imm can be null, so onClick checks it before hiding the keyboard.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // mPresenter is created in onCreate before initView, because title and field are read from
        // it here.
        setTitlebar(mPresenter.title);
        mRecyclerView = findViewById(R.id.flow_window_recycler_view);
        refreshView = findViewById(R.id.flow_window_refresh_view);
        search_layout = findViewById(R.id.flow_window_search_layout);
        search_btn = findViewById(R.id.flow_window_btn);
        search_input = findViewById(R.id.flow_window_input);
        titlebar_right_iv = findViewById(R.id.titlebar_right_iv);
        // Tints the search icon white.
        DrawableTintUtils.setImageTintList(titlebar_right_iv,R.drawable.ic_search,R.color.white);
        // A null field hides the icon. The comparison ignores case, so "cw_zwxm" also shows it.
        if (mPresenter.field != null && "CW_ZWXM".equalsIgnoreCase(mPresenter.field.type)) {
            titlebar_right_iv.setVisibility(View.VISIBLE);
        } else {
            titlebar_right_iv.setVisibility(View.GONE);
        }

        search_input.addTextChangedListener(this);
        search_btn.setOnClickListener(this);
        titlebar_right_iv.setOnClickListener(this);
        refreshView.setXRefreshViewListener(this);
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
        // The dialog is closed by finish_load, OnLoadComplete or RequestFailed.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        if (v == titlebar_right_iv) {
            search_layout.setVisibility(View.VISIBLE);
            Animation start_anim = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
            search_layout.startAnimation(start_anim);
        } else if (v == search_btn) {

            // The branch is chosen by the button's current label, which afterTextChanged keeps in
            // step with the input. If the user types "a", the label becomes search and a tap calls
            // search("a"). If the input is cleared, the label becomes cancel and a tap hides the
            // bar and calls resetData.
            if (search_btn.getText().equals(getString(R.string.cancel))) {
                Animation end_anim = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
                search_layout.startAnimation(end_anim);
                // Visibility is set to GONE right after the slide-out animation starts, not when
                // it ends.
                search_layout.setVisibility(View.GONE);
                mPresenter.resetData();
            } else {
                String keyword = search_input.getText().toString();
                mPresenter.search(keyword);
            }
            //隐藏软键盘
            if (imm != null) {
                imm.hideSoftInputFromWindow(search_input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else {
            // Any other view marks the result as canceled before the base class handles the click.
            setResult(RESULT_CANCELED, null);
            super.onClick(v);
        }
    }


    @Override
    public void onRefresh() {
        // The pull-to-refresh gesture shows the dialog, and the presenter's callbacks close it.
        showLoadingDialog(null, null);
        mPresenter.onRefresh();
    }

    /**
     * Of the XRefreshView callbacks, only the no-argument onRefresh does anything. These overloads
     * are left empty.
     */
    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {

    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // stopRefresh runs on failure too, so the pull header does not stay open.
                refreshView.stopRefresh();
                GardeVikToast.getInstance().makeText(WindowListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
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
                refreshView.stopRefresh();
            }
        });
    }

    @Override
    public void OnLoadComplete() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                // Unlike finish_load, this also marks loading as complete on the refresh view
                // before stopping it.
                refreshView.setLoadComplete(true);
                refreshView.stopRefresh();
            }
        });
    }

    @Override
    public void onItemClick(View itemView, int position, long itemId, Object data) {

        // A null item is ignored and the screen stays open.
        if (data != null) {
            Intent intent = new Intent();
            // A ValueInfo carries its map in its object field, while a plain HashMap item is sent
            // as is. Any other type still returns RESULT_OK, but with no "value_info" extra.
            if (data instanceof ValueInfo) {
                ValueInfo value_info = (ValueInfo) data;
                @SuppressWarnings("unchecked")
                HashMap<String, Serializable> maps = (HashMap<String, Serializable>) value_info.object;
                intent.putExtra("value_info", maps);
            } else if (data instanceof HashMap) {
                @SuppressWarnings("unchecked")
                HashMap<String, Serializable> maps = (HashMap<String, Serializable>) data;
                intent.putExtra("value_info", maps);
            }
            setResult(RESULT_OK, intent);
            // The result is set before onBackPressed closes the screen, so the caller receives
            // RESULT_OK and not the canceled result.
            onBackPressed();
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // One typed character turns the label to search, and deleting the last one turns it back
        // to cancel.
        if (s.length() > 0) {
            search_btn.setText(getString(R.string.search));
        } else {
            search_btn.setText(getString(R.string.cancel));
        }
    }
}
