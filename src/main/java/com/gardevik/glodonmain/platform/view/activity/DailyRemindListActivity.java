/*
 * Shows a list of FeedBackValueInfo choices loaded through DailyRemindListPresenter and returns
 * the tapped one to the caller as the activity result. The presenter owns the adapter and its
 * data. The activity wires the RecyclerView, shows a loading dialog while getData runs, and then
 * redraws or shows an error toast when the presenter calls finish_load or RequestFailed.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.FeedBackValueInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.platform.presenter.DailyRemindListPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IDailyRemindListView;

public class DailyRemindListActivity extends AbsTitlebarListActivity implements IDailyRemindListView {
    private DailyRemindListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built before initView and initData because both read mPresenter. This
        // activity fills all three constructor slots.
        mPresenter = new DailyRemindListPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar("时间选择");
        mRecyclerView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp7), 0, 0);
        // Registers this activity as the item listener so that taps on list rows come back to
        // onItemClick below.
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // mPresenter.initData runs first because mPresenter.adapter is read further down, when the
        // RecyclerView gets its adapter.
        mPresenter.initData();
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_map_bg_1px));
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setAdapter(mPresenter.adapter);

        // The dialog stays up until finish_load or RequestFailed dismisses it inside a Runnable
        // posted through UIHandlerUtils.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int pos, long id, Object object) {
        // Taps on any other object type are ignored and the screen stays open. Callers read the
        // picked item from the "value_info" extra when the result is RESULT_OK.
        if (object instanceof FeedBackValueInfo) {
            FeedBackValueInfo info = (FeedBackValueInfo) object;
            Intent intent = new Intent();
            intent.putExtra("value_info", info);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // The whole list is redrawn, since the presenter reports no per-item change
                // positions.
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
                GardeVikToast.getInstance().makeText(DailyRemindListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
