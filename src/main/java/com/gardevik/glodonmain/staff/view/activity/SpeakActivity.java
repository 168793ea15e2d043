/*
 * Message posting screen with a text field that has a character counter, a submit button and a
 * list of phrases from the presenter's adapter. Tapping a phrase row after the first copies its
 * phrase into the field. Submitting checks the text, sends it through the presenter and then locks
 * the button for a five-second countdown driven by run(). Presenter results arrive through
 * finish_load, success or RequestFailed, and each posts to the UI handler and closes the loading
 * dialog.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.SpeakInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.SpeakPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.ISpeakView;
import com.google.android.material.textfield.TextInputLayout;

public class SpeakActivity extends AbsNormalTitlebarActivity implements ISpeakView, AbsBaseViewHolder.OnItemClickListener, Runnable{

    private SpeakPresenter              mPresenter;
    private RecyclerView                mRecyclerView;
    private TextInputLayout             input_layout;
    private AppCompatEditText           content;
    private AppCompatButton             submit;

    /**
     * Seconds left in the cooldown shown on the button; it only matters while clickable is false.
     */
    private int                         second;
    /**
     * False during the cooldown, so onClick ignores the submit button until run() sets it back to
     * true.
     */
    private boolean                     clickable   = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_speak);
        super.onCreate(savedInstanceState);

        mPresenter  = new SpeakPresenter(this,this,this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.speak);
        content         = (AppCompatEditText) findViewById(R.id.speak_ev);
        submit          = (AppCompatButton) findViewById(R.id.speak_submit);
        mRecyclerView   = (RecyclerView) findViewById(R.id.speak_recyclerview);
        input_layout    = (TextInputLayout) findViewById(R.id.speak_input_layout);

        submit.setOnClickListener(this);

        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);

        showLoadingDialog(null,null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == submit&&clickable){
            attemptSubmit();
        }
    }

    private void attemptSubmit(){
        // Reset errors.
        content.setError(null);

        // Store values at the time of the submit attempt.
        String content_str = content.getText().toString();

        boolean cancel      = false;
        View focusView      = null;

        // Empty text and text longer than the counter's maximum are rejected with an error on the
        // field. Only one error shows at a time, and the empty check comes first.
        if(TextUtils.isEmpty(content_str)){
            content.setError(getString(R.string.error_field_required));
            focusView       = content;
            cancel          = true;
        }else if((content_str.length()>input_layout.getCounterMaxLength())){
            content.setError(getString(R.string.error_max_length));
            focusView       = content;
            cancel          = true;
        }

        if(cancel){
            focusView.requestFocus();
        }else {
            showLoadingDialog(null,null);
            // The field is cleared right away, but content_str was read earlier, so the text that
            // is sent is not affected.
            content.setText("");
            mPresenter.submit(content_str);

            // The cooldown starts as soon as the request is sent, whatever its result turns out to
            // be.
            clickable   = false;
            second      = 5;
            // Calling run() directly shows the first tick (5S) at once; later ticks repost every
            // second.
            run();
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(SpeakActivity.this,error_msg,Toast.LENGTH_SHORT).show();
            }
        });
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
               GardeVikToast.getInstance().makeText(SpeakActivity.this,"发送成功！",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if(data instanceof SpeakInfo){
            SpeakInfo info  = (SpeakInfo) data;
            // Position 0 is skipped, so only rows after the first fill the field.
            if(position>0){
                content.setText(info.phrase);
            }
        }
    }

    @Override
    public void run() {
        // Countdown: with second at 5 the button shows the publish text plus (5S), then (4S) down
        // to (1S), one second apart. The next call sees 0, restores the plain label and re-enables
        // submit, about five seconds after submitting.
        if(second==0){
            clickable   = true;
            submit.setText(R.string.publish);
        }else {
            String btn_txt  = getString(R.string.publish)+"（"+second+"S）";
            submit.setText(btn_txt);
            second--;
            UIHandlerUtils.postDelayed(this,1000);
        }
    }
}
