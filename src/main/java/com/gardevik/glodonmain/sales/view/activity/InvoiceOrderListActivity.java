/*
 * Lists orders that can be invoiced, with paged loading, text or voice search and multi-selection
 * under mixing rules. The selection lives in the shared static list MainApplication.orderInfos
 * rather than in this activity, so the count label, the select-all box and the selection screen
 * opened from the count all read and write the same list. Views and data are set up only once
 * RECORD_AUDIO and contacts permissions are held, either directly in onCreate or later in
 * PermissionDoNext. The presenter loads pages and reports back through finish_load, OnLoadComplete
 * or RequestFailed, each posted through UIHandlerUtils. Every exit returns RESULT_OK with no data.
 */
package com.gardevik.glodonmain.sales.view.activity;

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

import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.OrderInfo;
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
import com.gardevik.glodonmain.sales.presenter.InvoiceOrderListPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IInvoiceOrderListView;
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
 * CRM发票订单列表
 */
public class InvoiceOrderListActivity extends AbsNormalTitlebarActivity implements IInvoiceOrderListView, TextWatcher, TextView.OnEditorActionListener, RecognizerDialogListener, CompoundButton.OnCheckedChangeListener, XRefreshView.XRefreshViewListener, AbsBaseViewHolder.OnItemClickListener {
    private InvoiceOrderListPresenter mPresenter;

