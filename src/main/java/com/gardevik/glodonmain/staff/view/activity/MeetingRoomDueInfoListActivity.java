/*
 * Shows a refreshable list of meeting-room bookings in one of two modes, chosen by the presenter's
 * isRecommend flag: the booking list, whose title-bar button reopens this same screen in recommend
 * mode for the presenter's roomId, or the room recommendation list. The presenter owns the adapter
 * and its data, while the activity attaches that adapter, starts each request and reacts to the
 * view callbacks. Every callback posts its UI work through UIHandlerUtils, and all of them except
 * autoBook close the loading dialog that was opened when the request began.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.MeetingDueInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsTitlebarRefreshListActivity;
import com.gardevik.glodonmain.staff.presenter.MeetingRoomDueInfoListPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IMeetingRoomDueInfoListView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MeetingRoomDueInfoListActivity extends AbsTitlebarRefreshListActivity implements IMeetingRoomDueInfoListView, View.OnClickListener, AbsBaseViewHolder.OnItemClickListener, XRefreshView.XRefreshViewListener {

    /**
     * Created in onCreate before initView, because initView reads its isRecommend flag and
     * registers the item listener on it.
     */
    private MeetingRoomDueInfoListPresenter mPresenter;
    private AppCompatTextView left_tv, right_tv, title_tv;
    /**
     * Formats today's date as a four-digit year, two-digit month and two-digit day joined by
     * Chinese date characters; this is the form passed as reserve_date to the reservation screen.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView and initData run, since both read its fields.
        mPresenter = new MeetingRoomDueInfoListPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        AppCompatImageView left_iv = findViewById(R.id.titlebar_left_iv);
        left_tv = findViewById(R.id.titlebar_left_tv);
        right_tv = findViewById(R.id.titlebar_right_tv);
        title_tv = findViewById(R.id.titlebar_title_tv);
        left_tv.setText(R.string.back);
        left_tv.setPadding((int) getResources().getDimension(R.dimen.dp10), 0, (int) getResources().getDimension(R.dimen.dp10), 0);
        left_tv.setCompoundDrawablesWithIntrinsicBounds(DrawableTintUtils.setTintList(getResources().getDrawable(R.drawable.ic_back), R.color.white), null, null, null);
        left_tv.setVisibility(View.VISIBLE);
        left_iv.setVisibility(View.GONE);

        // Booking mode shows the recommend button on the right, while recommend mode hides it, so
        // a recommendation screen cannot open yet another one.
        if (!mPresenter.isRecommend) {
            title_tv.setText(R.string.title_meeting_reserve_list);
            right_tv.setText(R.string.meeting_reserve_button_recommend);
            right_tv.setPadding((int) getResources().getDimension(R.dimen.dp10), 0, (int) getResources().getDimension(R.dimen.dp10), 0);
            right_tv.setVisibility(View.VISIBLE);
        } else {
            title_tv.setText(R.string.title_meeting_recommend);
            right_tv.setVisibility(View.GONE);
        }
        left_tv.setOnClickListener(this);
        right_tv.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        showLoadingDialog(null, null);
        // The presenter's initData runs before its reserveListAdapter field is read two lines
        // below, and this order is kept.
        mPresenter.initData();
        LinearLayoutManager listManager = new LinearLayoutManager(this);
        listManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(listManager);
        mRecyclerView.setAdapter(mPresenter.reserveListAdapter);
        // Starts the first load; the loading dialog opened above is closed by finish_load or
        // RequestFailed.
        mPresenter.roomDueInfoList();
    }

    @Override
    public void onClick(View v) {
        if (left_tv == v) {
            onBackPressed();
        } else if (right_tv == v) {
            // Opens a second copy of this activity with the recommend extra set to true and the
            // current roomId passed on.
            Intent intent = new Intent(this, MeetingRoomDueInfoListActivity.class);
            intent.putExtra("reserve_room_recommend", true);
            intent.putExtra("reserve_room_id", mPresenter.roomId);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // In recommend mode a tap books a free room; in booking mode it opens that booking's
        // detail screen.
        if (mPresenter.isRecommend) {
            MeetingDueInfo info = ((MeetingDueInfo) data);
            // Only rooms whose recommend_type is "FREE" go straight to the reservation form with
            // today's date; any other type shows a toast and does not navigate.
            if (info.recommend_type.equals("FREE")) {
                Intent intent = new Intent(this, MeetingReserveActivity.class);
                intent.putExtra("reserve_date", format.format(new Date()));
                intent.putExtra("reserve_room", info.roomName);
                intent.putExtra("reserve_room_id", info.roomId);
                startActivity(intent);
            } else {
                GardeVikToast.getInstance().makeText(this, "请到该会议室前，扫描二维码抢占", Toast.LENGTH_SHORT).show();
            }
        } else {
            MeetingDueInfo info = ((MeetingDueInfo) data);
            Intent intent = new Intent(this, MeetingDueInfoActivity.class);
            intent.putExtra("meeting_due_id", info.dueId);
            // Tells the detail screen to show the booking in its sign-in list form.
            intent.putExtra("due_list_type", "due_list_type_sign");
            startActivity(intent);
        }
    }

    /**
     * Opens the loading dialog and hands the request to the presenter; signSuccess or
     * RequestFailed closes the dialog again.
     */
    public void dueSign(MeetingDueInfo info) {
        showLoadingDialog(null, null);
        mPresenter.dueSign(info);
    }

    /**
     * Same pattern as dueSign; the dialog is closed by seizeSuccess or RequestFailed.
     */
    public void dueSeize(String dueId) {
        showLoadingDialog(null, null);
        mPresenter.dueSeize(dueId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 coming back with RESULT_OK starts a new pull-refresh; other results
        // are ignored.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                refreshView.startRefresh();
            }
        }
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Both the pull-to-refresh and the load-more indicators are stopped, so neither
                // keeps spinning whichever gesture started the load.
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                mPresenter.reserveListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void seizeSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(MeetingRoomDueInfoListActivity.this, "抢占成功", Toast.LENGTH_SHORT).show();
                // After a successful seize the screen is left instead of being refreshed.
                onBackPressed();
            }
        });
    }

    @Override
    public void signSuccess(final MeetingDueInfo info) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(MeetingRoomDueInfoListActivity.this, "签到成功", Toast.LENGTH_SHORT).show();
                // Flips the row's flags locally, so the row offers sign-off next without reloading
                // the list.
                info.canSign = "N";
                info.canSignOff = "Y";
                mPresenter.reserveListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void signOffSuccess(final MeetingDueInfo info) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(MeetingRoomDueInfoListActivity.this, "签退成功", Toast.LENGTH_SHORT).show();
                // The reverse of signSuccess: after signing off, the row offers sign-in again.
                info.canSignOff = "N";
                info.canSign = "Y";
                mPresenter.reserveListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void autoBook() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MeetingRoomDueInfoListActivity.this, MeetingReserveActivity.class);
                intent.putExtra("reserve_date", format.format(new Date()));
                intent.putExtra("reserve_room", MeetingRoomDueInfoListActivity.this.getIntent().getStringExtra("reserve_room"));
                // Drops the last two characters of roomId, so "A10101" becomes "A101"; roomId must
                // therefore have at least two characters. The room name is passed through from
                // this activity's own reserve_room extra.
                intent.putExtra("reserve_room_id", mPresenter.roomId.substring(0, mPresenter.roomId.length() - 2));
                startActivity(intent);
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Stops the refresh indicators so a failed load does not leave the list stuck in
                // its refreshing state.
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                GardeVikToast.getInstance().makeText(MeetingRoomDueInfoListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onRefresh() {
        showLoadingDialog(null, null);
        mPresenter.roomDueInfoList();
    }

    @Override
    public void onRefresh(boolean b) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {

    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }
}
