/*
 * Shows one workflow item in two stacked fragments, "main" and "list", builds its action buttons
 * from the button data in the loaded detail, and sends the chosen action through
 * FlowDetailPresenter. onCreate creates the presenter, wires the views, starts the detail request,
 * adds both fragments and shows "main". Each button carries its operation code and URL as view
 * tags. onClick copies them into the presenter's submitInfo before calling the matching presenter
 * method, in some cases after a confirm dialog. The callbacks success, RequestFailed and
 * showNextNode run their work through UIHandlerUtils.post and branch on the presenter's
 * cur_action. Picking a node in the picker resends back, reject or agree with nextnode_id filled
 * in.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gardevik.api.db.bean.ScheduleNextNodeInfo;
import com.gardevik.api.result.ScheduleDetailResult;
import com.gardevik.api.result.ScheduleNextNodeListResult;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.PickerView.OptionsPickerView;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarFragmentActivity;
import com.gardevik.glodonmain.staff.presenter.FlowDetailPresenter;
import com.gardevik.glodonmain.staff.view.fragment.FlowDetailMainFragment;
import com.gardevik.glodonmain.staff.view.fragment.FlowDetailSubFragment;
import com.gardevik.glodonmain.staff.view.viewImp.IFlowDetailView;

import java.util.ArrayList;

/**
 * @Title: FlowDetailActivity
 * @Package com.gardevik.glodonmain.staff.view.activity
 */
public class FlowDetailActivity extends AbsNormalTitlebarFragmentActivity implements IFlowDetailView, OptionsPickerView.OnOptionsSelectListener {
    public final static int BTN_SAVE_LIST = 1;
    public final static int BTN_ADD = 2;
    public final static int BTN_APPROVAL_PROCESS = 3;
    public FlowDetailPresenter mPresenter;
    /**
     * Menu type from the "menu_type" extra, 0 when the extra is absent; FlowInitiatedListActivity
     * passes 5 for new OA items.
     */
    public int curMenuType;

    /**
     * Fragment now shown: ShowFragment sets it, and onBackPressed and success branch on its class.
     */
    private Fragment cur_fragment;
    private FragmentManager fm;
    /**
     * Shared transaction field: initFragment begins one only if it is null, while ShowFragment
     * always begins a fresh one.
     */
    private FragmentTransaction ft;
    private LinearLayoutCompat btn_layout;
    /**
     * Comment input, hidden in initView; setButtons reveals it only when an agree, rejectcreator
     * or rejectglodon button is present.
     */
    private AppCompatEditText commnet_et;
    /**
     * Title bar link to the approval record, visible only for OA flows.
     */
    private AppCompatTextView titlebar_right_tv;

