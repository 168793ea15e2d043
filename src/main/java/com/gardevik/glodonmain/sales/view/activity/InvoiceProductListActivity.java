/*
 * Shows the product list for a receivable entry, with a search field in the title bar, a
 * select-all box, a confirm button and a count label. The picks live in the shared
 * MainApplication.productInfos list. Item taps and the select-all box change that list and refresh
 * the count label, and presenter.checkAll() keeps the box in step with the list. Views and data
 * load only once the audio and contacts permissions are held, either at once in onCreate or later
 * in PermissionDoNext. Search text can be typed or dictated and is sent to the presenter, which
 * answers through finish_load or RequestFailed. Tapping the count opens
 * InvoiceSelectProductListActivity, and an OK result from it triggers a reload.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.Manifest;
import android.app.Activity;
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
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.CrmInvoiceProductInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.FileUtils;
import com.gardevik.common.JsonParser;
import com.gardevik.common.PermissionUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.presenter.InvoiceProductListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IInvoiceProductListView;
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
 * 应收-应收单新增-添加或编辑-选择产品列表
 */

public class InvoiceProductListActivity extends AbsNormalTitlebarActivity implements IInvoiceProductListView, RecognizerDialogListener, CompoundButton.OnCheckedChangeListener, AbsBaseViewHolder.OnItemClickListener, TextWatcher, TextView.OnEditorActionListener {
    private InvoiceProductListPresenter mPresenter;

