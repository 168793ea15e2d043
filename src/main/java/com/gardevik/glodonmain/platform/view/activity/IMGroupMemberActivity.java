/*
 * Lists a group's members for picking, in the list screen supplied by AbsTitlebarListActivity.
 * IMGroupMemberPresenter decides between single and multi-select mode and holds the data and the
 * selection. In single mode a tap returns that member at once. In multi mode taps toggle
 * selection, and the confirm button asks the presenter, which calls onConfirm to return its
 * selection. Both paths put the result under "value_info" with RESULT_OK and finish.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.GroupMemberInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.platform.presenter.IMGroupMemberPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IIMGroupMemberView;

public class IMGroupMemberActivity
        extends AbsTitlebarListActivity
        implements IIMGroupMemberView{

    private AppCompatTextView titlebar_right_tv;

    private IMGroupMemberPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must exist before initView, which reads isSingle from it.
        mPresenter = new IMGroupMemberPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        this.setTitlebar("群成员列表");

        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        titlebar_right_tv.setText(R.string.confirm);

        // The confirm button is shown only in multi-select mode, since single mode returns on the
        // first tap.
        if(!mPresenter.isSingle){
            titlebar_right_tv.setVisibility(View.VISIBLE);
        }else{
            titlebar_right_tv.setVisibility(View.GONE);
        }

        titlebar_right_tv.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);

        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if(v == titlebar_right_tv){
            mPresenter.confirm();
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(final View v, final int position, long id, Object obj) {
        if(obj instanceof GroupMemberInfo) {
            GroupMemberInfo info = (GroupMemberInfo) obj;

            // Single mode returns the tapped member itself, not a list, and closes at once.
            if(mPresenter.isSingle){
                Intent intent = new Intent();
                intent.putExtra("value_info", info);
                this.setResult(RESULT_OK, intent);
                this.finish();
            }else{
                // The selection flag lives on the member object itself; only that member's row is
                // rebound afterwards.
                if(info.isSelect()){
                    info.setSelect(false);
                }else{
                    info.setSelect(true);
                }

                mPresenter.adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(IMGroupMemberActivity.this, error_msg, Toast.LENGTH_SHORT).show();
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
            }
        });
    }

    /**
     * Reached after mPresenter.confirm(). It returns the presenter's select field, which
     * IMGroupAdminActivity reads as an ArrayList of members.
     */
    @Override
    public void onConfirm() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("value_info", mPresenter.select);
                IMGroupMemberActivity.this.setResult(RESULT_OK, intent);
                IMGroupMemberActivity.this.finish();
            }
        });
    }
}