    /**
     * Picker listing next nodes; showNextNode fills it and onOptionsSelect receives the choice.
     */
    private OptionsPickerView<String> optionsPickerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_flow_detail);
        super.onCreate(savedInstanceState);
        // initView reads mPresenter.wf_type, so the presenter must exist before initView runs.
        mPresenter = new FlowDetailPresenter(this, this, this);
        curMenuType = getIntent().getIntExtra("menu_type", 0);
        fm = getSupportFragmentManager();
        initView();
        initData();
        // Both fragments must be added before ShowFragment("main"), which looks the fragment up by
        // tag and does nothing when no fragment matches.
        initFragment();
        ShowFragment("main");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected void initView() {
        btn_layout = (LinearLayoutCompat) findViewById(R.id.flow_detail_btn_layout);
        commnet_et = (AppCompatEditText) findViewById(R.id.flow_detail_comment_et);
        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        titlebar_right_tv.setText(R.string.title_travel_record);
        // Only OA flows show the record link. INVISIBLE still keeps its space in the title bar,
        // unlike GONE.
        if (mPresenter.wf_type.equalsIgnoreCase("oa")) {
            titlebar_right_tv.setVisibility(View.VISIBLE);
        } else {
            titlebar_right_tv.setVisibility(View.INVISIBLE);
        }
        optionsPickerView = new OptionsPickerView<String>(this);
        // The comment box and button row stay hidden until setButtons runs on a loaded detail.
        commnet_et.setVisibility(View.GONE);
        btn_layout.setVisibility(View.GONE);
        titlebar_right_tv.setOnClickListener(this);
        optionsPickerView.setOnoptionsSelectListener(this);
    }

    @Override
    protected void initData() {
        // success or RequestFailed dismisses this loading dialog when the presenter's request
        // ends.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        // The title bar link passes the presenter's work_id to the approval record screen.
        if (v == titlebar_right_tv) {
            Intent intent = new Intent(this, ScheduleApprovalRecordActivity.class);
            intent.putExtra("work_id", mPresenter.work_id);
            this.startActivity(intent);
        } else if (v instanceof AppCompatButton) {
            final String code = (String) v.getTag(R.id.tag_data);
            final String url = (String) v.getTag(R.id.tag_object);
            // Agree, rejectcreator and readed use the comment as it stands at click time. The
            // reject confirm handler reads the field again when confirmed.
            final String comment = commnet_et.getText().toString();
            // The save, submit, change and copyflow codes reach this switch but do nothing.
            switch (code) {
                case "save":// 暂存草稿
                    break;
                case "submit":// 提交流程
                    break;
                case "getback":// 撤签
                    // Withdrawal first asks for confirmation; code and URL are stored only on
                    // confirm, so cancelling leaves submitInfo unchanged.
                    CustomDialog.Builder builder_getback = new CustomDialog.Builder(this);
                    builder_getback.setTitle(R.string.title_dialog).setMessage("您确定要撤签吗？")
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            showLoadingDialog(null, null);
                            mPresenter.submitInfo.operation_code = code;
                            mPresenter.submitInfo.operation_url = url;
                            mPresenter.back();
                        }
                    }).create().show();
                    break;
                case "agree":// 同意送下一步
                    // The main form is saved first; when saveMainSubmit returns false the action
                    // stops here and nothing is sent.
                    showLoadingDialog(null, null);
                    if (!mPresenter.saveMainSubmit()) {
                        return;
                    }
                    mPresenter.submitInfo.operation_code = code;
                    mPresenter.submitInfo.operation_url = url;
                    mPresenter.agree(comment);
                    break;
                case "rejectglodon":// 驳回
                    // Rejection needs a non-empty comment, checked before the confirm dialog is
                    // shown.
                    if (TextUtils.isEmpty(comment)) {
                        GardeVikToast.getInstance().makeText(this, "审批意见不可为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    CustomDialog.Builder builder_back = new CustomDialog.Builder(this);
                    builder_back.setTitle(R.string.title_dialog).setMessage("您确定要驳回吗？")
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            showLoadingDialog(null, null);
                            mPresenter.submitInfo.operation_code = code;
                            mPresenter.submitInfo.operation_url = url;
                            mPresenter.reject(commnet_et.getText().toString());
                        }
                    }).create().show();
                    break;
                case "change":
                    break;
                case "rejectcreator":// 驳回提报人
                    // Same sequence as agree: save the main form, then send the comment with the
                    // stored code and URL.
                    showLoadingDialog(null, null);
                    if (!mPresenter.saveMainSubmit()) {
                        return;
                    }
                    mPresenter.submitInfo.operation_code = code;
                    mPresenter.submitInfo.operation_url = url;
                    mPresenter.rejectcreator(comment);
                    break;
                case "cancellation":// 撤单
                    // Cancelling the order also needs confirmation before cancel() is called.
                    CustomDialog.Builder builder_cancel = new CustomDialog.Builder(this);
                    builder_cancel.setTitle(R.string.title_dialog).setMessage("您确定要撤单吗？")
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            showLoadingDialog(null, null);
                            mPresenter.submitInfo.operation_code = code;
                            mPresenter.submitInfo.operation_url = url;
                            mPresenter.cancel();
                        }
                    }).create().show();
                    break;
                case "readed":// 已阅
                    // Marking as read is sent at once, with no confirm and no form save.
                    showLoadingDialog(null, null);
                    mPresenter.submitInfo.operation_code = code;
                    mPresenter.submitInfo.operation_url = url;
                    mPresenter.read(commnet_et.getText().toString());
                    break;
                case "copyflow":
                    break;
            }
        }
    }

    /**
     * Adds the sub fragment (tag "list", hidden) and the main fragment (tag "main") to the same
     * container in one transaction.
     */
    private void initFragment() {
        if (ft == null) {
            ft = fm.beginTransaction();
        }
        Fragment f0 = new FlowDetailSubFragment();
        ft.add(R.id.flow_detail_fragment, f0, "list");
        ft.hide(f0);
        Fragment f1 = new FlowDetailMainFragment();
        ft.add(R.id.flow_detail_fragment, f1, "main");
        // The synchronous commit lets ShowFragment("main"), called right after in onCreate, find
        // both fragments by tag. cur_fragment is still null then, so nothing is hidden.
        ft.commitNowAllowingStateLoss();
    }

    /**
     * Rebuilds the button row from the detail's button list. Each button gets zero width and
     * weight 1, so all share the row equally.
     */
    public void setButtons(ArrayList<ScheduleDetailResult.Button> btnList) {
        if (btnList != null && btnList.size() > 0) {
            btn_layout.setVisibility(View.VISIBLE);
            btn_layout.removeAllViews();
            for (int i = 0; i < btnList.size(); i++) {
                ScheduleDetailResult.Button button = btnList.get(i);
                AppCompatButton btn = new AppCompatButton(this);
                LinearLayoutCompat.LayoutParams bp = new LinearLayoutCompat.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.dp42));
                bp.weight = 1;
                // Every button gets the dp15 left and dp10 bottom margins; only the last also gets
                // dp15 on the right. With three buttons, i=1 takes the first branch and i=2 the
                // second. With one button, i=0 is also size-1, so the second branch gives it both
                // side margins.
                if (i > 0 && i < btnList.size() - 1) {
                    bp.setMargins(getResources().getDimensionPixelSize(R.dimen.dp15), 0, 0, getResources().getDimensionPixelSize(R.dimen.dp10));
                } else if (i == btnList.size() - 1) {
                    bp.setMargins(getResources().getDimensionPixelSize(R.dimen.dp15), 0, getResources().getDimensionPixelSize(R.dimen.dp15), getResources().getDimensionPixelSize(R.dimen.dp10));
                } else if (i == 0) {
                    bp.setMargins(getResources().getDimensionPixelSize(R.dimen.dp15), 0, 0, getResources().getDimensionPixelSize(R.dimen.dp10));
                }
                btn.setGravity(Gravity.CENTER);
                btn.setTextColor(Color.WHITE);
                btn.setTextSize(18);
                btn.setText(button.operation_name);
                // onClick reads these two tags back to pick the action and its URL.
                btn.setTag(R.id.tag_data, button.operation_code);
                btn.setTag(R.id.tag_object, button.operation_url);
                btn.setOnClickListener(this);
                btn_layout.addView(btn, bp);

                // "copyflow" keeps the initial style index 1
                int forkIndex = 1;
                switch (button.operation_code) {
                    case "save":// 暂存草稿
                        forkIndex = 9;
                        break;
                    case "submit":// 提交流程
                        forkIndex = 0;
                        break;
                    case "copyflow":
                        break;
                    case "change":
                        forkIndex = 8;
                        break;
                    case "readed":// 已阅
                        forkIndex = 7;
                        break;
                    case "rejectglodon":// 驳回
                        forkIndex = 6;
                        break;
                    case "rejectcreator":// 驳回提报人
                        forkIndex = 5;
                        break;
                    case "agree":// 同意送下一步
                        forkIndex = 4;
                        break;
                    case "getback":// 撤签
                        forkIndex = 3;
                        break;
                    case "cancellation":// 撤单
                        forkIndex = 2;
                        break;
                    default:
                        forkIndex = -1;
                        break;
                }

                // Styles: green for submit, agree, readed and change; red for cancellation,
                // getback, rejectcreator and rejectglodon; primary for save and copyflow. Once
                // revealed, the comment box is not hidden again by a later call.
                switch (forkIndex) {
                    case 0:
                        btn.setBackgroundResource(R.drawable.bg_round_rect_color_7fdb65_selector);
                        break;
                    case 1:
                        btn.setBackgroundResource(R.drawable.bg_round_rect_color_primary_selector);
                        break;
                    case 2:
                        btn.setBackgroundResource(R.drawable.bg_round_rect_color_fe6a6c_selector);
                        break;
                    case 3:
                        btn.setBackgroundResource(R.drawable.bg_round_rect_color_fe6a6c_selector);
                        break;
                    case 4:
                        commnet_et.setVisibility(View.VISIBLE);
                        btn.setBackgroundResource(R.drawable.bg_round_rect_color_7fdb65_selector);
                        break;
                    case 5:
                        commnet_et.setVisibility(View.VISIBLE);
                        btn.setBackgroundResource(R.drawable.bg_round_rect_color_fe6a6c_selector);
                        break;
                    case 6:
                        commnet_et.setVisibility(View.VISIBLE);
                        btn.setBackgroundResource(R.drawable.bg_round_rect_color_fe6a6c_selector);
                        break;
                    case 7:
                        btn.setBackgroundResource(R.drawable.bg_round_rect_color_7fdb65_selector);
                        break;
                    case 8:
                        btn.setBackgroundResource(R.drawable.bg_round_rect_color_7fdb65_selector);
                        break;
                    case 9:
                        btn.setBackgroundResource(R.drawable.bg_round_rect_color_primary_selector);
                        break;
                    // An unlisted code gives a grey, disabled button, so onClick never receives
                    // it.
                    default:
                        btn.setBackgroundResource(R.drawable.bg_round_rect_color_cccccc_selector);
                        btn.setEnabled(false);
                        break;
                }
            }
        } else {
            // A null or empty list hides the whole row.
            btn_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // From the sub fragment, back returns to the main fragment instead of leaving the screen.
        if (cur_fragment instanceof FlowDetailSubFragment) {
            FlowDetailSubFragment curFragment = (FlowDetailSubFragment) cur_fragment;
            ShowFragment("main");
        } else {
            // OA flows ask the presenter to close first; the screen finishes later in success,
            // when cur_action is CLOSE_FORM.
            if (mPresenter.wf_type.equalsIgnoreCase("oa")) {
                showLoadingDialog(null, null);
                mPresenter.close();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Dismisses the loading dialog opened by the failed action and shows the error text as a
     * toast.
     */
    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(FlowDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fades from the current fragment to the one with the given tag and commits at once. An
     * unknown tag changes nothing, and cur_fragment keeps its value.
     */
    @Override
    public void ShowFragment(String tag) {
        ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null) {
            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            if (cur_fragment != null) {
                ft.hide(cur_fragment);
            }
            ft.show(fragment);
            cur_fragment = fragment;
            ft.commitNowAllowingStateLoss();
        }
    }

    @Override
    public void setForm(ScheduleDetailResult.Form form) {
        // The form is held on the presenter; these accessors let callers read or replace it
        // through the view interface.
        mPresenter.curForm = form;
    }

    @Override
    public ScheduleDetailResult.Form getForm() {
        return mPresenter.curForm;
    }

    /**
     * The loading dialog is dismissed first for every cur_action, including SUBMIT_FORM, which
     * does nothing else.
     */
    @Override
    public void success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // The cancel, back, reject, agree, save and read actions update the status, show a
                // toast, return RESULT_OK and finish. CLOSE_FORM finishes without setting a result.
                // SUBMIT_FORM only dismisses the loading dialog.
                switch (mPresenter.cur_action) {
                    case FlowDetailPresenter.SUBMIT_FORM:
                        break;
                    case FlowDetailPresenter.CANCEL_FORM:
                        mPresenter.updateStatus();
                        GardeVikToast.getInstance().makeText(FlowDetailActivity.this, "流程撤单成功！", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case FlowDetailPresenter.BACK_FORM:
                        mPresenter.updateStatus();
                        GardeVikToast.getInstance().makeText(FlowDetailActivity.this, "流程撤签成功！", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case FlowDetailPresenter.REJECT_FORM:
                        mPresenter.updateStatus();
                        GardeVikToast.getInstance().makeText(FlowDetailActivity.this, "流程已经驳回！", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case FlowDetailPresenter.AGREE_FORM:
                        mPresenter.updateStatus();
                        GardeVikToast.getInstance().makeText(FlowDetailActivity.this, "流程已同意！", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case FlowDetailPresenter.SAVE_FORM:
                        mPresenter.updateStatus();
                        GardeVikToast.getInstance().makeText(FlowDetailActivity.this, "流程暂存成功！", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case FlowDetailPresenter.CLOSE_FORM:
                        finish();
                        break;
                    case FlowDetailPresenter.READ_FORM:
                        mPresenter.updateStatus();
                        GardeVikToast.getInstance().makeText(FlowDetailActivity.this, "流程已阅！", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case FlowDetailPresenter.GET_SUB:
                    case FlowDetailPresenter.GET_DETAIL:
                        // GET_DETAIL and GET_SUB refresh the title, buttons and form, but only
                        // while the main fragment is current. The title comes from forms.get(0),
                        // so at least one form is expected.
                        if (cur_fragment instanceof FlowDetailMainFragment) {
                            setTitlebar(mPresenter.detailInfo.forms.get(0).zh_alias);
                            setButtons(mPresenter.detailInfo.buttons);
                            FlowDetailMainFragment mainFragment = (FlowDetailMainFragment) cur_fragment;
                            mainFragment.init();
                        }
                        break;
                }
            }
        });
    }

    /**
     * A null result only dismisses the loading dialog. Otherwise each node's name becomes one
     * picker row, in listdata order.
     */
    @Override
    public void showNextNode(final ScheduleNextNodeListResult listResult) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                if (listResult != null) {
                    ArrayList<String> titleList = new ArrayList<String>();
                    // onOptionsSelect indexes mPresenter.nextNodeListResult.listdata by the picked
                    // row, so these titles must come from that same list and in that order.
                    for (ScheduleNextNodeInfo info : listResult.listdata) {
                        titleList.add(info.nodeName);
                    }
                    optionsPickerView.setTitle(listResult.message);
                    optionsPickerView.setPicker(titleList);
                    // Non-cyclic, so the single column stops at the first and last node.
                    optionsPickerView.setOption1Cyclic(false);
                    optionsPickerView.show();
                }
            }
        });

    }

    @Override
    public void onOptionsSelect(int option1, int option2, int option3) {
        // The picked row selects the node: choosing the second title gives option1 = 1 and takes
        // listdata.get(1).nodeId. operation_url keeps the value stored by the earlier click.
        mPresenter.submitInfo.nextnode_id = mPresenter.nextNodeListResult.listdata.get(option1).nodeId;
        showLoadingDialog(null, null);
        // Only back, reject and agree resend here, now with the chosen nextnode_id. Reject and
        // agree read the comment field again at this point.
        switch (mPresenter.cur_action) {
            case FlowDetailPresenter.BACK_FORM:// getback
                mPresenter.submitInfo.operation_code = "getback";
                mPresenter.back();
                break;
            case FlowDetailPresenter.REJECT_FORM:// rejectglodon
                mPresenter.submitInfo.operation_code = "rejectglodon";
                mPresenter.reject(commnet_et.getText().toString());
                break;
            case FlowDetailPresenter.AGREE_FORM:// agree
                mPresenter.submitInfo.operation_code = "agree";
                mPresenter.agree(commnet_et.getText().toString());
                break;
        }
    }
}
