/*
 * Shows meeting-room bookings for a chosen date, site, floor and room, with a collapsible filter
 * panel above a pull-to-refresh timeline list. The activity owns the views and forwards every
 * choice to MeetingListPresenter. Both sides read and write the presenter's public fields
 * (selectDate, selectSite, selectRoom, selectPeople, floorItems, roomItems and both adapters) as
 * shared state. Results come back through flush_option, flush_reserve, RequestFailed and
 * init_data_error, each posted through UIHandlerUtils to refresh adapters or end the loading
 * dialog. initView must run before initData, and floorAdapter and roomAdapter exist only after
 * initData, so every adapter refresh depends on it.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.MeetingPoJo;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.Panel;
import com.gardevik.common.widget.PickerView.TimePickerView;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseActivity;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.staff.presenter.MeetingListPresenter;
import com.gardevik.glodonmain.staff.view.adapter.MeetingSingleOptionAdapter;
import com.gardevik.glodonmain.staff.view.viewImp.IMeetingListView;
import com.gardevik.glodonmain.staff.view.viewholder.MeetingListOptionItemHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as its own listener for item taps, plain clicks, refresh gestures and panel open/close, so
 * each handler below tells its sources apart by comparing views or item types.
 */
public class MeetingListActivity extends AbsBaseActivity implements IMeetingListView, AbsBaseViewHolder.OnItemClickListener,
        View.OnClickListener, XRefreshView.XRefreshViewListener, Panel.OnPanelListener {

    /**
     * Created in onCreate before initView, which registers this activity on it as the item click
     * listener.
     */
    private MeetingListPresenter mPresenter;

    private AppCompatTextView left_tv;
    private AppCompatTextView title_tv;
    private AppCompatTextView right_tv;
    private Panel meeting_panel;

    private RecyclerView meeting_option;
    private LinearLayout meeting_option_toggle;
    private AppCompatTextView meeting_option_toggle_name;
    private AppCompatImageView meeting_option_toggle_icon;

    private LinearLayout meeting_option_date;
    private LinearLayout meeting_option_floor;
    private LinearLayout meeting_option_room;

    private LinearLayoutManager reserveManager;
    private RecyclerView meeting_shaft;
    private XRefreshView refreshView;
    private AppCompatImageView meeting_list_reserve_button;
    private AppCompatImageView meeting_list_reserve_list_button;
    private AppCompatImageView meeting_list_meeting_info_button;

    private RelativeLayout guide_layout;
    private AppCompatTextView guide_explain;
    private AppCompatButton guide_btn;

    private MeetingListOptionItemHolder date_holder;
    private MeetingListOptionItemHolder floor_holder;
    private MeetingListOptionItemHolder room_holder;

    private MeetingSingleOptionAdapter floorAdapter;
    private MeetingSingleOptionAdapter roomAdapter;

    /**
     * Used to display dates, to format the reserve_date extra, and in onTimeSelect to cut the time
     * of day off a Date by formatting and parsing it again.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");

    /**
     * Built in initData starting at mPresenter.selectDate; it opens from the date row's icon.
     */
    private TimePickerView timePickerView;

    // 为false时，下次onRestart不重新加载数据
    private boolean needLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_list);
        mPresenter = new MeetingListPresenter(this, this, this);
        // Starts true, so the first onRestart after leaving for another screen reloads bookings.
        needLoad = true;
        initView();
        initData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from a screen reloads bookings with a null room, the same call pull-to-refresh
        // makes. After the location picker the reload is skipped once, because onActivityResult
        // handles that return, and the flag is then set back.
        if (needLoad) {
            showLoadingDialog(null, null);
            mPresenter.getMeetingDueInfo(null);
        }else{
            needLoad = true;
        }
    }

    @Override
    public void initView() {
        AppCompatImageView left_iv = (AppCompatImageView) findViewById(R.id.titlebar_left_iv);
        left_tv = (AppCompatTextView) findViewById(R.id.titlebar_left_tv);
        title_tv = (AppCompatTextView) findViewById(R.id.titlebar_title_tv);
        right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);

        meeting_panel = (Panel) findViewById(R.id.meeting_panel);
        // The option list is taken from the panel's content rather than looked up by id.
        meeting_option = (RecyclerView) meeting_panel.getContent();
        meeting_option_toggle = (LinearLayout) findViewById(R.id.meeting_option_toggle);
        meeting_option_toggle_name = (AppCompatTextView) findViewById(R.id.meeting_option_toggle_name);
        meeting_option_toggle_icon = (AppCompatImageView) findViewById(R.id.meeting_option_toggle_icon);

        meeting_shaft = (RecyclerView) findViewById(R.id.meeting_shaft);
        refreshView = (XRefreshView) findViewById(R.id.meeting_refreshview);
        meeting_list_reserve_button = (AppCompatImageView) findViewById(R.id.meeting_list_reserve_button);
        meeting_list_reserve_list_button = (AppCompatImageView) findViewById(R.id.meeting_list_reserve_list_button);
        meeting_list_meeting_info_button = (AppCompatImageView) findViewById(R.id.meeting_list_meeting_info_button);

        meeting_option_date = (LinearLayout) findViewById(R.id.meeting_date_item);
        // Floor and room rows are looked up inside the panel, while the date row is found on the
        // whole layout.
        meeting_option_floor = (LinearLayout) meeting_panel.findViewById(R.id.meeting_floor_item);
        meeting_option_room = (LinearLayout) meeting_panel.findViewById(R.id.meeting_room_item);

        guide_layout = (RelativeLayout) findViewById(R.id.meeting_list_guide_layout);
        guide_explain = (AppCompatTextView) findViewById(R.id.meeting_list_guide_explain);
        guide_btn = (AppCompatButton) findViewById(R.id.meeting_list_guide_btn);

        date_holder = new MeetingListOptionItemHolder(meeting_option_date, this, null);
        floor_holder = new MeetingListOptionItemHolder(meeting_option_floor, this, null);
        room_holder = new MeetingListOptionItemHolder(meeting_option_room, this, null);

        // Colours the text from the marker phrase to its end in the primary colour; if the phrase
        // is absent the text is set back unstyled.
        String explain = guide_explain.getText().toString();
        SpannableString ss = new SpannableString(explain);
        if (explain.contains("请看这里")) {
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), explain.indexOf("请看这里"), explain.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        guide_explain.setText(ss);

        // The guide overlay shows only while the use_virtual flag is unset. The flag is written
        // true at once, so the guide appears on this creation only, whether or not guide_btn is
        // tapped.
        if (!AppInfoUtils.getInstance().getBoolean("use_virtual")) {
            guide_layout.setVisibility(View.VISIBLE);
            AppInfoUtils.getInstance().putBoolean("use_virtual", true);
        } else {
            guide_layout.setVisibility(View.GONE);
        }

        title_tv.setText(R.string.title_meeting_reserve);
        left_tv.setText(R.string.back);
        left_tv.setPadding((int) getResources().getDimension(R.dimen.dp10), 0, (int) getResources().getDimension(R.dimen.dp10), 0);
        left_tv.setCompoundDrawablesWithIntrinsicBounds(DrawableTintUtils.setTintList(getResources().getDrawable(R.drawable.ic_back), R.color.white), null, null, null);
        left_tv.setVisibility(View.VISIBLE);
        left_iv.setVisibility(View.GONE);
        right_tv.setText(R.string.book_zoom);
        right_tv.setVisibility(View.INVISIBLE);

        left_tv.setOnClickListener(this);
        right_tv.setOnClickListener(this);

        guide_btn.setOnClickListener(this);

        meeting_option_toggle.setOnClickListener(this);

        refreshView.setXRefreshViewListener(this);

        meeting_list_reserve_button.setOnClickListener(this);

        mPresenter.setOnItemClickListener(this);
        meeting_list_reserve_list_button.setOnClickListener(this);
        meeting_list_meeting_info_button.setOnClickListener(this);

        meeting_panel.setOnPanelListener(this);
    }

    @Override
    public void initData() {
        // Dismissed later by flush_reserve, RequestFailed or init_data_error.
        showLoadingDialog(null, null);

        mPresenter.initData();

        // The floor and room adapters built in initHolder wrap mPresenter.floorItems and
        // roomItems, so changes to those lists show after a notifyDataSetChanged.
        initHolder(date_holder);
        initHolder(floor_holder);
        initHolder(room_holder);

        LinearLayoutManager optionManager = new LinearLayoutManager(this);
        optionManager.setOrientation(LinearLayoutManager.VERTICAL);
        meeting_option.setLayoutManager(optionManager);
        meeting_option.setAdapter(mPresenter.optionAdapter);
        // Hands the option adapter the seek bar listener and this activity as its tap listener.
        mPresenter.optionAdapter.bindItemListener(new OptionPeopleSeekBarChange(), this);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Rows in the option list fade in and out over 500 ms when added or removed.
        animator.setAddDuration(500);
        animator.setRemoveDuration(500);
        meeting_option.setItemAnimator(animator);

        reserveManager = new LinearLayoutManager(this);
        reserveManager.setOrientation(LinearLayoutManager.VERTICAL);
        meeting_shaft.setLayoutManager(reserveManager);
        meeting_shaft.setAdapter(mPresenter.reserveAdapter);

        timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        timePickerView.setOnTimeSelectListener(new OptionDateSelectOnClick());
        timePickerView.setTime(mPresenter.selectDate);
        timePickerView.initPicker();

        String isOpen = AppInfoUtils.getInstance().getString("meeting_room_option_toggle");
        // The panel opens unless the stored toggle is "N". An empty value (never toggled) or "Y"
        // both open it, and onClick writes the value on each toggle.
        if (TextUtils.isEmpty(isOpen) || TextUtils.equals(isOpen, "Y")) {
            meeting_panel.setOpen(true, true);
        }

        // The same call a valid date from the picker triggers.
        mPresenter.syncRoom();
    }

    /**
     * Configures one of the three rows, chosen by identity against the holder fields, so it must
     * run after initView has assigned them. All right-hand widgets are hidden first and each
     * branch reveals only the one its row uses; a holder matching no field just ends with them
     * hidden.
     */
    private void initHolder(MeetingListOptionItemHolder holder) {
        holder.meeting_option_item_right_text_icon.setVisibility(View.GONE);
        holder.meeting_option_item_right_recycler_view.setVisibility(View.GONE);
        holder.meeting_option_item_right_seek_bar_text.setVisibility(View.GONE);

        if (date_holder == holder) {
            holder.meeting_option_item_layout.setPadding((int) getResources().getDimension(R.dimen.dp10), (int) getResources().getDimension(R.dimen.dp10), (int) getResources().getDimension(R.dimen.dp10), (int) getResources().getDimension(R.dimen.dp10));
            holder.meeting_option_item_left.setText(R.string.meeting_list_option_date);

            holder.meeting_option_item_right_text_icon.setVisibility(View.VISIBLE);
            // Shows today's date, formatted, as the initial value.
            holder.meeting_option_item_right_text_icon_text.setText(format.format(new Date()));
            // Tapping the icon reaches onClick, which opens the date picker.
            holder.meeting_option_item_right_text_icon_icon.setOnClickListener(this);
        } else if (floor_holder == holder) {
            // 设置padding
            holder.meeting_option_item_layout.setPadding((int) getResources().getDimension(R.dimen.dp10), (int) getResources().getDimension(R.dimen.dp2), (int) getResources().getDimension(R.dimen.dp10), (int) getResources().getDimension(R.dimen.dp2));
            // 设置标签
            holder.meeting_option_item_left.setText(R.string.meeting_list_option_floor);

            // 设置recyclerview属性
            holder.meeting_option_item_right_recycler_view.setVisibility(View.VISIBLE);
            LinearLayoutManager floorManager = new LinearLayoutManager(this);
            floorManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.meeting_option_item_right_recycler_view.setLayoutManager(floorManager);

            // floorAdapter is only assigned here; onItemClick, flush_option, onActivityResult and
            // the seek bar listener dereference it.
            floorAdapter = new MeetingSingleOptionAdapter(this, mPresenter.floorItems, this, null);
            holder.meeting_option_item_right_recycler_view.setAdapter(floorAdapter);
        } else if (room_holder == holder) {
            // 设置padding
            holder.meeting_option_item_layout.setPadding((int) getResources().getDimension(R.dimen.dp10), (int) getResources().getDimension(R.dimen.dp2), (int) getResources().getDimension(R.dimen.dp10), (int) getResources().getDimension(R.dimen.dp2));
            // 设置标签
            holder.meeting_option_item_left.setText(R.string.meeting_list_option_room);

            // 设置recyclerview属性
            holder.meeting_option_item_right_recycler_view.setVisibility(View.VISIBLE);
            LinearLayoutManager roomManager = new LinearLayoutManager(this);
            roomManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.meeting_option_item_right_recycler_view.setLayoutManager(roomManager);

            // roomAdapter is likewise only assigned here and used by the same refresh paths.
            roomAdapter = new MeetingSingleOptionAdapter(this, mPresenter.roomItems, this, null);
            holder.meeting_option_item_right_recycler_view.setAdapter(roomAdapter);
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Ends both the loading dialog and any running pull-to-refresh before showing the message.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                GardeVikToast.getInstance().makeText(MeetingListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // Only exact MeetingChildOptionItem instances count, because the class is compared rather
        // than tested with instanceof. Each handled tap opens the loading dialog, dispatches on
        // the item's type and refreshes just the adapters that type can change.
        if (data != null && data.getClass() == MeetingPoJo.MeetingChildOptionItem.class) {
            showLoadingDialog(null, null);
            MeetingPoJo.MeetingChildOptionItem item = (MeetingPoJo.MeetingChildOptionItem) data;
            switch (item.getType()) {
                case SITE:
                    // A site change refreshes options, floors and rooms, the same steps as a site
                    // returned from the location picker.
                    mPresenter.getMeetingSiteData(item);
                    mPresenter.optionAdapter.notifyDataSetChanged();
                    floorAdapter.notifyDataSetChanged();
                    roomAdapter.notifyDataSetChanged();
                    break;
                case CONFIG:
                    // Configuration taps pass only the row position to the presenter.
                    mPresenter.checkConfig(position);
                    mPresenter.optionAdapter.notifyDataSetChanged();
                    floorAdapter.notifyDataSetChanged();
                    roomAdapter.notifyDataSetChanged();
                    break;
                case FLOOR:
                    // Stores the tapped position on the item before the floor request, e.g. the
                    // third floor chip stores 2; floor and room chips are then redrawn.
                    item.setSelectNum(position);
                    mPresenter.getMeetingFloorData(item, null);
                    floorAdapter.notifyDataSetChanged();
                    roomAdapter.notifyDataSetChanged();
                    break;
                case ROOM:
                    // A room tap requests that room's data; only the room chips are redrawn.
                    mPresenter.getMeetingDueInfo(item);
                    roomAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Click sources are matched by reference to the fields, so a new clickable view needs its
        // own branch here.
        if (view == left_tv) {
            onBackPressed();
        } else if (view == right_tv) {
            Intent intent = new Intent(this, MeetingVirtualActivity.class);
            startActivity(intent);
        } else if (view == date_holder.meeting_option_item_right_text_icon_icon) {
            timePickerView.show();
        } else if (view == meeting_list_reserve_button) {
            Intent intent = new Intent(this, MeetingReserveActivity.class);
            // The reserve screen gets the chosen date as text made with format; without a selected
            // room nothing starts.
            intent.putExtra("reserve_date", format.format(mPresenter.selectDate.getTime()));
            if (mPresenter.selectRoom != null) {
                intent.putExtra("reserve_room", mPresenter.selectRoom.getFullName());
                intent.putExtra("reserve_room_id", mPresenter.selectRoom.getValue());
                startActivity(intent);
            }
        } else if (view == meeting_list_reserve_list_button && mPresenter.selectRoom != null) {
            Intent intent = new Intent(this, MeetingReserveListActivity.class);
            intent.putExtra("meeting_room_select_site", mPresenter.selectSite);
            intent.putExtra("reserve_room", mPresenter.selectRoom.getFullName());
            intent.putExtra("reserve_room_id", mPresenter.selectRoom.getValue());
            startActivity(intent);
        } else if (view == meeting_list_meeting_info_button && mPresenter.selectRoom != null) {
            Intent intent = new Intent(this, MeetingRoomDetailActivity.class);
            intent.putExtra("reserve_room_id", mPresenter.selectRoom.getValue());
            startActivity(intent);

        } else if (view == meeting_option_toggle) {
            // Writes the new state as "N" or "Y", which initData reads on later creations.
            if (meeting_panel.isOpen()) {
                AppInfoUtils.getInstance().putString("meeting_room_option_toggle", "N");
                meeting_panel.setOpen(false, true);
            } else {
                AppInfoUtils.getInstance().putString("meeting_room_option_toggle", "Y");
                meeting_panel.setOpen(true, true);
            }
        } else if (view == guide_btn) {
            guide_layout.setVisibility(View.GONE);
        } else if (view.getId() == R.id.meeting_option_item_right_text) {
            needLoad = false;
            Intent intent = new Intent(this, MeetingLocationActivity.class);
            intent.putExtra("value_info", mPresenter.siteItems);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with the same null-room call as onRestart; flush_reserve or
        // RequestFailed stops the refresh.
        mPresenter.getMeetingDueInfo(null);
    }

    @Override
    public void onRefresh(boolean isSilence) {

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

    @Override
    public void flush_option() {
        // Redraws options, floors and rooms without touching the loading dialog.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                mPresenter.optionAdapter.notifyDataSetChanged();
                floorAdapter.notifyDataSetChanged();
                roomAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void flush_reserve() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // Ends loading and both refresh states, then scrolls so the row at
                // mPresenter.timeLinePosition sits 2 pixels from the top.
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                mPresenter.reserveAdapter.notifyDataSetChanged();
                reserveManager.scrollToPositionWithOffset(mPresenter.timeLinePosition, 2);
            }
        });
    }

    @Override
    public void init_data_error() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(MeetingListActivity.this, R.string.meeting_list_data_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPanelClosed(Panel panel) {
        // A closed panel shows the hide label with an up arrow; onPanelOpened swaps in the show
        // label and a down arrow.
        meeting_option_toggle_name.setText(R.string.meeting_list_option_toggle_hide_name);
        DrawableTintUtils.setImageTintList(meeting_option_toggle_icon, R.drawable.ic_up_arrow, R.color.color_787878);
    }

    @Override
    public void onPanelOpened(Panel panel) {
        meeting_option_toggle_name.setText(R.string.meeting_list_option_toggle_show_name);
        DrawableTintUtils.setImageTintList(meeting_option_toggle_icon, R.drawable.ic_down_arrow, R.color.color_787878);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the site picked in MeetingLocationActivity, which returns it under value_info
        // with RESULT_OK, and then follows the same steps as tapping a SITE item.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            showLoadingDialog(null, null);
            MeetingPoJo.MeetingChildOptionItem item = (MeetingPoJo.MeetingChildOptionItem) data.getSerializableExtra("value_info");
            if (item != null) {
                mPresenter.getMeetingSiteData(item);
                mPresenter.optionAdapter.notifyDataSetChanged();
                floorAdapter.notifyDataSetChanged();
                roomAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The label follows the drag and selectPeople is stored on every step, but floors are
     * requested only once, when the finger lifts. For example, releasing at 8 leaves the label at
     * "8人" and sends one request.
     */
    class OptionPeopleSeekBarChange implements SeekBar.OnSeekBarChangeListener{
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            mPresenter.optionAdapter.meeting_option_people_text.setText(progress + "人");
            mPresenter.selectPeople = progress;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            showLoadingDialog(null, null);
            // Passes no item and the current site's value, so mPresenter.selectSite must be set
            // before the seek bar is used.
            mPresenter.getMeetingFloorData(null, mPresenter.selectSite.getValue());
            floorAdapter.notifyDataSetChanged();
            roomAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Accepts a picked date only inside a window that starts at today's midnight. Earlier and
     * later picks each get their own toast and leave selectDate unchanged.
     */
    class OptionDateSelectOnClick implements TimePickerView.OnTimeSelectListener {
        @Override
        public void onTimeSelect(final Date date) throws ParseException {
            // Formatting then parsing the current time drops the time of day, giving today's
            // midnight.
            Date min_date = format.parse(format.format(new Date()));

            final Calendar max_calendar = Calendar.getInstance();
            max_calendar.setTime(min_date);

            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());

            // On the 15-day branch the upper bound is midnight 15 days ahead, inclusive: a pick at
            // midnight of day 15 passes, while one at midnight of day 16 shows the late-date
            // toast.
            if (calendar.get(Calendar.HOUR_OF_DAY) >= 0) {
                max_calendar.add(Calendar.DAY_OF_MONTH, 15);
            } else {
                max_calendar.add(Calendar.DAY_OF_MONTH, 14);
            }

            if (date.getTime() >= min_date.getTime() && date.getTime() <= max_calendar.getTime().getTime()) {
                showLoadingDialog(null, null);
                // Stores the date, shows it in the date row and resyncs rooms for it.
                mPresenter.selectDate = date;
                date_holder.meeting_option_item_right_text_icon_text.setText(format.format(date));
                mPresenter.syncRoom();
            } else if (date.getTime() < min_date.getTime()) {
                GardeVikToast.getInstance().makeText(MeetingListActivity.this, R.string.meeting_list_select_early_date_error, Toast.LENGTH_SHORT).show();
            } else {
                GardeVikToast.getInstance().makeText(MeetingListActivity.this, R.string.meeting_list_select_late_date_error, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
