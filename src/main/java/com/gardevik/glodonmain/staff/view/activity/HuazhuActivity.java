/*
 * Shows the presenter's list in a RecyclerView wrapped by an XRefreshView, which gives
 * pull-to-refresh and silent auto load-more. Tapping a row clears all selections and selects that
 * row. The button builds a URL from the selected entries and opens it in WebViewActivity.
 * Presenter results (finish_load, OnLoadComplete, onFailed, RequestFailed) are posted to the UI
 * thread. There they stop the refresh indicators, close the loading dialog and enable or disable
 * the button.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.HuazhuInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.decoration.DividerItemDecoration;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.HuazhuPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IHuazhuView;
import com.gardevik.glodonmain.utils.HuazhuUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class HuazhuActivity extends AbsNormalTitlebarActivity
        implements IHuazhuView
        , XRefreshView.XRefreshViewListener, AbsBaseViewHolder.OnItemClickListener {

    private HuazhuPresenter mPresenter;

    private AppCompatButton btn;
    private RecyclerView mRecyclerView;
    private XRefreshView refreshView;

    private SimpleDateFormat sdf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_huazhu);
        super.onCreate(savedInstanceState);
        mPresenter = new HuazhuPresenter(this, this, this);

        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar("华住预订");
        btn = findViewById(R.id.huazhu_btn);
        refreshView = findViewById(R.id.huazhu_refresh_view);
        mRecyclerView = findViewById(R.id.huazhu_recycler_view);
        // Load-more starts by itself without a visible footer, and the empty layout appears when
        // the list has no rows.
        refreshView.setAutoLoadMore(true);
        refreshView.setEmptyView(R.layout.layout_empty);
        refreshView.setSilenceLoadMore(true);
        refreshView.setXRefreshViewListener(this);

        btn.setOnClickListener(this);
        // Row taps from the presenter's adapter arrive in onItemClick.
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        // Rows are separated by the 8dp divider drawable.
        itemDecoration.setDivider(getResources().getDrawable(R.drawable.divider_bg_8dp));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mPresenter.adapter);

        // The dialog stays until one of the four presenter callbacks dismisses it.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn) {
            ArrayList<HuazhuInfo> list = mPresenter.getSelect();
            if (list.size() > 0) {
                Intent intent = new Intent(this, WebViewActivity.class);
                // Selected entries are turned into a URL with the TYPE_HOTEL mode and opened as
                // detail type 6. finish removes this screen, so back does not return to it.
                intent.putExtra("url", HuazhuUtils.getHuazhuUrl(list, HuazhuUtils.TYPE_HOTEL));
                intent.putExtra("detail_type", 6);
                startActivity(intent);
                finish();
            } else {
                // With nothing selected, a toast is shown and no page opens.
                GardeVikToast.getInstance().makeText(this, "请至少选择一个行程", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] list, int[] grantResults) {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // After a failed request the button stays disabled until a later load ends through
                // finish_load or OnLoadComplete.
                btn.setEnabled(false);
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                GardeVikToast.getInstance().makeText(HuazhuActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onItemClick(View v, final int position, long id, Object obj) {
        if (obj instanceof HuazhuInfo) {
            HuazhuInfo info = (HuazhuInfo) obj;
            // Selection is single: every entry is cleared before the tapped one is marked. Only
            // the tapped row is redrawn.
            mPresenter.clearSelect();
            info.setSelect(true);
            mPresenter.adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // The load-complete flag set by OnLoadComplete is reset, so auto load-more works again
        // after a refresh.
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
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                btn.setEnabled(true);
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onFailed(final String msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // The failure dialog's only button closes this screen.
                CustomDialog.Builder builder = new CustomDialog.Builder(HuazhuActivity.this);
                builder.setTitle(R.string.title_dialog)
                        .setMessage(msg)
                        .setPositiveButton(R.string.confirm,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        finish();
                                    }
                                }).create().show();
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
                btn.setEnabled(true);
                refreshView.setLoadComplete(true);
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }
}
