/*
 * Shows the signed-in user's profile from MainApplication.userInfo and sends taps on the menu
 * rows, photo and QR code to their activities. It also logs out and runs update checks through
 * MinePresenter, which receives this fragment as its IMineView. onActivityCreated creates the
 * presenter before initView and initData, because initData calls CheckUpdate on it. The initCheck
 * flag separates the automatic check from one the user asks for. The presenter callbacks
 * updateApp, finish_load and RequestFailed post their work through UIHandlerUtils and read that
 * flag to choose between the limited automatic prompt and the explicit prompt with its loading
 * dialog and toast.
 */
package com.gardevik.glodonmain.platform.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gardevik.api.db.bean.VersionInfo;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseFragment;
import com.gardevik.glodonmain.platform.presenter.MinePresenter;
import com.gardevik.glodonmain.platform.view.activity.AboutActivity;
import com.gardevik.glodonmain.platform.view.activity.FeedbackActivity;
import com.gardevik.glodonmain.platform.view.activity.IMImageActivity;
import com.gardevik.glodonmain.platform.view.activity.IMQrcodeActivity;
import com.gardevik.glodonmain.platform.view.activity.LoginActivity;
import com.gardevik.glodonmain.platform.view.activity.ServiceActivity;
import com.gardevik.glodonmain.platform.view.viewImp.IMineView;
import com.gardevik.glodonmain.utils.JaltatiaSDKManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MineFragment extends AbsBaseFragment implements View.OnClickListener, IMineView {
    private AppCompatImageView header;
    private AppCompatTextView name;
    private AppCompatTextView phone;
    private AppCompatTextView email;
    private AppCompatTextView position;
    private AppCompatButton logout;

    private RelativeLayout about_layout;
    private AppCompatImageView about_arrow;
    private RelativeLayout service_layout;
    private AppCompatImageView service_arrow;
    private RelativeLayout feedback_layout;
    private AppCompatImageView feedback_arrow;
    private RelativeLayout update_layout;
    private AppCompatImageView update_arrow;
    private AppCompatImageView qrcode;

    private MinePresenter mPresenter;
    /**
     * Set to true in onCreateView and to false once the update row is tapped. While it is true,
     * updateApp applies the stored count and day limits and finish_load stays silent. While it is
     * false, every result is shown to the user.
     */
    private boolean initCheck;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreating the view marks the next check as automatic again.
        initCheck = true;
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before initView and initData, since initData calls CheckUpdate on this
        // presenter.
        mPresenter = new MinePresenter(getContext(), getActivity(), this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        // getView() returns the layout inflated in onCreateView, which has already run by the time
        // onActivityCreated calls this method.
        header = (AppCompatImageView) getView().findViewById(R.id.mine_info_header);
        name = (AppCompatTextView) getView().findViewById(R.id.mine_info_name);
        phone = (AppCompatTextView) getView().findViewById(R.id.mine_info_phone);
        email = (AppCompatTextView) getView().findViewById(R.id.mine_info_email);
        position = (AppCompatTextView) getView().findViewById(R.id.mine_info_position);

        about_layout = (RelativeLayout) getView().findViewById(R.id.mine_about_layout);
        service_layout = (RelativeLayout) getView().findViewById(R.id.mine_service_layout);
        feedback_layout = (RelativeLayout) getView().findViewById(R.id.mine_feedback_layout);
        update_layout = (RelativeLayout) getView().findViewById(R.id.mine_update_layout);

        logout = (AppCompatButton) getView().findViewById(R.id.mine_logout_btn);

        about_arrow = (AppCompatImageView) getView().findViewById(R.id.mine_about_arrow);
        service_arrow = (AppCompatImageView) getView().findViewById(R.id.mine_service_arrow);
        feedback_arrow = (AppCompatImageView) getView().findViewById(R.id.mine_feedback_arrow);
        update_arrow = (AppCompatImageView) getView().findViewById(R.id.mine_update_arrow);
        qrcode = (AppCompatImageView) getView().findViewById(R.id.mine_info_qrcode);
        DrawableTintUtils.setImageTintList(about_arrow, R.drawable.ic_arrow, R.color.color_9A9A9A);
        DrawableTintUtils.setImageTintList(service_arrow, R.drawable.ic_arrow, R.color.color_9A9A9A);
        DrawableTintUtils.setImageTintList(feedback_arrow, R.drawable.ic_arrow, R.color.color_9A9A9A);
        DrawableTintUtils.setImageTintList(update_arrow, R.drawable.ic_arrow, R.color.color_9A9A9A);

        // TextUtils.isEmpty treats both null and "" as empty, so a missing field shows 无. When
        // userInfo itself is null, the text views keep whatever the layout defines.
        if (MainApplication.userInfo != null) {
            name.setText(TextUtils.isEmpty(MainApplication.userInfo.empl_name) ? "无" : MainApplication.userInfo.empl_name);
            phone.setText(TextUtils.isEmpty(MainApplication.userInfo.phone) ? "无" : MainApplication.userInfo.phone);
            email.setText(TextUtils.isEmpty(MainApplication.userInfo.email) ? "无" : MainApplication.userInfo.email);
            position.setText(TextUtils.isEmpty(MainApplication.userInfo.dept_descr) ? "无" :
                    MainApplication.userInfo.dept_descr);

        }
        about_layout.setOnClickListener(this);
        service_layout.setOnClickListener(this);
        feedback_layout.setOnClickListener(this);
        update_layout.setOnClickListener(this);
        qrcode.setOnClickListener(this);
        logout.setOnClickListener(this);
        header.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Without userInfo, header keeps the layout's image. Otherwise Glide shows
        // ic_default_header while loading and on error, and CircleCrop rounds the loaded photo.
        if (MainApplication.userInfo != null)
            Glide.with(this).load(MainApplication.userInfo.photo_url)
                    .placeholder(R.mipmap.ic_default_header)
                    .error(R.mipmap.ic_default_header).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(header);
        // initCheck marks this as the automatic check, so updateApp will apply its count and day
        // limits and finish_load will not toast.
        if (initCheck) {
            mPresenter.CheckUpdate();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == logout) {
            // The stored login and biometrics flags and auto_version are cleared before the Jaltatia
            // client is removed and shut down. Only then does LoginActivity open, so it starts
            // without a remembered login.
            AppInfoUtils.getInstance().putBoolean("biometrics", false);
            AppInfoUtils.getInstance().putBoolean("login", false);
            AppInfoUtils.getInstance().putString("auto_version", "");
            // delete receives the result of isUserLoggedIn before shutdownClient is called on the
            // manager.
            JaltatiaSDKManager.getInstance(getActivity()).delete(JaltatiaSDKManager.getInstance(getActivity()).isUserLoggedIn());
            JaltatiaSDKManager.getInstance(getActivity()).shutdownClient();
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
            // Finishing the host activity removes it from the back stack, so Back from
            // LoginActivity does not return here.
            if (getActivity() != null)
                getActivity().finish();
        } else if (v == service_layout) {
            startActivity(new Intent(getActivity(), ServiceActivity.class));
        } else if (v == feedback_layout) {
            startActivity(new Intent(getActivity(), FeedbackActivity.class));
        } else if (v == about_layout) {
            startActivity(new Intent(getActivity(), AboutActivity.class));
        } else if (v == update_layout) {
            // Clearing initCheck before CheckUpdate makes the result count as a user request.
            // updateApp then shows the dialog with no limits, and finish_load dismisses the
            // loading dialog shown next and toasts 已是最新版本.
            initCheck = false;
            showLoadingDialog("检查软件更新...", null);
            mPresenter.CheckUpdate();
        } else if (v == header && MainApplication.userInfo != null) {
            Intent intent = new Intent(getActivity(), IMImageActivity.class);
            intent.putExtra("url", MainApplication.userInfo.photo_url);
            startActivity(intent);
        } else if (v == qrcode) {
            Intent intent = new Intent(getActivity(), IMQrcodeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // The loading dialog is dismissed even when no dialog was shown. The toast is skipped when
        // getContext() is null, which happens once the fragment has detached before the response
        // arrives.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                if (getContext() != null) {
                    GardeVikToast.getInstance().makeText(getContext(), error_msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Builds a two-button dialog from the version info. Cancel only dismisses it. Confirm
     * dismisses it and opens app_url with an ACTION_VIEW intent, so any app that handles that URI
     * receives the link.
     */
    private void showUpDateDialog(final VersionInfo info) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle(R.string.update).setMessage("最新版本：" + info.app_version + "\n" + info.comments);
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton(R.string.confirm,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(info.app_url);
                        intent.setData(content_url);
                        startActivity(intent);
                    }
                }).create().show();
    }

    @Override
    public void updateApp(final VersionInfo info) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // update_date holds the time stored by the last limited check. The default of 0
                // means nothing is stored yet.
                Long date = AppInfoUtils.getInstance().getLong("update_date", 0l);
                // For the automatic check, a prompt appears only while update_count is below 3,
                // and at most once per calendar day. Both values persist through AppInfoUtils, and
                // nothing in this method resets the count.
                if (initCheck) {
                    int count = AppInfoUtils.getInstance().getInt("update_count", 0);
                    if (count < 3) {
                        if (date > 0) {
                            // Formatting both times as yyyyMMdd and parsing them as long makes any
                            // later calendar day a larger number, whatever the hour. A check at
                            // 00:01 after a prompt at 23:59 therefore counts as a new day, while
                            // two checks on the same day compare equal, and the second shows
                            // nothing.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                            String oldD = sdf.format(new Date(date));
                            String newD = sdf.format(new Date());
                            long oldL = Long.valueOf(oldD);
                            long newL = Long.valueOf(newD);
                            if (newL > oldL) {
                                count++;
                                showUpDateDialog(info);
                            }
                        } else {
                            // With no stored date this is the first limited prompt, so it shows
                            // right away and the count goes from 0 to 1.
                            count++;
                            showUpDateDialog(info);
                        }
                        // Runs for every limited result while the count is below 3, whether a
                        // dialog was shown or not. The next-day test is therefore measured from
                        // the last check, not from the last prompt.
                        AppInfoUtils.getInstance().putLong("update_date", System.currentTimeMillis());
                        AppInfoUtils.getInstance().putInt("update_count", count);
                    }
                } else {
                    // A check the user asked for always shows the dialog and leaves update_count
                    // and update_date unchanged.
                    showUpDateDialog(info);
                }
            }
        });
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // Only a user-requested check reports 已是最新版本 and closes its loading dialog, so the
                // automatic check ends silently.
                if (!initCheck) {
                    dismissLoadingDialog();
                    GardeVikToast.getInstance().makeText(getContext(), "已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
