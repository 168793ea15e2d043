/*
 * Shows and edits the settings page of one chat, either a group or a one-to-one conversation, with
 * its state held in IMDetailPresenter (room record, group profile, member adapter and flags).
 * onCreate builds the presenter first; initView then reads the presenter's isGroup, roomInfo and
 * groupProfileInfo to choose which rows appear, and initData wires the member grid and
 * confirmation dialog before asking the presenter to load data. The presenter reports back through
 * the IIMDetailView callbacks, each of which posts its view work through UIHandlerUtils. The
 * delete and clear-record rows share one SelectDialog, and cur_type records which action its
 * confirm button carries out. Child screens started for a result return to onActivityResult, which
 * either refreshes from the local DAOs or asks the presenter to reload members.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.db.bean.GroupMemberInfo;
import com.gardevik.api.db.dao.ChatRoomDao;
import com.gardevik.api.db.dao.GroupMemberDao;
import com.gardevik.api.db.dao.GroupMessageDao;
import com.gardevik.api.db.dao.GroupProfileDao;
import com.gardevik.api.db.dao.User2MessageDao;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.SwitchButton;
import com.gardevik.common.widget.selectdialog.SelectDialog;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.IMDetailPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IIMDetailView;

import java.util.ArrayList;

public class IMDetailActivity extends AbsNormalTitlebarActivity implements IIMDetailView, AbsBaseViewHolder.OnItemClickListener, SwitchButton.OnCheckedChangeListener, SelectDialog.OnSelectClickListener {
    /**
     * Shared state holder: roomInfo, groupProfileInfo, isGroup, isToggle, mine, numColumns and the
     * member grid adapter all live here and are read and written directly by this activity.
     */
    private IMDetailPresenter mPresenter;
    private AppCompatTextView group_name;
    private RelativeLayout group_qrcode;
    private RelativeLayout group_notice_layout;
    private AppCompatTextView group_notice;
    private RelativeLayout group_setting, chat_record;
    /**
     * Holds DELETE or CLEAR_RECORD, set just before the confirm dialog is shown and read in
     * onSelectClick to decide what confirming does.
     */
    private int cur_type;
    private AppCompatButton delete;
    private SwitchButton encryption;
    private RelativeLayout encryption_layout;
    private SwitchButton mute;
    private RelativeLayout mute_layout, group_name_layout;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult; they are a separate
     * space from the DELETE/CLEAR_RECORD values, so CLEAR_RECORD sharing the value 1 with
     * CHANGE_GROUP_NAME does not collide.
     */
    private final int CHANGE_GROUP_NAME = 1;
    private final int CHANGE_GROUP_DES = 2;
    private final int CHANGE_GROUP_SETTING = 3;

    private final int REMOVE_MEMBER = 4;

    private AppCompatTextView toggle;
    private RelativeLayout clear_chat_record;

    private LinearLayout group_layout;
    private SelectDialog dialog;
    private GridView gridView;

    /**
     * Values for cur_type only, never passed as request codes.
     */
    private final int CLEAR_RECORD = 1;
    private final int DELETE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already attached while the base
        // class's onCreate runs.
        setContentView(R.layout.activity_im_detail);
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView, because initView reads mPresenter.isGroup,
        // roomInfo and groupProfileInfo and would hit a null presenter otherwise.
        mPresenter = new IMDetailPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        group_name_layout = (RelativeLayout) findViewById(R.id.im_detail_group_name_layout);
        group_name = (AppCompatTextView) findViewById(R.id.im_detail_group_name);
        group_qrcode = (RelativeLayout) findViewById(R.id.im_detail_group_qrcode_layout);
        group_notice_layout = (RelativeLayout) findViewById(R.id.im_detail_group_notice_layout);
        group_notice = (AppCompatTextView) findViewById(R.id.im_detail_group_notice);
        group_setting = (RelativeLayout) findViewById(R.id.im_detail_group_setting_layout);
        chat_record = (RelativeLayout) findViewById(R.id.im_detail_record_layout);
        clear_chat_record = (RelativeLayout) findViewById(R.id.im_detail_clear_layout);
        group_layout = (LinearLayout) findViewById(R.id.im_detail_group_layout);
        delete = (AppCompatButton) findViewById(R.id.im_detail_delete);
        encryption_layout = (RelativeLayout) findViewById(R.id.im_detail_encryption_layout);
        encryption = (SwitchButton) findViewById(R.id.im_detail_encryption);

        mute_layout = (RelativeLayout) findViewById(R.id.im_detail_mute_layout);
        mute = (SwitchButton) findViewById(R.id.im_detail_mute);
        gridView = (GridView) findViewById(R.id.im_detail_grid_view);
        toggle = (AppCompatTextView) findViewById(R.id.im_detail_toggle);

        // Group chats hide encryption and show QR code, member grid and mute; one-to-one chats do
        // the reverse. The group settings row is not made visible here; onHeaderLoaded decides
        // that once the user's own member record is known.
        if (mPresenter.isGroup) {
            setTitlebar("群" + getString(R.string.chat_detail));
            delete.setText(R.string.delete_quit);
            encryption_layout.setVisibility(View.GONE);
            group_qrcode.setVisibility(View.VISIBLE);
            group_layout.setVisibility(View.VISIBLE);
            mute_layout.setVisibility(View.VISIBLE);
            group_name.setText(mPresenter.groupProfileInfo.groupName);
            group_notice.setText(mPresenter.groupProfileInfo.description);
        } else {
            setTitlebar(R.string.chat_detail);
            delete.setText(R.string.delete);
            encryption_layout.setVisibility(View.VISIBLE);
            group_qrcode.setVisibility(View.GONE);
            group_setting.setVisibility(View.GONE);
            mute_layout.setVisibility(View.GONE);
        }
        dialog = new SelectDialog(this);
        dialog.setSelectClickListener(this);

        // Stored flags are ints where 1 means on. The switches are set before their listeners are
        // attached, so restoring the saved state does not fire onCheckedChanged and rewrite the
        // room record.
        mute.setChecked(mPresenter.roomInfo.isMute == 1);
        encryption.setChecked(mPresenter.roomInfo.isEncryption == 1);

        chat_record.setVisibility(View.VISIBLE);
        encryption.setOnCheckedChangeListener(this);
        mute.setOnCheckedChangeListener(this);

        // Every row routes to this activity's onClick, which tells them apart by comparing the
        // view reference.
        group_name_layout.setOnClickListener(this);
        group_qrcode.setOnClickListener(this);
        toggle.setOnClickListener(this);

        group_notice_layout.setOnClickListener(this);
        group_setting.setOnClickListener(this);

        delete.setOnClickListener(this);
        chat_record.setOnClickListener(this);
        clear_chat_record.setOnClickListener(this);

        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter must finish initData and initDialog before the grid reads numColumns and
        // the adapter and before dialog.init runs; getData is started last, with a loading dialog
        // that onHeaderLoaded or RequestFailed dismisses.
        mPresenter.initData();
        mPresenter.initDialog(dialog);
        dialog.init();
        gridView.setNumColumns(mPresenter.numColumns);
        gridView.setAdapter(mPresenter.adapter);
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Delete and clear share one dialog, so cur_type must be set before show; onSelectClick
        // reads it after confirmation.
        if (v == delete) {
            cur_type = DELETE;
            if (dialog != null) {
                dialog.show();
            }
        } else if (v == clear_chat_record) {
            cur_type = CLEAR_RECORD;
            if (dialog != null) {
                dialog.show();
            }

        } else if (v == group_name_layout) {
            // Name and notice editing open the same screen, told apart by the is_name extra and by
            // the request code that onActivityResult matches on.
            Intent intent = new Intent(this, GroupChangeActivity.class);
            intent.putExtra("room_info", mPresenter.roomInfo);
            intent.putExtra("is_name", true);
            startActivityForResult(intent, CHANGE_GROUP_NAME);
        } else if (v == group_notice_layout) {
            Intent intent = new Intent(this, GroupChangeActivity.class);
            intent.putExtra("room_info", mPresenter.roomInfo);
            intent.putExtra("is_name", false);
            startActivityForResult(intent, CHANGE_GROUP_DES);

        } else if (v == toggle) {
            // Flips between the expanded and collapsed member list; initAdd rebuilds the grid
            // content from the new isToggle value.
            if (!mPresenter.isToggle) {
                mPresenter.isToggle = true;
                toggle.setText("收起");
            } else {
                mPresenter.isToggle = false;
                toggle.setText("展开");
            }
            mPresenter.initAdd();
        } else if (v == group_qrcode) {

            Intent intent = new Intent(this, IMQrcodeActivity.class);
            intent.putExtra("value_info", mPresenter.groupProfileInfo);
            startActivity(intent);

        } else if (v == group_setting) {
            Intent intent = new Intent(this, IMGroupSettingActivity.class);
            intent.putExtra("value_info", mPresenter.groupProfileInfo);
            startActivityForResult(intent, CHANGE_GROUP_SETTING);

        } else if (v == chat_record) {
            Intent intent = new Intent(this, IMRecordActivity.class);
            intent.putExtra("room_info", mPresenter.roomInfo);
            startActivity(intent);
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Each switch change is written to the room record through ChatRoomDao first, so the local
        // flag is stored even before the presenter call that follows.
        if (view == mute) {
            mPresenter.roomInfo.isMute = isChecked ? 1 : 0;
            ChatRoomDao.updateChatRoom(mPresenter.roomInfo);
            mPresenter.muteGroup(isChecked);
        } else if (view == encryption) {
            mPresenter.roomInfo.isEncryption = isChecked ? 1 : 0;
            ChatRoomDao.updateChatRoom(mPresenter.roomInfo);

            // Turning encryption on asks the presenter for the peer's public key behind a loading
            // dialog. If onEncryption(false) comes back, it unchecks the switch, which re-enters
            // this method with false and stores isEncryption = 0; turning encryption off makes no
            // presenter call.
            if (isChecked) {
                showLoadingDialog(null, null);
                mPresenter.getPublicKey();
            }


        }

    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // Grid items whose emplid is "add" or "reduce" are control cells rather than real members;
        // any other emplid opens that member's contact details.
        if (data instanceof GroupMemberInfo) {
            GroupMemberInfo memberInfo = (GroupMemberInfo) data;
            Intent intent;
            if (memberInfo.emplid.equals("add")) {
                intent = new Intent(this, SelectContactsActivity.class);

                // chatType 1 hands over the room itself. Otherwise a member record is built from
                // the room's own contact fields, so the selection screen receives the current
                // peer.
                if (mPresenter.roomInfo.chatType == 1) {
                    intent.putExtra("room_info", mPresenter.roomInfo);
                } else {
                    GroupMemberInfo memberInfo1 = new GroupMemberInfo();
                    memberInfo1.empl_name = mPresenter.roomInfo.empl_name;
                    memberInfo1.photo_url = mPresenter.roomInfo.photo_url;
                    memberInfo1.emplid = mPresenter.roomInfo.emplid;
                    memberInfo1.domain_account = mPresenter.roomInfo.domain_account;
                    intent.putExtra("value_info", memberInfo1);
                }
                startActivity(intent);
                // The add and reduce branches start their own activity and return, so only the
                // contact-details branch reaches the shared startActivity below.
                return;
            } else if (memberInfo.emplid.equals("reduce")) {
                intent = new Intent(this, IMGroupMemberActivity.class);
                // The member screen is opened for a result under REMOVE_MEMBER; its returned list
                // is handled in onActivityResult.
                intent.putExtra("group_id", mPresenter.groupProfileInfo.groupId);
                intent.putExtra("is_all_contacts", true);
                startActivityForResult(intent, REMOVE_MEMBER);
                return;
            } else {
                intent = new Intent(this, PlatformContactsDetailActivity.class);
                intent.putExtra("contacts_id", memberInfo.emplid);
                intent.putExtra("contacts_name", memberInfo.empl_name);

            }
            startActivity(intent);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a name or notice edit, the room and the profile are both re-read from the local
        // database by the room's domain_account and the current user_name, and both text views are
        // refreshed, since either field may have changed.
        if (requestCode == CHANGE_GROUP_NAME) {
            if (resultCode == RESULT_OK) {
                mPresenter.roomInfo = ChatRoomDao.queryById(1, AppInfoUtils.getInstance().getString("user_name"), mPresenter.roomInfo.domain_account);
                mPresenter.groupProfileInfo = GroupProfileDao.queryById(mPresenter.roomInfo.domain_account, AppInfoUtils.getInstance().getString("user_name"));
                group_name.setText(mPresenter.groupProfileInfo.groupName);
                group_notice.setText(mPresenter.groupProfileInfo.description);
            }
        } else if (requestCode == CHANGE_GROUP_DES) {
            if (resultCode == RESULT_OK) {
                mPresenter.roomInfo = ChatRoomDao.queryById(1, AppInfoUtils.getInstance().getString("user_name"), mPresenter.roomInfo.domain_account);
                mPresenter.groupProfileInfo = GroupProfileDao.queryById(mPresenter.roomInfo.domain_account, AppInfoUtils.getInstance().getString("user_name"));
                group_name.setText(mPresenter.groupProfileInfo.groupName);
                group_notice.setText(mPresenter.groupProfileInfo.description);
            }
        } else if (requestCode == CHANGE_GROUP_SETTING) {
            // Group settings changes can affect membership, so the member list is reloaded behind
            // a loading dialog.
            if (resultCode == RESULT_OK) {
                showLoadingDialog(null, null);
                mPresenter.reLoadMembers();
            }
        } else if (requestCode == REMOVE_MEMBER) {
            if (resultCode == RESULT_OK) {
                // The member screen returns the chosen members as a serializable ArrayList under
                // "value_info"; removal continues in the presenter, and onRemoveSuccess reloads
                // the grid.
                ArrayList<GroupMemberInfo> groupMemberInfos = (ArrayList<GroupMemberInfo>) data.getSerializableExtra("value_info");
                showLoadingDialog(null, null);
                mPresenter.remMembers(groupMemberInfos);


            }
        }
        // Whatever the request code, the last child's result code is passed on as this activity's
        // own result.
        setResult(resultCode);
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // The error text comes from the presenter and is shown as given, after the loading dialog
        // is closed.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(IMDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onHeaderLoaded() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                setGridViewHeight();
                // The settings row is shown only in a group where the user's own member record is
                // loaded and has type 1 or 2; every other case hides it.
                if (mPresenter.isGroup && mPresenter.mine != null && (mPresenter.mine.type == 1 || mPresenter.mine.type == 2))
                    group_setting.setVisibility(View.VISIBLE);
                else {
                    group_setting.setVisibility(View.GONE);
                }


            }
        });

    }

    /**
     * Sizes the grid to show every row at once. Rows = ceil(items / columns); for example 9 items
     * in 5 columns gives ceil(1.8) = 2 rows, and height = 2 × the measured height of item 0. Every
     * cell is assumed to be as tall as the first.
     */
    private void setGridViewHeight() {
        int xhang;
        if (mPresenter.adapter.getCount() == 0) {
            xhang = 0;
        } else {
            xhang = (int) Math.ceil((float) mPresenter.adapter.getCount() / (float) mPresenter.numColumns);
        }
        View listItem = mPresenter.adapter.getView(0, null, gridView);
        // measure(0, 0) passes a zero MeasureSpec for both axes, which is UNSPECIFIED mode, so the
        // item reports its natural height.
        listItem.measure(0, 0);
        int gridViewHeight = listItem.getMeasuredHeight();
        int totalHeight = gridViewHeight * xhang;
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    @Override
    public void onQuitSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Removes this group's members, messages, profile and room row locally, then
                // returns to the chat list and closes this screen.
                GroupMemberDao.deleteAllGroupMembers(mPresenter.roomInfo.domain_account);
                GroupMessageDao.deleteChatRecord(mPresenter.roomInfo.domain_account, AppInfoUtils.getInstance().getString("user_name"));
                GroupProfileDao.deleteGroupProfile(mPresenter.roomInfo.domain_account, AppInfoUtils.getInstance().getString("user_name"));
                ChatRoomDao.deleteChatRoom(mPresenter.roomInfo);
                startActivity(new Intent(IMDetailActivity.this, IMActivity.class));
                finish();
            }
        });

    }

    @Override
    public void onDeleteSuccess() {
        // Only navigates back; for a group, the local rows were already removed in onSelectClick
        // before the presenter call.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                startActivity(new Intent(IMDetailActivity.this, IMActivity.class));
                finish();
            }
        });

    }

    @Override
    public void onRemoveSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Reloading after a removal keeps the grid in step with the server-side member
                // list.
                mPresenter.reLoadMembers();
            }
        });

    }

    @Override
    public void showToggle(final boolean show) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // The presenter decides whether the expand/collapse control is needed; this only
                // applies its visibility.
                toggle.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });

    }

    @Override
    public void onEncryption(final boolean show) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // A false result means the peer cannot use encrypted chat, so the switch is turned
                // back off after the toast.
                if (!show) {
                    GardeVikToast.getInstance().makeText(IMDetailActivity.this, "对方版本暂不支持加密聊天", Toast.LENGTH_SHORT).show();
                    encryption.setChecked(false);
                }
            }
        });
    }

    @Override
    public void onSelectClick(View v) {
        // The dialog is closed for any click; only the confirm button id carries out the action
        // chosen by cur_type.
        dialog.dismiss();
        switch (v.getId()) {
            case R.id.select_confirm:
                if (mPresenter.isGroup) {
                    switch (cur_type) {
                        case DELETE:
                            // Looks up the user's own membership by group id and own domain
                            // account. If none is found, nothing is deleted and no request is
                            // made.
                            GroupMemberInfo memberInfo = GroupMemberDao.queryById(mPresenter.groupProfileInfo.groupId, MainApplication.userInfo.domain_account);
                            if (memberInfo != null) {
                                // Local group data is removed before the server call, so the chat
                                // disappears locally even if quit or delete later reports failure.
                                GroupProfileDao.deleteGroupProfile(mPresenter.roomInfo.domain_account, AppInfoUtils.getInstance().getString("user_name"));
                                GroupMessageDao.deleteChatRecord(mPresenter.roomInfo.domain_account, AppInfoUtils.getInstance().getString("user_name"));
                                GroupMemberDao.deleteAllGroupMembers(mPresenter.roomInfo.domain_account);
                                ChatRoomDao.deleteChatRoom(mPresenter.roomInfo);
                                // Member types 0 and 1 leave the group through quit; any other
                                // type goes through delete. The success callbacks then return to
                                // the chat list.
                                if (memberInfo.type == 0 || memberInfo.type == 1) {
                                    mPresenter.quit();
                                } else {
                                    mPresenter.delete();
                                }
                            }

                            break;
                        case CLEAR_RECORD:
                            // Clearing a group record removes the same local rows as deleting it
                            // and makes no presenter call, then goes back to the chat list.
                            GroupProfileDao.deleteGroupProfile(mPresenter.roomInfo.domain_account, AppInfoUtils.getInstance().getString("user_name"));
                            GroupMessageDao.deleteChatRecord(mPresenter.roomInfo.domain_account, AppInfoUtils.getInstance().getString("user_name"));
                            GroupMemberDao.deleteAllGroupMembers(mPresenter.roomInfo.domain_account);
                            ChatRoomDao.deleteChatRoom(mPresenter.roomInfo);
                            startActivity(new Intent(this, IMActivity.class));
                            finish();
                            break;
                    }

                } else {
                    switch (cur_type) {
                        // In a one-to-one chat, delete and clear do the same thing: the message
                        // history and room row are removed locally, and the screen returns to the
                        // chat list.
                        case DELETE:
                        case CLEAR_RECORD:

                            User2MessageDao.deleteChatRecord(mPresenter.roomInfo.domain_account, AppInfoUtils.getInstance().getString("user_name"));
                            ChatRoomDao.deleteChatRoom(mPresenter.roomInfo);
                            startActivity(new Intent(this, IMActivity.class));
                            finish();
                            break;
                    }


                }
                break;
            default:
                break;
        }
    }
}
