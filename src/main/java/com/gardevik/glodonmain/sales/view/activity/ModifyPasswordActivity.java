/*
 * Lets the user replace an account's phone number by picking a contact, then submits the change
 * through ModifyPasswordPresenter. Tapping a row whose ItemInfo has arrow set opens
 * ContactsListActivity, and the phone number it returns is written into that row and into
 * curMobile. Confirm is refused while curMobile is empty; otherwise it shows a loading dialog and
 * calls the presenter's confirm. The presenter answers with onSuccess, which closes the screen
 * with RESULT_OK, or with RequestFailed, which only hides the dialog and shows the message.
 * curItemInfo and curPosition, held on the presenter, tie the contact result to the tapped row.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.presenter.ModifyPasswordPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.IModifyPasswordView;

public class ModifyPasswordActivity extends AbsNormalTitlebarActivity implements IModifyPasswordView, AbsBaseViewHolder.OnItemClickListener {
    private ModifyPasswordPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private AppCompatButton cancel, confirm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate runs with this
        // screen's views already in place.
        setContentView(R.layout.activity_modify_password_phone);
        super.onCreate(savedInstanceState);
        mPresenter = new ModifyPasswordPresenter(this, this,this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar("修改用户密保手机");
        mRecyclerView = (RecyclerView) findViewById(R.id.modify_recycler_view);
        cancel = (AppCompatButton) findViewById(R.id.modify_cancel);
        confirm = (AppCompatButton) findViewById(R.id.modify_confirm);
        mPresenter.setOnItemClickListener(this);
        // Both buttons share this activity's onClick, which tells them apart by reference.
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mPresenter.getData();
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own clicks first; cancel and confirm are checked afterwards.
        super.onClick(view);
        if (view == cancel) {
            onBackPressed();
        } else if (view == confirm) {
            // curMobile is set in onActivityResult from the picked contact; while it is empty,
            // confirm stops here with a prompt.
            if (TextUtils.isEmpty(mPresenter.curMobile)) {
                GardeVikToast.getInstance().makeText(this, "请先选择联系人", Toast.LENGTH_SHORT).show();
                return;
            }
            showLoadingDialog(null, null);
            mPresenter.confirm();
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, final String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object dataSource) {
        if (dataSource instanceof ItemInfo) {
            ItemInfo curI = (ItemInfo) dataSource;
            // Recorded for every ItemInfo tap, including rows without an arrow, so these fields
            // track the last tapped row.
            mPresenter.curItemInfo = curI;
            mPresenter.curPosition = position;
            if (curI.arrow) {
                Intent intent = new Intent(this, ContactsListActivity.class);
                intent.putExtra("is_modify", true);
                intent.putExtra("account_id", mPresenter.account_id);
                intent.putExtra("account_name", mPresenter.info.party_name);
                // Request code 1 must match the check in onActivityResult.
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // A RESULT_OK from the contact list is expected to carry an Intent with a phone extra.
            // Its value replaces the tapped row's text and becomes curMobile, which the confirm
            // check tests.
            mPresenter.curItemInfo.value = data.getStringExtra("phone");
            mPresenter.curMobile = mPresenter.curItemInfo.value;
            // Only the tapped row is redrawn, using the position saved in onItemClick.
            mPresenter.adapter.notifyItemChanged(mPresenter.curPosition);
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // A failure keeps the screen open so that the user can confirm again.
                GardeVikToast.getInstance().makeText(ModifyPasswordActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                GardeVikToast.getInstance().makeText(ModifyPasswordActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                dismissLoadingDialog();
                // RESULT_OK tells the opening screen that the change succeeded before this screen
                // closes.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }
}
