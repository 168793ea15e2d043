/*
 * Contacts search screen. Pressing the keyboard's search action, or tapping a history tag, shows a
 * loading dialog and passes the text to ContactsSearchPresenter. The presenter fills its own
 * adapter and answers through finish_load, onLoadComplete or RequestFailed. The first two hide the
 * history panel and show the results list. Emptying the search field does the reverse: it brings
 * the history panel back and asks the presenter for history, which returns through onHistoryLoad
 * into the tag layout. The confirmation dialog for clearing history is set up by the presenter,
 * and its buttons come back to onSelectClick.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.selectdialog.SelectDialog;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseActivity;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.presenter.ContactsSearchPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IContactsSearchView;

/**
 * 作用：平台
 * 描述：通讯录搜索
 */
public class ContactsSearchActivity extends AbsBaseActivity implements View.OnClickListener,IContactsSearchView, TagView.OnTagClickListener, AbsBaseViewHolder.OnItemClickListener, XRefreshView.XRefreshViewListener, TextWatcher, TextView.OnEditorActionListener, SelectDialog.OnSelectClickListener {

    private AppCompatTextView cancel;//取消
    private AppCompatImageView clear;//清除
    private AppCompatEditText search_ev;//搜索框
    private TagContainerLayout tag_layout;//历史
    private AppCompatImageView history_clear;//清除历史
    private XRefreshView refreshView;
    private RecyclerView mRecyclerView;
    private ContactsSearchPresenter mPresenter;
    private RelativeLayout history_layout;

