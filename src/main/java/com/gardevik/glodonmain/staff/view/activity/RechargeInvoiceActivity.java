/*
 * Shows recharge records as a selectable list, lets the user tick records one at a time or all at
 * once, and hands the selection to RechargeApplyActivity. RechargeInvoicePresenter owns the data,
 * the adapter and the selection state. The activity wires the RecyclerView and XRefreshView to the
 * presenter and forwards pull-to-refresh and load-more requests to it. The presenter answers
 * through finish_load, onLoadComplete or RequestFailed, and each of these posts its view work
 * through UIHandlerUtils and closes the loading dialog. The presenter must exist before initView
 * and initData run, since both call into it.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.gardevik.glodonmain.staff.presenter.RechargeInvoicePresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IRechargeInvoiceView;

public class RechargeInvoiceActivity extends AbsNormalTitlebarActivity implements IRechargeInvoiceView, AbsBaseViewHolder.OnItemClickListener, XRefreshView.XRefreshViewListener {
    private RechargeInvoicePresenter mPresenter;
    private RecyclerView mRecyclerView;
    private XRefreshView refreshView;
    private AppCompatButton next_btn;
    private AppCompatTextView all;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharge_invoice);
        super.onCreate(savedInstanceState);
        // Built before initView, which registers the item listener on it; in the other order
        // initView would call into a null presenter.
        mPresenter = new RechargeInvoicePresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_invoice);
        mRecyclerView = findViewById(R.id.recharge_invoice_recycler_view);
        refreshView = findViewById(R.id.recharge_invoice_refresh_view);
        next_btn = findViewById(R.id.recharge_invoice_next_btn);
        all = findViewById(R.id.recharge_invoice_all_btn);

        refreshView.setAutoLoadMore(true);
        refreshView.setEmptyView(R.layout.layout_empty);
        refreshView.setSilenceLoadMore(true);
        refreshView.setXRefreshViewListener(this);
        mPresenter.setOnItemClickListener(this);
        next_btn.setOnClickListener(this);
        all.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter's own setup runs before its adapter field is read for the RecyclerView
        // below.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // This dialog is closed by whichever of finish_load, onLoadComplete or RequestFailed the
        // presenter calls.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    /**
     * Only swaps the checkbox icon beside the select-all label; the selection itself lives in the
     * presenter.
     */
    private void isAll(boolean isAll) {
        if (isAll) {
            all.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.mipmap.checkbox_checked), null, null, null);
        } else {
            all.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.mipmap.checkbox_uncheck), null, null, null);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Select-all toggles on the presenter's current answer: if it reports all selected,
        // everything is cleared, otherwise everything is selected, and the icon follows.
        if (v == all) {
            if (mPresenter.isAll()) {
                mPresenter.clearSelect();
                isAll(false);

            } else {
                mPresenter.selectAll();
                isAll(true);
            }
        } else if (v == next_btn) {
            Intent intent = new Intent(this, RechargeApplyActivity.class);
            // Whatever getSelect returns travels under the "value_info" key to the apply screen;
            // nothing here checks that a record is ticked.
            intent.putExtra("value_info", mPresenter.getSelect());
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {


    }

    /**
     * This overload does the reload, and clearing the load-complete flag lets load-more fire again
     * after an earlier onLoadComplete ended paging.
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

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // Only RechargeRecordInfo rows react: the row's own select flag flips, the select-all icon
        // is recomputed from the presenter, and just that row is redrawn. For example, ticking the
        // last unticked row turns the icon to checked once isAll reports true.
        if (data instanceof RechargeRecordInfo) {
            RechargeRecordInfo info = (RechargeRecordInfo) data;
            info.setSelect(!info.isSelect());
            isAll(mPresenter.isAll());
            mPresenter.adapter.notifyItemChanged(position);
        }
    }

    /**
     * Ends one page of loading without marking the end of data, so load-more can still fire; the
     * whole adapter is redrawn.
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
     * Unlike finish_load, this marks loading complete, which stops further load-more until a
     * pull-down refresh clears the flag again.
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
     * Stops both spinners so the list is not left waiting and shows the presenter's message as a
     * short toast; the adapter is not redrawn.
     */
    @Override
    public void RequestFailed(String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopLoadMore();
                refreshView.stopRefresh();
                GardeVikToast.getInstance().makeText(RechargeInvoiceActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
