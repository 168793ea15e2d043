/*
 * Runs the hand-over screen, where the presenter supplies ItemInfo rows through its adapter.
 * Tapping a row with an arrow opens AddParticipantActivity as a single-select picker over all
 * contacts. Tapping any other row focuses that row's edit text and shows the keyboard. The chosen
 * PlatformContactsInfo can come back through onActivityResult or onNewIntent, and either path
 * writes its name and domain account into the presenter's cur_iteminfo and refreshes the list. The
 * button calls presenter.update, and state_success returns to CollaborationListActivity.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.CollaborationChangePresenter;
import com.gardevik.glodonmain.staff.view.viewImp.ICollaborationChangeView;

/**
 * 转交界面
 */
public class CollaborationChangeActivity extends AbsNormalTitlebarActivity implements ICollaborationChangeView, AbsBaseViewHolder.OnItemClickListener {

    private RecyclerView mRecyclerView;
    private CollaborationChangePresenter mPresenter;
    private InputMethodManager imm;
    private AppCompatButton btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collaboration_change);
        super.onCreate(savedInstanceState);

        // The presenter must exist before initView and initData, which use its click-listener
        // setter and its adapter.
        mPresenter = new CollaborationChangePresenter(this, this, this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        initView();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A re-delivered intent may also carry the picker's choice; the null check leaves the rows
        // untouched for intents without value_info.
        PlatformContactsInfo info = (PlatformContactsInfo) intent.getSerializableExtra("value_info");//选人界面返回的数据
        if (info != null) {
            // cur_iteminfo is the row last tapped in onItemClick, so the contact lands in the row
            // that opened the picker.
            mPresenter.cur_iteminfo.value = info.empl_name;
            mPresenter.cur_iteminfo.id = info.domain_account;
            mPresenter.adapter.notifyDataSetChanged();
        }
    }

    protected void initView() {

        setTitlebar(R.string.title_collaboration_detail);//设置标题

        mRecyclerView = findViewById(R.id.collaboration_change_recyclerview);
        btn = findViewById(R.id.collaboration_change_btn);

        mPresenter.setOnItemClickListener(this);
        btn.setOnClickListener(this);
    }

    public void onClick(View v) {
        super.onClick(v);

        if (v == btn) {
            mPresenter.update();
        }
    }

    protected void initData() {
        // The presenter fills its data before the adapter is attached below.
        mPresenter.initData();
        //初始化列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        mPresenter.adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) data;
            // Remembered before branching, so a later picker result or edit targets this row.
            mPresenter.cur_iteminfo = info;
            if (info.arrow) {//点击箭头一项

                MainApplication.fromClazz = getClass();
                Intent intent = new Intent(this, AddParticipantActivity.class);//打开选人界面
                intent.putExtra("is_all_contacts", true);//选人界面显示所有人，不是同仁
                intent.putExtra("is_single_select", true);//单选
                // Request code 4128 is the one onActivityResult matches.
                startActivityForResult(intent, 4128);
            } else {//点击文本框项目
                AppCompatEditText editText = v.findViewById(R.id.item_subtitle_et);
                if (editText != null) {
                    // An unfocusable view ignores requestFocus, so focusability is switched on
                    // first.
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);

                    editText.requestFocus();
                    if (imm != null) {
                        // SHOW_IMPLICIT asks for the keyboard without forcing it; a null manager
                        // simply skips it.
                        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or another request code leaves the row unchanged.
        if (resultCode == RESULT_OK && requestCode == 4128) {
            PlatformContactsInfo info = (PlatformContactsInfo) data.getSerializableExtra("value_info");//选人界面返回的数据
            mPresenter.cur_iteminfo.value = info.empl_name;
            mPresenter.cur_iteminfo.id = info.domain_account;
            mPresenter.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void state_success() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {

                //网络请求成功
                dismissLoadingDialog();

                GardeVikToast.getInstance().makeText(CollaborationChangeActivity.this, "转交成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(CollaborationChangeActivity.this, CollaborationListActivity.class);
                // With CLEAR_TOP and SINGLE_TOP, an existing CollaborationListActivity in the task
                // has the screens above it cleared and receives onNewIntent instead of being
                // recreated.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Finishing ensures this screen is gone even if the list activity was not in the
                // back stack.
                finish();
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {

                // The error path only closes the dialog and shows the message, so the user can
                // edit and submit again.
                dismissLoadingDialog();

                GardeVikToast.getInstance().makeText(CollaborationChangeActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
