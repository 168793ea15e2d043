/*
 * Shows a chat's history with a search box above a RecyclerView in an XRefreshView, and
 * IMRecordPresenter owns the adapter and the data. Typing controls the clear button, and emptying
 * the text brings back the default list. The search key starts a presenter search. The presenter
 * answers through onLoadFinish, isEmpty, onCompleteLoad or RequestFailed, and each of these closes
 * the loading dialog and updates the refresh view. Tapping an item opens a message, date, gallery
 * or file screen for the same room.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.GroupMessageBean;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.MessageBean;
import com.gardevik.api.db.bean.User2MessageBean;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.IMRecordPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IIMRecordView;

public class IMRecordActivity extends AbsNormalTitlebarActivity implements IIMRecordView, AbsBaseViewHolder.OnItemClickListener,
        TextWatcher, TextView.OnEditorActionListener, XRefreshView.XRefreshViewListener {

    private IMRecordPresenter mPresenter;
    private AppCompatEditText search_et;
    private AppCompatImageView clear;
    private XRefreshView refreshView;
    private RecyclerView mRecyclerView;
    private AppCompatTextView empty_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_im_record);
        super.onCreate(savedInstanceState);
        // The presenter is created before initView because initView registers this activity as its
        // item click listener and initData reads its adapter.
        mPresenter = new IMRecordPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.chat_record);
        refreshView = findViewById(R.id.im_record_refreshview);
        mRecyclerView = findViewById(R.id.im_record_recyclerview);
        search_et = findViewById(R.id.im_record_search_ev);
        clear = findViewById(R.id.im_record_clear);
        // Load-more fires automatically and silently at the list's end; the shared empty layout is
        // restyled with smaller grey text and no drawable, and isEmpty fills in its text later.
        refreshView.setAutoLoadMore(true);
        refreshView.setEmptyView(R.layout.layout_empty);
        refreshView.setSilenceLoadMore(true);
        empty_tv = refreshView.getEmptyView().findViewById(R.id.global_empty_tv);
        empty_tv.setTextSize(14);
        empty_tv.setTextColor(getResources().getColor(R.color.color_9A9A9A));
        empty_tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        refreshView.setXRefreshViewListener(this);
        search_et.addTextChangedListener(this);
        search_et.setOnEditorActionListener(this);
        clear.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // mPresenter.initData runs before the adapter is attached and initDefault after, so
        // initDefault works with the presenter's adapter already on the RecyclerView.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        mPresenter.initDefault();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clearing the text triggers afterTextChanged with an empty string, which hides this
        // button and reloads the default list.
        if (v == clear) {
            search_et.setText("");
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long data_id, Object data) {
        // The intent stays null for an unmatched ItemInfo title or any other data type, and then
        // nothing is started.
        Intent intent = null;
        if (data instanceof MessageBean) {
            //详情
            if (mPresenter.isGroup) {
                // A MessageBean is cast to the group or one-to-one subtype according to
                // mPresenter.isGroup, and its chat screen gets the room and the tapped message as
                // position_message.
                GroupMessageBean item = (GroupMessageBean) data;
                intent = new Intent(this, IMGroupMessageActivity.class);
                intent.putExtra("room_info", mPresenter.roomInfo);
                intent.putExtra("position_message", item);
            } else {
                User2MessageBean item = (User2MessageBean) data;
                intent = new Intent(this, IMMessageActivity.class);
                intent.putExtra("room_info", mPresenter.roomInfo);
                intent.putExtra("position_message", item);
            }
        } else if (data instanceof ItemInfo) {
            ItemInfo item = (ItemInfo) data;
            // Entries are matched by display title, so these three strings must equal the titles
            // of the presenter's ItemInfo items; each match opens a screen that receives only the
            // room info.
            switch (item.title) {
                case "日期":
                    intent = new Intent(this, IMDateActivity.class);
                    break;
                case "图片与视频":
                    intent = new Intent(this, IMGalleryActivity.class);
                    break;
                case "文件":
                    intent = new Intent(this, IMDocActivity.class);
                    break;
            }
            if (intent != null) {
                intent.putExtra("room_info", mPresenter.roomInfo);
            }
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(IMRecordActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                // Besides the toast, both refresh and load-more are stopped so the list does not
                // stay in a loading state after a failure.
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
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
        // Non-empty text shows the tinted clear icon; an empty box hides it and calls initDefault,
        // so deleting the keyword restores the default list without a search.
        if (s.length() > 0) {
            clear.setVisibility(View.VISIBLE);
            DrawableTintUtils.setImageTintList(clear, R.drawable.ic_clear, R.color.color_D1D1D1);
        } else {
            clear.setVisibility(View.GONE);
            mPresenter.initDefault();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (v == search_et) {
            // The search runs only on the keyboard's search action and shows a loading dialog that
            // a presenter callback later dismisses; every action on the search box returns true
            // and is consumed, while other views get false.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                showLoadingDialog(null, null);
                mPresenter.search(search_et.getText().toString());
            }
            return true;
        }
        return false;
    }

    @Override
    public void onLoadFinish() {
        // Stops refresh and load-more and redraws the list; like RequestFailed and isEmpty it is
        // posted through UIHandlerUtils, while onCompleteLoad runs inline.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopLoadMore();
                refreshView.stopRefresh();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void isEmpty(final String keyword) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                mPresenter.adapter.notifyDataSetChanged();
                // the keyword is user input, so it is escaped before being placed into the HTML markup
                String escapedKeyword = TextUtils.htmlEncode(String.valueOf(keyword));
                // For the keyword report the empty text reads 没有找到"report"相关内容 with report in
                // green; from Android N the compact-mode fromHtml is used, and older versions fall
                // back to the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    empty_tv.setText(Html.fromHtml("没有找到\"<font color=\"#18C628\">"+escapedKeyword+"</font>\"相关内容", Html.FROM_HTML_MODE_COMPACT));
                } else {
                    empty_tv.setText(Html.fromHtml("没有找到\"<font color=\"#18C628\">"+escapedKeyword+"</font>\"相关内容"));
                }
            }
        });
    }

    @Override
    public void onCompleteLoad() {
        dismissLoadingDialog();
        // Marks loading complete on the refresh view; onRefresh(boolean) clears this flag again
        // before the presenter refreshes.
        refreshView.setLoadComplete(true);
        refreshView.stopRefresh();
        mPresenter.adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // The load-complete flag set by onCompleteLoad is cleared first, so load-more can run
        // again on the refreshed list.
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // Automatic and silent load-more both end up here and leave paging to the presenter.
        mPresenter.onLoadMore();
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }
}
