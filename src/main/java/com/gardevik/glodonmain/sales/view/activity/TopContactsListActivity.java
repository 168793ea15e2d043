/*
 * Lists a client's top contacts with pull-to-refresh and paging. A tapped contact is either
 * returned to the caller or opened in its detail screen, depending on the presenter's is_visit
 * flag. A popup menu behind the title-bar image offers creating a contact and searching. Both
 * search paths pass account_id and is_visit to SearchActivity inside a nested bundle. The detail
 * and create screens are started with request code 1, and any return with that code starts a
 * refresh, so changes made there reach the list. Each request shows a loading dialog that
 * finish_load, OnLoadComplete or RequestFailed dismisses on the UI handler.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.TopContactsInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomPopupMenu;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarRefreshListActivity;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.sales.presenter.TopContactsListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ITopContactsList;

public class TopContactsListActivity extends AbsTitlebarRefreshListActivity
        implements ITopContactsList, MenuItem.OnMenuItemClickListener {

    private TopContactsListPresenter mPresenter;
    private AppCompatImageView titlebar_right_iv;
    private AppCompatTextView titlebar_right_tv;
    private CustomPopupMenu popupMenu;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before initView and initData, which both reach into the presenter.
        mPresenter=new TopContactsListPresenter(this, this, this);
        initView();
        initData();
    }

    @Override protected void initView() {
        setTitlebar(R.string.title_top_contacts);
        titlebar_right_iv = (AppCompatImageView) findViewById(R.id.titlebar_right_iv);
        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        titlebar_right_iv.setVisibility(View.VISIBLE);
        // The more icon is tinted white before it is shown on the title bar.
        DrawableTintUtils.setImageTintList(titlebar_right_iv, R.drawable.ic_more, R.color.white);
        // The popup is built once and reused. onClick, onBackPressed and onMenuItemClick all act
        // on this single instance.
        popupMenu=new CustomPopupMenu(this);//创建功能列表
        popupMenu.Inflater(R.menu.more_menu_contact);
        popupMenu.setOnMenuItemClickListener(this);
        mPresenter.setOnItemClickListener(this);
        titlebar_right_iv.setOnClickListener(this);
        titlebar_right_tv.setOnClickListener(this);
    }

    @Override protected void initData() {
        mPresenter.initData();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        // The image button toggles the popup, so a second tap while it is showing closes it. The y
        // offset is 10dp converted to pixels and negated to lift the popup: at a density of 3,
        // 10dp gives 30px and an offset of -30.
        if(v==titlebar_right_iv){
            if (popupMenu != null && popupMenu.isShowing()) {
                popupMenu.dismiss();
            } else {
                if (popupMenu != null) {
                    popupMenu.showAsDropDown(titlebar_right_iv, 0,
                            -(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    10, getResources().getDisplayMetrics()));
                }
            }
        }else if (v==titlebar_right_tv){//搜索入口
            Intent intent=new Intent(this,SearchActivity.class);
            intent.putExtra("search_type",24);
            // account_id and is_visit travel inside a nested Bundle under the key bundle, not as
            // top-level extras, and search_type 24 selects this search.
            Bundle bundle=new Bundle();
            bundle.putString("account_id",mPresenter.account_id);
            bundle.putBoolean("is_visit",mPresenter.is_visit);
            intent.putExtra("bundle",bundle);
            intent.putExtra("hint","请输入联系人或手机号...");
            startActivity(intent);
        }
    }

    @Override public void onBackPressed() {
        //优先关闭功能列表
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The load-complete flag is cleared before reloading, so paging works again after a list was
     * marked fully loaded.
     */
    @Override public void onRefresh() {
        refreshView.setLoadComplete(false);
        showLoadingDialog(null, null);
        mPresenter.onRefresh();
    }

    @Override public void onRefresh(boolean isSilence) {

    }

    /**
     * Each load-more shows the dialog, and finish_load, OnLoadComplete or RequestFailed later
     * dismisses it.
     */
    @Override public void onLoadMore(boolean isSilence) {
        showLoadingDialog(null, null);
        mPresenter.onLoadMore();
    }

    @Override public void onRelease(float direction) {

    }

    @Override public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override public void run() {
                dismissLoadingDialog();
                // Both indicators are stopped, because the failure may belong to either a refresh
                // or a load-more.
                refreshView.stopLoadMore();
                refreshView.stopRefresh();
                GardeVikToast.getInstance().makeText(TopContactsListActivity.this,
                        error_msg, Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    @Override public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }

    /**
     * End of data: after the redraw, setLoadComplete(true) marks that no further pages remain, and
     * the header closes.
     */
    @Override public void OnLoadComplete() {
        UIHandlerUtils.post(new Runnable() {
            @Override public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopRefresh();
                refreshView.setLoadComplete(true);
            }
        });

    }

    @Override public void onItemClick(View view, int position, long id, Object data) {
        TopContactsInfo topContactsInfo= (TopContactsInfo) data;
        if(topContactsInfo!=null){
            // In visit mode the screen acts as a picker. The chosen TopContactsInfo goes back
            // under value_info with RESULT_OK. onBackPressed then finishes the screen, unless the
            // popup is showing, in which case it only dismisses the popup.
            if(mPresenter.is_visit){//是拜访列表下的重点联系人
                Intent intent = new Intent();
                intent.putExtra("value_info",topContactsInfo);
                setResult(RESULT_OK, intent);
                onBackPressed();
            }else{
                // Otherwise the detail screen opens with the contact and client ids, and request
                // code 1 ties its return to the refresh in onActivityResult.
                Intent intent=new Intent(this,TopContactsDetailActivity.class);
                intent.putExtra("contacts_id",topContactsInfo.contact_id);
                intent.putExtra("account_id",mPresenter.account_id);
                startActivityForResult(intent,1);
            }
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The refresh starts for any result code on request 1, including a cancel or a back press,
        // so the list reloads even when nothing was saved.
        switch (requestCode){
            case 1:
                refreshView.startRefresh();
                break;
        }
    }

    @Override public void PermissionDoNext(int requestCode, String[] permissions,
            int[] grantResults) {

    }

    @Override public boolean onMenuItemClick(MenuItem item) {
        // Passing the image view into onClick reuses its toggle, so a showing popup is dismissed
        // before the chosen action runs.
        onClick(titlebar_right_iv);
        switch (item.getItemId()) {
            case R.id.menu_create://新建联系人
                Intent intent = new Intent(this, TopContactsDetailActivity.class);
                // is_create asks the detail screen to open for a new contact under this account,
                // and request code 1 brings a refresh on return.
                intent.putExtra("is_create", true);
                intent.putExtra("account_id", mPresenter.account_id);
                startActivityForResult(intent, 1);
                break;
            case R.id.menu_search://重点联系人列表搜索
                // This is the same search launch as the title-bar text button: search_type 24 with
                // account_id and is_visit in a nested bundle.
                intent=new Intent(this,SearchActivity.class);
                intent.putExtra("search_type",24);
                Bundle bundle=new Bundle();
                bundle.putString("account_id",mPresenter.account_id);
                bundle.putBoolean("is_visit",mPresenter.is_visit);
                intent.putExtra("bundle",bundle);
                intent.putExtra("hint","请输入联系人或手机号...");
                startActivity(intent);
                break;
        }
        // Under the MenuItem.OnMenuItemClickListener contract, returning false does not mark the
        // click as consumed.
        return false;
    }
}
