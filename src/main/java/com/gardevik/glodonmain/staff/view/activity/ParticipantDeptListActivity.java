/*
 * Picks participants from a department's contacts, or from frequent contacts when
 * mPresenter.top_contacts is set. In single-select mode, tapping a contact returns it at once to
 * MainApplication.fromClazz. In multi-select mode, each tap toggles an EmployeeInfo copy of the
 * contact in mPresenter.participant. A horizontal strip shows that list, and the confirm button
 * shows its size. Confirm sends the whole list to fromClazz, and back returns it as the activity
 * result. Paging goes through XRefreshView, and the presenter's callbacks close the loading dialog
 * and update the load-complete state.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.EmployeeInfo;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.ParticipantDeptListPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IParticipantDeptListView;

public class ParticipantDeptListActivity extends AbsNormalTitlebarActivity implements IParticipantDeptListView, XRefreshView.XRefreshViewListener, AbsBaseViewHolder.OnItemClickListener {
    /**
     * The vertical list holds contacts. memberRecycerView is the horizontal strip of members
     * chosen so far.
     */
    private RecyclerView mRecyclerView,memberRecycerView;
    private XRefreshView refreshView;
    private AppCompatTextView confirm;
    private RelativeLayout bottom_layout;

    private ParticipantDeptListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_participant_dept);
        super.onCreate(savedInstanceState);
        mPresenter = new ParticipantDeptListPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        if (mPresenter.top_contacts) {
            setTitlebar("常用联系人");
        }
        else {
            setTitlebar(mPresenter.dept_name);
        }
        bottom_layout = (RelativeLayout) findViewById(R.id.participant_dept_bottom_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.participant_dept_recyclerview);
        confirm = (AppCompatTextView) findViewById(R.id.participant_dept_confirm);
        refreshView = (XRefreshView) findViewById(R.id.participant_dept_refreshview);
        memberRecycerView = (RecyclerView) findViewById(R.id.participant_dept_member_recyclerview);

        // The confirm bar is needed only when several people can be chosen.
        if (mPresenter.isSingleSelect) {
            bottom_layout.setVisibility(View.GONE);
        } else {
            bottom_layout.setVisibility(View.VISIBLE);
        }
        // Sets the confirm label's count before any data arrives; a null participant list reads as
        // 0.
        changeSize();
        refreshView.setPullRefreshEnable(true);
        // Load-more fires on its own near the end of the list.
        refreshView.setSilenceLoadMore(true);
        refreshView.setAutoLoadMore(true);
        refreshView.setXRefreshViewListener(this);
        confirm.setOnClickListener(this);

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

        // The selected members scroll sideways, and new ones are appended at the end.
        LinearLayoutManager linearLayoutManagerMember = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        memberRecycerView.setLayoutManager(linearLayoutManagerMember);
        memberRecycerView.setItemAnimator(new DefaultItemAnimator());
        memberRecycerView.setAdapter(mPresenter.memberAdapter);
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == confirm) {
            // With CLEAR_TOP plus SINGLE_TOP, an existing fromClazz instance in the task is
            // brought forward and the activities above it are finished, instead of a new copy
            // being started.
            Intent intent = new Intent(this, MainApplication.fromClazz);
            intent.putExtra("value_info", mPresenter.participant);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Rebuilds the label as the confirm text followed by the count. For example, three chosen
     * members show "(3)" after the text.
     */
    private void changeSize() {
        confirm.setText(R.string.confirm);
        confirm.append("(");
        confirm.append(mPresenter.participant == null ? "0" : String.valueOf(mPresenter.participant.size()));
        confirm.append(")");
    }

    @Override
    public void onBackPressed() {
        // Leaving with back still reports RESULT_OK with the current list, so the caller receives
        // the selection made so far.
        Intent intent=new Intent();
        intent.putExtra("value_info",mPresenter.participant);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Refresh clears the load-complete flag first, so paging can resume after an earlier final
     * page.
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
        if (data instanceof PlatformContactsInfo) {
            PlatformContactsInfo info = (PlatformContactsInfo) data;
            if (mPresenter.isSingleSelect) {
                Intent intent = new Intent(this, MainApplication.fromClazz);
                intent.putExtra("value_info", info);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                // Copies the contact into an EmployeeInfo. indexOf and remove compare this fresh
                // object using EmployeeInfo.equals.
                EmployeeInfo employeeInfo=new EmployeeInfo();
                employeeInfo.name=info.empl_name;
                employeeInfo.managerId=info.manager_id;
                employeeInfo.id=info.emplid;
                employeeInfo.iconUrl=info.photo_url;
                employeeInfo.fullDeptName=info.full_dept_descr;
                employeeInfo.fullDeptId=info.full_dept_id;
                employeeInfo.domainAccount=info.domain_account;
                employeeInfo.extension=info.extension;
                employeeInfo.email=info.email;
                employeeInfo.deptName=info.dept_descr;
                employeeInfo.phone=info.phone;
                int pos=mPresenter.participant.indexOf(employeeInfo);
                // On removal, the strip is notified at the index found before the item was
                // removed. For example, removing the first of three notifies position 0.
                if (pos >= 0){
                    mPresenter.participant.remove(employeeInfo);
                    mPresenter.memberAdapter.notifyItemRemoved(pos);
                }
                else {
                    // A new member goes to the end, so the inserted and scrolled position is size
                    // minus one. For example, a third member lands at 2.
                    mPresenter.participant.add(employeeInfo);
                    mPresenter.memberAdapter.notifyItemInserted(mPresenter.participant.size()-1);
                    memberRecycerView.scrollToPosition(mPresenter.participant.size()-1);
                }
                // Flips the contact's own selected mark and redraws only that row, keeping it in
                // step with the toggle above.
                info.isSelect=!info.isSelect;
                mPresenter.adapter.notifyItemChanged(position);
                changeSize();
            }
        } else if (data instanceof EmployeeInfo) {
            EmployeeInfo info = (EmployeeInfo) data;
            mPresenter.participant.remove(info);
            mPresenter.remove(info);
            mPresenter.adapter.notifyDataSetChanged();
            mPresenter.memberAdapter.notifyItemRemoved(position);
            changeSize();
        }
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopRefresh();
                // Leaves load-complete false so that scrolling can request another page.
                refreshView.setLoadComplete(false);
            }
        });
    }

    @Override
    public void onLoadComplete() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                // Marks the last page reached, so load-more stops until the next refresh clears
                // the flag.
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
                // Stops both indicators, since the failed request may have been a refresh or a
                // load-more.
                refreshView.stopLoadMore();
                refreshView.stopRefresh();
                GardeVikToast.getInstance().makeText(ParticipantDeptListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
