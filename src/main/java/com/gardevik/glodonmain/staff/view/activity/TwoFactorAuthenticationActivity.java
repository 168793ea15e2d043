/*
 * Shows a time-based one-time code for the signed-in account, computed from a stored secret key
 * plus a stored clock offset, with a countdown ring that animates beside it. initData either
 * reuses the saved TwoFactorAuthInfo record or creates and saves an empty one, then asks the
 * presenter for the secret key or the server time. Presenter results come back through
 * getPassword, which renders the zero-padded code and starts a 100 ms self-rescheduling loop in
 * run(). The loop reads and advances the presenter's max and progress, and stops once is_back is
 * set. A title-bar menu recalibrates time or drops the record to verify again, and a long press
 * copies the code.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.db.bean.TwoFactorAuthInfo;
import com.gardevik.api.db.dao.TwoFactorAuthDao;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.Authenticator;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CircleProgressView;
import com.gardevik.common.widget.CustomPopupMenu;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.view.activity.LoginActivity;
import com.gardevik.glodonmain.staff.presenter.TwoFactorAuthenticationPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.ITwoFactorAuthenticationView;

public class TwoFactorAuthenticationActivity extends AbsNormalTitlebarActivity implements ITwoFactorAuthenticationView, Runnable, MenuItem.OnMenuItemClickListener, View.OnLongClickListener {
    private TwoFactorAuthenticationPresenter mPresenter;
    private AppCompatImageView titlebar_right_iv;
    private CustomPopupMenu popupMenu;
    private CircleProgressView progressBar;
    private AppCompatTextView copy, code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it already exists while the base class's
        // onCreate runs.
        setContentView(R.layout.activity_two_factor_auth);
        super.onCreate(savedInstanceState);

        mPresenter = new TwoFactorAuthenticationPresenter(this, this, this);

        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_two_factor_auth);
        titlebar_right_iv = findViewById(R.id.titlebar_right_iv);
        // INVISIBLE rather than GONE keeps the left title-bar slot's space, so the title does not
        // shift.
        if (isSinglePage) {
            titlebar_left_tv.setVisibility(View.INVISIBLE);
        }

        progressBar = (CircleProgressView) findViewById(R.id.two_factor_auth_progress);
        copy = (AppCompatTextView) findViewById(R.id.two_factor_auth_code_copy_tv);
        code = (AppCompatTextView) findViewById(R.id.two_factor_auth_code_tv);

        titlebar_right_iv.setVisibility(View.VISIBLE);
        DrawableTintUtils.setImageTintList(titlebar_right_iv, R.drawable.ic_more, R.color.white);

        popupMenu = new CustomPopupMenu(this);
        popupMenu.Inflater(R.menu.more_menu_two_factor);
        popupMenu.setOnMenuItemClickListener(this);

        progressBar.setTextRatio(10);
        progressBar.isCountDown(true);

        copy.setOnLongClickListener(this);
        code.setOnLongClickListener(this);

        // Clicks reach onClick below, which toggles the popup menu.
        titlebar_right_iv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A saved record with a secret skips straight to fetching server time; an empty secret
        // means the key must be fetched first.
        if (mPresenter.info != null) {
            mPresenter.secret_key = mPresenter.info.secret_key;
            if (TextUtils.isEmpty(mPresenter.secret_key)) {
                showLoadingDialog(null, null);
                mPresenter.getSecretKey();
            } else {
                showLoadingDialog(null, null);
                mPresenter.getServiceTime();
            }
        } else {
            // No saved record: one is created with the stored user name and an empty secret,
            // persisted, and then filled once getSecretKey returns.
            mPresenter.info = new TwoFactorAuthInfo();
            mPresenter.info.account_name = AppInfoUtils.getInstance().getString("user_name");
            mPresenter.info.secret_key = "";
            TwoFactorAuthDao.insert(this, mPresenter.info);

            showLoadingDialog(null, null);
            mPresenter.getSecretKey();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == titlebar_right_iv) {
            if (popupMenu != null && popupMenu.isShowing()) {
                popupMenu.dismiss();
            } else {
                if (popupMenu != null) {
                    // 10 dp is converted to pixels so the lift is the same physical size on every
                    // screen; at density 3.0 it is 30 px, passed as a negative y offset.
                    int yOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                    popupMenu.showAsDropDown(titlebar_right_iv, 0, -yOffset);
                }
            }
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Posted to the UI handler because the presenter may call back from another thread, and
        // dialog and toast work must run there.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(TwoFactorAuthenticationActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Setting this before leaving makes the next run() tick stop rescheduling itself.
        mPresenter.is_back = true;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Ends the progress loop in run() when the activity goes away without a back press.
        if (mPresenter != null) {
            mPresenter.is_back = true;
        }
        super.onDestroy();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Created on the first getPassword call and reused for later codes.
     */
    private Authenticator authenticator;

    @Override
    public void getPassword(final String secretKey) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();

                if (authenticator == null) {
                    authenticator = new Authenticator();
                }

                System.out.println(mPresenter.info.difference_time);
                // The code is computed for device time shifted by the stored server offset, so a
                // drifting device clock still yields the server's current code.
                mPresenter.code = String.valueOf(authenticator.getToPassword(secretKey, System.currentTimeMillis() + mPresenter.info.difference_time));
                // The numeric result loses leading zeros, so it is left-padded to six digits: 4821
                // becomes "004821".
                if (mPresenter.code.length() < 6) {

                    for (int i = 0, count = 6 - mPresenter.code.length(); i < count; i++) {
                        mPresenter.code = "0" + mPresenter.code;
                    }
                }
                code.setText(mPresenter.code);
                // reset restarts the presenter's countdown; is_run stays true once the loop
                // starts, so a later refresh does not schedule a second loop.
                mPresenter.reset();

                if (!mPresenter.is_run) {
                    updateProgress();
                }
            }
        });
    }

    /**
     * Schedules run() on the UI handler 100 ms from now; run() calls this again, forming the loop.
     */
    public void updateProgress() {
        UIHandlerUtils.postDelayed(this, 100);
    }

    @Override
    public void run() {
        // Each tick pushes the presenter's current max and progress to the ring, lets update()
        // advance them, then reschedules; once is_back is true nothing is scheduled and the loop
        // ends.
        if (!mPresenter.is_back) {
            mPresenter.is_run = true;
            progressBar.setMaxProgress(mPresenter.max);
            progressBar.setProgress(mPresenter.progress);

            mPresenter.update();

            updateProgress();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The popup is showing when an item is chosen, so routing through the toggle closes it.
        onClick(titlebar_right_iv);
        switch (item.getItemId()) {
            case R.id.menu_time:
                //校准时间
                String domain = AppInfoUtils.getInstance().getString("user_name");

                // Without a stored domain account there is nothing to calibrate against, so the
                // user is told to reset and the request is not sent.
                if (TextUtils.isEmpty(domain)) {
                    GardeVikToast.getInstance().makeText(this, "域账号不存在，请重置G令牌", Toast.LENGTH_SHORT).show();
                    return false;
                }

                showLoadingDialog(null, null);
                mPresenter.getServiceTime();

                break;
            case R.id.menu_verification:
                Intent intent;
                // isNew sends the user back to login; otherwise to the verification-code screen.
                if (mPresenter.isNew) {
                    intent = new Intent(this, LoginActivity.class);
                } else {
                    intent = new Intent(this, TwoFactorAuthenticationCodeActivity.class);
                }
                // The saved record is deleted, so the next open of this screen goes down the
                // no-record path in initData.
                TwoFactorAuthDao.delete(this, mPresenter.info);

                startActivity(intent);
                // Goes through onBackPressed rather than finish so is_back is set and the progress
                // loop stops.
                onBackPressed();

                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // A missing clipboard service is treated as impossible, not handled.
        if (cm == null) throw new AssertionError();
        cm.setPrimaryClip(ClipData.newPlainText(null, mPresenter.code));
        GardeVikToast.getInstance().makeText(this, "已复制", Toast.LENGTH_SHORT).show();
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
