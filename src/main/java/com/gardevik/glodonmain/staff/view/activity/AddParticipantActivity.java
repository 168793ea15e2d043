/*
 * Lets the user pick participants from a department and contact tree, with a horizontal strip
 * showing who is already chosen. AddParticipantPresenter holds the list and strip adapters, the
 * chosen list `participant`, the department path `parentIdList`, the search keyword and the search
 * flag; this activity reacts to taps and calls the presenter to reload. Drilling into a department
 * pushes it onto the path and back pops it, while leaf departments and the frequent-contacts row
 * open ParticipantDeptListActivity, whose returned list replaces the selection. The presenter
 * reports back through finish_load, onLoadComplete, RequestFailed and changeSearch, and the final
 * choice goes back to the caller under the "value_info" extra.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.Manifest;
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.EmployeeInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.PlatformContactsInfo;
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
import com.gardevik.glodonmain.staff.presenter.AddParticipantPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IAddParticipantView;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Serves as its own listener for clicks, text edits, IME actions, XRefreshView pulls, iFlytek
 * recognizer dialog results and adapter item clicks, so each callback below dispatches on which
 * view or data type fired it.
 */
public class AddParticipantActivity extends AbsNormalTitlebarActivity implements
        IAddParticipantView, TextWatcher,
        XRefreshView.XRefreshViewListener, TextView.OnEditorActionListener, RecognizerDialogListener, AbsBaseViewHolder.OnItemClickListener {


    private RelativeLayout titlebar_title_layout;
    private AppCompatEditText titlebar_title_ev;
    private AppCompatTextView titlebar_right_tv;
    private AppCompatImageView titlebar_title_clear;

    private RelativeLayout bottom_layout;
    private RecyclerView mRecyclerView;
    private AppCompatTextView confirm;
    private AddParticipantPresenter mPresenter;
    private InputMethodManager imm;
    private XRefreshView refreshView;
    private RecyclerView memberRecycerView;


    private HashMap<String, String> mIatResults = new LinkedHashMap<>();

    /**
     * Recognizer parameters are written to mIat by setParam, and mIat is cancelled and destroyed
     * in onDestroy; the dialog shown for voice input is a separate object built with the same init
     * listener.
     */
    private SpeechRecognizer mIat;
    private RecognizerDialog mIatDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_participant);
        super.onCreate(savedInstanceState);
        mPresenter = new AddParticipantPresenter(this, this, this);
        // Views and data are set up only once RECORD_AUDIO is held; otherwise every view field
        // stays null until PermissionDoNext receives the grant for request code 256 and runs the
        // same two calls.
        if (!PermissionUtils.CheckPermission(this, Manifest.permission.RECORD_AUDIO)) {
            PermissionUtils.RequestPermissions(this, 256, Manifest.permission.RECORD_AUDIO);
        } else {
            initView();
            initData();
        }

    }

    @Override
    protected void initView() {
        titlebar_title_layout = findViewById(R.id.titlebar_title_layout);
        titlebar_title_ev = (AppCompatEditText) findViewById(R.id.titlebar_title_ev);
        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        titlebar_title_clear = (AppCompatImageView) findViewById(R.id.titlebar_title_clear);
        bottom_layout = (RelativeLayout) findViewById(R.id.add_participant_bottom_layout);
        mRecyclerView = findViewById(R.id.add_participant_recyclerview);
        confirm = (AppCompatTextView) findViewById(R.id.add_participant_confirm);
        refreshView = (XRefreshView) findViewById(R.id.add_participant_refreshview);
        memberRecycerView = findViewById(R.id.add_participant_member_recyclerview);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        titlebar_right_tv.setVisibility(View.VISIBLE);
        titlebar_title_ev.setVisibility(View.VISIBLE);
        titlebar_right_tv.setText(R.string.search);
        // In single-select mode a tap on a contact returns at once, so the bottom bar with the
        // confirm button is hidden.
        if (mPresenter.isSingleSelect) {
            bottom_layout.setVisibility(View.GONE);
        } else {
            bottom_layout.setVisibility(View.VISIBLE);
        }
        titlebar_title_ev.requestFocus();
        titlebar_title_ev.setShowSoftInputOnFocus(true);
        // Anchors the title layout between the left title view and the now visible search button,
        // turning the title area into a search box.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titlebar_title_layout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.titlebar_left_tv);
        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.titlebar_right_tv);
        titlebar_title_layout.setLayoutParams(layoutParams);
        titlebar_title_layout.setBackgroundResource(R.drawable.bg_search);
        titlebar_title_layout.setPadding((int) getResources().getDimension(R.dimen.dp8), (int) getResources().getDimension(R.dimen.dp2), (int) getResources().getDimension(R.dimen.dp8), (int) getResources().getDimension(R.dimen.dp2));
        titlebar_title_ev.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size13));
        titlebar_title_ev.setGravity(Gravity.START | Gravity.CENTER);
        titlebar_title_ev.setHint("姓名/简拼/部门");
        titlebar_title_ev.setHintTextColor(getResources().getColor(R.color.white));
        titlebar_title_ev.setEllipsize(TextUtils.TruncateAt.END);
        // Shows the selection count on the confirm button from the start, before any tap.
        changeSize();
        titlebar_title_clear.setVisibility(View.VISIBLE);
        // The field starts empty, so the trailing icon starts as the microphone; afterTextChanged
        // swaps it to the clear icon once text exists.
        DrawableTintUtils.setImageTintList(titlebar_title_clear, R.drawable.ic_speek, R.color.white);
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        mIatDialog = new RecognizerDialog(this, mInitListener);
        // Pull refresh and load-more stay off in browse mode; changeSearch turns them on only
        // while search results are shown.
        refreshView.setPullLoadEnable(false);
        refreshView.setPullRefreshEnable(false);
        refreshView.setXRefreshViewListener(this);
        titlebar_right_tv.setOnClickListener(this);
        titlebar_title_clear.setOnClickListener(this);
        titlebar_title_ev.addTextChangedListener(this);
        titlebar_title_ev.setOnEditorActionListener(this);
        confirm.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter's own setup runs first, before its adapter fields are attached to the two
        // lists.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        LinearLayoutManager linearLayoutManagerMember = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        memberRecycerView.setLayoutManager(linearLayoutManagerMember);
        memberRecycerView.setItemAnimator(new DefaultItemAnimator());
        memberRecycerView.setAdapter(mPresenter.memberAdapter);
        // Each loading dialog shown before a presenter request is dismissed by finish_load,
        // onLoadComplete or RequestFailed.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The search button sends the current text to the presenter and hides the keyboard.
        if (v == titlebar_right_tv) {
            showLoadingDialog(null, null);
            mPresenter.search(titlebar_title_ev.getText().toString());
            if (imm != null) {
                imm.hideSoftInputFromWindow(titlebar_title_ev.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else if (v == titlebar_title_clear) {
            if (titlebar_title_ev.getText().length() > 0) {
                titlebar_title_ev.setText("");
            } else {
                FlowerCollector.onEvent(this, "iat_recognize");
                // Stored results are emptied and the recognizer parameters are reset before each
                // new voice session.
                mIatResults.clear();
                setParam();
                mIatDialog.setListener(this);
                mIatDialog.show();
            }
        } else if (v == confirm) {
            // Confirm returns the whole chosen list; the single-select path in onItemClick returns
            // one contact instead.
            Intent intent = new Intent();
            intent.putExtra("value_info", mPresenter.participant);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void setParam() {
        // Passing null for PARAMS clears settings left from an earlier session before the values
        // below are applied.
        mIat.setParameter(SpeechConstant.PARAMS, null);
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // 设置语音输入语言，zh_cn为简体中文
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置口音
        mIat.setParameter(SpeechConstant.ACCENT, "zh_cn");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理，单位：毫秒
        mIat.setParameter(SpeechConstant.VAD_BOS, "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        // 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, "1000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");
        // 设置音频保存格式和路径
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, FileUtils.getSavePath(this, 2) + "init.wav");
    }

    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int i) {
            // Any code other than SUCCESS is shown to the user in a toast, and the activity
            // carries on without voice input working.
            if (i != ErrorCode.SUCCESS) {
                Toast.makeText(AddParticipantActivity.this, "初始化失败，错误码：" + i, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void printResult(RecognizerResult results) {
        // The recognized text is appended rather than replacing the field, and each onResult
        // callback appends again whatever its last-result flag. Appending fires afterTextChanged,
        // which switches the icon to clear.
        String text = JsonParser.parseIatResult(results.getResultString());
        titlebar_title_ev.append(text);
    }

    /**
     * Rebuilds the label as the confirm string followed by the count in brackets; with three
     * chosen members it ends in "(3)", and a null list shows "(0)".
     */
    private void changeSize() {
        confirm.setText(R.string.confirm);
        confirm.append("(");
        confirm.append(mPresenter.participant == null ? "0" : String.valueOf(mPresenter.participant.size()));
        confirm.append(")");
    }

    @Override
    public void onBackPressed() {
        // Back works in three steps: with a keyword it empties the field, which makes
        // afterTextChanged null the keyword and reload. With no path left it leaves the screen.
        // Otherwise it pops one department level and reloads its parent.
        if (mPresenter.keyword != null) {
            titlebar_title_ev.setText("");
        } else if (mPresenter.parentIdList.isEmpty()) {
            super.onBackPressed();
        } else {
            mPresenter.parentIdList.pop();
            showLoadingDialog(null, null);
            mPresenter.getData();
        }

    }

    @Override
    public void PermissionDoNext(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // initView and initData run inside the loop once per granted entry, and the first denied
        // entry shows a toast and stops the loop.
        if (requestCode == 256) {
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    GardeVikToast.getInstance().makeText(this, getString(R.string.request_permission_failed), Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    initView();
                    initData();
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int position, long id, Object data) {
        if (data instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) data;
            // Only rows with the arrow flag react; other ItemInfo rows ignore the tap.
            if (info.arrow) {
                // The row titled 常用联系人 opens the list screen with is_top_contacts set, passing the
                // current selection and mode so they survive the round trip under request code 1.
                if (info.title.equals("常用联系人")) {
                    Intent intent = new Intent(this, ParticipantDeptListActivity.class);
                    intent.putExtra("is_top_contacts", true);
                    intent.putExtra("value_info", mPresenter.participant);
                    intent.putExtra("is_single_select", mPresenter.isSingleSelect);
                    startActivityForResult(intent, 1);
                } else {
                    if (info.object != null && info.object instanceof PlatformDeptInfo) {
                        PlatformDeptInfo deptInfo = (PlatformDeptInfo) info.object;
                        if (!info.show_child) {
                            // Only a department whose have_children is exactly "Y" is drilled into
                            // in place, by pushing it onto the path and reloading; any other value
                            // opens that department's member list.
                            if (deptInfo.have_children.equals("Y")) {
                                mPresenter.parentIdList.push(deptInfo);
                                showLoadingDialog(null, null);
                                mPresenter.getData();
                            } else {
                                Intent intent = new Intent(this, ParticipantDeptListActivity.class);
                                intent.putExtra("setid", deptInfo.setid);
                                intent.putExtra("deptid", deptInfo.deptid);
                                intent.putExtra("dept_name", deptInfo.dept_name);
                                intent.putExtra("value_info", mPresenter.participant);
                                intent.putExtra("is_single_select", mPresenter.isSingleSelect);
                                startActivityForResult(intent, 1);
                            }
                        } else {
                            // Rows whose show_child flag is set always open the department's
                            // member list, whatever have_children says.
                            Intent intent = new Intent(this, ParticipantDeptListActivity.class);
                            intent.putExtra("setid", deptInfo.setid);
                            intent.putExtra("deptid", deptInfo.deptid);
                            intent.putExtra("dept_name", deptInfo.dept_name);
                            intent.putExtra("value_info", mPresenter.participant);
                            intent.putExtra("is_single_select", mPresenter.isSingleSelect);
                            startActivityForResult(intent, 1);
                        }

                    }
                }
            }

        } else if (data instanceof PlatformContactsInfo) {
            PlatformContactsInfo info = (PlatformContactsInfo) data;
            // In single-select mode the tapped contact itself, not an EmployeeInfo list, is
            // returned as value_info and the screen closes.
            if (mPresenter.isSingleSelect) {
                Intent intent = new Intent();
                intent.putExtra("value_info", info);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Builds an EmployeeInfo from the contact so it can be matched against the chosen
                // list; the toggle below depends on EmployeeInfo equality matching a freshly built
                // copy of an entry already in the list.
                EmployeeInfo employeeInfo = new EmployeeInfo();
                employeeInfo.name = info.empl_name;
                employeeInfo.managerId = info.manager_id;
                employeeInfo.id = info.emplid;
                employeeInfo.iconUrl = info.photo_url;
                employeeInfo.fullDeptName = info.full_dept_descr;
                employeeInfo.fullDeptId = info.full_dept_id;
                employeeInfo.domainAccount = info.domain_account;
                employeeInfo.extension = info.extension;
                employeeInfo.email = info.email;
                employeeInfo.deptName = info.dept_descr;
                employeeInfo.phone = info.phone;
                int pos = mPresenter.participant.indexOf(employeeInfo);
                // Found means already chosen, so it is removed from the strip at its old index;
                // otherwise it is added at the end and the strip scrolls to it. With two chosen, a
                // new contact is inserted at index 2.
                if (pos >= 0) {
                    mPresenter.participant.remove(employeeInfo);
                    mPresenter.memberAdapter.notifyItemRemoved(pos);
                } else {
                    mPresenter.participant.add(employeeInfo);
                    mPresenter.memberAdapter.notifyItemInserted(mPresenter.participant.size() - 1);
                    memberRecycerView.scrollToPosition(mPresenter.participant.size() - 1);
                }
                // The row's selected flag flips and only that row is redrawn, and then the confirm
                // count is refreshed.
                info.isSelect = !info.isSelect;
                mPresenter.adapter.notifyItemChanged(position);
                changeSize();
            }
        } else if (data instanceof EmployeeInfo) {
            EmployeeInfo info = (EmployeeInfo) data;
            // The strip's click position is passed to notifyItemRemoved, so it must equal the
            // entry's index in participant.
            mPresenter.participant.remove(info);
            // While search results are shown, the presenter also drops the member from them and
            // the whole result list is redrawn.
            if (mPresenter.isSearch) {
                mPresenter.remove(info);
                mPresenter.adapter.notifyDataSetChanged();
            }
            mPresenter.memberAdapter.notifyItemRemoved(position);
            changeSize();
        }

    }

    @Override
    public void finish_load() {
        // These view updates are posted through UIHandlerUtils instead of run in the caller. This
        // path leaves load-more open by marking loading as not complete.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopRefresh();
                refreshView.setLoadComplete(false);
            }
        });
    }

    @Override
    public void onLoadComplete() {
        // Same as finish_load, except that loading is marked complete, so the refresh view stops
        // offering more pages.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.setLoadComplete(true);
                refreshView.stopRefresh();
            }
        });

    }

    @Override
    public void changeSearch() {
        // Search mode turns on pull refresh plus silent automatic load-more; browse mode turns
        // both pull gestures off.
        if (mPresenter.isSearch) {
            refreshView.setPullRefreshEnable(true);
            refreshView.setSilenceLoadMore(true);
            refreshView.setAutoLoadMore(true);
        } else {
            refreshView.setPullRefreshEnable(false);
            refreshView.setPullLoadEnable(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The returned list replaces the selection only when it holds at least one member;
                // a null or empty list leaves the current selection untouched.
                ArrayList<EmployeeInfo> list = (ArrayList<EmployeeInfo>) data.getSerializableExtra("value_info");
                if (list != null && list.size() > 0) {
                    mPresenter.participant.clear();
                    mPresenter.participant.addAll(list);
                    changeSize();
                    mPresenter.memberAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                GardeVikToast.getInstance().makeText(AddParticipantActivity.this, error_msg, Toast.LENGTH_SHORT).show();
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
        // Non-empty text shows the clear icon. An empty field restores the microphone icon, drops
        // the keyword and reloads the browse list, and that reload is what ends search mode when
        // the field is cleared.
        if (s.length() > 0) {
            DrawableTintUtils.setImageTintList(titlebar_title_clear, R.drawable.ic_clear, R.color.white);
        } else {
            DrawableTintUtils.setImageTintList(titlebar_title_clear, R.drawable.ic_speek, R.color.white);
            mPresenter.keyword = null;
            showLoadingDialog(null, null);
            mPresenter.getData();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action on the search field is consumed, but only the search action starts a
        // query, and unlike the search button it leaves the keyboard open.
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
    public void onRefresh(boolean isPullDown) {
        showLoadingDialog(null, null);
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        showLoadingDialog(null, null);
        mPresenter.onLoadMore();
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void onResult(RecognizerResult recognizerResult, boolean b) {
        printResult(recognizerResult);
    }

    @Override
    public void onError(SpeechError speechError) {
        GardeVikToast.getInstance().makeText(this, speechError.getPlainDescription(true), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // The recognizer is cancelled before it is destroyed, and only if it was created, since
        // initView never runs when the permission was refused.
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
        super.onDestroy();
    }

}
