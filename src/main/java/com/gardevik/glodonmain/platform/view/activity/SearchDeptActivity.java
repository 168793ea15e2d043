/*
 * Lets the user find departments by typed or spoken keyword and hands the choice back to the
 * caller as an activity result under "value_info". The presenter owns the search state (keyword,
 * adapter, selectList, isSingle, isAll). The activity forwards search, refresh and load-more to
 * it, and the presenter answers through finish_load, OnLoadComplete or RequestFailed. Each of
 * those posts its work through UIHandlerUtils to close the loading dialog, redraw the list and
 * stop the XRefreshView. Views and listeners are bound only once the audio and contacts
 * permissions are held, either straight away in onCreate or later in PermissionDoNext. The icon in
 * the title bar clears the text when there is text and starts voice dictation when the box is
 * empty; dictated text is appended to the search box.
 */
package com.gardevik.glodonmain.platform.view.activity;

import android.Manifest;
import android.content.Context;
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

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.PlatformDeptInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.FileUtils;
import com.gardevik.common.JsonParser;
import com.gardevik.common.PermissionUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.presenter.SearchDeptPresenter;
import com.gardevik.glodonmain.platform.view.viewImp.ISearchDeptView;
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

/**
 * 选部门
 */
public class SearchDeptActivity extends AbsNormalTitlebarActivity implements ISearchDeptView, AbsBaseViewHolder.OnItemClickListener, AbsBaseViewHolder.OnItemLongClickListener, TextWatcher, TextView.OnEditorActionListener, RecognizerDialogListener, XRefreshView.XRefreshViewListener {
    public LatLng myLatlng;
    //XRefreshView 刷新控件
    private XRefreshView refreshView;
    //RecyclerView
    private RecyclerView mRecyclerView;
    //布局设置类
    private RelativeLayout titlebar_title_layout;
    //搜索
    private AppCompatEditText titlebar_title_ev;
    //搜索按钮
    private AppCompatTextView titlebar_right_tv;
    //选择按钮
    private AppCompatButton confirm;
    //清空
    private AppCompatImageView titlebar_title_clear;
    //语音识别对象
    private SpeechRecognizer mIat;
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    //语音听写UI
    private RecognizerDialog mIatDialog;
    //输入法管理器
    private InputMethodManager imm;
    /**
     * 初始化监听。
     */
    private InitListener mInitListener = new InitListener() {

        // Shared by both the recognizer and the dialog, so a failure from either shows the same
        // toast with its code; success is silent.
        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                GardeVikToast.getInstance().makeText(SearchDeptActivity.this, "初始化失败，错误码：" + code, Toast.LENGTH_SHORT).show();
            }
        }
    };
    //Presenter
    private SearchDeptPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the layout already exists when the
        // base class's onCreate runs.
        setContentView(R.layout.activity_search_dept);
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView, which reads mPresenter.hint and registers item
        // listeners on it.
        mPresenter = new SearchDeptPresenter(this, this, this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // If any of the three permissions is missing, binding is deferred to PermissionDoNext
        // under request code 256; until then initView has not run and fields such as mIat stay
        // null.
        if (!PermissionUtils.CheckPermission(this, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS)) {
            //未获取权限，开启权限申请流程
            PermissionUtils.RequestPermissions(this, 256, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS);
        } else {
            //已获取权限，开启初始化流程
            initView();
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        // mIat is null when the permissions were never granted, because initView never ran; cancel
        // stops any running session before the recognizer is released.
        if (null != mIat) {
            mIat.cancel();
            mIat.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        titlebar_title_layout = (RelativeLayout) findViewById(R.id.titlebar_title_layout);
        titlebar_title_ev = (AppCompatEditText) findViewById(R.id.titlebar_title_ev);
        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        titlebar_title_clear = (AppCompatImageView) findViewById(R.id.titlebar_title_clear);
        confirm = (AppCompatButton) findViewById(R.id.search_dept_btn);

        // The right title text view is turned into the search button and the title area into an
        // editable search box.
        titlebar_right_tv.setVisibility(View.VISIBLE);
        titlebar_title_ev.setVisibility(View.VISIBLE);
        titlebar_right_tv.setText(R.string.search);

        // Anchors the title layout between the left and right title views so the search box
        // stretches across the space between them.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titlebar_title_layout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.titlebar_left_tv);
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.titlebar_right_tv);
        titlebar_title_layout.setLayoutParams(layoutParams);
        titlebar_title_layout.setBackgroundResource(R.drawable.bg_search);
        titlebar_title_layout.setPadding((int) getResources().getDimension(R.dimen.dp8), (int) getResources().getDimension(R.dimen.dp2), (int) getResources().getDimension(R.dimen.dp8), (int) getResources().getDimension(R.dimen.dp2));

        // getDimension already returns pixels, so the size is applied as PX to avoid scaling it a
        // second time.
        titlebar_title_ev.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size13));
        titlebar_title_ev.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        titlebar_title_ev.setHint(mPresenter.hint);
        titlebar_title_ev.setHintTextColor(getResources().getColor(R.color.white));
        titlebar_title_ev.setEllipsize(TextUtils.TruncateAt.END);

        mRecyclerView = (RecyclerView) findViewById(R.id.search_dept_recyclerview);
        refreshView = (XRefreshView) findViewById(R.id.search_dept_refreshview);
        // Reaching the bottom triggers onLoadMore by itself, without the visible load-more
        // animation.
        refreshView.setAutoLoadMore(true);
        refreshView.setEmptyView(R.layout.layout_empty);
        refreshView.setSilenceLoadMore(true);

        // The box starts empty, so the icon starts as the microphone; afterTextChanged swaps it
        // between microphone and clear from then on.
        titlebar_title_clear.setVisibility(View.VISIBLE);
        DrawableTintUtils.setImageTintList(titlebar_title_clear, R.drawable.ic_speek, R.color.white);
        // Both are created with the same init listener; onClick shows the dialog to run a
        // dictation, while setParam applies its settings to mIat.
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        mIatDialog = new RecognizerDialog(this, mInitListener);

        titlebar_right_tv.setOnClickListener(this);
        titlebar_title_clear.setOnClickListener(this);
        titlebar_title_ev.addTextChangedListener(this);
        titlebar_title_ev.setOnEditorActionListener(this);
        refreshView.setXRefreshViewListener(this);
        mPresenter.setOnItemClickListener(this);
        mPresenter.setOnItemLongClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter's data is initialised before its adapter is attached to the list below.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Search button: shows the loading dialog, sends the current text as the keyword, then
        // hides the soft keyboard. The IME search action does the same but leaves the keyboard
        // open.
        if (v == titlebar_right_tv) {
            //搜索按钮点击
            showLoadingDialog(null, null);
            mPresenter.search(titlebar_title_ev.getText().toString());
            if (null != imm) {
                imm.hideSoftInputFromWindow(titlebar_title_ev.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else if (v == titlebar_title_clear) {
            //清空按钮点击,如果文本长度大于0，删除文本，否则开始进行语音识别
            if (titlebar_title_ev.getText().length() > 0) {
                // Setting empty text fires afterTextChanged, which puts the microphone icon back,
                // so the next tap starts dictation.
                titlebar_title_ev.setText("");
            } else {
                //开始听写
                FlowerCollector.onEvent(this, "iat_recognize");
                // Old results are cleared and parameters and listener are reapplied before every
                // session, so each dictation starts from the same settings.
                mIatResults.clear();
                //设置参数
                setParam();
                //设置监听
                mIatDialog.setListener(this);
                //显示听写对话框
                mIatDialog.show();
            }
        } else if (v == confirm) {
            // Returns the presenter's whole multi-selection, which may be empty if nothing was
            // ticked.
            Intent intent = new Intent();
            intent.putExtra("value_info", mPresenter.selectList);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 参数设置
     */
    private void setParam() {
        //清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);
        //设置听写引擎为在线
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        //设置返回结果格式 json
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        //设置语言及口音为普通话
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT, "zh_cn");

        //设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, "4000");

        //设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, "1000");

        //设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
        //设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // The same file name under save-path type 2 is used for every session.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, FileUtils.getSavePath(this, 2) + "init.wav");
    }

    /**
     * Left empty; refresh handling lives in onRefresh(boolean).
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // With no keyword there is nothing to reload, so the pull animation is stopped after 1000
        // ms through finish_load, which also redraws the list. Otherwise the presenter re-runs the
        // search.
        if (TextUtils.isEmpty(mPresenter.keyword)) {
            UIHandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish_load();
                }
            }, 1000);
        } else {
            showLoadingDialog(null, null);
            mPresenter.onRefresh();
        }
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // isAll means the presenter has every page; the footer is stopped at once instead of
        // sending another request.
        if (!mPresenter.isAll) {
            showLoadingDialog(null, null);
            mPresenter.onLoadMore();
        } else {
            refreshView.stopLoadMore();
        }
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {
        // 256 is the request code used in onCreate.
        if (requestCode == 256) {
            //处理权限申请结果
            for (int grantResult : grantResults) {
                // The first denied permission shows a toast and returns, leaving the views unbound
                // and the list empty.
                if (PackageManager.PERMISSION_GRANTED != grantResult) {
                    //没有录音权限，根据需求进行处理
                    GardeVikToast.getInstance().makeText(this, getString(R.string.request_permission_failed), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // An empty result array, as when the request is interrupted, neither warns nor
            // initialises.
            if (grantResults.length > 0) {
                //所有权限申请成功，开启后续流程
                initView();
                initData();
            }
        }
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // Only PlatformDeptInfo rows respond; any other item data is ignored.
        if (data instanceof PlatformDeptInfo) {
            PlatformDeptInfo info = (PlatformDeptInfo) data;
            // In single mode the tapped department is returned immediately and the screen closes.
            if (mPresenter.isSingle) {
                Intent intent = new Intent();
                intent.putExtra("value_info", info);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // The list is updated from the old flag and then the flag is flipped, so
                // selectList and isSelect stay in step. For example, an unselected item is added
                // and becomes selected, and a second tap removes it again.
                if (info.isSelect) {
                    mPresenter.selectList.remove(info);
                } else {
                    mPresenter.selectList.add(info);
                }
                info.isSelect = !info.isSelect;
                // Only the tapped row is rebound, to redraw its check state.
                mPresenter.adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void finish_load() {
        // Posted through UIHandlerUtils rather than run directly, because it touches the dialog,
        // the adapter and the refresh view.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }

    @Override
    public void OnLoadComplete() {
        // Does the same four steps as finish_load, with the two stop calls in the other order.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopLoadMore();
                refreshView.stopRefresh();
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // error_msg is final so the posted runnable can capture it. The adapter is not notified,
        // so the list keeps what it showed.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(SearchDeptActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();

            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        //如果文本长度大于0 每次文本改变设置按钮为清空,否则设置为语音输入
        if (s.length() > 0) {
            // Keeps the icon in step with onClick's branch: a clear icon while there is text, a
            // microphone when the box is empty.
            DrawableTintUtils.setImageTintList(titlebar_title_clear, R.drawable.ic_clear, R.color.white);
        } else {
            DrawableTintUtils.setImageTintList(titlebar_title_clear, R.drawable.ic_speek, R.color.white);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Every editor action on the search box is consumed, but only IME_ACTION_SEARCH starts a
        // search.
        if (v == titlebar_title_ev) {
            //点击回车键开始搜索
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                showLoadingDialog(null, null);
                mPresenter.search(titlebar_title_ev.getText().toString());
            }
            // Returning true keeps the system from running its default handling for the action.
            return true;
        }
        return false;
    }

    @Override
    public void onItemLongClick(View v, int position, long id, Object data) {

    }

    @Override
    public void onResult(RecognizerResult recognizerResult, boolean b) {
        // Every result chunk is appended as it arrives, whatever the last-result flag b says.
        printResult(recognizerResult);
    }

    @Override
    public void onError(SpeechError speechError) {
        // Errors show the SDK's plain description as a toast; the search text is left unchanged.
        GardeVikToast.getInstance().makeText(SearchDeptActivity.this, speechError.getPlainDescription(true), Toast.LENGTH_SHORT).show();
    }

    private void printResult(RecognizerResult results) {
        // JsonParser turns the result JSON into text. Appending it fires afterTextChanged, so the
        // icon switches to clear.
        String text = JsonParser.parseIatResult(results.getResultString());
        titlebar_title_ev.append(text);
    }
}
