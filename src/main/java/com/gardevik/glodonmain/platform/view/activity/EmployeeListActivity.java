/*
 * Turns the title bar into a search box and lets the user search, page through and multi-select
 * employees, then returns the selection to the caller. EmployeePresenter owns the adapter, the
 * selectEmployeeList and the isSearch and isAll flags. The activity sets isSearch before each
 * refresh call, and it decides from isAll whether to load more. Search starts from the search
 * icon, the keyboard's search action or a pull-to-refresh, and each one sends the current text to
 * mPresenter.refresh. The presenter answers through finish_load or RequestFailed, and both clear
 * the loading dialog and the XRefreshView refresh and load-more states. Save returns
 * selectEmployeeList under "select_contacts" with RESULT_OK.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.EmployeeInfo;
import com.gardevik.common.Environment;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseActivity;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.presenter.EmployeePresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IEmployeeView;

import java.io.Serializable;

public class EmployeeListActivity extends AbsBaseActivity implements IEmployeeView, AbsBaseViewHolder.OnItemClickListener,
        View.OnClickListener, TextView.OnEditorActionListener, XRefreshView.XRefreshViewListener {
    private EmployeePresenter mPresenter;
    private AppCompatTextView titlebar_left_tv, titlebar_right_tv,titlebar_title_tv;
    private AppCompatEditText titlebar_title_ev;
    private AppCompatImageView titlebar_title_search;
    private RecyclerView contacts_list_recycler_view;
    private XRefreshView refreshView;
    private RelativeLayout titlebar_title_layout;
    private InputMethodManager imm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_list);
        mPresenter = new EmployeePresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        AppCompatImageView titlebar_left_iv = findViewById(R.id.titlebar_left_iv);
        titlebar_left_tv = findViewById(R.id.titlebar_left_tv);
        titlebar_title_tv = findViewById(R.id.titlebar_title_tv);
        contacts_list_recycler_view = findViewById(R.id.employee_list_recycler_view);
        titlebar_title_layout = findViewById(R.id.titlebar_title_layout);
        titlebar_right_tv = findViewById(R.id.titlebar_right_tv);
        titlebar_title_ev = findViewById(R.id.titlebar_title_ev);
        titlebar_title_search = findViewById(R.id.titlebar_title_clear);
        refreshView = findViewById(R.id.employee_refreshview);

        titlebar_left_tv.setText(R.string.cancel);
        // Padding is set on both sides because the back arrow drawable is removed on the next
        // line, so the text "cancel" needs its own spacing.
        titlebar_left_tv.setPadding((int) getResources().getDimension(R.dimen.dp10), 0, (int) getResources().getDimension(R.dimen.dp10),0);
        titlebar_left_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        titlebar_left_tv.setVisibility(View.VISIBLE);
        titlebar_left_iv.setVisibility(View.GONE);
        titlebar_right_tv.setVisibility(View.VISIBLE);
        titlebar_right_tv.setText(R.string.save);

        // The title layout is stretched between the left and right text views so the search box
        // fills the space between cancel and save.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titlebar_title_layout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.titlebar_left_tv);
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.titlebar_right_tv);
        titlebar_title_layout.setLayoutParams(layoutParams);
        titlebar_title_layout.setBackgroundResource(R.drawable.bg_search);
        titlebar_title_layout.setPadding((int) getResources().getDimension(R.dimen.dp8),
                (int) getResources().getDimension(R.dimen.dp2),
                (int) getResources().getDimension(R.dimen.dp8),
                (int) getResources().getDimension(R.dimen.dp2));
        titlebar_title_tv.setVisibility(View.GONE);
        titlebar_title_search.setVisibility(View.VISIBLE);
        titlebar_title_search.setImageResource(R.drawable.ic_search);
        titlebar_title_ev.setVisibility(View.VISIBLE);
        titlebar_title_ev.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.text_size13));
        titlebar_title_ev.setHint(R.string.contacts_search_info);
        titlebar_title_ev.setHintTextColor(ColorStateList.valueOf(Environment.ApplicationContext.getResources().getColor(R.color.white)));
        // The search field starts with no focus. initData turns focus back on once the list is
        // wired, so focus is not taken while the views are still being set up.
        titlebar_title_ev.setFocusable(false);
        titlebar_title_ev.setFocusableInTouchMode(false);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        titlebar_left_tv.setOnClickListener(this);
        titlebar_right_tv.setOnClickListener(this);
        titlebar_title_ev.setOnClickListener(this);
        titlebar_title_ev.setOnEditorActionListener(this);
        titlebar_title_search.setOnClickListener(this);
        refreshView.setXRefreshViewListener(this);
        // Auto load-more makes XRefreshView call onLoadMore as the list nears its end. The empty
        // view is shown while the list has no rows.
        refreshView.setAutoLoadMore(true);
        refreshView.setEmptyView(R.layout.layout_empty);
        refreshView.setSilenceLoadMore();

        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager contactsManager = new LinearLayoutManager(this);
        contactsManager.setOrientation(LinearLayoutManager.VERTICAL);
        contacts_list_recycler_view.setLayoutManager(contactsManager);
        contacts_list_recycler_view.setAdapter(mPresenter.employeeListAdapter);
        // Setting the change duration to zero makes a row redraw at once when select(pos) toggles
        // it, with no cross-fade.
        contacts_list_recycler_view.getItemAnimator().setChangeDuration(0);

        // Makes the keyboard show a search key, which arrives in onEditorAction as
        // IME_ACTION_SEARCH.
        titlebar_title_ev.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        titlebar_title_ev.setFocusable(true);
        titlebar_title_ev.setFocusableInTouchMode(true);
        titlebar_title_ev.requestFocus();
        // imm comes from getSystemService and is checked before use. If it is null, the field
        // still takes focus but no keyboard is asked for.
        if (null != imm) {
            imm.showSoftInput(titlebar_title_ev, 0);
        }
    }

    @Override
    public void onItemClick(View view, int pos, long id, Object object) {
        if (null != object && object instanceof EmployeeInfo){
            EmployeeInfo info = (EmployeeInfo) object;
            // The adapter marks the row at pos, and the presenter records the employee in
            // selectEmployeeList. The isSelect flag on the item is flipped only after both calls.
            mPresenter.employeeListAdapter.select(pos);
            mPresenter.selectEmployee(info);
            info.isSelect = !info.isSelect;
            // The save label is rebuilt as save followed by the count in brackets, so with 3
            // employees selected it reads "save(3)".
            titlebar_right_tv.setText(R.string.save);
            titlebar_right_tv.append("("+mPresenter.selectEmployeeList.size()+")");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == titlebar_left_tv){
            onBackPressed();
        }else if (v == titlebar_title_ev){
            titlebar_title_ev.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            titlebar_title_ev.setFocusable(true);
            titlebar_title_ev.setFocusableInTouchMode(true);
            titlebar_title_ev.requestFocus();
            if (null != imm) {
                imm.showSoftInput(v, 0);
            }
        }else if (v == titlebar_right_tv){
            Intent intent = new Intent();
            // The presenter's list is cast to Serializable for the extra, so its runtime type must
            // be serializable or putExtra fails.
            intent.putExtra("select_contacts",(Serializable)mPresenter.selectEmployeeList);
            setResult(RESULT_OK,intent);
            finish();
        }else if (v == titlebar_title_search){
            // This path runs the same search as the keyboard action, but without hiding the
            // keyboard.
            showLoadingDialog(null,null);
            titlebar_title_ev.setFocusable(false);
            mPresenter.isSearch = true;
            mPresenter.refresh(titlebar_title_ev.getText().toString());
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search runs only when imm is not null. When imm is null, the search key does nothing
        // here.
        if( actionId == EditorInfo.IME_ACTION_SEARCH ){
            if (null!=imm){
                showLoadingDialog(null,null);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                titlebar_title_ev.setFocusable(false);
                mPresenter.isSearch = true;
                mPresenter.refresh(titlebar_title_ev.getText().toString());
            }
        }
        // Returning false leaves the event unconsumed, so the field's default editor-action
        // handling still runs after the search starts.
        return false;
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(EmployeeListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                // Both the pull-down and the load-more indicators are stopped, because a failed
                // request may have come from either gesture.
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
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
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                // finish_load ends the same states as RequestFailed and then redraws the whole
                // list from the presenter's adapter.
                mPresenter.employeeListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull-down refreshes the save count and searches again with whatever text is in the
        // field. An empty field sends an empty string.
        titlebar_right_tv.setText(R.string.save);
        titlebar_right_tv.append("("+mPresenter.selectEmployeeList.size()+")");
        mPresenter.isSearch = true;
        mPresenter.refresh(titlebar_title_ev.getText().toString());
    }

    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // The next page is requested only while mPresenter.isAll is true. Otherwise the load-more
        // footer is closed at once and no request is made.
        if (mPresenter.isAll){
            showLoadingDialog(null,null);
            mPresenter.loadMore();
        }else {
            refreshView.stopLoadMore();
        }
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }
}
