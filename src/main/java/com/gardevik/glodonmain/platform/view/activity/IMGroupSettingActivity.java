/*
 * Shows the settings of the group held by the presenter. The user can flip the join-permission
 * switch, open the admin screen, or pick a member to take over ownership. The pickers return
 * through onActivityResult, which hands the choices to the presenter. The presenter answers
 * through onPermissionChanged, onTransferSuccess or RequestFailed, each posting its UI work
 * through UIHandlerUtils. The two success callbacks set RESULT_OK so that this screen's caller can
 * tell the group changed.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.db.bean.GroupMemberInfo;
import com.gardevik.api.db.dao.GroupMemberDao;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.SwitchButton;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.IMGroupSettingPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IIMGroupSettingView;

public class IMGroupSettingActivity extends AbsNormalTitlebarActivity implements IIMGroupSettingView, SwitchButton.OnCheckedChangeListener {
    /**
     * Separate request codes let onActivityResult tell the admin screen's result apart from the
     * member picker's.
     */
    private final int REQUEST_ADMIN = 1;
    private final int REQUEST_MEMBER = 2;
    private IMGroupSettingPresenter mPresenter;
    private RelativeLayout transfer, admin;
    private AppCompatTextView admin_tv;
    private SwitchButton permission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_im_group_setting);
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView and initData, because both read its info field
        // or call it.
        mPresenter = new IMGroupSettingPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.group_setting);
        transfer = (RelativeLayout) findViewById(R.id.im_group_setting_transfer);
        admin = (RelativeLayout) findViewById(R.id.im_group_setting_admin);
        admin_tv = (AppCompatTextView) findViewById(R.id.im_group_setting_admin_tv);
        permission = (SwitchButton) findViewById(R.id.im_group_setting_permission);

        // A permissionJoin of 2 turns the switch on; any other value, such as 0, leaves it off.
        if (mPresenter.info.permissionJoin == 2) {
            permission.setChecked(true);
        } else {
            permission.setChecked(false);
        }

        // The listener is attached only after the initial state is set, so showing the saved value
        // does not call changePermission.
        permission.setOnCheckedChangeListener(this);
        admin.setOnClickListener(this);
        transfer.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initAdmin(admin_tv);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == transfer) {
            Intent intent = new Intent(this, IMGroupMemberActivity.class);
            // The member picker opens in single-select mode for this group's id, so the choice
            // comes back as one GroupMemberInfo under value_info.
            intent.putExtra("is_single_select", true);
            intent.putExtra("is_all_contacts", true);
            intent.putExtra("group_id", mPresenter.info.groupId);
            startActivityForResult(intent, REQUEST_MEMBER);
        } else if (v == admin) {
            Intent intent = new Intent(this, IMGroupAdminActivity.class);
            intent.putExtra("value_info", mPresenter.info);
            startActivityForResult(intent, REQUEST_ADMIN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_ADMIN) {
            // When the admin screen reports a change, RESULT_OK is passed on to this screen's
            // caller and the admin label is reloaded; any other result changes nothing.
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK);
                mPresenter.initAdmin(admin_tv);
            }
        } else if (requestCode == REQUEST_MEMBER) {
            if (resultCode == RESULT_OK) {
                GroupMemberInfo info = (GroupMemberInfo) data.getSerializableExtra("value_info");
                // The loading dialog stays up until the presenter answers through
                // onTransferSuccess or RequestFailed, and both of them dismiss it.
                showLoadingDialog(null, null);
                mPresenter.Transfer(info);
            }
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(IMGroupSettingActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Each toggle goes straight to the presenter, whose answer arrives through
        // onPermissionChanged or RequestFailed.
        mPresenter.changePermission(isChecked);
    }

    @Override
    public void onPermissionChanged() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                setResult(Activity.RESULT_OK);
                GardeVikToast.getInstance().makeText(IMGroupSettingActivity.this, "权限设置成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onTransferSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                setResult(Activity.RESULT_OK);
                GardeVikToast.getInstance().makeText(IMGroupSettingActivity.this, "转让群主成功", Toast.LENGTH_SHORT).show();
                //将旧的群主更改为普通成员
                GroupMemberInfo oldOwner = GroupMemberDao.queryGroupOwner(mPresenter.info.groupId, 2);
                oldOwner.type = 0;
                GroupMemberDao.updateGroupMember(oldOwner);
                //将新的成员设为群主
                mPresenter.newOwner.type = 2;
                GroupMemberDao.updateGroupMember(mPresenter.newOwner);
                // The admin label is reloaded last, so it shows both local updates.
                mPresenter.initAdmin(admin_tv);
            }
        });
    }
}
