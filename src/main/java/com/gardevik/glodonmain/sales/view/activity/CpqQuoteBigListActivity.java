/*
 * Shows a paged list of quote detail rows split across three tabs, with a sliding underline
 * marking the selected tab. The activity builds the views, binds the presenter's adapter to the
 * RecyclerView and asks CpqQuoteBigListPresenter to fetch data. The presenter answers through
 * finish_load, OnLoadComplete or RequestFailed, and each of these posts its view work through
 * UIHandlerUtils. A tab click, pull-down refresh or load-more shows the loading dialog first, and
 * one of those callbacks closes it. The slider's left margin is shared state: the tab handler
 * starts each animation from last_margin, and onAnimationUpdate writes last_margin back on every
 * frame.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.common.ObjectAnimationUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.presenter.CpqQuoteBigListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ICpqQuoteBigListView;

public class CpqQuoteBigListActivity extends AbsNormalTitlebarActivity implements ICpqQuoteBigListView, ValueAnimator.AnimatorUpdateListener, XRefreshView.XRefreshViewListener, AbsBaseViewHolder.OnItemClickListener {

    protected RecyclerView mRecyclerView;
    protected XRefreshView refreshView;
    private RelativeLayout.LayoutParams params;
    private AppCompatImageView slider;
    private AppCompatTextView soft, quote, industry;
    private int base_margin, item_margin, last_margin;
    private CpqQuoteBigListPresenter mPresenter;
    private RelativeLayout tab_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cpq_quote_big_list);
        super.onCreate(savedInstanceState);
        // The presenter is created before initView and initData because both use it, for the item
        // listener and the adapter.
        mPresenter = new CpqQuoteBigListPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_invoice_big_product_detail);

        mRecyclerView = findViewById(R.id.cpq_big_list_recycler_view);
        refreshView = findViewById(R.id.cpq_big_list_refresh_view);

        tab_layout = findViewById(R.id.cpq_big_list_tab_layout);
        soft = findViewById(R.id.cpq_big_list_soft);
        quote = findViewById(R.id.cpq_big_list_quote);
        industry = findViewById(R.id.cpq_big_list_industry);
        slider = findViewById(R.id.cpq_big_list_slider);

        // This is the width of one tab column, a third of the screen. On a 1080 px wide screen it
        // is 360.
        item_margin = (int) ((MainApplication.SCREEN_WIDTH) / 3.0f);

        // Centres an item dp64 wide inside the first column. At 1080 px wide with dp64 = 192 px,
        // this gives (360 - 192) / 2 = 84.
        base_margin = (int) ((MainApplication.SCREEN_WIDTH / 3.0f - getResources().getDimensionPixelSize(R.dimen.dp64)) / 2.0f);
        // Starts at the first tab's offset, so the first tab animation begins from where the
        // slider already sits.
        last_margin = base_margin;
        params = (RelativeLayout.LayoutParams) slider.getLayoutParams();
        // The params object is changed in place without setLayoutParams, which takes effect
        // because the view has not been laid out yet.
        params.setMargins(base_margin, 0, 0, 0);

        refreshView.setAutoLoadMore(true);
        refreshView.setEmptyView(R.layout.layout_empty);
        refreshView.setSilenceLoadMore(true);
        refreshView.setXRefreshViewListener(this);
        // This listener shows or hides tab_layout as the list scrolls.
        mRecyclerView.addOnScrollListener(new CpqBigScrollChangeListener());

        soft.setOnClickListener(this);
        quote.setOnClickListener(this);
        industry.setOnClickListener(this);

        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The three tabs map to positions 1 to 3. super.onClick has already handled any other
        // view.
        if (v == soft || v == quote || v == industry) {
            if (v == soft) {
                onTabClick(1);
            } else if (v == quote) {
                onTabClick(2);
            } else {
                onTabClick(3);
            }
        }
    }

    private void initTab() {
        soft.setTextColor(getResources().getColor(R.color.color_333333));
        quote.setTextColor(getResources().getColor(R.color.color_333333));
        industry.setTextColor(getResources().getColor(R.color.color_333333));
    }

    @Override
    public void onTabClick(int position) {
        // All three labels are reset to grey first, so only the chosen one ends up in the primary
        // colour.
        initTab();
        // The presenter's old data is cleared before curType changes and the new fetch starts.
        mPresenter.resetData();
        if (position == 1) {
            soft.setTextColor(getResources().getColor(R.color.colorPrimary));
            // Each target is base_margin + (position - 1) * item_margin, which is 84, 444 and 804
            // at 1080 px. A position outside 1 to 3 changes no colour or type but still reloads.
            ObjectAnimationUtils.startIntAnimation(last_margin, base_margin, slider, "slider", 200, this, new AccelerateInterpolator());
            mPresenter.curType = CpqQuoteBigListPresenter.TAB_SOFT;
        } else if (position == 2) {
            quote.setTextColor(getResources().getColor(R.color.colorPrimary));
            ObjectAnimationUtils.startIntAnimation(last_margin, item_margin + base_margin, slider, "slider", 200, this, new AccelerateInterpolator());
            mPresenter.curType = CpqQuoteBigListPresenter.TAB_QUOTE;
        } else if (position == 3) {
            industry.setTextColor(getResources().getColor(R.color.colorPrimary));
            ObjectAnimationUtils.startIntAnimation(last_margin, item_margin * 2 + base_margin, slider, "slider", 200, this, new AccelerateInterpolator());
            mPresenter.curType = CpqQuoteBigListPresenter.TAB_INDUSTRY;
        }
        showLoadingDialog(null, null);
        // Clears any earlier "no more pages" flag so load-more works again for the newly selected
        // tab.
        refreshView.setLoadComplete(false);
        mPresenter.getData();
    }

    public class CpqBigScrollChangeListener extends RecyclerView.OnScrollListener {
        public CpqBigScrollChangeListener() {
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (linearLayoutManager != null) {
                // While row 0 is at the top, the separate tab_layout stays hidden; once row 1 or
                // later is first, it shows. An empty list gives -1 (NO_POSITION), which also hides
                // it.
                int position = linearLayoutManager.findFirstVisibleItemPosition();
                if (position >= 1) {
                    tab_layout.setVisibility(View.VISIBLE);
                } else {
                    tab_layout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onItemClick(View v, int position, long itemId, Object data) {

    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onRefresh(boolean isPullDown) {
        showLoadingDialog(null, null);
        // A refresh restarts paging, so the load-complete flag is cleared as it is on a tab
        // switch.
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
    public void onAnimationUpdate(ValueAnimator animation) {
        //获取改变后的值
        params = (RelativeLayout.LayoutParams) slider.getLayoutParams();
        // last_margin follows every frame, so a tab tapped mid-animation starts its slide from the
        // slider's current spot rather than from the old target.
        last_margin = (int) animation.getAnimatedValue();
        params.setMargins(last_margin, 0, 0, 0);
        slider.setLayoutParams(params);
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                // Both indicators are stopped because either a refresh or a load-more may have
                // started this request.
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
                // Marks that no more pages exist, so load-more stops triggering until the next
                // refresh or tab switch clears it.
                refreshView.setLoadComplete(true);
                refreshView.stopRefresh();
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // The loading dialog is closed and both indicators are stopped so the screen does
                // not stay stuck after a failed fetch.
                GardeVikToast.getInstance().makeText(CpqQuoteBigListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }
}