    /**
     * Confirmation dialog for clearing search history; its content is set by mPresenter.initDialog
     * and its buttons are handled in onSelectClick.
     */
    private SelectDialog dialog;
    private InputMethodManager imm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_search);
        // Built before initView and initData because both call into the presenter; initView
        // registers the item click listener on it.
        mPresenter=new ContactsSearchPresenter(this,this,this);
        imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        cancel=(AppCompatTextView)findViewById(R.id.contacts_search_btn);
        clear=(AppCompatImageView)findViewById(R.id.contacts_search_clear);
        search_ev=(AppCompatEditText)findViewById(R.id.contacts_search_ev);
        history_clear=(AppCompatImageView)findViewById(R.id.contacts_search_history_clear);
        refreshView=(XRefreshView)findViewById(R.id.contacts_search_refreshview);
        mRecyclerView=(RecyclerView)findViewById(R.id.contacts_search_recyclerview);
        history_layout=(RelativeLayout)findViewById(R.id.contacts_search_history_layout);
        tag_layout=(TagContainerLayout) findViewById(R.id.contacts_search_history_content);

        // Paging is driven by the refresh view: a pull-down calls onRefresh(boolean), and the
        // automatic, silent load-more calls onLoadMore, both forwarded to the presenter.
        refreshView.setAutoLoadMore(true);
        refreshView.setEmptyView(R.layout.layout_empty);
        refreshView.setSilenceLoadMore(true);
        refreshView.setXRefreshViewListener(this);

        dialog=new SelectDialog(this);

        // Focus goes to the search field on opening so typing can start at once.
        search_ev.requestFocus();
        search_ev.setShowSoftInputOnFocus(true);

        dialog.setSelectClickListener(this);
        cancel.setOnClickListener(this);
        clear.setOnClickListener(this);
        history_clear.setOnClickListener(this);
        search_ev.addTextChangedListener(this);
        search_ev.setOnEditorActionListener(this);
        tag_layout.setOnTagClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter owns the list data and its adapter; this activity only binds the adapter
        // and notifies it from the callbacks. The getHistory call fills the tag layout at startup
        // through onHistoryLoad.
        mPresenter.initData();
        mPresenter.initDialog(dialog);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        mPresenter.getHistory();
    }

    @Override
    public void onClick(View v) {
        if(v==cancel){
            onBackPressed();
        }else if(v==clear){
            // Clearing only acts when there is text; setText("") also runs the empty branch of
            // afterTextChanged, which switches back to the history panel and reloads history.
            if(search_ev.getText().length()>0){
                search_ev.setText("");
                clear.setVisibility(View.GONE);
            }
        }else if(v==history_clear){
            // Opens the confirmation only; history is cleared when the user confirms in
            // onSelectClick.
            if(dialog!=null){
                dialog.show();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing never starts a search here; the non-empty branch only shows the tinted clear
        // button. An empty field swaps the results list for the history panel and reloads the
        // history tags.
        if(s.length()>0){
            clear.setVisibility(View.VISIBLE);
            DrawableTintUtils.setImageTintList(clear,R.drawable.ic_clear,R.color.color_D1D1D1);
        }else{
            clear.setVisibility(View.GONE);
            history_layout.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
            mPresenter.getHistory();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action on the search field is consumed by returning true, but only
        // IME_ACTION_SEARCH starts a search. The loading dialog shown here is closed by
        // finish_load, onLoadComplete or RequestFailed.
        if(v==search_ev){
            if(actionId==EditorInfo.IME_ACTION_SEARCH){
                showLoadingDialog(null,null);
                mPresenter.search(search_ev.getText().toString());
            }
            return true;
        }
        return false;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // Resets the end-of-data flag that onLoadComplete sets, so load-more works again after a
        // refresh.
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        mPresenter.onLoadMore();
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // In selection mode, a tap flips the contact's isSelect flag and redraws only that row.
        // Otherwise it opens the contact detail screen with the contact's emplid and empl_name.
        if(data instanceof PlatformContactsInfo){
            PlatformContactsInfo info=(PlatformContactsInfo)data;
            if(mPresenter.isSelect){
                info.isSelect=!info.isSelect;
                mPresenter.adapter.notifyItemChanged(position);
            }else{
                Intent intent=new Intent(this,PlatformContactsDetailActivity.class);
                intent.putExtra("contacts_id",info.emplid);
                intent.putExtra("contacts_name",info.empl_name);
                startActivity(intent);
            }
        }
    }

    @Override
    public void finish_load() {
        // The view work runs in a Runnable posted through UIHandlerUtils. It shows the results
        // list, refreshes the adapter, and ends both the load-more and refresh states, so more
        // pages can still be requested.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                history_layout.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopLoadMore();
                refreshView.stopRefresh();
            }
        });
    }

    @Override
    public void onLoadComplete() {
        // Same as finish_load, except that setLoadComplete(true) marks the end of the data, so no
        // load-more fires until onRefresh(boolean) clears the flag.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                history_layout.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.setLoadComplete(true);
                refreshView.stopRefresh();
            }
        });
    }

    @Override
    public void onHistoryLoad() {
        // Replaces all tags with the presenter's current history list.
        tag_layout.setTags(mPresenter.data_history);
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Stops every loading indicator and toasts the message. Panel visibility is left alone, so
        // a failed first search keeps the history panel on screen.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopLoadMore();
                refreshView.stopRefresh();
                GardeVikToast.getInstance().makeText(ContactsSearchActivity.this,error_msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onTagClick(int position, String text) {
        showLoadingDialog(null,null);
        search_ev.setText(text);
        mPresenter.search(text);
    }

    @Override
    public void onTagLongClick(int position, String text) {

    }

    @Override
    public void onSelectedTagDrag(int position, String text) {

    }

    @Override
    public void onTagCrossClick(int position) {

    }

    @Override
    public void onSelectClick(View v) {
        // Only the two dialog buttons are handled. Cancel just closes the dialog, while confirm
        // asks the presenter to clear history before closing.
        switch (v.getId()){
            case R.id.select_cancel:
                dialog.dismiss();
                break;
            case R.id.select_confirm:
                mPresenter.clearHistory();
                dialog.dismiss();
                break;
        }
    }

}
