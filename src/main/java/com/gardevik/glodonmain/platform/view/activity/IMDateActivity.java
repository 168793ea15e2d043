/*
 * Lists the days of a chat's history, supplied by IMDatePresenter, and opens the chat at the
 * message behind the tapped day. The presenter's data is requested once the adapter is attached.
 * The presenter reports back through onMonthLoad, which refreshes the list and scrolls to its last
 * entry. The presenter's isGroup and roomInfo decide which chat screen opens and what it receives.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.DayInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.IMDatePresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IIMDateView;

public class IMDateActivity extends AbsNormalTitlebarActivity implements IIMDateView,
        AbsBaseViewHolder.OnItemClickListener {
    private IMDatePresenter mPresenter;
    private RecyclerView mRecyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_im_date);
        super.onCreate(savedInstanceState);
        mPresenter = new IMDatePresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.search_date);
        mRecyclerView = (RecyclerView) findViewById(R.id.im_date_recyclerview);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        // Loading starts only after the adapter is set, so onMonthLoad has a list to refresh.
        mPresenter.getData();
    }

    private void scrollToBottom(){
        // The scroll is posted after a layout request so it runs once the new items are laid out.
        // The size check avoids scrolling to position -1: for example, 0 items gives no scroll,
        // and 5 items scrolls to index 4.
        mRecyclerView.requestLayout();
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (mPresenter.data.size() > 0)
                    mRecyclerView.scrollToPosition(mPresenter.data.size() - 1);
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data instanceof DayInfo) {
            DayInfo info = (DayInfo) data;
            // The previous selection is cleared through the presenter before the tapped day is
            // marked, and the whole list is redrawn to show the change.
            mPresenter.clearSelect();
            info.setSelect(true);
            mPresenter.adapter.notifyDataSetChanged();
            Intent intent;
            if (mPresenter.isGroup)
                intent = new Intent(this, IMGroupMessageActivity.class);
            else
                intent = new Intent(this, IMMessageActivity.class);
            // The chat screen receives the room, plus the day's message bean under
            // "position_message".
            intent.putExtra("room_info", mPresenter.roomInfo);
            intent.putExtra("position_message", info.getMessageBean());
            startActivity(intent);
        }
    }

    @Override
    public void RequestFailed(String error_msg) {

    }

    @Override
    public void onMonthLoad() {
        // Posted so the adapter refresh and the scroll run together as one step through
        // UIHandlerUtils.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                mPresenter.adapter.notifyDataSetChanged();
                scrollToBottom();
            }
        });
    }
}
