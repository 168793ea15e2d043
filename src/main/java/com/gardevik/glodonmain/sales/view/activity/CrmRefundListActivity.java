/*
 * Shows a paged, pull-to-refresh list of refund records whose data, adapter and filter state live
 * in CrmRefundListPresenter, while the activity wires views and reacts to the presenter's
 * callbacks. The presenter's isHistory flag switches the title and the popup menu, and it is
 * passed on to the search and detail screens. A tap on the title-bar icon toggles a popup menu
 * that opens search, a history copy of this list, or a date-range screen whose result is written
 * into the presenter before a refresh. The presenter reports back through finish_load,
 * OnLoadComplete or RequestFailed, and each of these closes the loading dialog and stops the
 * refresh spinner.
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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.RefundInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomPopupMenu;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarRefreshListActivity;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.sales.presenter.CrmRefundListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ICrmRefundListView;

/**
 * desc : 回款信息列表
 */
public class CrmRefundListActivity extends AbsTitlebarRefreshListActivity implements ICrmRefundListView, MenuItem.OnMenuItemClickListener {

    private CrmRefundListPresenter mPresenter;
    private CustomPopupMenu popupMenu;
    private AppCompatImageView titlebar_right_iv;
    private AppCompatTextView titlebar_right_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before initView and initData because both read its state
        // (isHistory, adapter) straight away.
        mPresenter = new CrmRefundListPresenter(this,this,this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // The same isHistory flag also selects the popup menu resource below, so the title and the
        // menu always match the list mode.
        if (mPresenter.isHistory){
            setTitlebar(R.string.history_refund);
        }else {
            setTitlebar(R.string.title_refund_claim);
        }

        titlebar_right_iv = findViewById(R.id.titlebar_right_iv);
        titlebar_right_tv = findViewById(R.id.titlebar_right_tv);
        titlebar_right_iv.setVisibility(View.VISIBLE);
        DrawableTintUtils.setImageTintList(titlebar_right_iv, R.drawable.ic_more, R.color.white);

        // The popup is created once here and reused; onClick only shows or dismisses it.
        popupMenu = new CustomPopupMenu(this);
        if (mPresenter.isHistory){
            popupMenu.Inflater(R.menu.more_menu_refund_history);
        }else {
            popupMenu.Inflater(R.menu.more_menu_refund);
        }
        popupMenu.setOnMenuItemClickListener(this);
        // Icon clicks reach onClick in this class, and adapter row clicks are routed through the
        // presenter to onItemClick.
        titlebar_right_iv.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // Rows are separated by the 10dp divider drawable instead of the default divider line.
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_bg_10dp));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mPresenter.adapter);


        // The dialog opened here is closed by whichever of finish_load, OnLoadComplete or
        // RequestFailed the presenter calls after getData.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == titlebar_right_iv) {
            // This acts as a toggle: a second tap on the icon, or a call from onMenuItemClick,
            // closes the open menu.
            if (popupMenu != null && popupMenu.isShowing()) {
                popupMenu.dismiss();
            } else if (popupMenu != null) {
                // The y offset is 10dp converted to pixels and negated, which pulls the menu up
                // over the title bar; at density 3.0 that is -30 px.
                popupMenu.showAsDropDown(titlebar_right_iv, 0, -(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
            }
        }
    }

    /**
     * Refresh work is done in the boolean overload below; this one is left empty.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // Clearing the load-complete state first lets load-more work again after a previous
        // OnLoadComplete marked the end of the list.
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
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
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object value) {
        // Rows whose value is not a RefundInfo are ignored.
        if (value instanceof RefundInfo) {
            RefundInfo entity = (RefundInfo) value;

            Intent intent = new Intent(this, CrmRefundDetailActivity.class);
            intent.putExtra("is_history", mPresenter.isHistory);
            intent.putExtra("value_info", entity);
            // Request code 1 lets onActivityResult refresh the list when the detail screen returns
            // RESULT_OK.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void finish_load() {
        // The work is posted through UIHandlerUtils instead of running inline, so the dialog,
        // refresh view and adapter are updated from the handler rather than from the caller's
        // thread.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void OnLoadComplete() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                // Unlike finish_load, this marks loading as complete, and the mark stays set until
                // onRefresh(boolean) or a new date filter clears it.
                refreshView.setLoadComplete(true);
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                // The adapter is not notified here, so rows already shown stay as they were.
                GardeVikToast.getInstance().makeText(CrmRefundListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // This runs while the menu is showing, so it dismisses the menu before the chosen screen
        // opens.
        onClick(titlebar_right_iv);
        switch (menuItem.getItemId()) {
            case R.id.menu_search:
                Intent search = new Intent(this, SearchActivity.class);
                search.putExtra("search_type", 41);
                search.putExtra("hint","请输入回款金额或对方户名...");
                search.putExtra("is_history", mPresenter.isHistory);
                startActivity(search);
                break;
            case R.id.menu_history:
                // Opens a new instance of this same activity with is_history set to true.
                Intent intent = new Intent(this, CrmRefundListActivity.class);
                intent.putExtra("is_history", true);
                startActivity(intent);
                break;

            case R.id.menu_screen:
                Intent screen = new Intent(this, ScreenActivity.class);
                screen.putExtra("type_id", 115);
                // Request code 3 sends the chosen date range back to onActivityResult.
                startActivityForResult(screen, 3);
            break;
            default:
                break;
        }
        // Returning false reports the click as not consumed.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The reload is requested through the refresh view rather than by calling the
                // presenter directly.
                refreshView.startRefresh();
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                // The result is expected to carry a value_info bundle with start_time and
                // end_time, and the dates are stored on the presenter before refreshing so that
                // the next request uses them.
                Bundle b = data.getBundleExtra("value_info");
                mPresenter.startDate = b.getString("start_time");
                mPresenter.endDate = b.getString("end_time");
                // As in onRefresh(boolean), load-complete is cleared so paging starts again under
                // the new filter.
                refreshView.setLoadComplete(false);
                mPresenter.onRefresh();
            }
        }
    }
}
