/*
 * Shows a group's owner and its administrators, and lets the user add or remove administrators.
 * IMGroupAdminPresenter holds the member list, the owner, the edit flag and the member last
 * removed; the activity drives it and refreshes the views when it calls back. Outside edit mode,
 * the row whose type is -1 opens IMGroupMemberActivity in multi-select mode, and the chosen
 * members come back through onActivityResult to be added. In edit mode, tapping any other row
 * removes that administrator, and remAdminSuccess drops its row. Leaving the screen with back
 * always reports RESULT_OK.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gardevik.api.db.bean.GroupMemberInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.IMGroupAdminPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IIMGroupAdminView;

import java.util.ArrayList;

public class IMGroupAdminActivity
        extends AbsNormalTitlebarActivity
        implements IIMGroupAdminView, AbsBaseViewHolder.OnItemClickListener{

    private AppCompatImageView ownerHeader;
    private AppCompatTextView ownerName;
    private RecyclerView mRecyclerView;
    private AppCompatTextView titlebar_right_tv;

    private IMGroupAdminPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the layout is attached by the time the base class's
        // onCreate runs.
        this.setContentView(R.layout.activity_im_group_admin);

        super.onCreate(savedInstanceState);

        mPresenter = new IMGroupAdminPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        this.setTitlebar(R.string.administrators);

        ownerHeader = (AppCompatImageView) findViewById(R.id.im_group_admin_owner_header);
        ownerName = (AppCompatTextView) findViewById(R.id.im_group_admin_owner_name);
        mRecyclerView = (RecyclerView) findViewById(R.id.im_group_admin_recyclerview);
        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        // The title bar's right text view doubles as the edit/save toggle.
        titlebar_right_tv.setVisibility(View.VISIBLE);
        titlebar_right_tv.setText(R.string.edit);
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

        // Stays up until onLoadComplete or RequestFailed dismisses it.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if(v == titlebar_right_tv){
            // The label names the next action: entering edit mode shows save, and leaving it shows
            // edit. The label is chosen from the old flag before it is flipped.
            if(!mPresenter.isEdit){
                titlebar_right_tv.setText(R.string.save);
            }else{
                titlebar_right_tv.setText(R.string.edit);
            }

            mPresenter.isEdit = !mPresenter.isEdit;

            // The adapter gets the new flag and every row is rebound, so all rows redraw for the
            // new mode.
            mPresenter.adapter.setEdit(mPresenter.isEdit);
            mPresenter.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set on every back press, whether or not the administrators changed.
        this.setResult(RESULT_OK);

        super.onBackPressed();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(final View v, final int position, long id, Object obj) {
        if(obj instanceof GroupMemberInfo) {
            GroupMemberInfo info = (GroupMemberInfo) obj;

            if(mPresenter.isEdit){
                // In edit mode the type -1 row is ignored. Any other row is removed through the
                // presenter, which answers with remAdminSuccess or RequestFailed.
                if(info.type != -1){
                    showLoadingDialog(null, null);
                    mPresenter.remAdmin(info);
                }
            }else{
                // Outside edit mode only the type -1 row reacts; other rows do nothing.
                if(info.type == -1){
                    Intent intent = new Intent(this, IMGroupMemberActivity.class);
                    intent.putExtra("is_single_select", false);
                    intent.putExtra("group_id", mPresenter.info.groupId);

                    // Request code 1 is matched again in onActivityResult.
                    startActivityForResult(intent, 1);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // IMGroupMemberActivity returns its selection under "value_info", which is read here as a
        // list of members. A null or empty list sends nothing to the presenter.
        if(requestCode == 1 && resultCode == RESULT_OK){
            //管理员选择回来

            ArrayList<GroupMemberInfo> memberList = (ArrayList<GroupMemberInfo>) data.getSerializableExtra("value_info");

            if(memberList != null && memberList.size() > 0){
                showLoadingDialog(null, null);
                mPresenter.addAdmin(memberList);
            }
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(IMGroupAdminActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onLoadComplete() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();

                DrawableTintUtils.setBackgroundTintList(ownerHeader, R.color.white);

                // Glide shows the default header while loading or on error, and crops the photo to
                // a circle.
                Glide.with(IMGroupAdminActivity.this)
                        .load(mPresenter.ownerMember.getPhoto_url())
                        .placeholder(R.mipmap.ic_default_header)
                        .error(R.mipmap.ic_default_header)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(ownerHeader);
                ownerName.setText(mPresenter.ownerMember.empl_name);

                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void addAdminSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();

                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void remAdminSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();

                // The row is found by indexOf on the presenter's remAdmin, so removal relies on
                // equals matching that object. If it is not in the list (index -1), the list is
                // left unchanged.
                int index = mPresenter.data.indexOf(mPresenter.remAdmin);
                if(index >= 0){
                    mPresenter.data.remove(index);
                    // notifyItemRemoved updates just that row instead of rebinding the whole list.
                    mPresenter.adapter.notifyItemRemoved(index);
                }
            }
        });
    }
}
