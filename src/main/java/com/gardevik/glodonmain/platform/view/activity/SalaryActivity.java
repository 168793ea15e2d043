/*
 * Shows the signed-in user's salary for one month, with a month/tax tab switch, a month picker and
 * an expandable item list; SalaryPresenter fetches and parses the data, and this activity redraws
 * when the presenter calls back. initData picks a default month, passes it to the presenter and
 * requests data, and onSuccess then fills in the decrypted amount and refreshes the presenter's
 * adapter. A tab tap sets the presenter's curTab, reparses its data and slides an indicator whose
 * left margin is kept in last_margin. The needReCheck and outOffApp flags are saved across
 * recreation and send the user to biometric or SMS verification when the screen resumes after a
 * pause, except on return from the bonus screen.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.CalendarUtils;
import com.gardevik.common.ObjectAnimationUtils;
import com.gardevik.common.SalaryUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.PickerView.TimePickerView;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.SalaryPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.ISalaryView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SalaryActivity extends AbsNormalTitlebarActivity implements
        ISalaryView, ValueAnimator.AnimatorUpdateListener,
        AbsBaseViewHolder.OnItemClickListener, TimePickerView.OnTimeSelectListener {

    private SalaryPresenter mPresenter;
    private AppCompatImageView titlebar_divider;
    private AppCompatTextView titlebar_right_tv;
    private AppCompatImageView header;
    private AppCompatTextView name;
    private AppCompatTextView amount;
    private AppCompatTextView month;
    private AppCompatTextView month_tab;
    private AppCompatTextView tax_tab;
    private AppCompatImageView slider;
    private RecyclerView mRecyclerView;
    /**
     * The selected tab view. It starts as month_tab, so tapping the tab that is already selected
     * skips both the slide and the reparse.
     */
    private View curTab;
    /**
     * The slider's current left margin in pixels. It is written on every animation frame, so the
     * next slide starts from wherever the slider is, even in mid-animation.
     */
    private int last_margin;
    /**
     * Text of the last accepted month, put back on the month label when onTimeSelect rejects a
     * pick.
     */
    private String lastMonth;
    private SimpleDateFormat sdf;

    private TimePickerView timePickerView;

    /**
     * Set in onPause; true means the screen has been left since the last check.
     */
    private boolean outOffApp;
    /**
     * When false, the next onResume skips verification once. Only the bonus-screen click clears
     * it.
     */
    private boolean needReCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_salary);
        super.onCreate(savedInstanceState);
        mPresenter = new SalaryPresenter(this, this, this);
        // Records this screen as the return target. After a successful check, SalaryCodeActivity
        // reopens this class instead of the salary web page, and onBackPressed clears the record.
        MainApplication.fromClazz = SalaryActivity.class;
        // A recreated activity restores both flags, so it neither skips nor forces the check. A
        // fresh start needs a check but has not been left yet, so its first onResume shows salary
        // directly.
        if (savedInstanceState != null) {
            needReCheck = savedInstanceState.getBoolean("check");
            outOffApp = savedInstanceState.getBoolean("outApp");
        } else {
            needReCheck = true;
            outOffApp = false;
        }
        // Year-and-month pattern shared by the default month in initData and by each month picked
        // in onTimeSelect.
        sdf = new SimpleDateFormat("yyyy年M月");
        initView();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("check", needReCheck);
        outState.putBoolean("outApp", outOffApp);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back after leaving the app requires verifying the user again
        if (needReCheck) {
            // Only a screen that was paused and then resumed redirects. The stored biometrics
            // preference chooses between the biometric screen and the SMS code screen, and finish
            // removes this screen so salary shows again only after a new check.
            if (outOffApp) {
                if (AppInfoUtils.getInstance().getBoolean("biometrics")) {
                    startActivity(new Intent(this, BiometricsActivity.class));
                } else
                    startActivity(new Intent(this, SalaryCodeActivity.class));
                finish();
            }
        } else {
            // On return from BonusActivity the check is skipped once, then both flags are re-armed
            // so the next pause triggers a check again.
            needReCheck = true;
            outOffApp = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, including another activity coming to the front, marks the screen as left;
        // onResume consumes the mark.
        outOffApp = true;
    }

    @Override
    public void onBackPressed() {
        // With the return target cleared, a later SMS verification opens the salary web page
        // instead of this screen.
        MainApplication.fromClazz = null;
        super.onBackPressed();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_salary_query);
        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        titlebar_divider = (AppCompatImageView) findViewById(R.id.titlebar_divider);
        header = (AppCompatImageView) findViewById(R.id.salary_header);
        name = (AppCompatTextView) findViewById(R.id.salary_name);
        amount = (AppCompatTextView) findViewById(R.id.salary_amount);
        month = (AppCompatTextView) findViewById(R.id.salary_month);
        month_tab = (AppCompatTextView) findViewById(R.id.salary_month_tab);
        tax_tab = (AppCompatTextView) findViewById(R.id.salary_tax_tab);
        slider = (AppCompatImageView) findViewById(R.id.salary_divider);
        mRecyclerView = (RecyclerView) findViewById(R.id.salary_recycler_view);

        // The slider spans half the screen so it covers one of the two tabs; a left margin of 0 or
        // half the width places it under month or tax.
        slider.getLayoutParams().width = (int) (MainApplication.SCREEN_WIDTH / 2f);
        Typeface typeFaceHold = Typeface.createFromAsset(getAssets(), "fonts/SourceHanSansCN-Bold-simple.otf");
        amount.setTypeface(typeFaceHold);
        amount.setIncludeFontPadding(false);
        timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
        // The picker offers years up to the current one; onTimeSelect rejects months in this year
        // that are too late.
        timePickerView.setRangeYear(0, CalendarUtils.getInstance().get(Calendar.YEAR));
        timePickerView.initPicker();
        curTab = month_tab;
        titlebar_divider.setVisibility(View.GONE);
        titlebar_right_tv.setText(R.string.bonus);
        titlebar_right_tv.setVisibility(View.VISIBLE);
        mPresenter.setOnItemClickListener(this);
        timePickerView.setOnTimeSelectListener(this);
        titlebar_right_tv.setOnClickListener(this);
        month.setOnClickListener(this);
        month_tab.setOnClickListener(this);
        tax_tab.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        // The name shows as the employee name followed by the emplid in full-width parentheses.
        // The round avatar uses the default image while loading and on error. Without user info,
        // both views keep their layout defaults.
        if (MainApplication.userInfo != null) {
            name.setText(MainApplication.userInfo.empl_name);
            name.append("（");
            name.append(MainApplication.userInfo.emplid);
            name.append("）");
            Glide.with(this).load(MainApplication.userInfo.photo_url)
                    .placeholder(R.mipmap.ic_salary_default_header)
                    .error(R.mipmap.ic_salary_default_header)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(header);
        }
        Calendar calendar = CalendarUtils.getInstance().getNewCalendar();
        // The default month is the one before last on days 1 to 10 and last month from day 11. For
        // example, on day 8 the calendar moves back two months and on day 15 back one. The same
        // date goes to the label and to the presenter.
        if (calendar.get(Calendar.DAY_OF_MONTH) <= 10) {
            calendar.add(Calendar.MONTH, -2);
        } else {
            calendar.add(Calendar.MONTH, -1);
        }
        lastMonth = sdf.format(calendar.getTime());
        mPresenter.setMonth(calendar.getTime());
        month.setText(lastMonth);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        // The loading dialog stays up until onSuccess or RequestFailed dismisses it.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both tabs are greyed first and then the tapped one is recoloured, so only one tab is
        // highlighted.
        if (v == month_tab || v == tax_tab) {
            month_tab.setTextColor(getResources().getColor(R.color.color_666666));
            tax_tab.setTextColor(getResources().getColor(R.color.color_666666));
            if (v == month_tab) {
                month_tab.setTextColor(getResources().getColor(R.color.colorPrimary));
                // Only a real tab change sets the presenter's curTab (1 for month, 2 for tax),
                // slides the indicator and reparses. Tapping the selected tab only recolours and
                // redraws.
                if (curTab != month_tab) {
                    mPresenter.curTab = 1;
                    ObjectAnimationUtils.startIntAnimation(last_margin, 0, slider,
                            "slider", 200, this, new AccelerateInterpolator());
                    mPresenter.parseSalary();
                }
            } else if (v == tax_tab) {
                tax_tab.setTextColor(getResources().getColor(R.color.colorPrimary));
                if (curTab != tax_tab) {
                    mPresenter.curTab = 2;
                    ObjectAnimationUtils.startIntAnimation(last_margin, (int) (MainApplication.SCREEN_WIDTH / 2f), slider,
                            "slider", 200, this, new AccelerateInterpolator());
                    mPresenter.parseTax();
                }
            }
            // curTab is updated and the adapter redrawn for either tab, after the parse call
            // returns.
            curTab = v;
            mPresenter.adapter.notifyDataSetChanged();
        } else if (v == month) {
            // The guard keeps repeated taps from showing the picker again while it is open.
            if (!timePickerView.isShowing()) {
                timePickerView.show();
            }
        } else if (v == titlebar_right_tv) {
            // Lets the next onResume, on return from the bonus screen, skip verification once.
            needReCheck = false;
            startActivity(new Intent(this, BonusActivity.class));
        }
    }


    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        // View updates are posted through UIHandlerUtils rather than run in the calling thread:
        // the loading dialog is closed and the error shown as a toast.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(SalaryActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) slider.getLayoutParams();
        // Stored so that a later tab switch animates from the slider's current position.
        last_margin = (int) animation.getAnimatedValue();
        params.setMargins(last_margin, 0, 0, 0);
        slider.setLayoutParams(params);
    }

    @Override
    public void onTimeSelect(Date date) throws ParseException {
        // Adds one month to the picked date and rejects the pick if that date is after now, so any
        // day of the current month is refused and the label goes back to lastMonth. Otherwise the
        // one-month-later date becomes the new month: it is formatted into lastMonth and the
        // label, passed to the presenter, and a new request starts behind the loading dialog.
        Calendar calendar = CalendarUtils.getInstance().getNewCalendar();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, 1);
        if (calendar.getTime().after(new Date())) {
            GardeVikToast.getInstance().makeText(SalaryActivity.this, "无法查询当月以后的薪资信息", Toast.LENGTH_SHORT).show();
            month.setText(lastMonth);
        } else {
            lastMonth = sdf.format(calendar.getTime());
            mPresenter.setMonth(calendar.getTime());
            month.setText(lastMonth);
            showLoadingDialog(null, null);
            mPresenter.getData();
        }
    }

    @Override
    public void onSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // The amount from the presenter's info.getShifa() is decrypted, parsed and shown
                // with two decimals, so "1234.5" becomes "¥ 1234.50". Any exception, such as
                // missing info, a failed decrypt or a non-numeric value, shows "¥ 0.00" instead.
                amount.setText("¥ ");
                try {
                    amount.append(String.format("%.2f", Double.parseDouble(
                            SalaryUtils.decryptInfo(mPresenter.info.getShifa().getAmount()))));
                } catch (Exception e) {
                    e.printStackTrace();
                    amount.append("0.00");
                }
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(View v, int position, long itemId, Object data) {
        // Only ItemInfo rows react. toggle flips only on rows marked with arrow, but the clicked
        // row is redrawn either way.
        if (data instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) data;
            if (info.arrow) {
                info.toggle = !info.toggle;
            }
            mPresenter.adapter.notifyItemChanged(position);
        }
    }
}
