/*
 * Main screen of the messaging section. It shows the chat room list held by IMPresenter's adapter,
 * tab rows that open the contacts, top contacts, groups and search screens, and a title-bar menu
 * for creating a group. While resumed, it is registered with MessageCallManager, so message events
 * arrive in onEvent and reLoadRooms; both post their work through UIHandlerUtils. onResume also
 * syncs IMClient, reloads the rooms, and opens once any chat target left in MainApplication's
 * static scheme fields, which onBackPressed clears.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.ChatRoomInfo;
import com.gardevik.api.db.dao.ChatRoomDao;
import com.gardevik.common.Constant;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomPopupMenu;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseFragment;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.IMPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IIMView;
import com.quabelix.gardevik.im.MessageCallManager;
import com.quabelix.gardevik.im.im.IIMMessageCallBack;
import com.quabelix.gardevik.im.im.IMClient;

public class IMActivity extends AbsNormalTitlebarActivity implements IIMView, IIMMessageCallBack,
        AbsBaseViewHolder.OnItemClickListener, MenuItem.OnMenuItemClickListener, PopupWindow.OnDismissListener {
    private IMPresenter mPresenter;
    private RelativeLayout contacts_tab;
    private RelativeLayout group_tab;
    private RelativeLayout top_contacts_tab;
    private AppCompatTextView search;
    private RecyclerView mRecyclerView;
    private AppCompatImageView titlebar_right_iv;
    private AppCompatImageView mask;
    private CustomPopupMenu popupMenu;
    /**
     * Position of the most recently tapped room, written in onItemClick.
     */
    private int cur_position;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_im);
        super.onCreate(savedInstanceState);
        // Created before initView, which registers the item click listener on it.
        mPresenter = new IMPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.im);
        titlebar_right_iv = (AppCompatImageView) findViewById(R.id.titlebar_right_iv);
        titlebar_right_iv.setVisibility(View.VISIBLE);
        titlebar_right_iv.setImageResource(R.drawable.ic_add);
        contacts_tab = (RelativeLayout) findViewById(R.id.im_contacts_tab);
        group_tab = (RelativeLayout) findViewById(R.id.im_group_tab);
        top_contacts_tab = (RelativeLayout) findViewById(R.id.im_top_contacts_tab);
        search = (AppCompatTextView) findViewById(R.id.im_search_tv);
        mRecyclerView = (RecyclerView) findViewById(R.id.im_contacts_recyclerview);
        mask = (AppCompatImageView) findViewById(R.id.im_mask);

        popupMenu = new CustomPopupMenu(this);
        popupMenu.setBackground(getResources().getDrawable(R.drawable.bg_menu_white));
        popupMenu.setItemIconTint(R.color.color_333333);
        popupMenu.setItemTextColor(getResources().getColor(R.color.color_333333));
        popupMenu.Inflater(R.menu.more_menu_im);
        contacts_tab.setOnClickListener(this);
        group_tab.setOnClickListener(this);
        top_contacts_tab.setOnClickListener(this);
        search.setOnClickListener(this);
        titlebar_right_iv.setOnClickListener(this);
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.setOnDissmissListener(this);
        // Room taps from the adapter come back to onItemClick.
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Rooms are not fetched here; the first getData call happens in onResume, which follows
        // onCreate.
        mRecyclerView.setAdapter(mPresenter.adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each branch that opens a screen sets intent; the menu branch leaves it null, so nothing
        // is started for that tap.
        Intent intent = null;
        if (v == contacts_tab) {
            intent = new Intent(this, ContactsTreeActivity.class);
            // Only the contacts tab records a buried point, under the key "CONTACTS".
            AbsBaseFragment.setBuriedPoint(this, "CONTACTS");
        }
        else if (v == top_contacts_tab) {
            intent = new Intent(this, TopContactsActivity.class);
            intent.putExtra("is_top_contacts", true);
        }
        else if (v == group_tab) {
            intent = new Intent(this, GroupListActivity.class);
        }
        else if (v == titlebar_right_iv){
            // Toggle shared with onMenuItemClick: a tap while the menu is open dismisses it, and
            // onDismiss then hides the mask.
            if (popupMenu != null && popupMenu.isShowing()){
                popupMenu.dismiss();
            } else if (popupMenu != null){
                mask.setVisibility(View.VISIBLE);
                popupMenu.showAsDropDown(titlebar_right_iv, 0, 0);
            }
        }
        else if (v == search) {
            intent = new Intent(this, IMSearchActivity.class);
            intent.putExtra("is_forward", false);
        }
        if (intent != null)
            startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The scheme fields are cleared here; onResume clears the scheme id once it has been used.
        MainApplication.scheme_page_id = null;
        MainApplication.scheme_other_id = null;
        MainApplication.fromClazz = null;
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // Set before super.onResume, so this class is recorded as fromClazz on every return to the
        // screen; onBackPressed resets it to null.
        MainApplication.fromClazz = this.getClass();
        super.onResume();
        //注册消息回调
        MessageCallManager.getInstance().setCallBack(this);
        //进行数据同步
        IMClient.sync();
        // Rooms are reloaded on every resume, after the callback has been registered and the sync
        // started.
        mPresenter.getData();
        // Open the chat room requested through a scheme link
        if (MainApplication.scheme_other_id != null) {
            // The room is looked up by chat type, the stored user_name and the target id. For
            // example, chat type 0 with a found room opens IMMessageActivity, and any other type
            // opens IMGroupMessageActivity, with the room in the "room_info" extra.
            ChatRoomInfo roomInfo = ChatRoomDao.queryById(MainApplication.scheme_chat_type, AppInfoUtils.getInstance().getString("user_name"), MainApplication.scheme_other_id);
            // The id is cleared before the null check, so a target with no stored room is dropped
            // and not retried on the next resume; scheme_chat_type is left unchanged.
            MainApplication.scheme_other_id = null;
            if (roomInfo != null) {
                Intent intent;
                if (MainApplication.scheme_chat_type == 0)
                    intent = new Intent(this, IMMessageActivity.class);
                else
                    intent = new Intent(this, IMGroupMessageActivity.class);
                intent.putExtra("room_info", roomInfo);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onPause() {
        // Paired with the registration in onResume, so message callbacks reach this activity only
        // between onResume and onPause.
        super.onPause();
        //移除消息回调
        MessageCallManager.getInstance().removeCallBack(this);
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // Every item passed here must be a ChatRoomInfo, since the cast is unchecked.
        ChatRoomInfo info = (ChatRoomInfo) data;
        cur_position = position;
        // The room's news count is set to 0 and written back through ChatRoomDao before the screen
        // opens.
        info.news = 0;
        ChatRoomDao.updateChatRoom(info);
        Intent intent;
        // Chat type 0 opens IMMessageActivity, except for a room whose domain_account is "Admin",
        // which opens IMNoticeActivity. Any other chat type opens IMGroupMessageActivity.
        if (info.chatType == 0) {
            if ("Admin".equals(info.domain_account))
                intent = new Intent(this, IMNoticeActivity.class);
            else
                intent = new Intent(this, IMMessageActivity.class);
        } else
            intent = new Intent(this, IMGroupMessageActivity.class);
        intent.putExtra("room_info", info);
        startActivity(intent);
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // Only the dialog and a toast are handled; the room list is left as it was.
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(IMActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onEvent(final int action, final Bundle bundle) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // Action 257 reloads the rooms through getData; actions other than 257 and 258 are
                // ignored.
                switch (action) {
                    case 257:
                        mPresenter.getData();
                        break;
                    case 258:
                        // Connection closed: reconnect
                        IMClient.start(Constant.GARDEVIK_IM_SOCKET_URL);
                        break;
                }
            }
        });
    }

    @Override
    public void reLoadRooms() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                mPresenter.getData();
            }
        });
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Dismisses the open menu through onClick's toggle before starting the chosen screen.
        onClick(titlebar_right_iv);
        Intent intent = null;
        switch (item.getItemId()) {
            case R.id.menu_create_group:
                intent = new Intent(this, SelectContactsActivity.class);
                break;
        }
        if (intent != null){
            startActivity(intent);
        }
        // Returns false for every item; unmatched items only close the menu.
        return false;
    }

    @Override
    public void onDismiss() {
        // Hides the mask shown in onClick whenever the menu reports that it was dismissed, whether
        // by the toggle or another way.
        mask.setVisibility(View.GONE);
    }
}
