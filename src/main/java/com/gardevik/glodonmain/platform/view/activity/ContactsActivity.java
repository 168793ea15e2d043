/*
 * Company contacts browser that shows a department tree, searches people by keyword and accepts
 * spoken search text. RECORD_AUDIO is checked first: views and data are set up at once when it is
 * granted, otherwise only after PermissionDoNext sees the grant. A ContactsPresenter owns the
 * adapter, the keyword, the search mode and parentIdList, a stack of opened departments; the
 * activity pushes and pops it and calls getData, and the presenter reports back through
 * finish_load, onLoadComplete, RequestFailed and changeSearch. The title bar becomes a search box
 * whose right icon is a microphone while the field is empty and a clear button while it holds
 * text.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.api.db.bean.PlatformDeptInfo;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.FileUtils;
import com.gardevik.common.JsonParser;
import com.gardevik.common.PermissionUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarRefreshListActivity;
import com.gardevik.glodonmain.platform.presenter.ContactsPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.IContactsTreeView;
import com.gardevik.glodonmain.utils.JaltatiaSDKManager;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class ContactsActivity extends AbsTitlebarRefreshListActivity implements IContactsTreeView,
    TextWatcher, TextView.OnEditorActionListener, RecognizerDialogListener
{
    private RelativeLayout titlebar_title_layout;
    private AppCompatEditText titlebar_title_ev;
    private AppCompatTextView titlebar_right_tv;
    private AppCompatImageView titlebar_title_clear;

    private ContactsPresenter mPresenter;
    private InputMethodManager imm;

    // ASR recognizer analysis
    private SpeechRecognizer mIat;
    // The UI of the ASR recognizer dialog
    private RecognizerDialog mIatDialog;
    // Cache of ASR results
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    /**
     * Reports a failed start of the recognizer or of its dialog as a toast with the error code;
     * success shows nothing.
     */
    private InitListener mInitListener = new InitListener()
    {
        @Override
        public void onInit(int code)
        {
            if (code != ErrorCode.SUCCESS)
            {
                Toast.makeText(ContactsActivity.this, "初始化失败，错误码：" + code, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mPresenter = new ContactsPresenter(this, this, this);
        // Without RECORD_AUDIO granted, setup is deferred: initView and initData run from
        // PermissionDoNext with request code 256, so until then no view fields or recognizer
        // exist.
        if(!PermissionUtils.CheckPermission(ContactsActivity.this, Manifest.permission.RECORD_AUDIO))
        {
            PermissionUtils.RequestPermissions(ContactsActivity.this, 256, Manifest.permission.RECORD_AUDIO);
        }
        else
        {
            initView();
            initData();
        }
    }

    @Override
    protected void onDestroy()
    {
        // mIat is null when initView never ran, for example after the audio permission was
        // refused, so the check guards the release.
        if (mIat != null)
        {
            mIat.cancel();
            mIat.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void initView()
    {
        // include
        titlebar_title_layout = findViewById(R.id.titlebar_title_layout);
        titlebar_title_ev = findViewById(R.id.titlebar_title_ev);
        titlebar_right_tv = findViewById(R.id.titlebar_right_tv);
        titlebar_title_clear = findViewById(R.id.titlebar_title_clear);

        // The shared title bar is reused as a search field: the title layout is stretched between
        // the left button and the right "search" text, given the search background and padded from
        // dimension resources.
        titlebar_right_tv.setVisibility(View.VISIBLE);
        titlebar_title_ev.setVisibility(View.VISIBLE);
        titlebar_right_tv.setText(R.string.search);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titlebar_title_layout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.titlebar_left_tv);
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.titlebar_right_tv);
        titlebar_title_layout.setLayoutParams(layoutParams);

        titlebar_title_layout.setBackgroundResource(R.drawable.bg_search);
        titlebar_title_layout.setPadding((int)getResources().getDimension(R.dimen.dp8),(int)getResources().getDimension(R.dimen.dp2),
            (int)getResources().getDimension(R.dimen.dp8),(int)getResources().getDimension(R.dimen.dp2));

        titlebar_title_ev.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size13));
        titlebar_title_ev.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        titlebar_title_ev.setHint("姓名/简拼/部门");
        titlebar_title_ev.setHintTextColor(getResources().getColor(R.color.white));
        titlebar_title_ev.setEllipsize(TextUtils.TruncateAt.END);

        // The icon inside the field starts as a microphone; afterTextChanged swaps it to a clear
        // icon once text is entered.
        titlebar_title_clear.setVisibility(View.VISIBLE);
        DrawableTintUtils.setImageTintList(titlebar_title_clear, R.drawable.ic_speek, R.color.white);

        // Both the recognizer and its dialog report start-up errors through mInitListener.
        mIat = SpeechRecognizer.createRecognizer(ContactsActivity.this, mInitListener);
        mIatDialog = new RecognizerDialog(ContactsActivity.this, mInitListener);

        // The search text and the icon go to onClick, edits go to the TextWatcher methods,
        // keyboard actions go to onEditorAction, and row taps go to onItemClick.
        titlebar_right_tv.setOnClickListener(this);
        titlebar_title_clear.setOnClickListener(this);
        titlebar_title_ev.addTextChangedListener(this);
        titlebar_title_ev.setOnEditorActionListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData()
    {
        // mRecyclerView and refreshView are fields of the base list activity; the dialog opened
        // here closes in finish_load, onLoadComplete or RequestFailed.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ContactsActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // The search text sends the typed keyword to the presenter, an empty string included. The
        // keyboard is hidden only when imm has been set.
        if(v == titlebar_right_tv)
        {
            showLoadingDialog(null, null);
            mPresenter.search(titlebar_title_ev.getText().toString());
            if (imm != null)
            {
                imm.hideSoftInputFromWindow(titlebar_title_ev.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        else if(v == titlebar_title_clear)
        {
            // One icon does two jobs. With text present it clears the field, which resets the
            // keyword and reloads through afterTextChanged. With an empty field it opens the voice
            // dialog, first clearing cached results and applying the recognizer parameters.
            if(titlebar_title_ev.getText().length() > 0)
            {
                titlebar_title_ev.setText("");
            }
            else
            {
                FlowerCollector.onEvent(this, "iat_recognize");
                mIatResults.clear();

                setParam();
                mIatDialog.setListener(this);
                mIatDialog.show();
            }
        }
    }

    /**
     * Parameter setting
     */
    private void setParam()
    {
        // Empty parameters
        mIat.setParameter(SpeechConstant.PARAMS, null);

        // Set the engine
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // Set the return result format
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");

        // Set recognition to Chinese
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // Set the accent
        mIat.setParameter(SpeechConstant.ACCENT, "zh_cn");

        // Set the maximum duration of the voice before the speech
        mIat.setParameter(SpeechConstant.VAD_BOS, "4000");

        // Set the end point of the tail voice. After the backend is quiet for this time, the recording stops automatically.
        mIat.setParameter(SpeechConstant.VAD_EOS, "1000");

        // Set whether to return punctuation, set to Zero to not return, set to 1 to return
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");

        // Set audio storage format
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");

        // Set audio save path
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, FileUtils.getSavePath(ContactsActivity.this, 2) + "init.wav");
    }

    /**
     * Turns one JSON recognition result into text and appends it to the field, so several results
     * for one utterance are joined in order; the edit then triggers afterTextChanged and shows the
     * clear icon.
     */
    private void printResult(RecognizerResult recognizerResult)
    {
        String text = JsonParser.parseIatResult(recognizerResult.getResultString());

        titlebar_title_ev.append(text);
    }

    @Override
    public void RequestFailed(final String error_msg)
    {
        // Failure handling runs on the UI thread and also ends any running pull-to-refresh or
        // load-more.
        UIHandlerUtils.post(new Runnable()
        {
            @Override
            public void run()
            {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(ContactsActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }

    @Override
    public void finish_load()
    {
        UIHandlerUtils.post(new Runnable()
        {
            @Override
            public void run()
            {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                // Only in search mode is the pull-to-refresh stopped and further pages allowed;
                // while browsing, only the rows are redrawn.
                if(mPresenter.isSearch)
                {
                    refreshView.stopRefresh();
                    refreshView.setLoadComplete(false);
                }
            }
        });
    }

    @Override
    public void onLoadComplete()
    {
        UIHandlerUtils.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Marks the list as having no more pages, so load-more stops requesting them.
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.setLoadComplete(true);
                refreshView.stopRefresh();
            }
        });
    }

    @Override
    public void changeSearch()
    {
        // Search mode turns on pull-to-refresh and silent automatic load-more; tree browsing marks
        // loading complete and turns off both pull directions.
        if(mPresenter.isSearch)
        {
            refreshView.setPullRefreshEnable(true);
            refreshView.setSilenceLoadMore(true);
            refreshView.setAutoLoadMore(true);
            refreshView.setLoadComplete(false);
        }
        else
        {
            refreshView.setLoadComplete(true);
            refreshView.setPullRefreshEnable(false);
            refreshView.setPullLoadEnable(false);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back steps out in order. An active keyword is cleared first, which reloads the
        // unfiltered list through afterTextChanged. Then each press pops one department level and
        // reloads. Only when the stack is empty does the activity close.
        if(mPresenter.keyword != null)
        {
            titlebar_title_ev.setText("");
        }
        else if (mPresenter.parentIdList.isEmpty())
        {
            super.onBackPressed();
        }
        else
        {
            mPresenter.parentIdList.pop();
            showLoadingDialog(null, null);
            mPresenter.getData();
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only request 256 is handled. Any denied entry shows a toast and stops setup. Setup runs
        // inside the loop, once per granted entry, which means once for the single RECORD_AUDIO
        // request made in onCreate; an empty result array runs neither.
        if (requestCode == 256)
        {
            for (int one_permission : grantResults)
            {
                if (one_permission != PackageManager.PERMISSION_GRANTED)
                {
                    GardeVikToast.getInstance().makeText(this, getString(R.string.request_permission_failed),
                        Toast.LENGTH_SHORT).show();
                    return;
                }

                initView();
                initData();
            }
        }
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data)
    {
        if(data instanceof ItemInfo)
        {
            ItemInfo info = (ItemInfo) data;
            if(info.arrow)
            {
                // The frequent-contacts row is recognised by its title text and opens the
                // department list activity in top-contacts mode.
                if(info.title.equals("常用联系人"))
                {
                    Intent intent = new Intent(this, PlatformContactsDeptListActivity.class);
                    intent.putExtra("is_top_contacts", true);
                    startActivity(intent);
                }
                else if(info.object instanceof PlatformDeptInfo)
                {
                    PlatformDeptInfo deptInfo = (PlatformDeptInfo) info.object;
                    // A department that is not showing its children and has have_children equal to
                    // "Y" is entered in place: it is pushed onto parentIdList and the list reloads
                    // for it. Any other value, or a row already showing its children, opens that
                    // department's people in PlatformContactsDeptListActivity with its setid,
                    // deptid and name.
                    if (!info.show_child)
                    {
                        if(deptInfo.have_children.equals("Y"))
                        {
                            mPresenter.parentIdList.push((PlatformDeptInfo) info.object);
                            showLoadingDialog(null, null);
                            mPresenter.getData();
                        }
                        else
                        {
                            Intent intent = new Intent(this, PlatformContactsDeptListActivity.class);
                            intent.putExtra("setid", deptInfo.setid);
                            intent.putExtra("deptid", deptInfo.deptid);
                            intent.putExtra("dept_name", deptInfo.dept_name);
                            startActivity(intent);
                        }
                    }
                    else
                    {
                        Intent intent = new Intent(this, PlatformContactsDeptListActivity.class);
                        intent.putExtra("setid", deptInfo.setid);
                        intent.putExtra("deptid", deptInfo.deptid);
                        intent.putExtra("dept_name", deptInfo.dept_name);
                        startActivity(intent);
                    }
                }
            }
            else
            {
                // 4: search history entry, 7: clear history
                if(info.type == 4)
                {
                    // A history entry fills the field and then takes the same path as tapping the
                    // search text.
                    titlebar_title_ev.setText(info.title);
                    onClick(titlebar_right_tv);
                }
                else if(info.type == 7)
                {
                    showLoadingDialog(null, null);
                    mPresenter.clearHistory();
                }
            }
        }
        else
        {
            // Any data that is not an ItemInfo is treated as a person and cast; any other type
            // would throw ClassCastException here. The detail screen receives the person's id and
            // name.
            PlatformContactsInfo info = (PlatformContactsInfo) data;
            Intent intent = new Intent(this, PlatformContactsDetailActivity.class);
            intent.putExtra("contacts_id", info.emplid);
            intent.putExtra("contacts_name", info.empl_name);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 reloads the current list only on RESULT_OK; other result codes for it are
        // ignored.
        if(requestCode == 1)
        {
            if(resultCode == Activity.RESULT_OK)
            {
                showLoadingDialog(null, null);
                mPresenter.getData();
            }
        }
        else if(requestCode == 153)
        {
            if(resultCode == Activity.RESULT_OK)
            {
                // On OK the flags are stored and the Jaltatia SDK is configured. Then the pending
                // call is retried, through sip if it is set and otherwise through callInfo.
                AppInfoUtils.getInstance().putBoolean("ca_key", true);
                AppInfoUtils.getInstance().putBoolean("jaltatia_check", true);
                JaltatiaSDKManager.getInstance(this).setNeedCheck(true);
                JaltatiaSDKManager.getInstance(this).setupClientConfiguration(getApplication());
                JaltatiaSDKManager.getInstance(this).setupUserConfiguration(SipPhoneActivity.class);
                if(MainApplication.cur_call != null)
                {
                    if(MainApplication.cur_call.sip != null)
                    {
                        MainApplication.cur_call.onClick(MainApplication.cur_call.sip);
                    }
                    else
                    {
                        MainApplication.cur_call.onCallClick(this, MainApplication.cur_call.callInfo);
                    }
                }
            }
            else
            {
                // When the check is not confirmed, ca_key is stored as false and the pending call,
                // if there is one, falls back to CallPhone.
                AppInfoUtils.getInstance().putBoolean("ca_key", false);
                if(MainApplication.cur_call != null)
                {
                    MainApplication.cur_call.CallPhone();
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // Typing shows the clear icon. Emptying the field, whether by hand, by the clear icon or
        // by back, restores the microphone, drops the keyword and reloads the unfiltered data.
        if (s.length() > 0)
        {
            DrawableTintUtils.setImageTintList(titlebar_title_clear, R.drawable.ic_clear, R.color.white);
        }
        else
        {
            DrawableTintUtils.setImageTintList(titlebar_title_clear, R.drawable.ic_speek, R.color.white);
            mPresenter.keyword = null;
            showLoadingDialog(null, null);
            mPresenter.getData();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // Every editor action from the search field is consumed, but only the search key starts a
        // search; unlike the search text, this path does not hide the keyboard.
        if (v == titlebar_title_ev)
        {
            if (actionId == EditorInfo.IME_ACTION_SEARCH)
            {
                showLoadingDialog(null, null);
                mPresenter.search(titlebar_title_ev.getText().toString());
            }
            return true;
        }

        return false;
    }

    @Override
    public void onResult(RecognizerResult recognizerResult, boolean isLast)
    {
        // isLast is not checked, so each result that is delivered is appended as it arrives.
        printResult(recognizerResult);
    }

    @Override
    public void onError(SpeechError speechError)
    {
        // Recognition errors are shown as a toast with the SDK's description of the error.
        GardeVikToast.getInstance().makeText(ContactsActivity.this, speechError.getPlainDescription(true), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh()
    {

    }

    @Override
    public void onRefresh(boolean isFromHeader)
    {
        // With no keyword there is nothing to fetch again, so finish_load is called after a
        // one-second delay to end the refresh. With a keyword, the load-complete state is reset so
        // paging can resume, and the presenter refreshes the search.
        if(TextUtils.isEmpty(mPresenter.keyword))
        {
            UIHandlerUtils.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    finish_load();
                }
            }, 1000L);
        }
        else
        {
            showLoadingDialog(null, null);
            refreshView.setLoadComplete(false);
            mPresenter.onRefresh();
        }
    }

    @Override
    public void onLoadMore(boolean b)
    {
        // Each load-more request shows the dialog and asks the presenter for more results; the
        // dialog closes in finish_load, onLoadComplete or RequestFailed.
        showLoadingDialog(null, null);
        mPresenter.onLoadMore();
    }

    @Override
    public void onRelease(float v)
    {

    }

    @Override
    public void onHeaderMove(double v, int i)
    {

    }
}
