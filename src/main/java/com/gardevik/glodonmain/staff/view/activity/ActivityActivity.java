/*
 * Shows the detail page of one activity. The presenter fetches its data, and finish_load rebuilds
 * the page from mPresenter.info and mPresenter.type, choosing between a sign-in layout with
 * optional nav entries and a sign-up layout. Clicks open related screens keyed by the presenter's
 * activity_id, or start a direct sign-up whose outcome comes back through success or
 * RequestFailed. The title-bar button lets the user pick another activity from
 * ActivityListActivity, and onActivityResult then rewrites the presenter's activity_id and type
 * and reloads this same screen. A downloaded background image is kept in
 * MainApplication.activityBG, where ActivityAwardsActivity reads it.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.gardevik.api.db.bean.SignUpSubjectInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.ActivityPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IActivityView;

import im.delight.android.webview.AdvancedWebView;

import java.util.concurrent.ExecutionException;

public class ActivityActivity extends AbsNormalTitlebarActivity implements IActivityView {

    /**
     * Holds the current activity_id, type and loaded info that every handler below reads and that
     * onActivityResult overwrites.
     */
    private ActivityPresenter mPresenter;

    private RelativeLayout activity_layout;
    private RelativeLayout seat_layout,sign_layout;
    private AppCompatTextView seat,sign,sign_up,titlebar_right_tv;
    /**
     * Created only for the two activity ids checked in initView; finish_load writes the seat text
     * into it when it exists, and otherwise shows seat_layout.
     */
    private AppCompatTextView newSeat;
    private String mTitle;
    private AdvancedWebView mWebview;
    private LinearLayout nav_layout,shake_layout,speak_layout,record_layout,awards_layout;

    /**
     * Request code for picking another activity from the list; the page reloads for it only on
     * RESULT_OK.
     */
    private final int OTHER_ACTIVITY = 1;
    /**
     * Request code for the question-form sign-up screen; its result triggers a reload whatever the
     * result code.
     */
    private final int SIGN_UP = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_activity);
        super.onCreate(savedInstanceState);
        // initView reads mPresenter.activity_id, so the presenter must be built before initView
        // runs.
        mPresenter = new ActivityPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {

        // Initial title from the launching intent; a pick returned to onActivityResult replaces
        // it.
        mTitle = getIntent().getStringExtra("title");
        setTitlebar(mTitle);

        activity_layout = (RelativeLayout) findViewById(R.id.activity_layout);
        sign_layout = (RelativeLayout) findViewById(R.id.activity_sign_layout);
        sign = (AppCompatTextView) findViewById(R.id.activity_sign);
        sign_up = (AppCompatTextView) findViewById(R.id.activity_sign_up);
        mWebview = (AdvancedWebView) findViewById(R.id.activity_webview);
        seat_layout = (RelativeLayout) findViewById(R.id.activity_label_layout);
        seat = (AppCompatTextView) findViewById(R.id.activity_label);
        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        nav_layout = (LinearLayout) findViewById(R.id.activity_nav_layout);
        shake_layout = (LinearLayout) findViewById(R.id.activity_shake_layout);
        speak_layout = (LinearLayout) findViewById(R.id.activity_speak_layout);
        record_layout = (LinearLayout) findViewById(R.id.activity_record_layout);
        awards_layout = (LinearLayout) findViewById(R.id.activity_awards_layout);


        // 这两个活动的座位信息显示在页面底部
        if(mPresenter.activity_id.equals("20201223000001")||mPresenter.activity_id.equalsIgnoreCase("20210622000001")) {
            // For these two ids the top seat row is hidden and a centred white label is pinned to
            // the bottom centre of activity_layout instead. The check runs once here, so switching
            // activity later through onActivityResult keeps whichever seat layout was chosen at
            // creation.
            seat_layout.setVisibility(View.GONE);
            newSeat = new AppCompatTextView(this);
            newSeat.setTextColor(getResources().getColor(R.color.white));
            newSeat.setGravity(Gravity.CENTER);
            newSeat.setTextSize(18);
            RelativeLayout.LayoutParams LP = new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); // 宽,高
            LP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            LP.addRule(RelativeLayout.CENTER_HORIZONTAL);

            LP.setMargins(getResources().getDimensionPixelSize(R.dimen.dp20),0,getResources().getDimensionPixelSize(R.dimen.dp20),getResources().getDimensionPixelSize(R.dimen.dp130));
            activity_layout.addView(newSeat, LP);
        } else{
            seat_layout.setVisibility(View.VISIBLE);
        }

        // All four nav entries start hidden. finish_load resets them and shows those whose flag
        // is "Y".
        shake_layout.setVisibility(View.GONE);
        speak_layout.setVisibility(View.GONE);
        record_layout.setVisibility(View.GONE);
        awards_layout.setVisibility(View.GONE);

        // This title-bar text opens the activity list in picker mode; see onClick.
        titlebar_right_tv.setText(R.string.mine_activity);
        titlebar_right_tv.setVisibility(View.VISIBLE);


        // The summary HTML loaded in finish_load is rendered with these settings: scripts, DOM
        // storage and database enabled, and a wide viewport with overview mode so the page fits
        // the screen width.
        WebSettings setting = mWebview.getSettings();
        setting.setDomStorageEnabled(true);
        setting.setJavaScriptEnabled(true);
        setting.setGeolocationEnabled(true);
        setting.setDatabaseEnabled(true);
        setting.setUseWideViewPort(true);
        // 缩放操作

        //设置出现缩放工具
        setting.setBuiltInZoomControls(true);
        //支持缩放
        setting.setSupportZoom(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        setting.setDisplayZoomControls(false);
        setting.setLoadWithOverviewMode(true);

        //自适应屏幕
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // With a transparent colour and a zero-alpha background the web view paints no backdrop of
        // its own over the views behind it.
        mWebview.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        mWebview.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255

        // Every click goes to onClick, which tells the views apart by identity.
        titlebar_right_tv.setOnClickListener(this);
        sign_up.setOnClickListener(this);
        sign_layout.setOnClickListener(this);
        shake_layout.setOnClickListener(this);
        speak_layout.setOnClickListener(this);
        record_layout.setOnClickListener(this);
        awards_layout.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // The dialog is closed by whichever callback the presenter invokes next: finish_load,
        // RequestFailed or onInvalid.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        // Views not matched below leave intent null and start nothing.
        super.onClick(v);
        Intent intent = null;
        // Started for a result with form_detail true, so the list returns the chosen activity here
        // instead of opening a new detail page; the early return skips the plain startActivity at
        // the end.
        if (v == titlebar_right_tv) {
            intent = new Intent(this, ActivityListActivity.class);
            intent.putExtra("form_detail", true);
            startActivityForResult(intent, OTHER_ACTIVITY);
            return;
        } else if (v == shake_layout) {//摇一摇
            intent = new Intent(this, ShakeActivity.class);
            intent.putExtra("value_info", mPresenter.activity_id);
        } else if (v == speak_layout) {//发言
            intent = new Intent(this, SpeakActivity.class);
            intent.putExtra("value_info", mPresenter.activity_id);
        } else if (v == record_layout) {
            intent = new Intent(this, ActivityRecordActivity.class);
            intent.putExtra("value_info", mPresenter.activity_id);
            intent.putExtra("is_sign", false);
        } else if (v == awards_layout) {//领奖
            intent = new Intent(this, ActivityAwardsActivity.class);
            intent.putExtra("value_info", mPresenter.activity_id);
        } else if (v == sign_layout) {//签到详情
            intent = new Intent(this, ActivityRecordActivity.class);
            intent.putExtra("value_info", mPresenter.activity_id);
            intent.putExtra("is_sign", true);
        } else if (v == sign_up) {//报名
            // Already joined: each subject entry gets join_type "102" before the list is passed
            // on; these are the presenter's own objects, so its list is changed in place.
            if (mPresenter.info.is_join.equals("Y")) {//查看报名
                for (SignUpSubjectInfo info : mPresenter.info.listdata) {
                    info.join_type = "102";
                }
                intent = new Intent(this, ActivitySignUpActivity.class);
                intent.putExtra("type", "Y");
                intent.putExtra("value_info", mPresenter.info.listdata);
                intent.putExtra("title", mTitle);
            } else {
                // Not joined and a question form exists: the form opens for a result so that
                // returning reloads the page. Otherwise signUp runs right here, intent stays null,
                // and the outcome arrives through success or RequestFailed.
                if (mPresenter.info.is_answer.equals("Y")) {
                    intent = new Intent(this, ActivitySignUpActivity.class);
                    intent.putExtra("type", "N");
                    intent.putExtra("value_info", mPresenter.activity_id);
                    intent.putExtra("title", mTitle);
                    startActivityForResult(intent, SIGN_UP);
                    return;
                } else {//直接报名
                    showLoadingDialog(null, null);
                    mPresenter.signUp();
                }
            }

        }
        // Intent is null after a direct sign-up and for any unmatched view.
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned data carries value_info, type and title, set in
        // ActivityListActivity.onItemClick; storing them in the presenter makes getData load the
        // chosen activity on this same screen. A cancelled pick leaves the page as it was.
        if (requestCode == OTHER_ACTIVITY) {
            if (resultCode == Activity.RESULT_OK) {
                mTitle = data.getStringExtra("title");
                setTitlebar(mTitle);
                mPresenter.activity_id = data.getStringExtra("value_info");
                mPresenter.type = data.getStringExtra("type");
                mPresenter.getData();
            }
        } else if (requestCode == SIGN_UP) {
            // Reloads even when the form was cancelled.
            mPresenter.getData();
        }
    }


    @Override
    public void RequestFailed(final String error_msg) {
        // Closes the dialog opened by initData or by a direct sign-up, then shows the presenter's
        // message.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(ActivityActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();

                // An empty type or "101" selects the sign-in layout: sign-up is hidden and each
                // nav entry appears only when its flag is "Y", with nav_layout shown once any flag
                // is set. For example shake_flag "Y" and the other three "N" leave nav_layout
                // visible with just the shake entry. Note reward_flag drives the record entry and
                // award_flag the awards entry. Any other type selects the sign-up layout.
                if (TextUtils.isEmpty(mPresenter.type) || mPresenter.type.equals("101")) {
                    sign_up.setVisibility(View.GONE);
                    nav_layout.setVisibility(View.GONE);
                    shake_layout.setVisibility(View.GONE);
                    speak_layout.setVisibility(View.GONE);
                    record_layout.setVisibility(View.GONE);
                    awards_layout.setVisibility(View.GONE);
                    sign_layout.setVisibility(View.VISIBLE);
                    sign_layout.setEnabled(true);
                    if(mPresenter.info.shake_flag.equals("Y")) {
                        nav_layout.setVisibility(View.VISIBLE);
                        shake_layout.setVisibility(View.VISIBLE);
                    }
                    if(mPresenter.info.speak_flag.equals("Y")) {
                        nav_layout.setVisibility(View.VISIBLE);
                        speak_layout.setVisibility(View.VISIBLE);
                    }
                    if(mPresenter.info.reward_flag.equals("Y")) {
                        nav_layout.setVisibility(View.VISIBLE);
                        record_layout.setVisibility(View.VISIBLE);
                    }
                    if(mPresenter.info.award_flag.equals("Y")) {
                        nav_layout.setVisibility(View.VISIBLE);
                        awards_layout.setVisibility(View.VISIBLE);
                    }
                    // The not-signed-in marker turns the row into a link to the sign-in records;
                    // any other value is shown as the sign-in number.
                    if(mPresenter.info.cur_signin.equals("未签到")) {
                        sign.setText("查看签到");
                    } else {
                        sign.setText("签到号："+mPresenter.info.cur_signin);
                    }
                    // An empty seat or "无" hides the row but keeps its space. Otherwise each ";"
                    // becomes a line break in the bottom label, so "Hall A;Row 5" shows "您在Hall A"
                    // over "Row 5"; the top seat text is set in both cases.
                    if(TextUtils.isEmpty(mPresenter.info.seat)||"无".equals(mPresenter.info.seat)) {
                        seat_layout.setVisibility(View.INVISIBLE);
                    } else {
                        if(newSeat != null) {
                            // 座位信息
                            newSeat.setText("您在" + mPresenter.info.seat.replace(";","\n"));
                        } else {
                            seat_layout.setVisibility(View.VISIBLE);
                        }
                        seat.setText("座位号："+mPresenter.info.seat);
                    }

                } else {
                    // Joined: the button switches to viewing the sign-up info and the sign row is
                    // shown but disabled, so tapping it opens no records. Not joined: the sign row
                    // is hidden.
                    if (mPresenter.info.is_join.equals("Y")) {//查看报名
                        sign_up.setText(R.string.check_sign_up_info);
                        sign_layout.setVisibility(View.VISIBLE);
                        sign.setText(R.string.already_sign_up);
                        sign_layout.setEnabled(false);
                    } else {
                        sign_up.setText(R.string.want_sign_up);
                        sign_layout.setVisibility(View.GONE);
                    }
                    // Seat and nav rows are never shown in the sign-up layout.
                    seat_layout.setVisibility(View.GONE);
                    nav_layout.setVisibility(View.GONE);
                    sign_up.setVisibility(View.VISIBLE);
                }

                // Glide's submit().get() blocks until the download ends, so it runs on a new
                // thread and only the background change is posted back. On failure the error is
                // printed, the background stays as it was and activityBG keeps its previous value.
                if (!TextUtils.isEmpty(mPresenter.info.background_img)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Drawable drawable = null;
                            try {
                                drawable = Glide.with(ActivityActivity.this).load(mPresenter.info.background_img).submit().get();
                                MainApplication.activityBG = drawable;
                                final Drawable bg = drawable;
                                UIHandlerUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        activity_layout.setBackgroundDrawable(bg);
                                    }
                                });

                            } catch (ExecutionException e) {
                                e.printStackTrace();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }

                // Re-rendered on every load, so a switched activity shows its own summary.
                mWebview.loadHtml(mPresenter.info.summary);
            }
        });
    }

    @Override
    public void success() {
        // Confirming the dialog reloads the data so the page reflects the new sign-up.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                new CustomDialog.Builder(ActivityActivity.this)
                        .setTitle("报名成功！")
                        .setMessage("报名" + mTitle + "成功，请按时参加！")
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mPresenter.getData();
                            }
                        }).create().show();
            }
        });
    }

    @Override
    public void onInvalid() {
        // Closes the loading dialog and leaves the screen.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                finish();
            }
        });
    }
}
