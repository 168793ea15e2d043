/*
 * Shows the tracking history of a shipment whose number the presenter supplies, and copies that
 * number to the clipboard when its row is tapped. CpqExpressPresenter holds the tracking number
 * and the list adapter. initData binds the adapter, shows a loading dialog and starts the fetch,
 * and then onSuccess or RequestFailed closes the dialog from the UI handler. The presenter must be
 * created before initView, because initView reads its express_no.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.presenter.CpqExpressPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ICpqExpressView;

public class CpqExpressActivity extends AbsNormalTitlebarActivity implements ICpqExpressView, AbsBaseViewHolder.OnItemClickListener {
    private LinearLayout express_no_layout;
    private AppCompatTextView express_no;
    private RecyclerView mRecyclerView;
    private CpqExpressPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_express_detail);
        super.onCreate(savedInstanceState);
        mPresenter = new CpqExpressPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar("顺丰物流");
        express_no = (AppCompatTextView) findViewById(R.id.express_no);
        express_no_layout = (LinearLayout) findViewById(R.id.express_no_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.express_recycler_view);

        // express_no is read from the presenter here, which is why the presenter is constructed
        // before initView runs.
        express_no.setText(mPresenter.express_no);

        express_no_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == express_no_layout) {
            // Tapping the number row puts express_no on the clipboard as plain text with a null
            // label. A toast, which reads "tracking number copied", then confirms the copy.
            ClipboardManager cm = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
            if (cm != null) {
                ClipData clipData = ClipData.newPlainText(null, mPresenter.express_no);
                cm.setPrimaryClip(clipData);
            } else {
                throw new AssertionError();
            }
            GardeVikToast.getInstance().makeText(this, "快递单号已复制", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);
        // The loading dialog opens before the request and stays open until onSuccess or
        // RequestFailed dismisses it.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] results) {

    }

    @Override
    public void RequestFailed(String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(CpqExpressActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Tapping a tracking row does nothing.
     */
    @Override
    public void onItemClick(View v, int position, long id, Object data) {

    }


    @Override
    public void onSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // The fetched entries already sit in the presenter's adapter, so a full refresh on
                // the UI handler is enough to show them.
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

}
