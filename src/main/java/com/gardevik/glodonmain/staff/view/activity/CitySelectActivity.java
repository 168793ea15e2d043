/*
 * Lets the user pick a city from an indexed list, or search for one in a box placed in the title
 * bar, and returns the chosen name to the caller. Picking a selectable row saves it as a history
 * entry of type 22, returns the title under "value_info" with RESULT_OK, and finishes. Typing
 * replaces the full list with search results and hides the side bar; clearing the text brings back
 * the full list and the side bar. Side bar letters are mapped to list positions through the
 * presenter's type_positon_map, and smoothMoveToPosition scrolls there, using mShouldScroll and
 * the scroll listener when a second pass is needed.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gjiazhe.wavesidebar.WaveSideBar;
import com.gardevik.api.db.bean.HistoryInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.model.HistoryModel;
import com.gardevik.glodonmain.staff.presenter.CitySelectPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.ICitySelectView;

public class CitySelectActivity extends AbsNormalTitlebarActivity implements ICitySelectView,
        AbsBaseViewHolder.OnItemClickListener, WaveSideBar.OnSelectIndexItemListener, TextWatcher,
        TextView.OnEditorActionListener {
    private CitySelectPresenter mPresenter;

    private RecyclerView mRecyclerView;
    private WaveSideBar sideBar;

    private RelativeLayout titlebar_title_layout;
    private AppCompatEditText titlebar_title_ev;
    private AppCompatTextView titlebar_right_tv;
    private AppCompatImageView titlebar_title_clear;

    private InputMethodManager imm;

    /**
     * mToPosition is the target row saved for the second scroll pass; mShouldScroll marks that
     * such a pass is pending.
     */
    private int mToPosition;
    private boolean mShouldScroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_city_list);
        super.onCreate(savedInstanceState);
        mPresenter = new CitySelectPresenter(this, this, this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.city_recyclerview);
        sideBar = findViewById(R.id.city_sidebar);

        titlebar_title_layout = findViewById(R.id.titlebar_title_layout);
        titlebar_title_ev = findViewById(R.id.titlebar_title_ev);
        titlebar_right_tv = findViewById(R.id.titlebar_right_tv);
        titlebar_title_clear = findViewById(R.id.titlebar_title_clear);

        titlebar_right_tv.setVisibility(View.VISIBLE);
        titlebar_title_ev.setVisibility(View.VISIBLE);
        titlebar_right_tv.setText(R.string.search);

        // The title area is stretched between the left and right title bar items, turning the
        // title slot into a search box.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titlebar_title_layout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.titlebar_left_tv);
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.titlebar_right_tv);
        titlebar_title_layout.setLayoutParams(layoutParams);
        titlebar_title_layout.setBackgroundResource(R.drawable.bg_search);
        titlebar_title_layout.setPadding(getResources().getDimensionPixelSize(R.dimen.dp8), 0, getResources().getDimensionPixelSize(R.dimen.dp8), 0);
        titlebar_title_ev.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size13));
        titlebar_title_ev.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        titlebar_title_ev.setHint("请输入城市名称或简拼");
        titlebar_title_ev.setHintTextColor(getResources().getColor(R.color.white));
        titlebar_title_ev.setEllipsize(TextUtils.TruncateAt.END);
        titlebar_title_ev.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp5), 0, getResources().getDimensionPixelSize(R.dimen.dp5));
        titlebar_title_clear.setVisibility(View.GONE);

        titlebar_right_tv.setOnClickListener(this);
        titlebar_title_clear.setOnClickListener(this);
        titlebar_title_ev.addTextChangedListener(this);
        titlebar_title_ev.setOnEditorActionListener(this);

        // Each side bar letter comes from the presenter's SIDE_INDEX, and each selection is
        // handled in onSelectIndexItem.
        sideBar.setIndexItems(mPresenter.SIDE_INDEX);
        sideBar.setOnSelectIndexItemListener(this);
        mPresenter.setOnItemClickListener(this);
        // On any scroll state change while a second pass is pending, the flag is cleared first and
        // the move runs once more, so each pending request runs again at most once unless that
        // pass sets the flag again.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (mShouldScroll) {
                    mShouldScroll = false;
                    smoothMoveToPosition(mRecyclerView, mToPosition);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter's initData runs before its adapter is attached on the following lines.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mPresenter.getData();
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(CitySelectActivity.this,
                        error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == titlebar_right_tv) {
            //点击搜索按钮，收起键盘
            if (imm != null) imm.hideSoftInputFromWindow(titlebar_title_ev.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else if (v == titlebar_title_clear) {
            // Setting empty text fires afterTextChanged, which restores the full list and the side
            // bar.
            if (titlebar_title_ev.getText().length() > 0) titlebar_title_ev.setText("");
        }
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data != null) {
            // Item data is cast to ItemInfo, so the presenter's rows must carry ItemInfo objects.
            ItemInfo info = (ItemInfo) data;
            //类型为1的条目不可点击
            if (info.type != 1) {
                // The pick is saved as a history entry, keyed by the city title with type 22,
                // before the result is set and the screen closes.
                HistoryInfo historyInfo = new HistoryInfo();
                historyInfo.key = info.title;
                historyInfo.type = 22;
                HistoryModel.insertHistory(this, historyInfo);
                Intent d = new Intent();
                d.putExtra("value_info", info.title);
                setResult(Activity.RESULT_OK, d);
                finish();
            }
        }
    }

    /**
     * @param position      要跳转的位置
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        /**用于从头开始获取第一个可见项目和最后一个可见项目的位置。
         如果你设置了 app:reverseLayout="true"，获取的值有些不同(如第一个可见项目将是结束项目)。*/
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // firstItem and lastItem are the adapter positions of the first and last attached
        // children, so the branches below compare the target with what is currently on screen.
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        //然后区分情况
        if (position < firstItem) {
            //第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            //第二种可能:跳转位置在第一个可见项之后，最后一个可见项之前
            int movePosition = position - firstItem;
            // The target row is already attached, so scrolling by its top offset puts it at the
            // top edge. With firstItem 10 and a target of 14, movePosition is 4, and the list
            // scrolls by child 4's top.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.scrollBy(0, top);
            }
        } else {
            //第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            //记录目标项位置
            mToPosition = position;
            // smoothScrollToPosition alone leaves the target at the bottom edge. The flag makes the
            // scroll listener run this method again, and that pass takes the middle branch.
            mShouldScroll = true;
        }
    }

    @Override
    public void onSelectIndexItem(String index) {
        int position = 0;
        try {
            // A letter with no entry makes get return null, and unboxing it throws. The exception
            // is caught and position stays 0, so the list jumps to the top.
            position = mPresenter.type_positon_map.get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        smoothMoveToPosition(mRecyclerView, position);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit clears the presenter's data and reloads it: non-empty text searches with the
        // whole string and hides the side bar, while empty text shows the side bar again and
        // fetches the full list.
        if (s.length() > 0) {
            titlebar_title_clear.setVisibility(View.VISIBLE);
            sideBar.setVisibility(View.GONE);
            mPresenter.clearData();
            mPresenter.searchData(s.toString());
        } else {
            titlebar_title_clear.setVisibility(View.GONE);
            sideBar.setVisibility(View.VISIBLE);
            mPresenter.clearData();
            mPresenter.getData();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // For the search field every editor action is consumed by returning true, but only
        // IME_ACTION_SEARCH hides the keyboard. Actions from other views return false.
        if (v == titlebar_title_ev) {
            switch (actionId) {
                //点击搜索按钮，收起键盘
                case EditorInfo.IME_ACTION_SEARCH:
                    if (imm != null)
                        imm.hideSoftInputFromWindow(titlebar_title_ev.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
            }
            return true;
        }
        return false;
    }
}
