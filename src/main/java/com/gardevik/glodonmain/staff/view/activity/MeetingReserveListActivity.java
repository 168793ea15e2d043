/*
 * Hosts a tabbed list of meeting reservations. Three list fragments are added once to one
 * container, and each tab click hides the current one, shows the chosen one and animates an image
 * slider under the tabs. The virtual tab is set to GONE at start, so only the mine and meeting
 * tabs can be clicked. A site/floor/room picker, loaded from the presenter's lists, is toggled by
 * the title bar's right text, which is visible only on the meeting tab, and the chosen room is
 * passed to the meeting fragment. Setup must run in order: views and picker, then picker data,
 * then fragments, then the first ShowFragment.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gardevik.api.db.bean.MeetingPoJo;
import com.gardevik.common.ObjectAnimationUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.PickerView.OptionsPickerView;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.MeetingReserveListPresenter;
import com.gardevik.glodonmain.staff.view.fragment.MeetingMeetReserveListFragment;
import com.gardevik.glodonmain.staff.view.fragment.MeetingMineReserveListFragment;
import com.gardevik.glodonmain.staff.view.fragment.MeetingVirtualReserveListFragment;
import com.gardevik.glodonmain.staff.view.viewImp.IMeetingReserveListView;

public class MeetingReserveListActivity extends AbsNormalTitlebarActivity implements IMeetingReserveListView, ValueAnimator.AnimatorUpdateListener, OptionsPickerView.OnOptionsSelectListener {

    /**
     * Supplies the siteList, floorList and roomList that feed the picker and are indexed again in
     * onOptionsSelect.
     */
    private MeetingReserveListPresenter mPresenter;

    private AppCompatImageView slider;
    /**
     * Left margins for the slider under each tab, all computed in initView. last_margin is the
     * slider's current margin and is rewritten on every animation frame.
     */
    private int start_margin;
    private int middle_margin;
    private int end_margin;
    private int last_margin;
    private AppCompatTextView tab_mine;
    private AppCompatTextView tab_virtual;
    private AppCompatTextView tab_meeting;
    private FragmentManager fm;
    private FragmentTransaction ft;
    /**
     * The fragment now shown. ShowFragment hides it before showing the next one, and
     * onOptionsSelect casts it.
     */
    private Fragment cur_fragment;
    private AppCompatTextView titlebar_right_tv;
    private OptionsPickerView<MeetingPoJo.MeetingChildOptionItem> pickerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_meeting_reserve_list);
        super.onCreate(savedInstanceState);
        // initView must run before initData because initData fills the picker built in initView.
        // initFragment must run before ShowFragment because ShowFragment looks fragments up by
        // tag.
        mPresenter = new MeetingReserveListPresenter(this, this, this);
        fm = getSupportFragmentManager();
        initView();
        initData();
        initFragment();
        ShowFragment(getString(R.string.title_meeting_reserve_list_mine));
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.meeting_minutes);
        slider = (AppCompatImageView) findViewById(R.id.meeting_reserve_list_slider);
        tab_mine = (AppCompatTextView) findViewById(R.id.meeting_reserve_list_tab_mine);
        tab_virtual = (AppCompatTextView) findViewById(R.id.meeting_reserve_list_tab_virtual);
        tab_meeting = (AppCompatTextView) findViewById(R.id.meeting_reserve_list_tab_meeting);

        tab_virtual.setVisibility(View.GONE);

        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        titlebar_right_tv.setText(R.string.screen);
        titlebar_right_tv.setVisibility(View.INVISIBLE);

        pickerView = new OptionsPickerView<MeetingPoJo.MeetingChildOptionItem>(this);
        pickerView.setTitle("选择会议室");

        // Centres a dp92-wide slider inside one half of the screen. For example, a 1080 px screen
        // with dp92 at 276 px gives (540 - 276) / 2 = 132 for start_margin and 132 + 540 = 672 for
        // middle_margin.
        float _avg_width = MainApplication.SCREEN_WIDTH / 2.0f;
        start_margin = (int) ((_avg_width - getResources().getDimensionPixelSize(R.dimen.dp92)) / 2.0f);
        middle_margin = (int) ((_avg_width - getResources().getDimensionPixelSize(R.dimen.dp92)) / 2.0f + _avg_width);
        // Uses the same formula as middle_margin, so the virtual and meeting tabs both put the
        // slider in the right half.
        end_margin = (int) ((_avg_width - getResources().getDimensionPixelSize(R.dimen.dp92)) / 2.0f + _avg_width);

        RelativeLayout.LayoutParams _slider_layout = (RelativeLayout.LayoutParams) slider.getLayoutParams();
        _slider_layout.leftMargin = start_margin;
        // Seeds the animation start point, so the first tab switch animates from start_margin.
        last_margin = start_margin;

        pickerView.setOnoptionsSelectListener(this);

        titlebar_right_tv.setOnClickListener(this);
        tab_mine.setOnClickListener(this);
        tab_virtual.setOnClickListener(this);
        tab_meeting.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        mPresenter.initData();

        // The lists are passed after mPresenter.initData() has run. roomList is nested by site and
        // then floor, as onOptionsSelect reads it with three indexes.
        pickerView.setPicker(mPresenter.siteList, mPresenter.floorList, mPresenter.roomList, true);
        pickerView.setCyclic(false);
        pickerView.setTextSize(16);

    }

    private void initFragment() {
        // A fresh activity instance has no transaction yet. Later tab switches replace ft in
        // ShowFragment.
        if (ft == null) ft = fm.beginTransaction();

        // After recreation the restored fragments are reused; hide them so only the one shown by
        // ShowFragment is visible.
        if (fm.findFragmentByTag(getString(R.string.title_meeting_reserve_list_mine)) != null) {
            Fragment restored_meeting = fm.findFragmentByTag(getString(R.string.title_meeting_reserve_list));
            Fragment restored_virtual = fm.findFragmentByTag(getString(R.string.title_meeting_reserve_list_virtual));
            if (restored_meeting != null) ft.hide(restored_meeting);
            if (restored_virtual != null) ft.hide(restored_virtual);
            // commitNow runs the transaction at once, so the fragments can be found by tag in the
            // ShowFragment call that follows in onCreate.
            ft.commitNowAllowingStateLoss();
            return;
        }

        // A first start adds all three fragments and hides the meeting and virtual ones. Only the
        // mine fragment stays visible, and the mine fragment is the one ShowFragment opens first.
        MeetingMeetReserveListFragment meeting_fragment = new MeetingMeetReserveListFragment();
        ft.add(R.id.meeting_reserve_list_content, meeting_fragment, getString(R.string.title_meeting_reserve_list));
        ft.hide(meeting_fragment);

        MeetingVirtualReserveListFragment virtual_fragment = new MeetingVirtualReserveListFragment();
        ft.add(R.id.meeting_reserve_list_content, virtual_fragment, getString(R.string.title_meeting_reserve_list_virtual));
        ft.hide(virtual_fragment);

        MeetingMineReserveListFragment mine_fragment = new MeetingMineReserveListFragment();
        ft.add(R.id.meeting_reserve_list_content, mine_fragment, getString(R.string.title_meeting_reserve_list_mine));
        ft.commitNowAllowingStateLoss();
    }

    public void ShowFragment(String fragemtTag) {
        // A fresh transaction is needed on every call, because a committed FragmentTransaction
        // cannot be committed again.
        ft = fm.beginTransaction();

        Fragment _fragment = fm.findFragmentByTag(fragemtTag);
        //设置切换动画
        ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        // On the first call no fragment has been recorded yet, so there is nothing to hide.
        if (cur_fragment == null) {
            ft.show(_fragment);
        } else {
            ft.hide(cur_fragment);
            ft.show(_fragment);
        }
        cur_fragment = _fragment;
        ft.commitNowAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == titlebar_right_tv) {
            // Toggles the room picker. The button is visible only while the meeting tab is
            // selected.
            if (pickerView.isShowing()) pickerView.dismiss();
            else pickerView.show();
        } else if (view == tab_mine || view == tab_virtual || view == tab_meeting) {
            onTabClick(view);
        }
    }

    private void onTabClick(View pView) {
        // Resets every tab to the unselected colour and hides the filter button. The switch below
        // then marks only the clicked tab.
        tab_mine.setTextColor(getResources().getColor(R.color.color_333333));
        tab_virtual.setTextColor(getResources().getColor(R.color.color_333333));
        tab_meeting.setTextColor(getResources().getColor(R.color.color_333333));

        titlebar_right_tv.setVisibility(View.INVISIBLE);

        // Defaults target the mine tab, so a click on any id not matched below shows the mine
        // fragment with the slider at start_margin.
        String _fragment_tag = getString(R.string.title_meeting_reserve_list_mine);
        int _param_before = last_margin;
        int _param_after = start_margin;

        switch (pView.getId()) {

            case R.id.meeting_reserve_list_tab_mine:
                tab_mine.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;

            case R.id.meeting_reserve_list_tab_virtual:
                tab_virtual.setTextColor(getResources().getColor(R.color.colorPrimary));
                _fragment_tag = getString(R.string.title_meeting_reserve_list_virtual);
                _param_after = middle_margin;
                break;

            case R.id.meeting_reserve_list_tab_meeting:
                titlebar_right_tv.setVisibility(View.VISIBLE);
                tab_meeting.setTextColor(getResources().getColor(R.color.colorPrimary));
                _fragment_tag = getString(R.string.title_meeting_reserve_list);
                _param_after = end_margin;
                break;
        }

        ShowFragment(_fragment_tag);

        // Animates from last_margin rather than from a fixed tab margin, so a switch made during
        // an earlier animation starts from where the slider is. Each frame arrives in
        // onAnimationUpdate.
        ObjectAnimationUtils.startIntAnimation(_param_before, _param_after, slider, "slider", 200, this, new AccelerateInterpolator());
    }

    @Override
    public void finish_load() {

    }

    @Override
    public void PermissionDoNext(int request_code, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        RelativeLayout.LayoutParams _slider_layout = (RelativeLayout.LayoutParams) slider.getLayoutParams();
        // The animated value is read as an int and stored, so the next tab switch can start from
        // it.
        last_margin = (int) valueAnimator.getAnimatedValue();
        _slider_layout.setMargins(last_margin, 0, 0, 0);
        // Assigning the params back is what makes the slider move to the new margin.
        slider.setLayoutParams(_slider_layout);
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // The dialog dismissal and the toast are posted through UIHandlerUtils instead of being
        // run on the caller's thread.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(MeetingReserveListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        // Indexes are site, floor and room positions. For example, a selection of (1, 0, 2) gives
        // siteList[1] and roomList[1][0][2]. The floor index is used only to reach the room.
        MeetingPoJo.MeetingChildOptionItem _site = mPresenter.siteList.get(options1);
        //返回的分别是三个级别的选中位置
        MeetingPoJo.MeetingChildOptionItem _room = mPresenter.roomList.get(options1).get(option2).get(options3);

        ((MeetingMeetReserveListFragment) cur_fragment).setRoomInfo(_room.getValue(), _room.getFullName(), _site);

    }
}
