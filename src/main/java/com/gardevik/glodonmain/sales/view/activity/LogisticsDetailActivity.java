/*
 * Shows one logistics record as a list of detail rows and lets the user sign for it. onCreate
 * inflates the layout and builds LogisticsDetailPresenter, whose info field holds the record.
 * initView then shows the sign button only when the record's status is "未签收", and initData
 * attaches the presenter's adapter and requests the rows. Tapping the button calls receipt, and
 * the presenter answers through onSigned, finish_load or RequestFailed, each posted through
 * UIHandlerUtils and each dismissing the loading dialog. Row taps either open the shipment list
 * for this record or put the keyboard on an editable row's input field.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.app.Activity;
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
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.presenter.LogisticsDetailPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ILogisticsDetailView;

public class LogisticsDetailActivity extends AbsNormalTitlebarActivity implements ILogisticsDetailView, AbsBaseViewHolder.OnItemClickListener {

    private RecyclerView mRecyclerView;
    private AppCompatButton btn;
    private LogisticsDetailPresenter mPresenter;

    //点击可编辑条目时 弹出输入法到该条目对应的输入框上面
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_logistics_detail);
        super.onCreate(savedInstanceState);
        // Must exist before initView, which reads mPresenter.info to decide whether the sign
        // button shows.
        mPresenter = new LogisticsDetailPresenter(this, this, this);
        // May be null; onItemClick checks it before showing the keyboard.
        imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.titlebar_delivery_details);
        mRecyclerView = (RecyclerView) findViewById(R.id.logistics_detail_recyclerview);
        btn = (AppCompatButton) findViewById(R.id.logistics_detail_btn);
        // The literal is the receiver of equals, so a null status simply hides the button; the
        // same string is the unsigned filter in LogisticsListActivity.
        if ("未签收".equals(mPresenter.info.getStatucd())) {
            btn.setVisibility(View.VISIBLE);
        } else {
            btn.setVisibility(View.GONE);
        }
        btn.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);

        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btn) {
            // The dialog is closed again by onSigned on success or by RequestFailed on failure.
            showLoadingDialog(null, null);
            mPresenter.receipt();
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if (data instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) data;
            // arrow is checked first, so a row flagged both arrow and editable navigates and never
            // opens the keyboard.
            if (info.arrow) {
                Intent intent = new Intent(this, LogisticsShipmentListActivity.class);
                // Passes the row id of the whole record from the presenter, not anything taken
                // from the tapped row.
                intent.putExtra("value_info", mPresenter.info.getRow_id());
                startActivity(intent);
            } else if (info.editable) {
                // Looked up inside the tapped row's view; a row layout without item_right_et
                // yields null and the tap does nothing.
                AppCompatEditText editText = (AppCompatEditText) v.findViewById(R.id.item_right_et);
                if (editText != null) {
                    // Focus is requested before the keyboard is shown so the soft input attaches to
                    // this field.
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    if (imm != null) {
                        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    }

                }
            }
        }
    }

    @Override
    public void onSigned() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(LogisticsDetailActivity.this, "签收成功", Toast.LENGTH_SHORT).show();
                // LogisticsListActivity started this screen with request code 1 and refreshes its
                // list when it sees RESULT_OK.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(LogisticsDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
