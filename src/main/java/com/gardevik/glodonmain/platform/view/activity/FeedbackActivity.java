/*
 * Collects written feedback with an option picked from a spinner and submits it through
 * FeedBackPresenter. The presenter fills the spinner's adapter through getData and is told the
 * chosen position on each selection. The typed text is checked against being empty and against the
 * TextInputLayout counter limit before submit runs. Presenter callbacks dismiss the loading
 * dialog, and a successful submit shows a toast and leaves the screen.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseActivity;
import com.gardevik.glodonmain.platform.presenter.FeedBackPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IFeedBackView;
import com.google.android.material.textfield.TextInputLayout;

public class FeedbackActivity extends AbsBaseActivity implements IFeedBackView, View.OnClickListener, AdapterView.OnItemSelectedListener {
    private FeedBackPresenter mPresenter;
    private AppCompatTextView titlebar_left_tv, titlebar_tv;
    private AppCompatButton submit;
    private AppCompatSpinner mSpinner;
    private AppCompatEditText input_ev;
    private TextInputLayout input_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // The presenter is built before initView and initData because initData reads
        // mPresenter.adapter.
        mPresenter = new FeedBackPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        titlebar_left_tv = findViewById(R.id.titlebar_left_tv);
        titlebar_tv = findViewById(R.id.titlebar_title_tv);
        mSpinner = findViewById(R.id.feedback_spinner);
        input_ev = findViewById(R.id.feedback_ev);
        submit = findViewById(R.id.feedback_submit_btn);
        input_layout = findViewById(R.id.feedback_input_layout);

        titlebar_tv.setText(R.string.title_feedback);
        // Only left padding is added, so the back text keeps its spacing from the screen edge.
        titlebar_left_tv.setPadding(getResources().getDimensionPixelSize(R.dimen.dp10), 0, 0, 0);

        mSpinner.setOnItemSelectedListener(this);
        submit.setOnClickListener(this);
        titlebar_left_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        // The adapter is attached right after mPresenter.initData. Its options arrive later from
        // getData, and finish_load redraws them.
        mSpinner.setAdapter(mPresenter.adapter);

        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        if (v == titlebar_left_tv) {
            onBackPressed();
        } else if (v == submit) {
            attemptFeedback();
        }
    }

    /**
     * Validates the feedback text and, only if it passes, shows the loading dialog and submits it.
     */
    private void attemptFeedback() {
        // The old error is cleared first so a now-valid entry no longer shows a stale message.
        input_ev.setError(null);
        String feedback = input_ev.getText().toString();
        View focusView = null;
        boolean cancel = false;
        if (TextUtils.isEmpty(feedback)) {
            input_ev.setError(getString(R.string.error_field_required));
            focusView = input_ev;
            cancel = true;
        }else if (feedback.length()>input_layout.getCounterMaxLength()){
            input_ev.setError(getString(R.string.error_max_length));
            focusView = input_ev;
            cancel = true;
        }

        // focusView is always set whenever cancel is true, so the requestFocus call moves the
        // cursor to the field that failed.
        if (cancel) {
            focusView.requestFocus();
        } else {
            showLoadingDialog(null,null);
            mPresenter.submit(feedback);
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(FeedbackActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each spinner change passes only the position. The presenter maps it to an option.
        mPresenter.selectOptions(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(FeedbackActivity.this, "提交意见反馈成功！", Toast.LENGTH_SHORT).show();
                // After the success toast, onBackPressed closes the screen with the same handling
                // as the back text.
                onBackPressed();
            }
        });
    }
}
