/*
 * Shows the CPQ approval entry list and sends the user on to detail screens. onCreate builds a
 * CpqPresenter, then initView and initData bind the RecyclerView to the presenter's adapter and
 * start the first fetch behind a loading dialog. The presenter answers through finish_load,
 * hasFailed or RequestFailed. finish_load also reads the static MainApplication.scheme_other_id
 * and, when it is set, opens the screen that id selects, filled from the presenter's pushData map.
 * onBackPressed clears that static pair, so a later visit to this list does not repeat the jump.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.CpqApproveInfo;
import com.gardevik.api.db.bean.CpqInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.sales.presenter.CpqPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ICpqView;

public class CpqActivity extends AbsTitlebarListActivity implements ICpqView{

    private CpqPresenter mPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView and initData run, because both methods read
        // mPresenter.
        mPresenter = new CpqPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_cpq);
        // Pushes the list down by the dp8 dimension. The cast requires the RecyclerView's parent
        // to be a RelativeLayout; with any other parent it throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        params.setMargins(0,getResources().getDimensionPixelSize(R.dimen.dp8),0,0);
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter is set up before its adapter field is handed to the RecyclerView.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);

        // The dialog stays up until finish_load or RequestFailed dismisses it.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onBackPressed() {
        // Both static scheme fields are reset here. finish_load redirects only while
        // scheme_other_id is non-null.
        MainApplication.scheme_other_id = null;
        MainApplication.scheme_page_id = null;
        super.onBackPressed();
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View view, int position, long id, Object data) {
        // Only CpqApproveInfo rows navigate, and other row data is ignored. Lock operations open
        // CpqEncryLockActivity with no extras. Every other approve type opens CpqListActivity with
        // the row itself and is_history set to false.
        if(data instanceof CpqApproveInfo){
            CpqApproveInfo item = (CpqApproveInfo) data;

            Intent intent;
            if("ENCRYLOCK_OPERATION".equals(item.getApproveType())){
                intent = new Intent(this, CpqEncryLockActivity.class);
            }else {
                intent = new Intent(this, CpqListActivity.class);
                intent.putExtra("is_history", false);
                intent.putExtra("value_info", item);
            }
            startActivity(intent);
        }
    }

    @Override
    public void finish_load() {
        // The adapter refresh and any redirect are posted through UIHandlerUtils rather than run
        // inline on the caller's thread.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                if(MainApplication.scheme_other_id != null){
                    Intent intent = null;
                    // Each case builds a CpqInfo from pushData and picks a target screen. For
                    // example, scheme_other_id WAITENCRYLOCK with pushData id 42 opens
                    // CpqLockSearchActivity with apply_id 42. A value that matches no case leaves
                    // intent null, and nothing starts.
                    switch (MainApplication.scheme_other_id){
                        case "ORDERLOCK":
                        case "ORDERLOCKFAIL":
                            // The detail type is taken from the second entry under the quote label
                            // in the first group of presenter data. This requires that list to be
                            // loaded and to hold at least two entries, or get throws.
                            CpqApproveInfo item = mPresenter.data.get(0).get(getString(R.string.label_quote)).get(1);
                            CpqInfo cpqInfo = new CpqInfo();
                            cpqInfo.setId(mPresenter.pushData.get("id"));
                            intent = new Intent(CpqActivity.this, CpqQuoteDetailActivity.class);
                            intent.putExtra("is_history", false);
                            intent.putExtra("detail_type", item.getApproveType());
                            intent.putExtra("value_info", cpqInfo);
                        break;
                        case "WAITENCRYLOCK":
                            intent = new Intent(CpqActivity.this, CpqLockSearchActivity.class);
                            intent.putExtra("apply_id", mPresenter.pushData.get("id"));
                        break;
                        case "WAITQUOTE":
                            // WAITQUOTE uses the first entry under the same quote label. It also
                            // passes the process instance, task, task key and process definition
                            // from pushData.
                            item = mPresenter.data.get(0).get(getString(R.string.label_quote)).get(0);
                            cpqInfo = new CpqInfo();
                            cpqInfo.setQuoteId(mPresenter.pushData.get("id"));
                            cpqInfo.setProcessInstanceId(mPresenter.pushData.get("processInstanceId"));
                            cpqInfo.setTaskId(mPresenter.pushData.get("taskId"));
                            cpqInfo.setTaskKey(mPresenter.pushData.get("taskKey"));
                            cpqInfo.setProcessDefnKey(mPresenter.pushData.get("processDefnKey"));
                            intent = new Intent(CpqActivity.this, CpqQuoteDetailActivity.class);
                            intent.putExtra("is_history", false);
                            intent.putExtra("detail_type", item.getApproveType());
                            intent.putExtra("value_info", cpqInfo);
                        break;
                        case "WAIRCONTRACT":
                            // The contract case sends no detail_type; it passes only the contract
                            // id, the process instance and the task id.
                            cpqInfo = new CpqInfo();
                            cpqInfo.setContractId(mPresenter.pushData.get("id"));
                            cpqInfo.setProcessInstanceId(mPresenter.pushData.get("processInstanceId"));
                            cpqInfo.setTaskId(mPresenter.pushData.get("taskId"));
                            intent = new Intent(CpqActivity.this, CpqContractDetailActivity.class);
                            intent.putExtra("is_history", false);
                            intent.putExtra("value_info", cpqInfo);
                        break;
                        case "WAITORDER":
                            // Orders read their type from the first entry under the order label in
                            // the third group of presenter data.
                            item = mPresenter.data.get(2).get(getString(R.string.label_order)).get(0);

                            cpqInfo = new CpqInfo();
                            cpqInfo.setOrderId(mPresenter.pushData.get("id"));
                            cpqInfo.setProcessInstanceId(mPresenter.pushData.get("processInstanceId"));
                            cpqInfo.setTaskId(mPresenter.pushData.get("taskId"));

                            intent = new Intent(CpqActivity.this, CpqOrderDetailActivity.class);
                            intent.putExtra("is_history", false);
                            intent.putExtra("detail_type", item.getApproveType());
                            intent.putExtra("value_info", cpqInfo);
                        break;
                    }
                    if(intent != null){
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void hasFailed(final boolean hasFailed) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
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
                GardeVikToast.getInstance().makeText(CpqActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
