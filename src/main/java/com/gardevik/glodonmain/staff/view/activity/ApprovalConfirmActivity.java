/*
 * Shows the fields of one approval in a list, lets the user edit or pick values and add a
 * signature, then submits the approval through ApprovalConfirmPresenter. The presenter owns the
 * shared state: list rows, adapter, record type and info, signature path, and the row being
 * picked. This activity only forwards clicks and results into that state. Pickers start with
 * request code 1 for the signature screen and 2 for the value list, and onActivityResult writes
 * their answers back. On success the screen returns to AssetApprovalActivity.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.view.activity.ValueListActivity;
import com.gardevik.glodonmain.staff.presenter.ApprovalConfirmPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IApprovalConfirmView;

/**
 * 审批通过确认界面
 */
public class ApprovalConfirmActivity extends AbsNormalTitlebarActivity implements IApprovalConfirmView, AbsBaseViewHolder.OnItemClickListener {
    private ApprovalConfirmPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private AppCompatButton confirm;
    private AppCompatImageView sign_image;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_approval_confirm);
        super.onCreate(savedInstanceState);
        // The presenter is built before initView because initView reads its type and info to
        // decide whether the signature image is shown.
        mPresenter = new ApprovalConfirmPresenter(this, this, this);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_approval_confirm);
        confirm = findViewById(R.id.approval_confirm_submit);
        mRecyclerView = findViewById(R.id.approval_confirm_recyclerview);
        sign_image = findViewById(R.id.approval_confirm_sign_img);
        // The signature image shows for type "CHJ_APV" always, and for "BCK_APV" only when
        // getGst_sign() is "Y". For example, "BCK_APV" with "N", or any other type, hides it.
        if ("CHJ_APV".equals(mPresenter.type) || ("BCK_APV".equals(mPresenter.type) && "Y".equals(mPresenter.info.getGst_sign()))) {
            sign_image.setVisibility(View.VISIBLE);
        } else {
            sign_image.setVisibility(View.GONE);
        }
        confirm.setOnClickListener(this);
        sign_image.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter's own initData runs before its adapter field is read and attached below,
        // and getData then loads the rows into that adapter.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false); //设置LinearLayoutManager
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == confirm) {
            // A signature is required only when getGst_sign() is "Y", and then an empty signPath
            // blocks submission with a toast. Otherwise the loading dialog stays up until
            // onSuccess, dismissDialog or RequestFailed closes it.
            if ("Y".equals(mPresenter.info.getGst_sign()) && TextUtils.isEmpty(mPresenter.signPath)) {
                GardeVikToast.getInstance().makeText(this, "请签名后提交！", Toast.LENGTH_SHORT).show();
            } else {
                showLoadingDialog(null, null);
                mPresenter.confirm();
            }
        } else if (v == sign_image) {
            // The signature screen opens only while no signature is stored; once signPath is set,
            // tapping the image does nothing further.
            if (TextUtils.isEmpty(mPresenter.signPath)) {
                Intent intent = new Intent(this, SignActivity.class);
                startActivityForResult(intent, 1);
                return;
            }
        }
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) data;
            // The chosen row and its position are kept on the presenter so the result for request
            // code 2 knows which item to update and which adapter position to redraw.
            mPresenter.curItemInfo = info;
            mPresenter.curPosition = position;
            if (info.editable) {
                AppCompatEditText editText = v.findViewById(R.id.item_right_et);
                if (editText != null) {
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    if (imm != null) {
                        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            } else if (info.arrow) {
                // Only the row with this exact title opens the value list, passing its current
                // value; every other arrow row opens the signature screen under request code 1.
                if (info.title.equals("库存类型")) {
                    Intent intent = new Intent(this, ValueListActivity.class);
                    intent.putExtra("type_id", "INTY");
                    intent.putExtra("is_assets", true);
                    intent.putExtra("value_info", info.value);
                    startActivityForResult(intent, 2);
                } else {
                    Intent intent = new Intent(this, SignActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // The signature screen returns a file path under "value_info"; it is stored for
                // the submit check and decoded straight into the image view.
                mPresenter.signPath = data.getStringExtra("value_info");
                sign_image.setImageBitmap(BitmapFactory.decodeFile(mPresenter.signPath));
            } else if (requestCode == 2) {
                // The picked ValueInfo overwrites the value and id of the row saved in
                // onItemClick, and only that position is redrawn.
                ValueInfo info = (ValueInfo) data.getSerializableExtra("value_info");
                if (info != null) {
                    mPresenter.curItemInfo.value = info.value;
                    mPresenter.curItemInfo.id = info.id;
                    mPresenter.adapter.notifyItemChanged(mPresenter.curPosition);
                }
            }
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onSuccess() {
        // Each presenter callback posts its view work through UIHandlerUtils instead of running it
        // directly on the caller's thread.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(ApprovalConfirmActivity.this, "审批成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(ApprovalConfirmActivity.this, AssetApprovalActivity.class);
                // CLEAR_TOP with SINGLE_TOP returns to an existing AssetApprovalActivity below
                // this screen and closes the screens above it. It hands that activity the intent
                // through onNewIntent, which starts its refresh.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void dismissDialog() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(ApprovalConfirmActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
