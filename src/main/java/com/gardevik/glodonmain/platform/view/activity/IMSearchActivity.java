/*
 * Shows a searchable, paged list of contacts and chat rooms whose data and adapter are owned by
 * IMSearchPresenter. The activity wires the search field, clear button and XRefreshView to
 * presenter calls, and the presenter reports back through the IIMSearchView callbacks, each of
 * which posts its UI work to the main thread through UIHandlerUtils. Tapping an item either opens
 * a chat screen or, when the presenter is in forward mode, asks it to forward and waits for an IM
 * event before opening the resulting room. The IM callback is registered only between onResume and
 * onPause.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.ChatRoomInfo;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.api.db.dao.ChatRoomDao;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.IMSearchPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IIMSearchView;
import com.quabelix.gardevik.im.MessageCallManager;
import com.quabelix.gardevik.im.im.IIMMessageCallBack;

public class IMSearchActivity extends AbsNormalTitlebarActivity implements IIMSearchView, XRefreshView.XRefreshViewListener,
        AbsBaseViewHolder.OnItemClickListener, TextWatcher, TextView.OnEditorActionListener, IIMMessageCallBack {
    private IMSearchPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private XRefreshView refreshView;
    private AppCompatEditText search_et;
    private AppCompatImageView clear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the layout is already in place when
        // the base class's onCreate runs.
        setContentView(R.layout.activity_im_search);
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView, which registers this activity as its item
        // click listener.
        mPresenter = new IMSearchPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and removing in onPause means onEvent only reaches this screen while it
        // is in the foreground.
        MessageCallManager.getInstance().setCallBack(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MessageCallManager.getInstance().removeCallBack(this);
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.im);
        mRecyclerView = (RecyclerView) findViewById(R.id.im_search_recyclerview);
        refreshView = (XRefreshView) findViewById(R.id.im_search_refreshview);
        search_et = (AppCompatEditText) findViewById(R.id.im_search_search_ev);
        clear = (AppCompatImageView) findViewById(R.id.im_search_clear);

        // Scrolling to the end triggers onLoadMore automatically, until onLoadComplete marks the
        // list as complete.
        refreshView.setAutoLoadMore(true);
        refreshView.setEmptyView(R.layout.layout_empty);
        refreshView.setSilenceLoadMore(true);
        refreshView.setXRefreshViewListener(this);
        search_et.addTextChangedListener(this);
        search_et.setOnEditorActionListener(this);
        clear.setOnClickListener(this);

        mPresenter.setOnItemClickListener(this);

    }

    @Override
    protected void initData() {
        // The presenter is initialised before its adapter is read for the RecyclerView and before
        // getData fetches the first page.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        mPresenter.getData();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == clear) {
            // Setting empty text fires afterTextChanged, which hides this button and reruns an
            // empty search.
            search_et.setText("");
        }
    }

    /**
     * This no-argument variant does nothing; pull-to-refresh is handled by onRefresh(boolean).
     */
    @Override
    public void onRefresh() {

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
    public void onRefresh(boolean isPullDown) {
        // Clears any earlier load-complete flag so that auto load-more works again after the
        // refreshed data arrives.
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data instanceof PlatformContactsInfo) {
            PlatformContactsInfo contactsInfo = (PlatformContactsInfo) data;
            if (mPresenter.is_forward) {
                // The loading dialog stays up until onEvent or RequestFailed dismisses it.
                showLoadingDialog(null, null);
                mPresenter.forward(contactsInfo, null);
            } else {
                // The current user's own entry is matched by emplid, ignoring case, and opening a
                // chat with oneself is refused.
                if (contactsInfo.emplid.equalsIgnoreCase(MainApplication.userInfo.emplid)) {
                    GardeVikToast.getInstance().makeText(this, "不能与自己聊天", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this, IMMessageActivity.class);
                intent.putExtra("value_info", contactsInfo);
                startActivity(intent);
            }
        } else if (data instanceof ChatRoomInfo) {
            ChatRoomInfo roomInfo = (ChatRoomInfo) data;
            if (mPresenter.is_forward) {
                showLoadingDialog(null, null);
                mPresenter.forward(null, roomInfo);
            } else {
                // The room's news counter is reset and saved through ChatRoomDao before the chat
                // screen opens.
                roomInfo.news = 0;
                ChatRoomDao.updateChatRoom(roomInfo);
                Intent intent;
                // chat type 0 is a one-to-one chat, anything else a group chat
                if (roomInfo.chatType == 0)
                    intent = new Intent(this, IMMessageActivity.class);
                else
                    intent = new Intent(this, IMGroupMessageActivity.class);
                intent.putExtra("room_info", roomInfo);
                startActivity(intent);
            }

        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Callbacks may arrive off the main thread, so view changes are posted. Both refresh and
        // load-more are stopped because the failed request could have been either.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(IMSearchActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }

    /**
     * Ends the current refresh or page load and redraws the list, leaving further load-more
     * possible.
     */
    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Unlike finish_load, this marks loading as complete, so auto load-more stays off until
     * onRefresh(boolean) resets the flag.
     */
    @Override
    public void onLoadComplete() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.setLoadComplete(true);
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Non-empty text only shows the tinted clear icon and searches nothing. Whenever the text
        // becomes empty, including by deleting characters, an empty search reloads the list behind
        // a loading dialog.
        if (s.length() > 0) {
            clear.setVisibility(View.VISIBLE);
            DrawableTintUtils.setImageTintList(clear, R.drawable.ic_clear, R.color.color_D1D1D1);
        } else {
            clear.setVisibility(View.GONE);
            showLoadingDialog(null, null);
            mPresenter.search("");
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (v == search_et) {
            // Only the search IME action runs a query. Other actions on this field are still
            // consumed by returning true.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                showLoadingDialog(null, null);
                mPresenter.search(search_et.getText().toString());
            }
            return true;
        }
        return false;
    }

    @Override
    public void onEvent(final int action, final Bundle bundle) {
        // Runs on the main thread after a 500 ms delay. The loading dialog is dismissed for every
        // action, but only action 256 opens a screen.
        UIHandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                switch (action) {
                    // room info is ready after forwarding: open the chat
                    case 256:
                        Intent intent;
                        // The screen is chosen from the presenter's roomInfo with the same
                        // chatType rule as in onItemClick: 0 opens IMMessageActivity and any other
                        // value opens IMGroupMessageActivity.
                        if (mPresenter.roomInfo.chatType == 0)
                            intent = new Intent(IMSearchActivity.this, IMMessageActivity.class);
                        else
                            intent = new Intent(IMSearchActivity.this, IMGroupMessageActivity.class);
                        intent.putExtra("room_info", mPresenter.roomInfo);
                        startActivity(intent);
                        break;
                }
            }
        }, 500);
    }
}
