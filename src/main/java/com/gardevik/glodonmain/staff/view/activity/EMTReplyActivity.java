/*
 * Collects a reply text and one chosen contact, then sends them through EMTReplyPresenter. The
 * contact comes from AddParticipantActivity in single-select mode, either through onActivityResult
 * with request 1 or through onNewIntent, and is kept in mPresenter.contactsInfo and shown by name.
 * Submit refuses an empty reply or a missing contact before it shows the loading dialog. The
 * presenter's success or RequestFailed callback dismisses the dialog inside UIHandlerUtils.post.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.EMTReplyPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IEMTReplyView;

public class EMTReplyActivity extends AbsNormalTitlebarActivity implements IEMTReplyView {

    private EMTReplyPresenter mPresenter;
    private RelativeLayout select;
    private AppCompatTextView name, submit;
    private AppCompatEditText reply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_emt_reply);
        super.onCreate(savedInstanceState);
        mPresenter = new EMTReplyPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar("批复建议");

        select = findViewById(R.id.emt_reply_select);
        submit = findViewById(R.id.emt_reply_btn);

        name = findViewById(R.id.emt_reply_name);
        reply = findViewById(R.id.emt_reply_et);

        select.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces the contact even when it carries none. The name label is only
        // updated for a non-null contact, so it can keep showing the earlier name while
        // contactsInfo is null.
        mPresenter.contactsInfo = (PlatformContactsInfo) intent.getSerializableExtra("value_info");
        if (mPresenter.contactsInfo != null) {
            name.setText(mPresenter.contactsInfo.empl_name);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == select) {
            // The chooser is asked for a single contact from all contacts, and request code 1
            // matches the check in onActivityResult.
            MainApplication.fromClazz = this.getClass();
            Intent intent = new Intent(this, AddParticipantActivity.class);
            intent.putExtra("is_all_contacts", true);
            intent.putExtra("is_single_select", true);
            startActivityForResult(intent, 1);
        } else if (v == submit) {
            final String reply_idea = reply.getText().toString();
            // The reply text is checked first, so when both are missing only the empty-reply
            // message shows.
            if (TextUtils.isEmpty(reply_idea)) {
                GardeVikToast.getInstance().makeText(this, "批复意见或建议不可为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mPresenter.contactsInfo == null) {
                GardeVikToast.getInstance().makeText(this, "批复人不可为空", Toast.LENGTH_SHORT).show();
                return;
            }
            showLoadingDialog(null, null);
            mPresenter.submit(reply_idea);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // As in onNewIntent, a result without a contact clears contactsInfo but leaves the
            // label unchanged.
            mPresenter.contactsInfo = (PlatformContactsInfo) data.getSerializableExtra("value_info");
            if (mPresenter.contactsInfo != null) {
                name.setText(mPresenter.contactsInfo.empl_name);
            }
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(EMTReplyActivity.this, "批复成功", Toast.LENGTH_SHORT).show();
                // SINGLE_TOP with CLEAR_TOP brings an existing EMTActivity instance forward and
                // removes the activities above it in the task, and then this screen finishes.
                Intent intent = new Intent(EMTReplyActivity.this, EMTActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void RequestFailed(String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // A failure leaves the typed reply and the chosen contact in place and only shows
                // the message.
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(EMTReplyActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