    private AppCompatCheckBox all;
    /**
     * Marks whether the next onCheckedChanged comes from the user. Code that calls all.setChecked
     * to mirror the selection first sets it to false. In that case an uncheck does not clear the
     * selection, a check selects all only if not everything is already selected, and the flag is
     * set back to true.
     */
    private boolean needChangeCheckStatus;
    private AppCompatTextView confirm;
    private AppCompatTextView count;
    private XRefreshView refreshView;
    private RecyclerView mRecyclerView;
    private AppCompatEditText titlebar_title_ev;
    private RelativeLayout titlebar_title_layout;
    private AppCompatImageView titlebar_title_clear;
    private AppCompatTextView titlebar_right_tv;
    // 语音听写对象
    private SpeechRecognizer mIat;
    // 听写结果，每次开始听写前清空
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    // 语音听写UI
    private RecognizerDialog mIatDialog;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_crm_invoice_order_list);
        super.onCreate(savedInstanceState);
        mPresenter = new InvoiceOrderListPresenter(this, this, this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Starts true, so the first change to the select-all box acts on the selection.
        needChangeCheckStatus = true;
        // If any of the three permissions is missing, they are requested with code 256 and
        // initView/initData are deferred to PermissionDoNext. Until then, none of the view fields
        // or the recognizer are assigned.
        if (!PermissionUtils.CheckPermission(this, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS)) {
            PermissionUtils.RequestPermissions(this, 256, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS);
        } else {
            initView();
            initData();
        }
    }

    @Override
    protected void initView() {
        all = findViewById(R.id.crm_invoice_order_all);
        confirm = findViewById(R.id.crm_invoice_order_confirm);
        count = findViewById(R.id.crm_invoice_order_count);
        refreshView = findViewById(R.id.crm_invoice_order_refreshview);
        mRecyclerView = findViewById(R.id.crm_invoice_order_recyclerview);
        refreshView.setAutoLoadMore(true);
        refreshView.setEmptyView(R.layout.layout_empty);
        refreshView.setSilenceLoadMore(true);
        // Restores the count label when orders were already selected before this screen opened.
        // With an empty selection the label keeps its layout text.
        if (MainApplication.orderInfos.size() > 0)
            setCount(MainApplication.orderInfos.size());
        titlebar_title_layout = findViewById(R.id.titlebar_title_layout);
        titlebar_title_ev = findViewById(R.id.titlebar_title_ev);
        titlebar_right_tv = findViewById(R.id.titlebar_right_tv);
        titlebar_title_clear = findViewById(R.id.titlebar_title_clear);
        titlebar_right_tv.setVisibility(View.VISIBLE);
        titlebar_title_ev.setVisibility(View.VISIBLE);
        titlebar_right_tv.setText(R.string.search);
        // Stretches the title area between the left and right title bar views so the search field
        // fills the gap.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titlebar_title_layout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.titlebar_left_tv);
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.titlebar_right_tv);
        titlebar_title_layout.setLayoutParams(layoutParams);
        titlebar_title_layout.setBackgroundResource(R.drawable.bg_search);
        titlebar_title_layout.setPadding((int) getResources().getDimension(R.dimen.dp8),
                (int) getResources().getDimension(R.dimen.dp2),
                (int) getResources().getDimension(R.dimen.dp8),
                (int) getResources().getDimension(R.dimen.dp2));
        titlebar_title_ev.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size13));
        titlebar_title_ev.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        titlebar_title_ev.setHint("请输入订单编号或客户名称");
        titlebar_title_ev.setHintTextColor(getResources().getColor(R.color.white));
        titlebar_title_ev.setEllipsize(TextUtils.TruncateAt.END);
        titlebar_title_clear.setVisibility(View.VISIBLE);
        // This one button has two roles, chosen by the field's content: a speech icon while the
        // field is empty and a clear icon otherwise. afterTextChanged keeps the icon in step.
        DrawableTintUtils.setImageTintList(titlebar_title_clear, R.drawable.ic_speek, R.color.white);
        // mIat is assigned only here, which is why onDestroy checks it for null.
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        mIatDialog = new RecognizerDialog(this, mInitListener);
        titlebar_right_tv.setOnClickListener(this);
        titlebar_title_clear.setOnClickListener(this);
        titlebar_title_ev.addTextChangedListener(this);
        titlebar_title_ev.setOnEditorActionListener(this);
        refreshView.setXRefreshViewListener(this);
        all.setOnCheckedChangeListener(this);
        confirm.setOnClickListener(this);
        count.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_bg_10dp));
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        mPresenter.getData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Confirm simply backs out. The selection is already in MainApplication.orderInfos, and
        // onBackPressed sets RESULT_OK.
        if (view == confirm) {
            onBackPressed();
        } else if (view == titlebar_right_tv) {
            showLoadingDialog(null, null);
            mPresenter.search(titlebar_title_ev.getText().toString());
            if (imm != null) {
                imm.hideSoftInputFromWindow(titlebar_title_ev.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else if (view == titlebar_title_clear) {
            // Clears the text if there is any. Otherwise it starts dictation: it clears the
            // previous results, reapplies the parameters, attaches this activity as the listener
            // and shows the dialog.
            if (titlebar_title_ev.getText().length() > 0)
                titlebar_title_ev.setText("");
            else {
                FlowerCollector.onEvent(this, "iat_recognize");
                mIatResults.clear();
                setParam();
                mIatDialog.setListener(this);
                mIatDialog.show();
            }
        } else if (view == count) {
            Intent intent = new Intent(this, InvoiceSelectOrderListActivity.class);
            startActivityForResult(intent, 1);
        }
    }

    // 语音听写参数设置
    private void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        mIat.setParameter(SpeechConstant.ACCENT, "zh_cn");
        // 设置语音前端点
        mIat.setParameter(SpeechConstant.VAD_BOS, "4000");
        // 设置语音后端点
        mIat.setParameter(SpeechConstant.VAD_EOS, "1000");
        // 设置标点符号
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
        // 设置音频格式及保存路径
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // The audio goes to a fixed file name under FileUtils.getSavePath(this, 2), so each
        // session overwrites the previous recording.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, FileUtils.getSavePath(this, 2) + "init.wav");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The selection screen may have changed the shared list, so the list is reloaded. The
            // count and the select-all box are then recomputed, with the box change marked as a
            // sync.
            mPresenter.reLoad();
            setCount(MainApplication.orderInfos.size());
            needChangeCheckStatus = false;
            if (mPresenter.checkAll())
                all.setChecked(true);
            else
                all.setChecked(false);
        }
    }

    private void setCount(int count_num) {
        // For example, three selected orders show as 已选（3）.
        count.setText(String.format("已选（%d）", count_num));
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set on every exit, including the system back key, and no Intent is
        // attached.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // mIat is null if permissions were never granted, because initView never ran.
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // Re-enables load-more, which OnLoadComplete may have switched off, before the presenter
        // reloads from the first page.
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        mPresenter.onLoadMore();
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permission, int[] grantResults) {
        // A single denied permission shows a toast and leaves the screen uninitialised.
        if (requestCode == 256) {
            for (int grantResult : grantResults)
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    GardeVikToast.getInstance().makeText(this, getString(R.string.request_permission_failed), Toast.LENGTH_SHORT).show();
                    return;
                }
            // An empty grantResults skips initialisation as well.
            if (grantResults.length > 0) {
                initView();
                initData();
            }
        }
    }


    @Override
    public void onItemClick(View view, int position, long id, Object value_info) {
        // Before toggling, the order is checked against every selected order, and any failed rule
        // shows a toast and returns. For example, if the selection holds one non-CPQ order and the
        // tapped order's order_sub_type contains CPQ, the final else branch rejects it. These
        // checks run on deselection too, and the tapped order compared with itself always passes.
        if (value_info instanceof OrderInfo) {
            OrderInfo info = (OrderInfo) value_info;
            //条件判断选择
            if (!info.is_select && info.online_flag.equalsIgnoreCase("1") && MainApplication.orderInfos.size() > 0) {
                GardeVikToast.getInstance().makeText(InvoiceOrderListActivity.this, "在线订单客户不可与其他客户同时开票", Toast.LENGTH_SHORT).show();
                return;
            }
            // An online-flagged order already in the selection blocks every other order.
            for (OrderInfo selectInfo : MainApplication.orderInfos) {
                if (selectInfo.online_flag.equalsIgnoreCase("1") && !selectInfo.equals(info)) {
                    GardeVikToast.getInstance().makeText(InvoiceOrderListActivity.this, "在线订单客户不可与其他客户同时开票", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Two CPQ orders, or two non-CPQ orders, must share big_cust_flag. Mixing CPQ and
                // non-CPQ is always rejected.
                if (selectInfo.order_sub_type.contains("CPQ") && info.order_sub_type.contains("CPQ")) {
                    if (!selectInfo.big_cust_flag.equals(info.big_cust_flag)) {
                        GardeVikToast.getInstance().makeText(InvoiceOrderListActivity.this, "大客户不能与普通CPQ客户同时开票", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else if (!selectInfo.order_sub_type.contains("CPQ") && !info.order_sub_type.contains("CPQ")) {
                    if (!selectInfo.big_cust_flag.equals(info.big_cust_flag)) {
                        GardeVikToast.getInstance().makeText(InvoiceOrderListActivity.this, "大客户不能与普通客户同时开票", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    GardeVikToast.getInstance().makeText(InvoiceOrderListActivity.this, "CPQ客户不能与普通客户同时开票", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // is_select and membership in the shared list are changed together, so both stay in
            // step.
            if (info.is_select) {
                info.is_select = false;
                MainApplication.orderInfos.remove(info);
            } else {
                MainApplication.orderInfos.add(info);
                info.is_select = true;
            }
            // Only the tapped row is redrawn. The select-all box is then synced without altering
            // the selection.
            mPresenter.adapter.notifyItemChanged(position);
            setCount(MainApplication.orderInfos.size());
            needChangeCheckStatus = false;
            if (mPresenter.checkAll())
                all.setChecked(true);
            else
                all.setChecked(false);
        }
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                mPresenter.adapter.notifyDataSetChanged();
                needChangeCheckStatus = false;
                if (mPresenter.checkAll())
                    all.setChecked(true);
                else
                    all.setChecked(false);
            }
        });
    }

    @Override
    public void OnLoadComplete() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.setLoadComplete(true);
                mPresenter.adapter.notifyDataSetChanged();
                needChangeCheckStatus = false;
                if (mPresenter.checkAll())
                    all.setChecked(true);
                else
                    all.setChecked(false);
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // Stops both animations so the list does not stay stuck in a loading state after a
                // failure.
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(InvoiceOrderListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isSelect) {
        // A user change selects or clears every loaded order. A sync change only re-selects all if
        // the box is checked while not everything is selected, and then it re-arms the flag.
        if (needChangeCheckStatus) {
            if (isSelect)
                mPresenter.selectAll();
            else
                mPresenter.selectZero();
        } else {
            if (isSelect) {
                if (!mPresenter.checkAll())
                    mPresenter.selectAll();
            }
            needChangeCheckStatus = true;
        }
        // Runs in both cases, so the label always shows the shared list's current size.
        setCount(MainApplication.orderInfos.size());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Uses the field's final length to pick the icon, matching the button's two roles in
        // onClick.
        if (editable.length() > 0)
            DrawableTintUtils.setImageTintList(titlebar_title_clear, R.drawable.ic_clear, R.color.white);
        else
            DrawableTintUtils.setImageTintList(titlebar_title_clear, R.drawable.ic_speek, R.color.white);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Any editor action from the search field is consumed, but only IME_ACTION_SEARCH starts a
        // search. Unlike the search button, this path does not hide the keyboard.
        if (textView == titlebar_title_ev) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                showLoadingDialog(null, null);
                mPresenter.search(titlebar_title_ev.getText().toString());
            }
            return true;
        }
        return false;
    }

    /**
     * 语音听写初始化监听器
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // Shared by mIat and mIatDialog. Only a non-success code is reported, as a toast that
            // includes the code.
            if (code != ErrorCode.SUCCESS) {
                GardeVikToast.getInstance().makeText(InvoiceOrderListActivity.this, "初始化失败，错误码：" + code, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onResult(RecognizerResult results, boolean isLast) {
        // Every result chunk is appended as it arrives, whatever isLast is.
        printResult(results);
    }

    @Override
    public void onError(SpeechError error) {
        GardeVikToast.getInstance().makeText(this, error.getPlainDescription(true), Toast.LENGTH_SHORT).show();
    }

    private void printResult(RecognizerResult results) {
        // The recognizer's JSON string is turned into plain text by JsonParser and added after any
        // text already in the field. Dictation starts only when the field is empty.
        String text = JsonParser.parseIatResult(results.getResultString());
        titlebar_title_ev.append(text);
    }
}
