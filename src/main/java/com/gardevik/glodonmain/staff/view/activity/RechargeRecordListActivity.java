/*
 * Lists recharge records in one of two modes chosen by the presenter's isHistory flag, the plain
 * record list or the invoice history, and adjusts the screen further when the presenter holds an
 * order number. The activity opens new copies of itself, with an "is_history" flag or with a
 * record's order number under "value_info", and can also open RechargeInvoiceActivity or
 * RechargeTipsActivity. RechargeRecordListPresenter holds the data and the adapter and drives
 * paging. Refresh and load-more requests go to it, and its results return through finish_load,
 * onLoadComplete and RequestFailed, each of which posts its view updates through UIHandlerUtils.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.RechargeRecordInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.RechargeRecordListPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IRechargeRecordList;

public class RechargeRecordListActivity extends AbsNormalTitlebarActivity implements IRechargeRecordList, AbsBaseViewHolder.OnItemClickListener, XRefreshView.XRefreshViewListener {
    private RechargeRecordListPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private XRefreshView refreshView;
    private AppCompatTextView tips;
    private AppCompatTextView titlebar_right_tv;
    private AppCompatButton btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharge_record_list);
        super.onCreate(savedInstanceState);
        // Built before initView, because initView reads the presenter's isHistory and orderNo to
        // pick the title and controls.
        mPresenter = new RechargeRecordListPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // In history mode only the tips link is made visible; the plain list instead shows the
        // invoice-history label on the right and the bottom button.
        if (mPresenter.isHistory) {
            setTitlebar(R.string.title_invoice_history);
        } else {
            setTitlebar(R.string.recharge_record);
        }
        titlebar_right_tv = findViewById(R.id.titlebar_right_tv);
        mRecyclerView = findViewById(R.id.recharge_record_recycler_view);
        refreshView = findViewById(R.id.recharge_record_refresh_view);
        btn = findViewById(R.id.recharge_record_btn);
        tips = findViewById(R.id.recharge_record_tips);
        // Hidden first so that only history mode turns it back on.
        tips.setVisibility(View.GONE);
        if (!mPresenter.isHistory) {
            titlebar_right_tv.setVisibility(View.VISIBLE);
            titlebar_right_tv.setText(R.string.invoice_history);
            btn.setVisibility(View.VISIBLE);
        } else {
            tips.setVisibility(View.VISIBLE);
        }
        // An order number overrides the choices above: the right label becomes INVISIBLE, keeping
        // its space, and the button turns into a back button. For example, a copy opened outside
        // history mode with an order number shows the record title, no right label and a button
        // labelled back.
        if (!TextUtils.isEmpty(mPresenter.orderNo)) {
            titlebar_right_tv.setVisibility(View.INVISIBLE);
            btn.setText(R.string.back);
        }
        refreshView.setAutoLoadMore(true);
        refreshView.setEmptyView(R.layout.layout_empty);
        refreshView.setSilenceLoadMore(true);
        refreshView.setXRefreshViewListener(this);
        mPresenter.setOnItemClickListener(this);
        titlebar_right_tv.setOnClickListener(this);
        btn.setOnClickListener(this);
        tips.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter's setup runs before its adapter field is handed to the RecyclerView.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // This dialog is closed by whichever result callback the presenter calls.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Opens a new copy in history mode instead of switching this one, so going back returns to
        // the plain list.
        if (v == titlebar_right_tv) {
            Intent intent = new Intent(this, RechargeRecordListActivity.class);
            intent.putExtra("is_history", true);
            startActivity(intent);
        } else if (v == btn) {
            // The button's action matches its label from initView: with no order number it goes to
            // invoicing, otherwise it only leaves this screen.
            if (TextUtils.isEmpty(mPresenter.orderNo)) {
                Intent intent = new Intent(this, RechargeInvoiceActivity.class);
                startActivity(intent);
            } else {
                onBackPressed();
            }
        } else if (v == tips) {
            Intent intent = new Intent(this, RechargeTipsActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {


    }

    /**
     * This overload does the reload; clearing the load-complete flag lets load-more fire again
     * after onLoadComplete.
     */
    @Override
    public void onRefresh(boolean isPullDown) {
        showLoadingDialog(null, null);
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

    /**
     * Row taps do nothing here; this screen acts only on onRelationClick.
     */
    @Override
    public void onItemClick(View v, int position, long id, Object data) {
    }

    /**
     * Stops both spinners and toasts the presenter's message; the list is left as it was.
     */
    @Override
    public void RequestFailed(String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopLoadMore();
                refreshView.stopRefresh();
                GardeVikToast.getInstance().makeText(RechargeRecordListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Ends a page without marking the end of data, so load-more can still fire.
     */
    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopLoadMore();
                refreshView.stopRefresh();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Marks the end of data, which stops load-more until a pull-down refresh clears the flag.
     */
    @Override
    public void onLoadComplete() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.setLoadComplete(true);
                refreshView.stopRefresh();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Stacks another copy of this screen with the record's order number under "value_info"; if the
     * new copy's presenter then reports a non-empty orderNo, initView shows the back-button
     * layout.
     */
    @Override
    public void onRelationClick(RechargeRecordInfo info, int position) {
        Intent intent = new Intent(this, RechargeRecordListActivity.class);
        intent.putExtra("value_info", info.getOrderNo());
        startActivity(intent);
    }

    @Override
    public void onViewClick(RechargeRecordInfo info, int position) {

    }
}
