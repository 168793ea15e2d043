/*
 * Drives one schedule (workflow form) screen. It hosts a list fragment and a main fragment in one
 * container and shows one at a time. It builds a bottom row of action buttons from the server's
 * button list and turns each click into a call on ScheduleDetailPresenter. The presenter reports
 * back through success, RequestFailed, showNextNode and onCompleteCopy, and the activity and
 * presenter share the fields flow_id, cur_action, submitInfo, isEdit and next_node_id. The
 * presenter must exist and both fragments must be added before ShowFragment runs, because every
 * later callback reads mPresenter and cur_fragment.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.gardevik.api.db.bean.ScheduleSubmitInfo;
import com.gardevik.api.result.ScheduleDetailResult;
import com.gardevik.api.result.ScheduleNextNodeListResult;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.PickerView.OptionsPickerView;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsNormalTitlebarFragmentActivity;
import com.gardevik.glodonmain.staff.presenter.ScheduleDetailPresenter;
import com.gardevik.glodonmain.staff.view.fragment.ScheduleDetailListFragment;
import com.gardevik.glodonmain.staff.view.fragment.ScheduleDetailMainFragment;
import com.gardevik.glodonmain.staff.view.viewImp.IScheduleDetailView;

import java.util.ArrayList;

public class ScheduleDetailActivity extends AbsNormalTitlebarFragmentActivity implements IScheduleDetailView, OptionsPickerView.OnOptionsSelectListener {
    /**
     * Values stored as the tag of titlebar_right_tv by showRightBtn and read back in onClick to
     * choose what the title bar text does.
     */
    public static final int BTN_SAVE_LIST = 1;
    public static final int BTN_ADD = 2;
    public static final int BTN_APPROVAL_PROCESS = 3;
    /**
     * Holds the buttons that setButtons creates; it stays hidden until the button list is
     * non-empty.
     */
    private LinearLayoutCompat btn_layout;
    private AppCompatTextView titlebar_right_tv;
    private FragmentManager fm;
    /**
     * A transaction kept between calls; ShowFragment replaces it with a fresh one each time, so no
     * commit is reused.
     */
    private FragmentTransaction ft;
    /**
     * The fragment now visible. It is null only until the first ShowFragment, and onClick,
     * onBackPressed and onNewIntent pick their branch by its type.
     */
    private Fragment cur_fragment;
    private ScheduleDetailPresenter mPresenter;
    /**
     * Comment text passed to agree, reject and read. setButtons shows it only when an agree or
     * reject button is present.
     */
    private AppCompatEditText commnet_et;
    /**
     * Picker that lists next-node names; its selection arrives in onOptionsSelect.
     */
    private OptionsPickerView<String> optionsPickerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_schedule_detail);
        super.onCreate(savedInstanceState);
        // Created before initView and initFragment because the click, back and callback paths all
        // read presenter fields such as flow_id, cur_action and isEdit.
        mPresenter=new ScheduleDetailPresenter(this,this,this);
        fm=getSupportFragmentManager();
        initView();
        initData();
        initFragment();
        // Starts on the main fragment; initFragment left the list fragment hidden.
        ShowFragment("main");
    }

    @Override
    protected void initView() {
        btn_layout=(LinearLayoutCompat)findViewById(R.id.schedule_detail_btn_layout);
        commnet_et=(AppCompatEditText)findViewById(R.id.schedule_detail_comment_et);
        titlebar_right_tv=(AppCompatTextView)findViewById(R.id.titlebar_right_tv);
        // The title bar text starts hidden with a default label; showRightBtn later sets its real
        // label, tag and visibility.
        titlebar_right_tv.setText(R.string.add);
        titlebar_right_tv.setVisibility(View.GONE);
        optionsPickerView=new OptionsPickerView<>(this);
        // The comment field and button bar start hidden, and setButtons reveals them when the
        // server's buttons call for it.
        commnet_et.setVisibility(View.GONE);
        btn_layout.setVisibility(View.GONE);
        titlebar_right_tv.setOnClickListener(this);
        optionsPickerView.setOnoptionsSelectListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent (for example from a user-picking screen) goes to the main fragment only
        // while that fragment is visible; in any other state it is ignored.
        if (cur_fragment instanceof ScheduleDetailMainFragment){
            ((ScheduleDetailMainFragment)cur_fragment).selectMoreUser(intent);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view==titlebar_right_tv){
            // Unboxes the int tag that showRightBtn stored, which must be one of BTN_SAVE_LIST,
            // BTN_ADD or BTN_APPROVAL_PROCESS.
            int btn_tag=((Integer)titlebar_right_tv.getTag()).intValue();
            Intent intent=null;
            switch (btn_tag){
                case BTN_SAVE_LIST:
                    // Opens the drafts list for this same flow, using the presenter's flow_id.
                    intent=new Intent(this, ScheduleListActivity.class);
                    intent.putExtra("flow_id",mPresenter.flow_id);
                    intent.putExtra("is_drafts",true);
                    break;
                case BTN_ADD:
                    // Reads flow_id from the launching intent rather than the presenter. Only
                    // these three flow ids add an empty row, and only while the list fragment is
                    // shown; no activity is started, so intent stays null.
                    String flow_id=getIntent().getStringExtra("flow_id");
                    if ("travelchange".equalsIgnoreCase(flow_id)||"travelapplication".equalsIgnoreCase(flow_id)||"kdsqv2".equalsIgnoreCase(flow_id)) {
                        if (cur_fragment instanceof ScheduleDetailListFragment) {
                            ScheduleDetailListFragment fragment = (ScheduleDetailListFragment) cur_fragment;
                            fragment.addEmptyItem();
                        }
                    }
                    break;
                case BTN_APPROVAL_PROCESS:
                    // Opens the approval history for this work item by its work_id.
                    intent=new Intent(this, ScheduleApprovalRecordActivity.class);
                    intent.putExtra("work_id",mPresenter.work_id);
                    break;
            }
            if (intent!=null){
                startActivity(intent);
            }
        }else if (view instanceof AppCompatButton){
            // The tag is the operation_code that setButtons attached. Buttons with an unknown code
            // are disabled there, so they do not reach this switch.
            String button_code=(String)view.getTag();
            switch (button_code){
                case "submit"://提交
                    showLoadingDialog(null,null);
                    // For these two flow ids, submit goes straight to the presenter without the
                    // fragment check below.
                    if (mPresenter.flow_id.equalsIgnoreCase("clbxv3")||mPresenter.flow_id.equalsIgnoreCase("fybxv2")){
                        mPresenter.submit();
                    }else {
                        // onBackPressed saves the list and switches to main only if that save
                        // succeeds. If it fails, cur_fragment is still the list, the main check
                        // below is false, and the loading dialog is dismissed.
                        if (cur_fragment instanceof ScheduleDetailListFragment) {
                            onBackPressed();
                        }
                        // The main fragment's submit() acts as the gate: when it returns false the
                        // presenter is not called and only the dialog is closed.
                        if (cur_fragment instanceof ScheduleDetailMainFragment && ((ScheduleDetailMainFragment)cur_fragment).submit()) {
                            mPresenter.submit();
                        }else {
                            dismissLoadingDialog();
                        }
                    }
                    break;
                case "change"://变更
                    // Works like submit but shows no loading dialog and makes no presenter call
                    // here; the main fragment's change() does the work.
                    if (cur_fragment instanceof ScheduleDetailListFragment) {
                        onBackPressed();
                    }
                    if (cur_fragment instanceof ScheduleDetailMainFragment) {
                        ((ScheduleDetailMainFragment)cur_fragment).change();
                    }
                    break;
                case "copyflow"://复制
                    showLoadingDialog(null,null);
                    // When the main fragment's copyInfo() is reached, the loading dialog stays up;
                    // onCompleteCopy dismisses it.
                    if (cur_fragment instanceof ScheduleDetailListFragment) {
                        onBackPressed();
                    }
                    if (cur_fragment instanceof ScheduleDetailMainFragment) {
                        ((ScheduleDetailMainFragment)cur_fragment).copyInfo();
                    }else {
                        dismissLoadingDialog();
                    }
                    break;
                case "getback"://撤签
                    // Asks for confirmation first; back() is called and loading shown only after
                    // the positive button.
                    final CustomDialog.Builder builder4=new CustomDialog.Builder(this);
                    builder4.setTitle(R.string.title_dialog)
                            .setMessage("您确定要撤签吗？")
                            .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    showLoadingDialog(null,null);
                                    mPresenter.back();
                                }
                            }).create().show();
                    break;
                case "readed"://阅
                    showLoadingDialog(null,null);
                    // Sends the current comment text straight to the presenter; this path has no
                    // confirmation dialog.
                    mPresenter.read(commnet_et.getText().toString());
                    break;
                case "cancellation"://撤单
                    // Same confirm-then-act pattern as getback, ending in presenter.cancel().
                    final CustomDialog.Builder builder3=new CustomDialog.Builder(this);
                    builder3.setTitle(R.string.title_dialog)
                            .setMessage("您确定要撤单吗？")
                            .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    showLoadingDialog(null,null);
                                    mPresenter.cancel();
                                }
                            }).create().show();
                    break;
                case "save"://暂存
                    showLoadingDialog(null,null);
                    // Uses the same gating as submit: leave the list through onBackPressed, then
                    // let the main fragment's save() decide whether the presenter saves.
                    if (cur_fragment instanceof ScheduleDetailListFragment) {
                        onBackPressed();
                    }
                    if (cur_fragment instanceof ScheduleDetailMainFragment && ((ScheduleDetailMainFragment)cur_fragment).save()) {
                        mPresenter.save();
                    }else {
                        dismissLoadingDialog();
                    }
                    break;
                case "agree"://同意
                    showLoadingDialog(null,null);
                    // Agree runs at once with the comment. If a next node must be chosen,
                    // showNextNode and onOptionsSelect repeat the call.
                    mPresenter.agree(commnet_et.getText().toString());
                    break;
                case "rejectglodon"://驳回
                    // Reject needs confirmation, then sends the comment text like agree.
                    final CustomDialog.Builder builder=new CustomDialog.Builder(this);
                    builder.setTitle(R.string.title_dialog)
                            .setMessage("您确定要驳回吗？")
                            .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    showLoadingDialog(null,null);
                                    mPresenter.reject(commnet_et.getText().toString());
                                }
                            }).create().show();
                    break;
            }
        }
    }

    private void initFragment(){
        // After the activity is recreated the fragment manager still holds the tagged fragments.
        // Hiding the restored list and returning avoids adding a second pair, and
        // ShowFragment("main") then finds the restored main fragment by its tag.
        Fragment restored_list=fm.findFragmentByTag("list");
        if (restored_list!=null){
            fm.beginTransaction().hide(restored_list).commitNowAllowingStateLoss();
            return;
        }
        // In onCreate ft is always null here, since ShowFragment has not run yet.
        if (ft==null){
            ft=fm.beginTransaction();
        }
        Fragment fragment_list=new ScheduleDetailListFragment();
        // Both fragments go into the same container in one transaction, with the list hidden, so
        // only main can be visible after the commit.
        ft.add(R.id.schedule_detail_fragment,fragment_list,"list");
        ft.hide(fragment_list);
        Fragment fragment_main=new ScheduleDetailMainFragment();
        ft.add(R.id.schedule_detail_fragment,fragment_main,"main");
        // A synchronous commit makes both tags findable at once by the ShowFragment call that
        // follows in onCreate.
        ft.commitNowAllowingStateLoss();
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // Posted through UIHandlerUtils so the dialog and toast are touched from that handler's
        // thread, whatever thread the presenter reports from.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(ScheduleDetailActivity.this,error_msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * 显示Fragment
     * @param frg_tag
     */
    @Override
    public void ShowFragment(String frg_tag) {
        // Each call starts a new transaction and commits it at once, so the target tag must
        // already be in the manager, as initFragment ensures.
        ft=fm.beginTransaction();
        Fragment show_frg=fm.findFragmentByTag(frg_tag);
        ft.setCustomAnimations(R.anim.fade_in,R.anim.fade_out);
        // On the first call nothing is visible yet, so there is nothing to hide.
        if (cur_fragment==null){
            ft.show(show_frg);
        }else {
            ft.hide(cur_fragment);
            ft.show(show_frg);
        }
        // Set before the commit so that click and back handling see the new fragment as soon as
        // this method returns.
        cur_fragment=show_frg;
        ft.commitNowAllowingStateLoss();
    }

    @Override
    public void setTitleFromFragment(final String title) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                setTitlebar(title);
            }
        });
    }

    @Override
    public void showRightBtn(String btn_name, int btn_tag, int view_status) {
        // view_status is a View visibility constant, and the tag chooses the onClick branch.
        // Unlike most other view callbacks this runs directly without posting.
        titlebar_right_tv.setText(btn_name);
        titlebar_right_tv.setTag(btn_tag);
        titlebar_right_tv.setVisibility(view_status);
    }

    /**
     * 返回键逻辑
     */
    @Override
    public void onBackPressed() {
        // On the list fragment, back means save and return to main, and a failed save keeps the
        // list on screen. success() and the submit, change, copyflow and save clicks also call
        // this method, so the same branches apply to them.
        if (cur_fragment instanceof ScheduleDetailListFragment){
            ScheduleDetailListFragment listFragment=(ScheduleDetailListFragment)cur_fragment;
            if (listFragment.save()) {
                ShowFragment("main");
            }
        }else {
            // While the form is being edited, leaving needs confirmation and finish() skips the
            // presenter. Otherwise the presenter closes the form, and its success with CLOSE_FORM
            // finishes the activity.
            if (mPresenter.isEdit){
                CustomDialog.Builder builder=new CustomDialog.Builder(this);
                builder.setTitle(R.string.title_dialog)
                        .setMessage("是否要退出填写表单界面？")
                        .setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                finish();
                            }
                        }).create().show();
            }else {
                showLoadingDialog(null,null);
                mPresenter.close();
            }
        }
    }

    /**
     * 设置按钮
     * @param buttons
     */
    @Override
    public void setButtons(final ArrayList<ScheduleDetailResult.Button> buttons) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // A null or empty list hides the whole bar; the comment field keeps whatever
                // visibility it already has.
                if (buttons!=null&&buttons.size()>0) {
                    btn_layout.setVisibility(View.VISIBLE);
                    // Clears the old buttons so a repeated call replaces the row instead of adding
                    // to it.
                    btn_layout.removeAllViews();
                    for (int i = 0; i < buttons.size(); i++) {
                        ScheduleDetailResult.Button button = buttons.get(i);
                        AppCompatButton btn = new AppCompatButton(ScheduleDetailActivity.this);
                        // Width 0 with weight 1 gives each button an equal share of the row.
                        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.dp42));
                        layoutParams.weight = 1;
                        // Each button gets a 15 left and 10 bottom margin, and the last one also
                        // gets a 15 right margin. With three buttons, index 0 takes the third
                        // branch, index 1 the first and index 2 the second. A single button has i
                        // equal to size-1, so it takes the second branch and gets both side
                        // margins.
                        if (i > 0 && i < buttons.size() - 1) {
                            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp15), 0, 0, getResources().getDimensionPixelSize(R.dimen.dp10));
                        } else if (i == buttons.size() - 1) {
                            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp15), 0, getResources().getDimensionPixelSize(R.dimen.dp15), getResources().getDimensionPixelSize(R.dimen.dp10));
                        } else if (i == 0) {
                            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp15), 0, 0, getResources().getDimensionPixelSize(R.dimen.dp10));
                        }
                        btn.setGravity(Gravity.CENTER);
                        btn.setTextColor(Color.WHITE);
                        btn.setTextSize(18);
                        btn.setText(button.operation_name);
                        btn.setTag(button.operation_code);
                        // Clicks come back to onClick, which dispatches on the operation_code tag
                        // set just above.
                        btn.setOnClickListener(ScheduleDetailActivity.this);
                        btn_layout.addView(btn, layoutParams);
                        // The background colour group follows the operation code. An unknown code
                        // gets the grey background and is disabled, so it can never fire.
                        switch (button.operation_code) {
                            case "submit"://提交
                                btn.setBackgroundResource(R.drawable.bg_round_rect_color_7fdb65_selector);
                                break;
                            case "change"://变更
                                btn.setBackgroundResource(R.drawable.bg_round_rect_color_7fdb65_selector);
                                break;
                            case "copyflow"://复制
                                btn.setBackgroundResource(R.drawable.bg_round_rect_color_primary_selector);
                                break;
                            case "getback"://撤签
                                btn.setBackgroundResource(R.drawable.bg_round_rect_color_fe6a6c_selector);
                                break;
                            case "readed"://阅
                                btn.setBackgroundResource(R.drawable.bg_round_rect_color_7fdb65_selector);
                                break;
                            case "cancellation"://撤单
                                btn.setBackgroundResource(R.drawable.bg_round_rect_color_fe6a6c_selector);
                                break;
                            case "save"://暂存
                                btn.setBackgroundResource(R.drawable.bg_round_rect_color_primary_selector);
                                break;
                            case "agree"://同意
                                // Agree and reject both rely on a comment, so either one reveals
                                // the shared comment field.
                                commnet_et.setVisibility(View.VISIBLE);
                                btn.setBackgroundResource(R.drawable.bg_round_rect_color_7fdb65_selector);
                                break;
                            case "rejectglodon"://驳回
                                commnet_et.setVisibility(View.VISIBLE);
                                btn.setBackgroundResource(R.drawable.bg_round_rect_color_fe6a6c_selector);
                                break;
                            default:
                                btn.setBackgroundResource(R.drawable.bg_round_rect_color_cccccc_selector);
                                btn.setEnabled(false);
                                break;
                        }
                    }
                }else {
                    btn_layout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public ScheduleSubmitInfo getSubmitInfo() {
        // The submit payload lives on the presenter, so fragments reach it through this view
        // rather than holding their own copy.
        return mPresenter.submitInfo;
    }

    @Override
    public void setSubmitInfo(ScheduleSubmitInfo submitInfo) {
        mPresenter.submitInfo=submitInfo;
    }

    @Override
    public void success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // cur_action is the last action the presenter recorded. Apart from SUBMIT_FORM and
                // CLOSE_FORM, each case updates status, shows its toast, returns RESULT_OK and
                // calls onBackPressed, which either confirms leaving or asks the presenter to
                // close.
                switch (mPresenter.cur_action){
                    case ScheduleDetailPresenter.SAVE_FORM:
                        mPresenter.updateStatus();
                        GardeVikToast.getInstance().makeText(ScheduleDetailActivity.this, "流程暂存成功！",Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        onBackPressed();
                        break;
                    case ScheduleDetailPresenter.AGREE_FORM:
                        mPresenter.updateStatus();
                        GardeVikToast.getInstance().makeText(ScheduleDetailActivity.this, "流程已同意！",Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        onBackPressed();
                        break;
                    case ScheduleDetailPresenter.REJECT_FORM:
                        mPresenter.updateStatus();
                        GardeVikToast.getInstance().makeText(ScheduleDetailActivity.this, "流程已经驳回！",Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        onBackPressed();
                        break;
                    case ScheduleDetailPresenter.READ_FORM:
                        mPresenter.updateStatus();
                        GardeVikToast.getInstance().makeText(ScheduleDetailActivity.this, "流程已阅！",Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        onBackPressed();
                        break;
                    case ScheduleDetailPresenter.BACK_FORM:
                        mPresenter.updateStatus();
                        GardeVikToast.getInstance().makeText(ScheduleDetailActivity.this, "流程撤签成功！",Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        onBackPressed();
                        break;
                    case ScheduleDetailPresenter.CANCEL_FORM:
                        mPresenter.updateStatus();
                        GardeVikToast.getInstance().makeText(ScheduleDetailActivity.this, "流程撤单成功！",Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        onBackPressed();
                        break;
                    case ScheduleDetailPresenter.SUBMIT_FORM:
                        // These flow ids are matched exactly, with case, unlike the
                        // equalsIgnoreCase checks in onClick. For them the screen just finishes,
                        // and no result is set and no status update is made.
                        if (mPresenter.flow_id.equals("gssq")||mPresenter.flow_id.equals("FillBrushAttendanceCard")||mPresenter.flow_id.equals("kdsqv2")) {
                            GardeVikToast.getInstance().makeText(ScheduleDetailActivity.this, "流程提交成功！",Toast.LENGTH_SHORT).show();
                            finish();
                            // Returns from run() only, which skips the dialog and updateStatus for
                            // these flows.
                            return;
                        }
                        // For other flows, submit success shows an information dialog;
                        // updateStatus runs right away, without waiting for the confirm.
                        new CustomDialog.Builder(ScheduleDetailActivity.this).setTitle(R.string.title_dialog)
                                .setMessage("您好！出差申请审批结案后，在5分钟左右会收到邮件提醒。收到提醒后，可在有效出差时间和地点范围内：预订机票、酒店。")
                                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        Intent intent=new Intent(ScheduleDetailActivity.this, MineTravelOnBusinessActivity.class);
                                        // With CLEAR_TOP and SINGLE_TOP, if that activity is
                                        // already in the task, the activities above it, this one
                                        // included, are closed and the existing instance gets
                                        // onNewIntent instead of being created again.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        startActivity(intent);
                                    }
                                })
                                .create().show();
                        mPresenter.updateStatus();
                        break;
                    case ScheduleDetailPresenter.CLOSE_FORM:
                        // Reached after mPresenter.close() from onBackPressed; the screen ends
                        // without setting a result.
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    public void onCompleteCopy() {
        // Called directly, not posted, and it ends the loading dialog that the copyflow click
        // opened.
        dismissLoadingDialog();
        // Opens a new instance of this same screen seeded with the current submitInfo under
        // "copy_vale"; this instance stays in the back stack.
        Intent intent=new Intent(ScheduleDetailActivity.this,ScheduleDetailActivity.class);
        intent.putExtra("copy_vale",mPresenter.submitInfo);
        // is_change picks the flow: true opens a "travelchange" change form, and false opens a new
        // "travelapplication".
        if (mPresenter.is_change){
            intent.putExtra("is_change",true);
            intent.putExtra("flow_id","travelchange");
        }else {
            intent.putExtra("is_create",true);
            intent.putExtra("flow_id","travelapplication");
        }
        startActivity(intent);
    }

    @Override
    public void showNextNode(final ScheduleNextNodeListResult listResult) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // A null result only ends the loading dialog, and no picker is shown.
                if (listResult!=null) {
                    ArrayList<String> nodes = new ArrayList<>();
                    // Names are added in listdata order, so picker index i matches listdata index
                    // i, which onOptionsSelect relies on.
                    for (ScheduleNextNodeInfo info : listResult.listdata) {
                        nodes.add(info.nodeName);
                    }
                    optionsPickerView.setTitle(listResult.message);
                    optionsPickerView.setPicker(nodes);
                    optionsPickerView.setOption1Cyclic(false);
                    optionsPickerView.show();
                }
            }
        });
    }

    @Override
    public void setEdit(boolean isEdit) {
        // Stored on the presenter, where onBackPressed reads it to decide between asking for
        // confirmation and closing through the presenter.
        mPresenter.isEdit=isEdit;
    }

    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        // Looks up the id by the picked index in mPresenter.nextNodeListResult.listdata, so that
        // list must have the same order as the one passed to showNextNode. For example, picking
        // the second name stores listdata.get(1).nodeId.
        mPresenter.next_node_id=mPresenter.nextNodeListResult.listdata.get(options1).nodeId;
        showLoadingDialog(null,null);
        // Repeats the action recorded in cur_action, now with next_node_id set; only agree, reject
        // and back are repeated.
        switch (mPresenter.cur_action){
            case ScheduleDetailPresenter.AGREE_FORM:
                mPresenter.agree(commnet_et.getText().toString());
                break;
            case ScheduleDetailPresenter.REJECT_FORM:
                mPresenter.reject(commnet_et.getText().toString());
                break;
            case ScheduleDetailPresenter.BACK_FORM:
                mPresenter.back();
                break;
        }
    }
}
