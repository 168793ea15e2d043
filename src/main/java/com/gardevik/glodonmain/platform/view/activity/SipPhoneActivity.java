/*
 * Shows one SIP call and follows its state. initData takes the call from the presenter's
 * callWrapper, fills in the name and number, registers this page as the call's listener and starts
 * the call when type is "call". Listener callbacks post each new state text to the UI thread,
 * onCallEnded also closes the page, and onDestroy removes the listener. With no callWrapper the
 * page only shows the ended state, and the hang-up button simply closes it.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseActivity;
import com.gardevik.glodonmain.platform.presenter.SipPhonePresenter;
import com.gardevik.glodonmain.platform.view.viewImp.ISipPhoneView;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallListener;

/**
 * SIP电话页面: shows the contact and the state of the call; "call" starts the call, the hang-up
 * button ends it, and the page closes when the call has ended.
 */
public class SipPhoneActivity extends AbsBaseActivity implements ISipPhoneView, View.OnClickListener, CallListener {

    private SipPhonePresenter mPresenter;
    private AppCompatTextView sip_name, sip_number, sip_state;
    private AppCompatTextView sip_hangup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_sip_phone);
        super.onCreate(savedInstanceState);
        mPresenter = new SipPhonePresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        sip_name = findViewById(R.id.sip_name);
        sip_number = findViewById(R.id.sip_number);
        sip_state = findViewById(R.id.sip_state);
        sip_hangup = findViewById(R.id.sip_hangup);
        sip_hangup.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (mPresenter.callWrapper == null) {
            sip_state.setText(R.string.sip_call_ended);
            return;
        }
        Call call = mPresenter.callWrapper.getCall();
        // Without contact info, the remote address serves as both the name and the number.
        sip_name.setText(mPresenter.info != null ? mPresenter.info.empl_name : call.getRemoteAddress());
        sip_number.setText(call.getRemoteAddress());
        call.addListener(this);
        // For other types the call is only shown and followed; it is not started from here.
        if ("call".equals(mPresenter.type)) {
            call.start();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == sip_hangup) {
            if (mPresenter.callWrapper != null) {
                // Ending the call does not close the page directly; onCallEnded closes it once the
                // call reports that it has ended.
                mPresenter.callWrapper.getCall().end();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter.callWrapper != null) {
            mPresenter.callWrapper.getCall().removeListener(this);
        }
        super.onDestroy();
    }

    private void showState(final int state) {
        // The text is set in a posted Runnable, so the call callbacks can arrive on any thread.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                sip_state.setText(state);
            }
        });
    }

    @Override
    public void onCallStarted(Call call) {
        showState(R.string.sip_call_dialing);
    }

    @Override
    public void onCallRemoteAlerting(Call call) {
        showState(R.string.sip_call_ringing);
    }

    @Override
    public void onCallEstablished(Call call) {
        showState(R.string.sip_call_established);
    }

    @Override
    public void onCallEnded(Call call) {
        showState(R.string.sip_call_ended);
        // The state text is posted before the finish, so the ended state is set before the page
        // closes.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissionName, int[] grantResults) {
    }

    @Override
    public void RequestFailed(String errorMessage) {
    }
}
