/*
 * Lists the workflows the user started, loaded by FlowInitiatedListPresenter, whose adapter feeds
 * the RecyclerView. Tapping an item routes by wf_type. New OA items open FlowDetailActivity with
 * menu_type 5, and other OA items open ScheduleDetailActivity. SRM items open their URL in
 * WebViewActivity, and HR items open FlowDetailActivity with id and lsh. finish_load and
 * OnLoadComplete both dismiss the loading dialog and redraw the whole list.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.ScheduleInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.staff.presenter.FlowInitiatedListPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IFlowInitiatedList;

/**
 * @Title: FlowInitiatedListActivity
 * @Package com.gardevik.glodonmain.staff.view.activity
 * @Description:我发起的
 */
public class FlowInitiatedListActivity extends AbsTitlebarListActivity implements IFlowInitiatedList {
    /**
     * Request code passed when the OA and HR detail screens are started for a result.
     */
    private final int START_DETAIL = 1;

    private FlowInitiatedListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView registers this activity as the presenter's item listener, so the presenter must
        // be created first.
        mPresenter = new FlowInitiatedListPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.work_flow_doing);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The adapter is taken from the presenter only after its initData call.
        mPresenter.initData();
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        // Dismissed by finish_load, OnLoadComplete or RequestFailed.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object obj) {
        ScheduleInfo info = (ScheduleInfo) obj;
        // A null item is ignored, as is any wf_type other than oa, srm or hr.
        if (info != null) {
            Intent intent = null;
            if (info.wf_type.equalsIgnoreCase("oa")) {
                // New OA items go to FlowDetailActivity; the rest go to ScheduleDetailActivity.
                if (info.isNew) {
                    intent = new Intent(this, FlowDetailActivity.class);
                    intent.putExtra("work_id", info.work_id);
                    intent.putExtra("flow_id", info.flow_id);
                    intent.putExtra("type", info.wf_type);
                    intent.putExtra("menu_type", 5);
                } else {
                    intent = new Intent(this, ScheduleDetailActivity.class);
                    intent.putExtra("work_id", info.work_id);
                    intent.putExtra("flow_id", info.flow_id);
                    // Only status "100" adds the is_create and from_drafts flags; any other status
                    // or a null one opens the detail without them.
                    if (info.status != null) {
                        switch (info.status) {
                            case "100":
                                intent.putExtra("is_create", true);
                                intent.putExtra("from_drafts", true);
                                break;
                        }
                    }
                }
                startActivityForResult(intent, START_DETAIL);
            } else if (info.wf_type.equalsIgnoreCase("srm")) {
                // SRM items open their URL with detail_type 5, started without a request code.
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", info.url);
                intent.putExtra("detail_type", 5);
                startActivity(intent);
            } else if (info.wf_type.equalsIgnoreCase("hr")) {
                // HR items also pass id and lsh, but no menu_type, so FlowDetailActivity falls
                // back to 0.
                intent = new Intent(this, FlowDetailActivity.class);
                intent.putExtra("work_id", info.work_id);
                intent.putExtra("id", info.id);
                intent.putExtra("lsh", info.lsh);
                intent.putExtra("flow_id", info.flow_id);
                intent.putExtra("type", info.wf_type);
                startActivityForResult(intent, START_DETAIL);
            }
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(FlowInitiatedListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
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
            }
        });

    }


}
