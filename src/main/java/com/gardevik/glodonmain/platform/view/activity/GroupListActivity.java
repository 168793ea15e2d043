/*
 * Shows the user's group chats in a pull-to-refresh list with paging, a search box and a title-bar
 * menu for creating a group. GroupListPresenter owns the list data and the adapter and does the
 * loading. The activity forwards refresh, load-more and search requests to it and gets results
 * back through load_finish, load_complete, search_finish and RequestFailed, each of which posts
 * its view updates through UIHandlerUtils. The presenter's isSearch flag decides whether a
 * pull-down reloads the list. Tapping a group opens its chat screen.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.GroupProfileInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomPopupMenu;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.GroupListPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IGroupListView;

public class GroupListActivity extends AbsNormalTitlebarActivity implements IGroupListView,
        XRefreshView.XRefreshViewListener, AbsBaseViewHolder.OnItemClickListener, TextView.OnEditorActionListener,
        MenuItem.OnMenuItemClickListener, PopupWindow.OnDismissListener {
    /**
     * Built in onCreate before initView, because initView registers the item click listener on it
     * and initData reads its adapter.
     */
    private GroupListPresenter mPresenter;
    private XRefreshView refreshView;
    private RecyclerView mRecyclerView;
    private AppCompatEditText search_et;
    private AppCompatImageView titlebar_right_iv;
    private CustomPopupMenu popupMenu;
    /**
     * Image made visible in onClick when the popup menu drops down.
     */
    private AppCompatImageView mask;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_list);
        super.onCreate(savedInstanceState);
        mPresenter = new GroupListPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.group);
        refreshView = (XRefreshView) findViewById(R.id.group_refreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.group_recyclerview);
        search_et = (AppCompatEditText) findViewById(R.id.group_search_et);
        titlebar_right_iv = (AppCompatImageView) findViewById(R.id.titlebar_right_iv);
        mask = (AppCompatImageView) findViewById(R.id.group_list_mask);
        // Load-more requests reach the presenter through onLoadMore; layout_empty is the view
        // XRefreshView is given for an empty list.
        refreshView.setAutoLoadMore(true);
        refreshView.setEmptyView(R.layout.layout_empty);
        refreshView.setSilenceLoadMore(true);
        titlebar_right_iv.setVisibility(View.VISIBLE);
        titlebar_right_iv.setImageResource(R.drawable.ic_add);
        popupMenu = new CustomPopupMenu(this);
        popupMenu.setBackground(getResources().getDrawable(R.drawable.bg_menu_white));
        popupMenu.setItemIconTint(R.color.color_333333);
        popupMenu.setItemTextColor(getResources().getColor(R.color.color_333333));
        popupMenu.Inflater(R.menu.more_menu_im);
        // The activity's own onClick handles this icon and toggles the menu.
        titlebar_right_iv.setOnClickListener(this);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.setOnDissmissListener(this);
        refreshView.setXRefreshViewListener(this);
        mPresenter.setOnItemClickListener(this);
        search_et.setOnEditorActionListener(this);
    }

    @Override
    protected void initData() {
        // The adapter is read from the presenter only after its initData call has run.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        // The dialog opened here is closed in load_finish, load_complete, search_finish or
        // RequestFailed.
        showLoadingDialog(null, null);
        mPresenter.getGroupList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == titlebar_right_iv){
            // A tap while the menu is showing closes it; otherwise the mask is shown and the menu
            // drops down under the icon. If the menu was never built, the null checks make the tap
            // do nothing.
            if (popupMenu != null && popupMenu.isShowing()){
                popupMenu.dismiss();
            } else if (popupMenu != null){
                mask.setVisibility(View.VISIBLE);
                popupMenu.showAsDropDown(titlebar_right_iv, 0, 0);
            }
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // Items that are not GroupProfileInfo are ignored; a group item is passed to
        // IMGroupMessageActivity under the "value_info" key.
        if(data instanceof GroupProfileInfo) {
            GroupProfileInfo info = (GroupProfileInfo) data;
            Intent intent = new Intent(this, IMGroupMessageActivity.class);
            intent.putExtra("value_info", info);
            startActivity(intent);
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Both refresh and load-more are stopped because the failed request may have come from
        // either a pull-down or a page load.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                GardeVikToast.getInstance().makeText(GroupListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // While search results are shown, a pull-down only closes the header and does not reload,
        // so the search results stay in the list.
        if (!mPresenter.isSearch) {
            // Clears the load-complete state that load_complete may have set, so paging can start
            // again on the reloaded list.
            refreshView.setLoadComplete(false);
            mPresenter.onRefresh();
        } else {
            refreshView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // Forwarded in every case, including during a search; what to load is left to the
        // presenter.
        mPresenter.onLoadMore();
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void load_finish() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }

    @Override
    public void load_complete() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopRefresh();
                // Unlike load_finish, this marks loading as complete instead of stopping
                // load-more; onRefresh resets it with setLoadComplete(false).
                refreshView.setLoadComplete(true);
            }
        });
    }

    @Override
    public void search_finish() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // Only the dialog and the adapter need updating here, because onEditorAction
                // starts no refresh indicator.
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action from the search box is consumed by returning true. Only the IME search
        // action starts a search, using the box's current text, which may be empty.
        if (v == search_et) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH)  {
                showLoadingDialog(null, null);
                mPresenter.search(search_et.getText().toString());
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The menu is open when an item is chosen, so routing through onClick's toggle dismisses
        // it before the next screen starts.
        onClick(titlebar_right_iv);
        Intent intent = null;
        switch (item.getItemId()) {
            case R.id.menu_create_group:
                intent = new Intent(this, SelectContactsActivity.class);
                break;
        }
        if (intent != null){
            startActivity(intent);
        }
        // Returns false for every item; items other than menu_create_group only close the menu.
        return false;
    }

    @Override
    public void onDismiss() {
    }
}
