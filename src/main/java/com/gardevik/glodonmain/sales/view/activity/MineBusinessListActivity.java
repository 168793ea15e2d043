/*
 * Lists the user's sales opportunities with pull-to-refresh and load-more, all loaded through
 * MineBusinessListPresenter, which reports back via IMineBusinessList callbacks. When the
 * presenter has an account_id, the screen acts as a picker: tapping an item returns it to the
 * caller with RESULT_OK and finishes. Otherwise tapping opens a detail screen, BIM or regular
 * depending on isBIM. A popup menu under the title-bar icon offers create and search.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.MineBusinessInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomPopupMenu;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarRefreshListActivity;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.sales.presenter.MineBusinessListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IMineBusinessList;

public class MineBusinessListActivity extends AbsTitlebarRefreshListActivity implements IMineBusinessList,
        MenuItem.OnMenuItemClickListener {

    /**
     * Presenter whose account_id, account_name, need_create, isHongYe and isBIM fields decide the
     * title-bar setup, which detail screen opens and what extras are passed.
     */
    private MineBusinessListPresenter mPresenter;

    private AppCompatImageView title_right_iv;
    private AppCompatTextView title_right_tv;

    private CustomPopupMenu popupMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new MineBusinessListPresenter(this, this, this);
        setTitlebar(R.string.title_mine_business);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        title_right_iv = (AppCompatImageView) findViewById(R.id.titlebar_right_iv);
        title_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        // In picker mode (account_id present) the more-menu icon is hidden, so create and search
        // from the popup are not reachable.
        if (!TextUtils.isEmpty(mPresenter.account_id)) {
            title_right_iv.setVisibility(View.INVISIBLE);
        } else {
            title_right_iv.setVisibility(View.VISIBLE);
            DrawableTintUtils.setImageTintList(title_right_iv, R.drawable.ic_more, R.color.white);
        }
        if (mPresenter.need_create) {
            title_right_tv.setVisibility(View.VISIBLE);
            title_right_tv.setText(R.string.create);
        } else {
            title_right_tv.setVisibility(View.INVISIBLE);
        }


        popupMenu = new CustomPopupMenu(this);
        popupMenu.Inflater(R.menu.more_menu_contact);
        popupMenu.setOnMenuItemClickListener(this);

        title_right_iv.setOnClickListener(this);
        title_right_tv.setOnClickListener(this);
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
        showLoadingDialog(null, null);
        mPresenter.getData();
    }


    /**
     * Pull-to-refresh and load-more both show the loading dialog; the presenter's finish_load,
     * OnLoadComplete or RequestFailed callback closes it.
     */
    @Override
    public void onRefresh() {
        showLoadingDialog(null, null);
        mPresenter.onRefresh();
    }

    @Override
    public void onRefresh(boolean isSilence) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        showLoadingDialog(null, null);
        mPresenter.onLoadMore();
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The icon toggles the popup: a second tap closes it instead of opening it again.
        if (v == title_right_iv) {
            if (popupMenu != null && popupMenu.isShowing()) {
                popupMenu.dismiss();
            } else if (popupMenu != null) {
                // The popup is pulled up by 10 dp converted to pixels for the current screen, for
                // example -20 px at a density of 2, so it overlaps the title bar slightly.
                popupMenu.showAsDropDown(title_right_iv, 0, -(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
            }
        } else if (v == title_right_tv) {
            // The create text opens a blank detail screen; in picker mode it also passes the
            // account and the caller's "from" value, which the detail screen's save_success uses
            // to route the new record back.
            Intent intent = new Intent(this, MineBusinessDetailActivity.class);
            intent.putExtra("is_create_mine_business", true);
            if (!TextUtils.isEmpty(mPresenter.account_id)) {
                intent.putExtra("is_hongye", mPresenter.isHongYe);
                intent.putExtra("from", getIntent().getStringExtra("from"));
                intent.putExtra("account_name", mPresenter.account_name);
                intent.putExtra("account_id", mPresenter.account_id);
            }
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open popup and only leaves the screen when no popup is showing.
        if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(MineBusinessListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                // Both the refresh and load-more indicators are stopped, because this callback
                // does not know which gesture started the request.
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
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
                refreshView.stopLoadMore();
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
                refreshView.stopLoadMore();
                refreshView.stopRefresh();
            }
        });
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // data is cast without a type check, so the adapter is expected to hand over
        // MineBusinessInfo objects; a null item is ignored.
        MineBusinessInfo info = (MineBusinessInfo) data;
        if (info != null) {
            if (!TextUtils.isEmpty(mPresenter.account_id)) {
                Intent d = new Intent();
                d.putExtra("value_info", info);
                setResult(RESULT_OK, d);
                finish();
            } else {
                Intent intent;
                if (mPresenter.isBIM) {
                    intent = new Intent(MineBusinessListActivity.this, BIMBusinessDetailActivity.class);
                } else {
                    intent = new Intent(MineBusinessListActivity.this, MineBusinessDetailActivity.class);
                }
                intent.putExtra("is_hongye", mPresenter.isHongYe);
                intent.putExtra("opty_id", info.opty_id);
                startActivity(intent);
            }
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Calling onClick with the icon closes the popup, since it is showing when a menu item is
        // picked.
        onClick(title_right_iv);
        Intent intent;
        switch (item.getItemId()) {
            case R.id.menu_create:
                if (mPresenter.isBIM) {
                    intent = new Intent(MineBusinessListActivity.this, BIMBusinessDetailActivity.class);
                } else {
                    intent = new Intent(MineBusinessListActivity.this, MineBusinessDetailActivity.class);
                }
                intent.putExtra("is_hongye", mPresenter.isHongYe);
                intent.putExtra("is_create_mine_business", true);
                break;
            case R.id.menu_search:
                intent = new Intent(this, SearchActivity.class);
                intent.putExtra("search_type", 21);
                intent.putExtra("is_bim", mPresenter.isBIM);
                intent.putExtra("hint", "请输入客户名...");
                break;
            default:
                intent = null;
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
        // Returns false after starting the chosen screen, reporting the click as not consumed to
        // the menu.
        return false;
    }
}
