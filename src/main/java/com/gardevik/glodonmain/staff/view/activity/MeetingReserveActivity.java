/*
 * Lets the user review and edit one meeting reservation held in
 * MeetingReservePresenter.reserveInfo: room, date, start and end time, title, content,
 * participants and a notice flag. onCreate builds the presenter before initView and initData,
 * because initData fills the views straight from reserveInfo. Clicks open an HH:mm time picker,
 * expand an inline editor for the title or content, or open AddParticipantActivity. Saving copies
 * the editor text back into reserveInfo, and confirm then asks the presenter to submit. Every
 * presenter call starts a loading dialog, and the IMeetingReserveView callbacks dismiss it and
 * show any message.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.ObjectAnimationUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.PickerView.TimePickerView;
import com.gardevik.common.widget.SwitchButton;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseActivity;
import com.gardevik.glodonmain.staff.presenter.MeetingReservePresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IMeetingReserveView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MeetingReserveActivity extends AbsBaseActivity implements View.OnClickListener, IMeetingReserveView, TimePickerView.OnTimeSelectListener, ValueAnimator.AnimatorUpdateListener, SwitchButton.OnCheckedChangeListener {

    private MeetingReservePresenter mPresenter;

    private InputMethodManager imm;

    private AppCompatTextView title_tv, left_tv, right_tv;

    private AppCompatButton reserve_meeting_cancel, reserve_meeting_confirm;

    private AppCompatTextView reserve_meeting_option_room_info, reserve_meeting_option_date, reserve_meeting_option_start_text;
    private AppCompatTextView reserve_meeting_option_end_text;
    private AppCompatEditText meeting_reserve_option_title_info_input, meeting_reserve_option_content_info_input;
    private AppCompatTextView meeting_reserve_option_title_info, meeting_reserve_option_content_info;
    private AppCompatTextView meeting_reserve_option_participant;
    private RelativeLayout meeting_reserve_option_title_info_parent, reserve_meeting_option_start_parent, reserve_meeting_option_end_parent;
    private RelativeLayout meeting_reserve_option_participant_parent, meeting_reserve_option_content_parent;

    private TimePickerView timePickerView;

    /**
     * Keeps only hours and minutes; both the picker results and the stored start and end dates
     * pass through it so they can be compared without their date part.
     */
    private SimpleDateFormat hoursMins = new SimpleDateFormat("HH:mm");

    /**
     * Holds the start or end row that last opened the shared time picker, so onTimeSelect knows
     * which bound to update. It stays null until one of those rows is tapped.
     */
    private View selectedTimeRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_reserve);
        // Must come before initView and initData, which read mPresenter.reserveInfo and
        // mPresenter.participants.
        mPresenter = new MeetingReservePresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the participant list with the one carried by the new intent under the same
        // "value_info" key that onClick sends. The label shows the count, or the placeholder text
        // when the list is empty.
        mPresenter.participants = (ArrayList) intent.getSerializableExtra("value_info");
        meeting_reserve_option_participant.setText(mPresenter.participants.size() == 0 ? getResources().getString(R.string.meeting_reserve_option_participant_info) : String.valueOf(mPresenter.participants.size()));
    }

    @Override
    public void initView() {

        //titlebar
        AppCompatImageView left_iv = (AppCompatImageView) findViewById(R.id.titlebar_left_iv);
        left_tv = (AppCompatTextView) findViewById(R.id.titlebar_left_tv);
        right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        title_tv = (AppCompatTextView) findViewById(R.id.titlebar_title_tv);

        reserve_meeting_option_room_info = (AppCompatTextView) findViewById(R.id.reserve_meeting_option_room_info);
        reserve_meeting_option_date = (AppCompatTextView) findViewById(R.id.reserve_meeting_option_date);
        reserve_meeting_option_start_text = (AppCompatTextView) findViewById(R.id.reserve_meeting_option_start_text);
        reserve_meeting_option_end_text = (AppCompatTextView) findViewById(R.id.reserve_meeting_option_end_text);
        reserve_meeting_cancel = (AppCompatButton) findViewById(R.id.reserve_meeting_cancel);
        reserve_meeting_confirm = (AppCompatButton) findViewById(R.id.reserve_meeting_confirm);

        meeting_reserve_option_title_info_input = (AppCompatEditText) findViewById(R.id.meeting_reserve_option_title_info_input);
        meeting_reserve_option_content_info_input = (AppCompatEditText) findViewById(R.id.meeting_reserve_option_content_info_input);
        meeting_reserve_option_title_info = (AppCompatTextView) findViewById(R.id.meeting_reserve_option_title_info);
        meeting_reserve_option_content_info = (AppCompatTextView) findViewById(R.id.meeting_reserve_option_content_info);
        meeting_reserve_option_participant = (AppCompatTextView) findViewById(R.id.meeting_reserve_option_participant);

        meeting_reserve_option_title_info_parent = (RelativeLayout) findViewById(R.id.meeting_reserve_option_title_info_parent);
        reserve_meeting_option_start_parent = (RelativeLayout) findViewById(R.id.reserve_meeting_option_start_parent);
        reserve_meeting_option_end_parent = (RelativeLayout) findViewById(R.id.reserve_meeting_option_end_parent);
        meeting_reserve_option_participant_parent = (RelativeLayout) findViewById(R.id.meeting_reserve_option_participant_parent);
        meeting_reserve_option_content_parent = (RelativeLayout) findViewById(R.id.meeting_reserve_option_content_parent);

        title_tv.setText(R.string.title_meeting_reserve);

        right_tv.setText(R.string.save);
        // The right title-bar text acts as the save button. It stays INVISIBLE until an inline
        // editor opens, and editOptionContent toggles it.
        right_tv.setPadding(0, 0, (int) getResources().getDimension(R.dimen.dp10), 0);
        right_tv.setVisibility(View.INVISIBLE);

        left_iv.setImageResource(R.drawable.ic_back);
        DrawableTintUtils.setBackgroundTintList(left_iv, R.color.color_787878);

        left_tv.setText(R.string.back);
        left_tv.setPadding((int) getResources().getDimension(R.dimen.dp10), 0, (int) getResources().getDimension(R.dimen.dp10), 0);
        left_tv.setCompoundDrawablesWithIntrinsicBounds(DrawableTintUtils.setTintList(getResources().getDrawable(R.drawable.ic_back), R.color.white), null, null, null);
        left_tv.setVisibility(View.VISIBLE);

        left_iv.setVisibility(View.GONE);


        left_tv.setOnClickListener(this);

        reserve_meeting_option_start_parent.setOnClickListener(this);
        reserve_meeting_option_end_parent.setOnClickListener(this);

        reserve_meeting_cancel.setOnClickListener(this);

        meeting_reserve_option_title_info_parent.setOnClickListener(this);
        meeting_reserve_option_content_parent.setOnClickListener(this);

        right_tv.setOnClickListener(this);
        meeting_reserve_option_participant_parent.setOnClickListener(this);
        reserve_meeting_confirm.setOnClickListener(this);

        // One picker serves both the start and end rows; onClick sets its time and records
        // selectedTimeRow before showing it.
        timePickerView = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
        // Minute choices are limited to the values in this list, 0 and 30, so picked times fall on
        // the hour or half hour.
        List<Integer> list = new ArrayList<>();
        list.add(0);
        list.add(30);
        timePickerView.setMinList(list);
        timePickerView.setOnTimeSelectListener(this);
        timePickerView.setTime(new Date());
        timePickerView.initPicker();

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

    }

    @Override
    public void initData() {
        // The dialog opened here stays up until the presenter reports back through finish_load,
        // back, params_error or RequestFailed, each of which dismisses it.
        showLoadingDialog(null, null);
        mPresenter.initDate();
        mPresenter.roomLock();

        reserve_meeting_option_date.setText(mPresenter.reserveInfo.getReserveDate());
        reserve_meeting_option_room_info.setText(mPresenter.reserveInfo.getReserveRoom());
        reserve_meeting_option_start_text.setText(hoursMins.format(mPresenter.reserveInfo.getStartDate()));
        reserve_meeting_option_end_text.setText(hoursMins.format(mPresenter.reserveInfo.getEndDate()));
        showInfo(mPresenter.reserveInfo.getTitle(), meeting_reserve_option_title_info);
        showInfo(mPresenter.reserveInfo.getContent(), meeting_reserve_option_content_info);

        // When the list is empty the label keeps its layout text; the other paths that set it use
        // the placeholder string for an empty list.
        if (mPresenter.participants.size() > 0)
            meeting_reserve_option_participant.setText(String.valueOf(mPresenter.participants.size()));
    }

    @Override
    public void onClick(View v) {
        if (v == right_tv) {
            saveOptionContent();
        } else if (v == left_tv) {
            onBackPressed();
        } else if (v == reserve_meeting_option_start_parent) {
            timePickerView.setTime(mPresenter.reserveInfo.getStartDate());
            timePickerView.show();
            selectedTimeRow = v;
        } else if (v == reserve_meeting_option_end_parent) {
            timePickerView.setTime(mPresenter.reserveInfo.getEndDate());
            timePickerView.show();
            selectedTimeRow = v;
        } else if (v == reserve_meeting_cancel) {
            showLoadingDialog(null, null);
            mPresenter.roomLock();
        } else if (v == reserve_meeting_confirm) {
            // Commits any open title or content editor into reserveInfo first, so editMeeting
            // submits what the user typed even if Save was never tapped.
            saveOptionContent();
            showLoadingDialog(null, null);
            mPresenter.editMeeting();
        } else if (v == meeting_reserve_option_title_info_parent) {
            // Only acts while the editor is GONE, so tapping the row again while it is open does
            // nothing. The editor is measured before it becomes visible so its measured height can
            // be the end value of the opening animation.
            if (meeting_reserve_option_title_info_input.getVisibility() == View.GONE) {
                meeting_reserve_option_title_info_input.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                meeting_reserve_option_title_info_input.setVisibility(View.VISIBLE);
                meeting_reserve_option_title_info_input.setText(mPresenter.reserveInfo.getTitle());

                meeting_reserve_option_title_info.setVisibility(View.GONE);
                // Animates the editor height from 0 to its measured height under the name "open";
                // onAnimationUpdate applies each value as the layout height.
                ObjectAnimationUtils.startIntAnimation(0, meeting_reserve_option_title_info_input.getMeasuredHeight(), meeting_reserve_option_title_info_input, "open", 300, this, new DecelerateInterpolator());
                editOptionContent(true, meeting_reserve_option_title_info_input);
            }
        } else if (v == meeting_reserve_option_content_parent) {
            if (meeting_reserve_option_content_info_input.getVisibility() == View.GONE) {
                meeting_reserve_option_content_info_input.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                meeting_reserve_option_content_info_input.setVisibility(View.VISIBLE);
                meeting_reserve_option_content_info_input.setText(mPresenter.reserveInfo.getContent());

                meeting_reserve_option_content_info.setVisibility(View.GONE);
                ObjectAnimationUtils.startIntAnimation(0, meeting_reserve_option_content_info_input.getMeasuredHeight(), meeting_reserve_option_content_info_input, "open", 300, this, new DecelerateInterpolator());
                editOptionContent(true, meeting_reserve_option_content_info_input);
            }
        } else if (v == meeting_reserve_option_participant_parent) {
            // Records this class in MainApplication.fromClazz before launching the participant
            // picker. Request code 1 is the one onActivityResult handles.
            MainApplication.fromClazz = getClass();
            Intent intent = new Intent(this, AddParticipantActivity.class);
            intent.putExtra("value_info", mPresenter.participants);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onBackPressed() {
        // While mPresenter.roomLock holds text, back does not close the screen directly. It shows
        // the dialog and calls the presenter, and the screen is left through the back callback or
        // the other presenter outcomes.
        if (!TextUtils.isEmpty(mPresenter.roomLock)) {
            showLoadingDialog(null, null);
            mPresenter.roomLock();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * With can true, this focuses the given input, asks for the soft keyboard and shows the save
     * button. With can false, it hides the keyboard for the whole window and hides save, and input
     * is not used, so callers pass null.
     */
    private void editOptionContent(boolean can, View input) {
        if (can) {
            if (imm != null) {
                input.setFocusable(true);
                input.setFocusableInTouchMode(true);
                input.requestFocus();
                imm.showSoftInput(input, 0);
            }
            right_tv.setVisibility(View.VISIBLE);
        } else {
            if (imm != null)
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            right_tv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The title and content editors are handled separately, so if both are open, both are
     * committed. For each open one, the text goes into reserveInfo, the label is refreshed and
     * shown again, the keyboard closes, and the editor shrinks back to 0 under the name "close".
     */
    private void saveOptionContent() {
        if (meeting_reserve_option_title_info_input.getVisibility() == View.VISIBLE) {
            String name = meeting_reserve_option_title_info_input.getText().toString();
            mPresenter.reserveInfo.setTitle(name);
            showInfo(name, meeting_reserve_option_title_info);
            meeting_reserve_option_title_info.setVisibility(View.VISIBLE);
            editOptionContent(false, null);
            // The editor is not hidden here. onAnimationUpdate sets it GONE once the "close"
            // animation reaches 0, which also lets the next row tap reopen it.
            ObjectAnimationUtils.startIntAnimation(meeting_reserve_option_title_info_input.getMeasuredHeight(), 0, meeting_reserve_option_title_info_input, "close", 300, this, new DecelerateInterpolator());
        }

        if (meeting_reserve_option_content_info_input.getVisibility() == View.VISIBLE) {
            String content = meeting_reserve_option_content_info_input.getText().toString();
            mPresenter.reserveInfo.setContent(content);
            showInfo(content, meeting_reserve_option_content_info);
            meeting_reserve_option_content_info.setVisibility(View.VISIBLE);
            editOptionContent(false, null);
            ObjectAnimationUtils.startIntAnimation(meeting_reserve_option_content_info_input.getMeasuredHeight(), 0, meeting_reserve_option_content_info_input, "close", 300, this, new DecelerateInterpolator());
        }
    }

    /**
     * Shortens long text for the row label. More than 10 characters keeps the first 10 plus "...",
     * so "Quarterly planning" becomes "Quarterly ...". Ten characters or fewer show unchanged, and
     * null or empty shows the placeholder string.
     */
    private void showInfo(String info, TextView textView) {
        if (!TextUtils.isEmpty(info)) {
            if (info.length() > 10) {
                info = info.substring(0, 10) + "...";
            }
        } else {
            info = getString(R.string.meeting_reserve_option_content_info);
        }
        textView.setText(info);
    }

    @Override
    public void onTimeSelect(Date date) throws ParseException {
        // Formatting to HH:mm and parsing back drops the date part, so date2 and the stored bound
        // parsed the same way can be compared by time of day alone.
        String temp = hoursMins.format(date);
        Date date2 = (hoursMins.parse(temp));
        // selectedTimeRow records which row opened the picker. If neither row has been tapped, a
        // selection changes nothing.
        if (selectedTimeRow == reserve_meeting_option_start_parent) {
            // A start later than the current end is rejected with a toast. An equal time passes
            // because the test is strict: with end 10:00, picking 10:30 is refused and 10:00 is
            // accepted.
            if (date2.getTime() > hoursMins.parse(hoursMins.format(mPresenter.reserveInfo.getEndDate())).getTime()) {
                GardeVikToast.getInstance().makeText(this, R.string.meeting_reserve_select_start_date_error, Toast.LENGTH_SHORT).show();
            } else {
                // The accepted time is joined to the reservation date as "<reserveDate> HH:mm" and
                // parsed with the presenter's format, so the stored start keeps the reservation's
                // day.
                mPresenter.reserveInfo.setStartDate(mPresenter.format.parse(mPresenter.reserveInfo.getReserveDate() + " " + temp));
                reserve_meeting_option_start_text.setText(temp);
            }
        } else if (selectedTimeRow == reserve_meeting_option_end_parent) {
            // The mirror check for the end bound: an end earlier than the start is refused, and an
            // end equal to the start is allowed.
            if (date2.getTime() < hoursMins.parse(hoursMins.format(mPresenter.reserveInfo.getStartDate())).getTime()) {
                GardeVikToast.getInstance().makeText(this, R.string.meeting_reserve_select_end_date_error, Toast.LENGTH_SHORT).show();
            } else {
                mPresenter.reserveInfo.setEndDate(mPresenter.format.parse(mPresenter.reserveInfo.getReserveDate() + " " + temp));
                reserve_meeting_option_end_text.setText(temp);
            }
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Assumes the animator is an ObjectAnimator whose target sits in a LinearLayout, since its
        // layout params are cast to LinearLayout.LayoutParams. The animated int becomes the
        // target's height on every frame.
        View target = (View) ((ObjectAnimator) animation).getTarget();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) target.getLayoutParams();
        layoutParams.height = (int) animation.getAnimatedValue();
        target.setLayoutParams(layoutParams);
        // hide the input once the closing animation has collapsed it
        if (animation.getAnimatedValue("close") != null && (int) animation.getAnimatedValue("close") == 0) {
            target.setVisibility(View.GONE);
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // On RESULT_OK the returned list replaces the presenter's list. The label
                    // shows the count, or the placeholder text when the list is empty.
                    mPresenter.participants = (ArrayList) data.getSerializableExtra("value_info");
                    meeting_reserve_option_participant.setText(mPresenter.participants.size() == 0 ? getResources().getString(R.string.meeting_reserve_option_participant_info) : String.valueOf(mPresenter.participants.size()));
                } else if (resultCode == RESULT_CANCELED) {
                    if (mPresenter.participants.size() == 0) {
                        meeting_reserve_option_participant.setText(R.string.meeting_reserve_option_participant_info);
                    } else {
                        meeting_reserve_option_participant.setText(String.valueOf(mPresenter.participants.size()));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void finish_load(final String msg) {
        // Like every presenter callback here, this hands its view work to UIHandlerUtils.post
        // instead of touching views directly. The dialog is dismissed, and a toast appears only
        // when the message is non-empty.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                MeetingReserveActivity.this.dismissLoadingDialog();
                if (!TextUtils.isEmpty(msg)) {
                    GardeVikToast.getInstance().makeText(MeetingReserveActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void back(final String msg) {
        // The same as finish_load, but it also closes the screen after the optional toast.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                MeetingReserveActivity.this.dismissLoadingDialog();
                if (!TextUtils.isEmpty(msg)) {
                    GardeVikToast.getInstance().makeText(MeetingReserveActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
                MeetingReserveActivity.this.finish();
            }
        });
    }

    @Override
    public void params_error() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                MeetingReserveActivity.this.dismissLoadingDialog();
                // The shown text comes from mPresenter.paramsError, not from an argument.
                GardeVikToast.getInstance().makeText(MeetingReserveActivity.this, mPresenter.paramsError, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                MeetingReserveActivity.this.dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(MeetingReserveActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                // The error is always shown, and the screen closes only when the message contains
                // this fixed marker text. Other errors leave the user on the screen to retry.
                if (error_msg.contains("已关闭预订"))
                    MeetingReserveActivity.this.finish();
            }
        });
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Stores the notice switch in reserveInfo as "Y" or "N".
        if (isChecked)
            mPresenter.reserveInfo.setIsNotice("Y");
        else
            mPresenter.reserveInfo.setIsNotice("N");
    }
}