    private AppCompatCheckBox all;
    private AppCompatTextView confirm;
    private AppCompatTextView count;
    private RecyclerView mRecyclerView;
    private AppCompatEditText titlebar_title_ev;
    private AppCompatImageView titlebar_title_clear;
    private AppCompatTextView titlebar_right_tv;
    private RelativeLayout titlebar_title_layout;
    private SpeechRecognizer mIat;
    private RecognizerDialog mIatDialog;
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    private InputMethodManager imm;
    /**
     * Shared by the recognizer and the dialog created in initView; any init code other than
     * ErrorCode.SUCCESS is shown in a toast together with the code.
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                GardeVikToast.getInstance().makeText(InvoiceProductListActivity.this, "初始化失败，错误码：" + code, Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * True while changes to the select-all box come from the user. It is cleared just before the
     * code calls all.setChecked, so that syncing the box does not make onCheckedChanged select or
     * clear every product.
     */
    private boolean needChangeCheckStatus;
    private boolean isConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_crm_invoice_product_list);
        super.onCreate(savedInstanceState);
        mPresenter = new InvoiceProductListPresenter(this, this, this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        needChangeCheckStatus = true;
        isConfirm = false;
        // All three permissions must be held. Otherwise they are requested with code 256, and
        // initView and initData wait for PermissionDoNext, so until then every view field stays
        // null.
        if (!PermissionUtils.CheckPermission(this, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS)) {
            //如果没有获得权限，则动态申请权限
            PermissionUtils.RequestPermissions(this, 256, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS);
        } else {
            initView();
            initData();
        }
    }

    @Override
    protected void initView() {
        all = findViewById(R.id.crm_invoice_product_all);
        confirm = findViewById(R.id.crm_invoice_product_confirm);
        count = findViewById(R.id.crm_invoice_product_count);
        mRecyclerView = findViewById(R.id.crm_invoice_product_recyclerview);
        // The count starts from picks already in the shared list; for example, 2 kept from an
        // earlier visit shows 已选（2）.
        setCount(MainApplication.productInfos.size());

        titlebar_title_layout = (RelativeLayout) findViewById(R.id.titlebar_title_layout);
        titlebar_title_ev = (AppCompatEditText) findViewById(R.id.titlebar_title_ev);
        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);

        titlebar_title_clear = (AppCompatImageView) findViewById(R.id.titlebar_title_clear);

        titlebar_right_tv.setVisibility(View.VISIBLE);
        titlebar_title_ev.setVisibility(View.VISIBLE);
        titlebar_right_tv.setText(R.string.search);

        // Stretches the title layout between the left and right title bar views, so the search
        // field fills the middle of the bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titlebar_title_layout.getLayoutParams();
        params.addRule(RelativeLayout.RIGHT_OF, R.id.titlebar_left_tv);
        params.addRule(RelativeLayout.LEFT_OF, R.id.titlebar_right_tv);
        titlebar_title_layout.setLayoutParams(params);
        titlebar_title_layout.setBackgroundResource(R.drawable.bg_search);
        titlebar_title_layout.setPadding((int) getResources().getDimension(R.dimen.dp8), (int) getResources().getDimension(R.dimen.dp2), (int) getResources().getDimension(R.dimen.dp8), (int) getResources().getDimension(R.dimen.dp2));
        titlebar_title_ev.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size13));
        titlebar_title_ev.setGravity(Gravity.START | Gravity.CENTER);
        titlebar_title_ev.setHint("请输入订单编号或客户名称");
        titlebar_title_ev.setHintTextColor(getResources().getColor(R.color.white));
        titlebar_title_ev.setEllipsize(TextUtils.TruncateAt.END);
        titlebar_title_clear.setVisibility(View.VISIBLE);
        // The icon starts as the microphone because the field is empty; afterTextChanged swaps it
        // as text comes and goes.
        DrawableTintUtils.setImageTintList(titlebar_title_clear, R.drawable.ic_speek, R.color.white);
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        // Both the recognizer above and this dialog report init failures through mInitListener.
        // onClick shows this dialog for dictation, while setParam sets options on mIat.
        mIatDialog = new RecognizerDialog(this, mInitListener);

        titlebar_right_tv.setOnClickListener(this);
        titlebar_title_clear.setOnClickListener(this);

        titlebar_title_ev.addTextChangedListener(this);
        titlebar_title_ev.setOnEditorActionListener(this);
        all.setOnCheckedChangeListener(this);
        confirm.setOnClickListener(this);
        count.setOnClickListener(this);

        // Taps on adapter rows come back to onItemClick in this activity.
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter's initData runs before mPresenter.adapter is read below, and getData runs
        // only after that adapter is attached to the list.
        mPresenter.initData();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_bg_10dp));
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        mPresenter.getData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // In history mode, confirm returns RESULT_OK and finishes directly. It skips
        // onBackPressed, which in that mode would clear the picks and return RESULT_CANCELED.
        // Otherwise confirm goes through onBackPressed, which returns RESULT_OK.
        if (view == confirm) {
            isConfirm = true;
            if (mPresenter.isHistory) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                onBackPressed();
            }
        } else if (view == titlebar_right_tv) {
            // The loading dialog is dismissed by finish_load or RequestFailed when the presenter
            // answers.
            showLoadingDialog(null, null);
            mPresenter.search(titlebar_title_ev.getText().toString());
            if (imm != null)
                imm.hideSoftInputFromWindow(titlebar_title_ev.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else if (view == titlebar_title_clear) {
            // One icon does two jobs: when the field has text it clears it, and when the field is
            // empty it starts dictation.
            if (titlebar_title_ev.getText().length() > 0) {
                titlebar_title_ev.setText("");
            } else {
                FlowerCollector.onEvent(this, "iat_recognize");
                mIatResults.clear();
                // 设置参数
                setParam();
                // Recognized text comes back to onResult on this activity.
                mIatDialog.setListener(this);
                mIatDialog.show();
            }
        } else if (view == count) {
            Intent intent = new Intent(this, InvoiceSelectProductListActivity.class);
            // onActivityResult matches request code 1 to reload the list when the picker returns
            // OK.
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Sets the dictation options on mIat. PARAMS is cleared first so that nothing from an earlier
     * session carries over. It then sets the cloud engine, JSON results, Chinese language and
     * accent, the endpoint and punctuation values, and a wav recording saved as init.wav under
     * FileUtils.getSavePath(this, 2).
     */
    private void setParam() {
        //2.参数设置
        //2.1 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);
        //2.2 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, "cloud");
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        //zh_cn，中文
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT, "zh_cn");
        //2.3 设置语音前端点
        mIat.setParameter(SpeechConstant.VAD_BOS, "4000");
        //2.4 设置语音后端点
        mIat.setParameter(SpeechConstant.VAD_EOS, "1000");
        //2.5 设置标点符号
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
        //2.6 设置音频保存路径
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, FileUtils.getSavePath(this, 2) + "init.wav");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the picker started with code 1 is handled; any other result
        // leaves the list as it was.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            mPresenter.reLoad();
            setCount(MainApplication.productInfos.size());
            // The flag is cleared around setChecked, so syncing the box with checkAll does not run
            // selectAll or selectZero.
            needChangeCheckStatus = false;
            if (mPresenter.checkAll()) {
                all.setChecked(true);
            } else {
                all.setChecked(false);
            }
            needChangeCheckStatus = true;
        }
    }

    private void setCount(int count_num) {
        // For example, count_num 3 gives 已选（3）.
        count.setText(String.format("已选（%d）", count_num));
    }

    @Override
    protected void onDestroy() {
        // The recognizer is cancelled before it is destroyed, and the dialog is dismissed, all
        // before super.onDestroy.
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        if (mIatDialog != null) {
            mIatDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // In history mode, leaving by back drops every pick and reports RESULT_CANCELED. Otherwise
        // the picks stay in MainApplication.productInfos and the caller gets RESULT_OK.
        if (mPresenter.isHistory) {
            MainApplication.productInfos.clear();
            setResult(Activity.RESULT_CANCELED);
        } else {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {
        // Any single denied grant shows a toast and returns, which leaves the screen
        // uninitialized. An empty grantResults array passes the loop and goes on to initialize.
        if (requestCode == 256) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    //没允许权限
                    GardeVikToast.getInstance().makeText(this, getString(R.string.request_permission_failed), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            initView();
            initData();
        }
    }

    @Override
    public void finish_load() {
        // Runs as a posted Runnable. It dismisses loading, redraws every row, then syncs the
        // select-all box with the flag cleared so that the sync leaves the picks alone.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                needChangeCheckStatus = false;
                if (mPresenter.checkAll()) {
                    all.setChecked(true);
                } else {
                    all.setChecked(false);
                }
                needChangeCheckStatus = true;
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Closes the loading dialog opened by a search and shows the presenter's message.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(InvoiceProductListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position, long id, Object item) {
        // Items that are not CrmInvoiceProductInfo are ignored.
        if (item instanceof CrmInvoiceProductInfo) {
            CrmInvoiceProductInfo item1 = (CrmInvoiceProductInfo) item;
            // The item's flag and its place in the shared list are toggled together, so the two
            // stay in step. For example, with 2 picked, tapping an unpicked row adds it,
            // notifyItemChanged redraws only that row, and the label shows 已选（3）.
            if (item1.isIs_select()) {
                item1.setIs_select(false);
                MainApplication.productInfos.remove(item1);
            } else {
                MainApplication.productInfos.add(item1);
                item1.setIs_select(true);
            }
            mPresenter.adapter.notifyItemChanged(position);
            setCount(MainApplication.productInfos.size());
            // The flag is cleared before the sync. When setChecked actually changes the box,
            // onCheckedChanged takes its else branch and sets the flag back to true.
            needChangeCheckStatus = false;
            if (mPresenter.checkAll()) {
                all.setChecked(true);
            } else {
                all.setChecked(false);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Swaps the icon between clear (the field has text) and microphone (the field is empty),
        // matching the two jobs in onClick.
        if (s.length() > 0) {
            DrawableTintUtils.setImageTintList(titlebar_title_clear, R.drawable.ic_clear, R.color.white);
        } else {
            DrawableTintUtils.setImageTintList(titlebar_title_clear, R.drawable.ic_speek, R.color.white);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Every editor action from the search field is consumed, but only the search key runs a
        // search. Unlike the search button, this path does not hide the keyboard.
        if (v == titlebar_title_ev) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                showLoadingDialog(null, null);
                mPresenter.search(titlebar_title_ev.getText().toString());
            }
            return true;
        }
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A user tap selects or clears every product. During a programmatic sync, it only calls
        // selectAll when the box is checked but checkAll disagrees, and then it restores the flag.
        if (needChangeCheckStatus) {
            if (isChecked) {
                mPresenter.selectAll();
            } else {
                mPresenter.selectZero();
            }
        } else {
            if (isChecked && !mPresenter.checkAll()) {
                mPresenter.selectAll();
            }
            needChangeCheckStatus = true;
        }
        // The count is refreshed on both paths, since either one may have changed the shared list.
        setCount(MainApplication.productInfos.size());
    }

    /**
     * 语音识别接口的回调，isLast表示是否最后一页数据
     */
    @Override
    public void onResult(RecognizerResult results, boolean isLast) {
        // May be called once for each piece of a result. isLast is not checked, so every piece is
        // appended to the field.
        printResult(results);
    }

    @Override
    public void onError(SpeechError error) {
        GardeVikToast.getInstance().makeText(this, error.getPlainDescription(true), Toast.LENGTH_SHORT).show();
    }

    private void printResult(RecognizerResult results) {
        // parseIatResult turns the JSON result into text. The text is appended after what is
        // already in the field instead of replacing it.
        String text = JsonParser.parseIatResult(results.getResultString());
        titlebar_title_ev.append(text);
    }
}
