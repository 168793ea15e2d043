/*
 * Shows a refreshable list of CPQ approval items for one approve type, handing loading and paging
 * to CpqListPresenter and showing its adapter in the RecyclerView and refresh view inherited from
 * the base class. The presenter is built first because the view setup reads its info and isHistory
 * fields. Titlebar views open either SearchActivity or a history-mode copy of this screen. Tapping
 * an item opens a detail screen picked by approve type, and coming back from it reloads the list.
 * The presenter reports back through finish_load, OnLoadComplete and RequestFailed, and each of
 * them runs its view work through UIHandlerUtils.post.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.CpqInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.decoration.DividerItemDecoration;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarRefreshListActivity;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.sales.presenter.CpqListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ICpqListView;

/**
 * Serves as the presenter's view callback and as the click listener for the titlebar views and the
 * list items.
 */
public class CpqListActivity extends AbsTitlebarRefreshListActivity implements ICpqListView {

    /**
     * Holds the info, isHistory, adapter and result that the rest of this class reads, so it must
     * be set before initView runs.
     */
    private CpqListPresenter mPresenter;
    private AppCompatImageView titlebar_right_iv;
    private AppCompatTextView titlebar_right_tv;

    /**
     * Header strip that is filled only for non-history QUOTE_APPROVE lists and hidden otherwise.
     */
    private LinearLayoutCompat header_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initView and initData because both use mPresenter.info straight away.
        mPresenter = new CpqListPresenter(this, this, this);
        initView();
        initData();

    }

    @Override
    protected void initView() {
        // The title is the approve type name, with a history prefix when this instance lists
        // history records.
        setTitlebar((mPresenter.isHistory ? "历史" : "") + mPresenter.info.getApproveTypeName());
        header_layout = findViewById(R.id.globale_titlebar_header_layout);
        titlebar_right_tv = findViewById(R.id.titlebar_right_tv);
        titlebar_right_iv = findViewById(R.id.titlebar_right_iv);
        // Removes the icon's parent-right anchor and puts it to the left of the right text, so the
        // icon and the text can show side by side.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titlebar_right_iv.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.titlebar_right_tv);
        titlebar_right_iv.setLayoutParams(layoutParams);


        // Only non-history lists of these four types get a history-record link, and only
        // QUOTE_APPROVE also gets the search icon. For example, CONTRACT_APPROVE shows the text
        // and an invisible icon. History lists and types not named here leave both views as the
        // layout set them.
        if (!mPresenter.isHistory && (mPresenter.info.getApproveType().equals("ORDER_APPROVE")
                || mPresenter.info.getApproveType().equals("QUOTE_APPROVE")
                || mPresenter.info.getApproveType().equals("CONTRACT_ADVANCE_APPROVE")
                || mPresenter.info.getApproveType().equals("CONTRACT_APPROVE"))) {
            titlebar_right_tv.setVisibility(View.VISIBLE);
            titlebar_right_tv.setText(R.string.history_record);
            if (mPresenter.info.getApproveType().equals("QUOTE_APPROVE")) {
                titlebar_right_iv.setVisibility(View.VISIBLE);
                DrawableTintUtils.setImageTintList(titlebar_right_iv, R.drawable.ic_search, R.color.white);
            } else {
                // INVISIBLE rather than GONE, so the icon still takes its space next to the text.
                titlebar_right_iv.setVisibility(View.INVISIBLE);
            }
        } else if (mPresenter.info.getApproveType().equals("ORDER_PAYMENT")) {
            titlebar_right_tv.setVisibility(View.VISIBLE);
            titlebar_right_tv.setText(R.string.search);
        }
        // Listeners are attached even to hidden views, and onClick tells the views apart by
        // identity.
        mPresenter.setOnItemClickListener(this);
        titlebar_right_iv.setOnClickListener(this);
        titlebar_right_tv.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // Lets the presenter get ready before its adapter is attached and the first fetch starts.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, RecyclerView.VERTICAL);
        itemDecoration.setDivider(getResources().getDrawable(R.drawable.divider_bg_8dp));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mPresenter.adapter);
        // Shown before the first fetch and dismissed by whichever presenter callback ends the
        // request.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The approve type goes to SearchActivity inside a nested bundle; the history branch does
        // not use it.
        Bundle b = new Bundle();
        b.putString("type", mPresenter.info.getApproveType());
        if (v == titlebar_right_tv) {
            Intent intent;
            // For ORDER_PAYMENT this opens a search. For the other types it opens a new instance
            // of this screen with is_history true and the same info, and that instance's initView
            // then shows no history link.
            if (mPresenter.info.getApproveType().equals("ORDER_PAYMENT")) {
                intent = new Intent(this, SearchActivity.class);
                intent.putExtra("bundle", b);
                intent.putExtra("is_history", mPresenter.isHistory);
                intent.putExtra("search_type", 49);
                intent.putExtra("hint", "请输入客户名称或订单金额...");
            } else {
                intent = new Intent(this, CpqListActivity.class);
                intent.putExtra("is_history", true);
                intent.putExtra("value_info", mPresenter.info);
            }
            startActivity(intent);
        } else if (v == titlebar_right_iv) {
            Intent intent;
            intent = new Intent(this, SearchActivity.class);
            intent.putExtra("bundle", b);
            intent.putExtra("is_history", mPresenter.isHistory);
            intent.putExtra("hint", "请输入销售员、报价单号、客户名称、报价单类型");
            intent.putExtra("search_type", 51);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // Clears the no-more-data state that OnLoadComplete set, so load-more works again after a
        // refresh.
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // The isSilence flag is ignored; paging is left to the presenter.
        mPresenter.onLoadMore();
    }


    /**
     * No permission results are handled here.
     */
    @Override
    public void PermissionDoNext(int permission_code, String[] permissions, int[] grantResults) {

    }


    @Override
    public void onItemClick(View v, int position, long id, Object t) {
        // Clicks whose item is not a CpqInfo are ignored.
        if (t instanceof CpqInfo) {
            CpqInfo info = (CpqInfo) t;
            Intent intent = null;
            // Picks the detail screen from the list's approve type, not the item's. Any type with
            // no case leaves intent null, so the tap does nothing.
            switch (mPresenter.info.getApproveType()) {
                case "QUOTE_APPROVE"://报价单
                case "EFFECTIVE_QUOTE"://合同报价
                    intent = new Intent(this, CpqQuoteDetailActivity.class);
                    intent.putExtra("is_history", mPresenter.isHistory);
                    intent.putExtra("detail_type", mPresenter.info.getApproveType());
                    intent.putExtra("value_info", info);
                    break;
                case "ORDER_APPROVE"://订单
                case "ORDER_FAILURE"://订单失效
                case "ORDER_CO"://订单变更
                case "ORDER_PAYMENT"://确认回款
                    intent = new Intent(this, CpqOrderDetailActivity.class);
                    intent.putExtra("is_history", mPresenter.isHistory);
                    intent.putExtra("detail_type", mPresenter.info.getApproveType());
                    intent.putExtra("value_info", info);
                    break;
                case "CONTRACT_APPROVE"://电子合同
                case "CONTRACT_ADVANCE_APPROVE"://电子合同借调
                    intent = new Intent(this, CpqContractDetailActivity.class);
                    intent.putExtra("is_history", mPresenter.isHistory);
                    intent.putExtra("detail_type", mPresenter.info.getApproveType());
                    intent.putExtra("value_info", info);
                    break;
                case "INVOICE_RECORDS"://发票信息
                case "INVOICE_APPROVE"://发票申请信息
                    intent = new Intent(this, CpqInvoiceDetailActivity.class);
                    intent.putExtra("is_history", mPresenter.isHistory);
                    intent.putExtra("detail_type", mPresenter.info.getApproveType());
                    intent.putExtra("value_info", info);
                    break;
            }
            if (intent != null) {
                // The request code 1 is not checked when the result comes back.
                startActivityForResult(intent, 1);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the result code is, including when the detail screen was cancelled.
        refreshView.startRefresh();
    }

    @Override
    public void finish_load() {
        // Stops both refresh indicators and redraws the adapter, then rebuilds or hides the
        // header.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopLoadMore();
                refreshView.stopRefresh();

                // The header is rebuilt on every load; removeAllViews keeps the columns from
                // piling up after repeated refreshes.
                if (mPresenter.info.getApproveType().equals("QUOTE_APPROVE") && !mPresenter.isHistory) {
                    header_layout.setVisibility(View.VISIBLE);
                    header_layout.removeAllViews();
                    header_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    header_layout.setOrientation(LinearLayoutCompat.HORIZONTAL);
                    header_layout.setDividerPadding(getResources().getDimensionPixelSize(R.dimen.dp17));
                    header_layout.setDividerDrawable(getResources().getDrawable(R.drawable.divider_vertical_bg_1px));
                    header_layout.setShowDividers(LinearLayoutCompat.SHOW_DIVIDER_MIDDLE);

                    // This cast needs the header's parent to be a LinearLayout. It changes the
                    // existing params object in place to add a bottom margin.
                    LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) header_layout.getLayoutParams();
                    layoutParams1.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp10));

                    // Builds two columns of width 0 and weight 1, so they split the header width
                    // evenly.
                    for (int i = 0; i < 2; i++) {
                        LinearLayout layout = new LinearLayout(CpqListActivity.this);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        layout.setGravity(Gravity.CENTER_HORIZONTAL);
                        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp17), 0, getResources().getDimensionPixelSize(R.dimen.dp17));
                        layoutParams.weight = 1;
                        header_layout.addView(layout, layoutParams);
                        AppCompatTextView time = new AppCompatTextView(CpqListActivity.this);
                        AppCompatTextView title = new AppCompatTextView(CpqListActivity.this);
                        SpannableString ss;
                        if (i == 0) {
                            // The span covers only the value, not the suffix. For a value of "12"
                            // the text is four characters, and span 0..2 makes "12" 20dp and dark
                            // while the suffix keeps the view's 11sp grey.
                            ss = new SpannableString(mPresenter.result.getAverageTimeInPosition()+"分钟");
                            ss.setSpan(new AbsoluteSizeSpan(20, true), 0, mPresenter.result.getAverageTimeInPosition().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_333333)), 0, mPresenter.result.getAverageTimeInPosition().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            ss = new SpannableString(mPresenter.result.getAverageTimeInmonth()+"分钟");
                            ss.setSpan(new AbsoluteSizeSpan(20, true), 0, mPresenter.result.getAverageTimeInmonth().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_333333)), 0, mPresenter.result.getAverageTimeInmonth().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        time.setTextSize(11.0f);
                        time.setText(ss);
                        time.setTextColor(getResources().getColor(R.color.color_666666));
                        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layout.addView(time, itemParams);

                        // The first column's label goes with the position average and the second
                        // with the user's monthly average.
                        if (i == 0) {
                            title.setText("当前岗位平均审批时长");
                        } else {
                            title.setText("您本月处理平均时长");
                        }
                        title.setTextColor(getResources().getColor(R.color.color_333333));
                        title.setTextSize(14.0f);
                        itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        itemParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp2), 0, 0);
                        layout.addView(title, itemParams);
                    }

                } else {
                    // History lists and all other types hide the header completely.
                    header_layout.setVisibility(View.GONE);
                }
            }
        });


    }

    @Override
    public void OnLoadComplete() {
        // Signals that there are no more pages. setLoadComplete(true) blocks further load-more
        // until onRefresh resets it.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopRefresh();
                refreshView.setLoadComplete(true);
            }
        });

    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Leaves the adapter data unchanged, stops both indicators and shows the error text in a
        // short toast.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopLoadMore();
                refreshView.stopRefresh();
                GardeVikToast.getInstance().makeText(CpqListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Empty; refresh work is done in onRefresh(boolean).
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Empty; header drag progress is not used.
     */
    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    /**
     * Empty; releasing the pull is not handled here.
     */
    @Override
    public void onRelease(float upFraction) {

    }
}
