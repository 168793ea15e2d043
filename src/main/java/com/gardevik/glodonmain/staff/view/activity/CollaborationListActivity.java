/*
 * Shows a two-tab list of CollaborationInfo entries, with the data, paging state and current tab
 * (cur_type) held in CollaborationListPresenter; this activity wires the views and reacts to the
 * presenter's callbacks. Tapping a tab sets cur_type, slides the half-width indicator in a 200 ms
 * animation and reloads. Each load shows the loading dialog, and finish_load, onLoadComplete or
 * RequestFailed dismiss it by posting to the UI handler. A sticky date header tracks the first
 * visible row through MineOnScrollListener, and the next row pushes it up. Row taps and push
 * launches open CollaborationDetailActivity with request code 1, and an OK result from it reloads
 * the list.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.CollaborationInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.ObjectAnimationUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.CollaborationListPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.ICollaborationListView;

public class CollaborationListActivity extends AbsNormalTitlebarActivity implements
        ICollaborationListView, AbsBaseViewHolder.OnItemClickListener, ValueAnimator.AnimatorUpdateListener, XRefreshView.XRefreshViewListener {
    /**
     * Holds the adapter, the selected tab (cur_type), count and the first visible position the
     * sticky header uses; it is built in onCreate before any view setup reads it.
     */
    private CollaborationListPresenter mPresenter;
    private AppCompatImageView titlebar_right_iv;
    private AppCompatTextView titlebar_right_tv;
    private AppCompatTextView handle, send;
    private AppCompatImageView slider;
    private RecyclerView mRecyclerView;
    private XRefreshView mRefreshView;
    private LinearLayout header_layout;
    private AppCompatTextView header_tv;
    /**
     * Read once from the "is_mysend" extra, defaulting to false; it only decides the detail type
     * when a pushed task is opened at start.
     */
    private boolean is_mySend;
    /**
     * Left margin of the slider in pixels, written on every animation frame, so a new tab
     * animation starts from wherever the slider is, even mid-way.
     */
    private int last_margin;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Height of the sticky header, cached on each scroll state change; it stays 0 until the first
     * one.
     */
    private int header_height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collaboration_list);
        super.onCreate(savedInstanceState);
        // Created before initView and initData, which read cur_type and register listeners on the
        // presenter.
        mPresenter = new CollaborationListPresenter(this, this, this);
        // The slider starts at margin 0, the same end value onClick uses for the handle tab.
        last_margin = 0;
        is_mySend = getIntent().getBooleanExtra("is_mysend", false);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_collaboration);
        titlebar_right_iv = findViewById(R.id.titlebar_right_iv);
        titlebar_right_tv = findViewById(R.id.titlebar_right_tv);
        handle = findViewById(R.id.collaboration_handle);
        send = findViewById(R.id.collaboration_send);
        slider = findViewById(R.id.collaboration_slider);
        mRecyclerView = findViewById(R.id.collaboration_recyclerview);
        mRefreshView = findViewById(R.id.collaboration_refreshview);
        header_layout = findViewById(R.id.collaboration_header_layout);
        header_tv = findViewById(R.id.collaboration_header);

        ChangeTitleRight();
        mRefreshView.setAutoLoadMore(true);
        mRefreshView.setEmptyView(R.layout.layout_empty);
        mRefreshView.setSilenceLoadMore(true);
        mRefreshView.setXRefreshViewListener(this);
        mRecyclerView.addOnScrollListener(new MineOnScrollListener());
        // The slider covers one of the two tabs, so it is half the screen wide; onClick moves it
        // between margin 0 and this same half width.
        slider.getLayoutParams().width = (int) (MainApplication.SCREEN_WIDTH / 2f);
        // Both tabs and both title buttons go to onClick, which tells them apart by view identity.
        handle.setOnClickListener(this);
        send.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
        titlebar_right_iv.setOnClickListener(this);
        titlebar_right_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A pending scheme id opens its detail screen straight away on top of this list. Both
        // static ids are cleared right after, so the same task is not reopened when this activity
        // is created again, while the list below still loads.
        if(!TextUtils.isEmpty(MainApplication.scheme_other_id)){
            Intent intent = new Intent(this, CollaborationDetailActivity.class);
            intent.putExtra("task_no", MainApplication.scheme_other_id);
            // A pushed task has no known submit date, so an empty date_info is sent.
            intent.putExtra("date_info", "");
            intent.putExtra("from", "push");
            if(is_mySend)
                intent.putExtra("type", CollaborationListPresenter.TYPE_SEND);
            else
                intent.putExtra("type", CollaborationListPresenter.TYPE_HANDLE);
            // Request code 1 is shared with row taps, so an OK result from either path reloads the
            // list in onActivityResult.
            startActivityForResult(intent, 1);
            MainApplication.scheme_other_id = null;
            MainApplication.scheme_page_id = null;
        }
        // initData must run before the presenter's adapter field is handed to the RecyclerView
        // below.
        mPresenter.initData();
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        // Dismissed by finish_load, onLoadComplete or RequestFailed.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    /**
     * In the handle tab the right title slot shows the history text button. In any other tab it
     * shows the white-tinted add icon, and the text button is set INVISIBLE rather than GONE, so
     * it keeps its space in the title bar.
     */
    private void ChangeTitleRight(){
        if(mPresenter.cur_type == CollaborationListPresenter.TYPE_HANDLE){
            titlebar_right_tv.setVisibility(View.VISIBLE);
            titlebar_right_iv.setVisibility(View.GONE);
            titlebar_right_tv.setText("历史记录");
        }
        else{
            titlebar_right_iv.setVisibility(View.VISIBLE);
            titlebar_right_tv.setVisibility(View.INVISIBLE);
            DrawableTintUtils.setImageTintList(titlebar_right_iv, R.drawable.ic_add, R.color.white);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the clicked view is matched by identity.
        super.onClick(v);
        if(v == handle){
            mPresenter.cur_type = CollaborationListPresenter.TYPE_HANDLE;
            handle.setTextColor(getResources().getColor(R.color.colorPrimary));
            send.setTextColor(getResources().getColor(R.color.color_787878));
            int end = 0;
            // Animates from last_margin rather than from a fixed tab position, so a quick second
            // tap continues from where the slider is; each frame arrives in onAnimationUpdate.
            ObjectAnimationUtils.startIntAnimation(last_margin, end, slider, "slider", 200, this, new AccelerateInterpolator());
            // Shows the loading dialog and reloads with the cur_type set just above.
            onRefresh(true);
            ChangeTitleRight();
        }
        else if(v == send){
            mPresenter.cur_type = CollaborationListPresenter.TYPE_SEND;
            send.setTextColor(getResources().getColor(R.color.colorPrimary));
            handle.setTextColor(getResources().getColor(R.color.color_787878));
            int end = (int) (MainApplication.SCREEN_WIDTH / 2f);
            ObjectAnimationUtils.startIntAnimation(last_margin, end, slider, "slider", 200, this, new AccelerateInterpolator());
            onRefresh(true);
            ChangeTitleRight();
        }
        else if(v == titlebar_right_iv){
            // Opened with no extras and not for a result, so returning from it does not reload the
            // list.
            startActivity(new Intent(this, CollaborationDetailActivity.class));
        }
        else if(v == titlebar_right_tv){
            startActivity(new Intent(this, CollaborationHistoryActivity.class));
        }
    }

    private void updateHeader(){
        header_tv.setText(mPresenter.getDate());
    }

    /**
     * Only the handle tab label shows a count: count 3 gives the label followed by （3）, and 0 or
     * less gives the bare label. In the send tab nothing changes, so the handle label keeps its
     * last text.
     */
    private void setHandler(){
        if(mPresenter.cur_type == CollaborationListPresenter.TYPE_HANDLE) {
            if(mPresenter.count > 0)
                handle.setText(getString(R.string.mine_handle) + "（" + mPresenter.count + "）");
            else
                handle.setText(getString(R.string.mine_handle));
        }
    }

    /**
     * Required by the listener interface; every reload in this class goes through
     * onRefresh(boolean).
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        showLoadingDialog(null, null);
        mPresenter.onRefresh();
        // Clears any earlier setLoadComplete(true) from onLoadComplete, so auto load more works
        // again for the fresh list.
        mRefreshView.setLoadComplete(false);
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
        // The sticky header is hidden while the list is pulled down (percent above 0); otherwise
        // it is shown only when the adapter has rows.
        if(!(headerMovePercent > 0) && mPresenter.adapter.getAdapterItemCount() != 0)
            header_layout.setVisibility(View.VISIBLE);
        else
            header_layout.setVisibility(View.GONE);
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if(data instanceof CollaborationInfo){
            CollaborationInfo info = (CollaborationInfo) data;
            Intent intent = new Intent(this, CollaborationDetailActivity.class);
            intent.putExtra("task_no", info.task_no);
            intent.putExtra("date_info", info.submit_date);
            intent.putExtra("type", mPresenter.cur_type);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only detail screens started with request code 1 that end with RESULT_OK trigger a
        // reload; a cancelled detail leaves the list as it is.
        if(requestCode == 1 && resultCode == RESULT_OK)
            onRefresh(false);
    }

    @Override
    public void initHeader(final String date){
        // Like the other view callbacks, it posts its work through UIHandlerUtils before touching
        // views. An empty or null date hides the header row.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                if(TextUtils.isEmpty(date))
                    header_layout.setVisibility(View.GONE);
                else
                    header_layout.setVisibility(View.VISIBLE);
                header_tv.setText(date);
            }
        });
    }

    @Override
    public void finish_load(){
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mRefreshView.stopRefresh();
                mRefreshView.stopLoadMore();
                mPresenter.adapter.notifyDataSetChanged();
                // The header date is refreshed only when rows exist; with an empty list it keeps
                // its previous text.
                if(mPresenter.adapter.getAdapterItemCount() > 0)
                    updateHeader();
                setHandler();
            }
        });
    }

    @Override
    public void onLoadComplete(){
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mRefreshView.stopRefresh();
                // Marks that no more pages exist, so auto load more stops until onRefresh(boolean)
                // resets it. Unlike finish_load, this does not refresh the header text.
                mRefreshView.setLoadComplete(true);
                mPresenter.adapter.notifyDataSetChanged();
                setHandler();
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg){
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Both refresh states are stopped so neither spinner stays visible. The adapter is
                // not notified, so the rows on screen stay as they were.
                mRefreshView.stopRefresh();
                mRefreshView.stopLoadMore();
                GardeVikToast.getInstance().makeText(CollaborationListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires the slider's parent to be a RelativeLayout. Each frame writes the
        // animated value as the left margin and keeps it in last_margin.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) slider.getLayoutParams();
        last_margin = (int)animation.getAnimatedValue();
        lp.setMargins(last_margin, 0, 0, 0);
        slider.setLayoutParams(lp);
    }

    private class MineOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Read here rather than in initView because a view has no measured height until layout
            // has run.
            header_height = header_layout.getHeight();
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Looks at the row just below the first visible one, the row that pushes the sticky
            // header out.
            View stickyInfoView = linearLayoutManager.findViewByPosition(mPresenter.mCurrentPosition + 1);
            if (stickyInfoView != null) {
                // When that row's top overlaps the header, the header moves up by the overlap:
                // with a 60 px header and the row's top at 40, setY(-20). The view is null when
                // that row is not laid out, and then the header stays where it is.
                if (stickyInfoView.getTop() <= header_height) {
                    header_layout.setY(-(header_height - stickyInfoView.getTop()));
                } else {
                    header_layout.setY(0);
                }
            }
            // When the first visible row changes, the new position is stored before updateHeader,
            // so the presenter's date is read after mCurrentPosition is updated. The header is
            // then put back at 0 to follow the new row.
            if (mPresenter.mCurrentPosition != linearLayoutManager.findFirstVisibleItemPosition()) {
                mPresenter.mCurrentPosition = linearLayoutManager.findFirstVisibleItemPosition();
                header_layout.setY(0);
                updateHeader();
            }

        }
    }
}
