/*
 * Shows a read-only list of schedule approval records. ScheduleApprovalRecordPresenter prepares
 * the adapter and fetches the records. This activity binds that adapter to a vertical RecyclerView
 * and shows a loading dialog. The presenter then calls finish_load or RequestFailed, which dismiss
 * the dialog and either redraw the list or show the error as a toast.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.ScheduleApprovalRecordPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IScheduleApprovalRecord;

public class ScheduleApprovalRecordActivity extends AbsNormalTitlebarActivity implements IScheduleApprovalRecord, AbsBaseViewHolder.OnItemClickListener {
    private ScheduleApprovalRecordPresenter mPresenter;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and the title bar right after it, before the
        // presenter is built.
        setContentView(R.layout.activity_schedule_approval_record);
        super.onCreate(savedInstanceState);

        setTitlebar(R.string.approval_record);

        mPresenter = new ScheduleApprovalRecordPresenter(this, this, this);

        initView();
        initData();
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.schedule_approval_record_recyclerview);

        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // mPresenter.adapter is given to the RecyclerView only after mPresenter.initData() has
        // run.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The dialog stays up until the presenter calls back with finish_load or RequestFailed,
        // and both dismiss it.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void PermissionDoNext(int what, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onItemClick(View item, int position, long userdata, Object data) {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Only the dialog is closed and the message shown. The adapter is not redrawn, so rows
        // already on screen stay as they were.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(ScheduleApprovalRecordActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void finish_load() {
        // The adapter's whole data set is redrawn rather than single rows, so any mix of added or
        // changed records appears at once.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }
}
