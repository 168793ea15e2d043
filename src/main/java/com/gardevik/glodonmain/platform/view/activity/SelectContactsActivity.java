/*
 * Picks contacts either to create a new group chat or to add them to an existing one. Search
 * results fill a vertical list and chosen contacts fill a horizontal strip, both backed by
 * adapters owned by the presenter. Tapping a result flips its isSelect flag and passes it to the
 * presenter, which may call onViewChange and needScroll to size and scroll the strip. Save calls
 * addMembers when the presenter holds a roomInfo and createGroup otherwise; success opens
 * IMGroupMessageActivity. An empty-keyword search runs at start-up and again whenever the box
 * becomes empty.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.ChatRoomInfo;
import com.gardevik.api.db.bean.GroupProfileInfo;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.SelectContactsPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.ISelectContactsView;

/**
 * 选择联系人
 */
public class SelectContactsActivity extends AbsNormalTitlebarActivity implements ISelectContactsView, XRefreshView.XRefreshViewListener, AbsBaseViewHolder.OnItemClickListener, TextWatcher, TextView.OnEditorActionListener {
    //搜索输入框
    private AppCompatEditText search_et;
    //清空输入框按钮
    private AppCompatImageView clear;
    //选择的列表容器
    private RecyclerView selectRecyclerView;
    //搜索结果的列表容器
    private RecyclerView mRecyclerView;
    //刷新控件
    private XRefreshView refreshView;
    /**
     * Holds the search results, the selection, both adapters and the optional roomInfo that
     * decides between adding and creating.
     */
    private SelectContactsPresenter mPresenter;
    //保存按钮
    private AppCompatTextView titlebar_right_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_contacts);
        super.onCreate(savedInstanceState);
        // Created before initView, which registers the item click listener on it.
        mPresenter = new SelectContactsPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_contacts_list);
        search_et = (AppCompatEditText) findViewById(R.id.select_contacts_search_ev);
        selectRecyclerView = (RecyclerView) findViewById(R.id.select_contacts_select_reycyclerview);
        mRecyclerView = (RecyclerView) findViewById(R.id.select_contacts_recyclerview);
        refreshView = (XRefreshView) findViewById(R.id.select_contacts_refreshview);
        clear = (AppCompatImageView) findViewById(R.id.select_contacts_clear);
        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);

        // Reaching the bottom calls onLoadMore by itself without showing the footer animation.
        refreshView.setAutoLoadMore(true);
        refreshView.setEmptyView(R.layout.layout_empty);
        refreshView.setSilenceLoadMore(true);
        titlebar_right_tv.setVisibility(View.VISIBLE);
        titlebar_right_tv.setText(R.string.save);

        search_et.addTextChangedListener(this);
        search_et.setOnEditorActionListener(this);
        refreshView.setXRefreshViewListener(this);
        mPresenter.setOnItemClickListener(this);
        titlebar_right_tv.setOnClickListener(this);
        clear.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Presenter data is initialised before its two adapters are attached below.
        mPresenter.initData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);

        // The chosen contacts scroll sideways in a single row above the results.
        LinearLayoutManager h_linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        selectRecyclerView.setLayoutManager(h_linearLayoutManager);
        selectRecyclerView.setItemAnimator(new DefaultItemAnimator());
        selectRecyclerView.setAdapter(mPresenter.selectAdapter);

        // Starts with an empty-keyword search, the same request that afterTextChanged makes when
        // the box is cleared.
        showLoadingDialog(null, null);
        mPresenter.search("");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == clear) {
            //如果文本长度大于0，删除文本
            if (search_et.getText().length() > 0) {
                // Emptying the text also fires afterTextChanged, which hides the icon again and
                // re-runs the empty search.
                search_et.setText("");
                clear.setVisibility(View.GONE);
            }
        } else if (v == titlebar_right_tv) {
            showLoadingDialog(null, null);
            // roomInfo decides the mode: add the chosen people to that room, or build a new group
            // from them.
            if (null != mPresenter.roomInfo) {
                //如果不为空 则添加好友到群里
                mPresenter.addMembers();
            } else {
                //直接建群
                mPresenter.createGroup();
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
        // Typing only toggles the clear icon; a search runs on the IME search action or when the
        // box becomes empty, including when the last character is deleted from the keyboard.
        if (s.length() > 0) {
            clear.setVisibility(View.VISIBLE);
            DrawableTintUtils.setImageTintList(clear, R.drawable.ic_clear, R.color.color_D1D1D1);
        } else {
            clear.setVisibility(View.GONE);
            showLoadingDialog(null, null);
            mPresenter.search("");
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Every editor action from the search box is consumed, but only IME_ACTION_SEARCH sends a
        // query.
        if (v == search_et) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //如果是搜索事件，开始搜索
                showLoadingDialog(null, null);
                mPresenter.search(search_et.getText().toString());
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
        // Clears the load-complete state that onLoadComplete sets, so load-more works again after
        // a refresh.
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // Always forwarded; once onLoadComplete has marked the list complete, the refresh view
        // stops offering more.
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
        if (data instanceof PlatformContactsInfo) {
            PlatformContactsInfo info = (PlatformContactsInfo) data;
            // The flag is flipped first, so addOrDeleteSelect receives the item already in its new
            // state; then only that row is redrawn.
            info.isSelect = !info.isSelect;
            mPresenter.addOrDeleteSelect(info);
            mPresenter.adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopLoadMore();
                refreshView.stopRefresh();
            }
        });
    }

    /**
     * Marks the list as fully loaded, which stops further load-more, and ends any pull refresh.
     */
    @Override
    public void onLoadComplete() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.setLoadComplete(true);
                refreshView.stopRefresh();
            }
        });
    }

    @Override
    public void onViewChange(boolean max) {
        // When the strip reaches its maximum, its current width is fixed after the next layout
        // pass, so it stops growing and scrolls instead. Otherwise it goes back to wrapping its
        // content.
        if (max) {
            selectRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    selectRecyclerView.getLayoutParams().width = selectRecyclerView.getMeasuredWidth();
                }
            });
        } else {
            selectRecyclerView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    public void needScroll() {
        // Scrolls the strip to its last entry so the newest choice is visible.
        selectRecyclerView.smoothScrollToPosition(mPresenter.selectAdapter.getAdapterItemCount() - 1);
    }

    @Override
    public void finishCreateGroup(final GroupProfileInfo groupProfileInfo, final ChatRoomInfo roomInfo) {
        // Opens the new group's chat with both its profile and room; this screen stays on the back
        // stack.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                Intent intent = new Intent(SelectContactsActivity.this, IMGroupMessageActivity.class);
                intent.putExtra("value_info", groupProfileInfo);
                intent.putExtra("room_info", roomInfo);
                startActivity(intent);
            }
        });

    }

    @Override
    public void finishAddMembers() {
        // Confirms with a toast, then opens the chat of the existing room the members were added
        // to.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(SelectContactsActivity.this, "添加群成员成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(SelectContactsActivity.this, IMGroupMessageActivity.class);
                intent.putExtra("room_info", mPresenter.roomInfo);
                startActivity(intent);
            }
        });

    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Closes the dialog, shows the message, and ends any refresh or load-more so the list is
        // usable again.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(SelectContactsActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }
}
