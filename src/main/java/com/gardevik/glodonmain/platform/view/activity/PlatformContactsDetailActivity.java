/*
 * Shows one contact's details and the actions on that contact: SMS, phone call, schedule and
 * collaboration entries, chat, the department's list, the full photo and a top-contact switch.
 * PlatformContactsDetailPresenter loads the contact into mPresenter.info and calls back through
 * finish_load, load_header, add_favorite_success, load_token and RequestFailed, which update views
 * in Runnables posted via UIHandlerUtils. finish_load and onCheckedChanged share the needChange
 * flag, so a switch set from loaded data sends no request. A call started here stays in
 * MainApplication.cur_call until onActivityResult handles request 153.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.SwitchButton;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.PlatformContactsDetailPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IPlatformContactsDetailView;
import com.gardevik.glodonmain.utils.JaltatiaSDKManager;
import com.gardevik.glodonmain.utils.CallUtils;

public class PlatformContactsDetailActivity extends AbsNormalTitlebarActivity implements IPlatformContactsDetailView, SwitchButton.OnCheckedChangeListener {

    private PlatformContactsDetailPresenter mPresenter;

    private RelativeLayout titlebar_layout;
    private AppCompatImageView titlebar_divider;
    private AppCompatTextView titlebar_right_tv;


    private AppCompatImageView header;
    private AppCompatImageView node;
    private AppCompatTextView name;
    private AppCompatTextView dept;
    private AppCompatTextView phone;
    private AppCompatTextView extension;
    private AppCompatTextView email;
    private AppCompatTextView position;

    private LinearLayout message;
    private LinearLayout video;
    private LinearLayout mobile;
    private LinearLayout schedule;
    private LinearLayout collaboration;

    private AppCompatButton contacts;

    private AppCompatTextView full_dept;
    private SwitchButton top_contacts;

    private RelativeLayout dept_layout;

    private int count;
    /**
     * True while a switch change should become a favorite request. finish_load clears it before it
     * checks the switch from loaded data, and onCheckedChanged restores it instead of sending a
     * request.
     */
    private boolean needChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // As in NewPassActivity, the layout is set before super.onCreate, so the base class finds
        // it in place.
        setContentView(R.layout.activity_platform_contacts_detail_new);
        super.onCreate(savedInstanceState);

        mPresenter = new PlatformContactsDetailPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void initView() {
        titlebar_layout = (RelativeLayout) findViewById(R.id.contacts_detail_titlebar);
        titlebar_divider = (AppCompatImageView) findViewById(R.id.titlebar_divider);
        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);

        // The title bar is made transparent with its divider hidden, and the right-hand text view
        // is shown at a fixed dp40 width. The width is changed on the layout params before the
        // first layout pass, so it takes effect without a separate layout request.
        titlebar_layout.setBackgroundResource(R.color.transparent);
        titlebar_divider.setVisibility(View.INVISIBLE);

        titlebar_right_tv.setVisibility(View.VISIBLE);
        titlebar_right_tv.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.dp40);

        header = (AppCompatImageView) findViewById(R.id.contacts_detail_header);
        node = (AppCompatImageView) findViewById(R.id.contacts_detail_node);
        name = (AppCompatTextView) findViewById(R.id.contacts_detail_name);
        dept = (AppCompatTextView) findViewById(R.id.contacts_detail_dept);
        phone = (AppCompatTextView) findViewById(R.id.contacts_detail_phone);
        extension = (AppCompatTextView) findViewById(R.id.contacts_detail_extension);
        email = (AppCompatTextView) findViewById(R.id.contacts_detail_email);
        position = (AppCompatTextView) findViewById(R.id.contacts_detail_position);

        message = (LinearLayout) findViewById(R.id.contacts_detail_message);
        video = (LinearLayout) findViewById(R.id.contacts_detail_video);
        mobile = (LinearLayout) findViewById(R.id.contacts_detail_mobile);
        schedule = (LinearLayout) findViewById(R.id.contacts_detail_schedule);
        collaboration = (LinearLayout) findViewById(R.id.contacts_detail_collaboration);

        full_dept = (AppCompatTextView) findViewById(R.id.contacts_detail_full_dept);
        top_contacts = (SwitchButton) findViewById(R.id.contacts_detail_top_contacts);

        contacts = (AppCompatButton) findViewById(R.id.contacts_detail_contacts_btn);
        dept_layout = (RelativeLayout) findViewById(R.id.contacts_detail_dept_layout);

        setTitlebar(R.string.personal_information);

        DrawableTintUtils.setBackgroundTintList(node, R.color.color_C1C1C1);

        mobile.setOnClickListener(this);
        message.setOnClickListener(this);
        video.setOnClickListener(this);
        schedule.setOnClickListener(this);
        collaboration.setOnClickListener(this);
        contacts.setOnClickListener(this);
        dept_layout.setOnClickListener(this);
        header.setOnClickListener(this);
        top_contacts.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        // needChange starts true, so user toggles on the switch send requests until finish_load
        // says otherwise.
        needChange = true;
        mPresenter.initData();

        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == message) {
            // Opens the messaging app addressed to the contact's phone number, with an empty
            // sms_body.
            Intent intent_message = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mPresenter.info.phone));
            intent_message.putExtra("sms_body", "");
            startActivity(intent_message);
        } else if (v == mobile) {
            // The new CallUtils is stored in MainApplication.cur_call before dialing, so that
            // onActivityResult can resume this same call or fall back on it after request 153.
            CallUtils call = new CallUtils();
            MainApplication.cur_call = call;
            call.onCallClick(this, mPresenter.info);
        } else if (v == schedule) {
            mPresenter.addSchedule();
        } else if (v == collaboration) {
            mPresenter.addCollaboration();
        } else if (v == contacts) {
            // Compares employee ids against the signed-in user, ignoring case, to refuse a chat
            // with oneself; otherwise the whole info object is passed to IMMessageActivity as
            // value_info.
            if (mPresenter.info.emplid.equalsIgnoreCase(MainApplication.userInfo.emplid)) {
                GardeVikToast.getInstance().makeText(PlatformContactsDetailActivity.this, "不能与自己聊天", Toast.LENGTH_SHORT).show();
            } else {
                Intent contacts = new Intent(this, IMMessageActivity.class);
                contacts.putExtra("value_info", mPresenter.info);
                startActivity(contacts);
            }
        } else if (v == dept_layout) {
            // Opens TopContactsActivity for this contact's department, passing the employee id and
            // the department description.
            Intent dept = new Intent(this, TopContactsActivity.class);
            dept.putExtra("employee_id", mPresenter.info.emplid);
            dept.putExtra("dept_name", mPresenter.info.dept_descr);
            startActivity(dept);
        } else if (v == header) {
            // An empty photo_url shows a toast instead of opening the image viewer.
            if (TextUtils.isEmpty(mPresenter.info.photo_url)) {
                GardeVikToast.getInstance().makeText(PlatformContactsDetailActivity.this, "无头像信息", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(PlatformContactsDetailActivity.this, IMImageActivity.class);
                intent.putExtra("url", mPresenter.info.photo_url);
                startActivity(intent);
            }
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                name.setText(mPresenter.info.empl_name);
                int drawable;
                // Only the exact value M gets the male icon; any other value, null included, gets
                // the female icon.
                if ("M".equals(mPresenter.info.sex)) {
                    drawable = R.mipmap.ic_sex_male;
                } else {
                    drawable = R.mipmap.ic_sex_female;
                }
                // The sex icon is drawn to the right of the name text.
                name.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);

                dept.setText(mPresenter.info.dept_descr);
                phone.setText("手机号：" + mPresenter.info.phone);
                extension.setText("分机号：" + mPresenter.info.extension);
                email.setText("邮箱： " + mPresenter.info.email);
                position.setText(mPresenter.info.jobcode_descr);

                full_dept.setText(mPresenter.info.full_dept_descr);

                // For a favorite contact, needChange is cleared before setChecked(true). If that
                // call reaches onCheckedChanged, no request is sent and the flag is reset there.
                if (mPresenter.info.is_favorite.equals("Y")) {
                    needChange = false;
                    top_contacts.setChecked(true);
                }
            }
        });
    }

    @Override
    public void load_header(final String url) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // The background tint is set first. Glide then shows the default header while
                // loading and on error, and crops the photo to a circle.
                DrawableTintUtils.setBackgroundTintList(header, R.color.color_EBEBEB);
                Glide.with(PlatformContactsDetailActivity.this).load(url)
                        .placeholder(R.mipmap.ic_default_header)
                        .error(R.mipmap.ic_default_header)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(header);
            }
        });
    }

    @Override
    public void add_favorite(boolean checked, String employee_id) {
        String type;
        // A checked switch maps to type A and an unchecked one to D, the same mapping
        // onCheckedChanged uses before it calls addFavorite.
        if (checked) {
            type = "A";
        } else {
            type = "D";
        }
        showLoadingDialog(null, null);
        mPresenter.addFavorite(type, employee_id);
    }

    @Override
    public void add_favorite_success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(PlatformContactsDetailActivity.this, "修改常用联系人成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void start_video_success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                GardeVikToast.getInstance().makeText(PlatformContactsDetailActivity.this, "已经通知Ta加入会议，请稍等", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void load_token() {
        // The token callback here only closes the loading dialog.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(PlatformContactsDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same flow as in PlatformContactsDeptListActivity: on OK store the flags, rebuild the
        // Jaltatia setup and resume the pending call; otherwise clear ca_key and take the second
        // dialing path.
        if (requestCode == 153) {
            if (resultCode == RESULT_OK) {
                AppInfoUtils.getInstance().putBoolean("ca_key", true);
                AppInfoUtils.getInstance().putBoolean("jaltatia_check", true);
                JaltatiaSDKManager.getInstance(PlatformContactsDetailActivity.this).setNeedCheck(true);
                //重新初始化avaya
                JaltatiaSDKManager.getInstance(PlatformContactsDetailActivity.this).setupClientConfiguration(getApplication());
                JaltatiaSDKManager.getInstance(PlatformContactsDetailActivity.this).setupUserConfiguration(SipPhoneActivity.class);
                if (MainApplication.cur_call != null) {
                    // A stored call with a sip view is replayed as a click on that view; one
                    // without a sip view is restarted from its saved callInfo.
                    if (MainApplication.cur_call.sip != null) {
                        MainApplication.cur_call.onClick(MainApplication.cur_call.sip);
                    } else {
                        MainApplication.cur_call.onCallClick(this, MainApplication.cur_call.callInfo);
                    }
                }
            } else {
                // Any non-OK result, including a cancel, clears ca_key and falls back to CallPhone
                // on the pending call.
                AppInfoUtils.getInstance().putBoolean("ca_key", false);
                //未通过认证，直接取第二个流程
                if (MainApplication.cur_call != null) {
                    MainApplication.cur_call.CallPhone();
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // A change becomes a request only when it comes from the top_contacts switch while
        // needChange is true. For a loaded favorite, finish_load sets needChange to false and
        // checks the switch. If that reaches here, the else branch sets needChange back to true,
        // so the user's next toggle to off sends type D.
        if (view == top_contacts && needChange) {
            String type;
            if (isChecked) {
                type = "A";
            } else {
                type = "D";
            }
            showLoadingDialog(null, null);
            mPresenter.addFavorite(type, mPresenter.info.emplid);
        } else {
            needChange = true;
        }
    }
}
