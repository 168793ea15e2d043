/*
 * Lists ItemInfo rows from CompanyListPresenter inside the base refresh-list activity, with pull
 * refresh and pull load both turned off. The presenter's isChange flag picks the mode. In picker
 * mode a tap returns the row's id as "value_info" with RESULT_OK and closes the screen; otherwise
 * a tap opens CompanyDetailActivity and a long press offers deletion. Each load or delete shows
 * the loading dialog, and the presenter's callbacks dismiss it and redraw the adapter on the UI
 * handler.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsTitlebarRefreshListActivity;
import com.gardevik.glodonmain.staff.presenter.CompanyListPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.ICompanyListView;

public class CompanyListActivity extends AbsTitlebarRefreshListActivity implements ICompanyListView, AbsBaseViewHolder.OnItemLongClickListener {
    private CompanyListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // refreshView and mRecyclerView come from the base class and are used only after its
        // onCreate returns. The presenter is built before initView and initData read it.
        super.onCreate(savedInstanceState);
        mPresenter = new CompanyListPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_company_list);
        // Pull gestures are off, so reloads here come from onActivityResult instead.
        refreshView.setPullLoadEnable(false);
        refreshView.setPullRefreshEnable(false);
        // Taps and long presses both reach this activity through the presenter's listener setters.
        mPresenter.setOnItemClickListener(this);
        mPresenter.setOnItemLongClickListener(this);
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
    public void onRefresh() {
    }

    @Override
    public void onRefresh(boolean isPullDown) {
        showLoadingDialog(null, null);
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        if(data instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) data;
            if(mPresenter.isChange){
                Intent intent = new Intent();
                intent.putExtra("value_info", info.id);
                setResult(RESULT_OK, intent);
                finish();
            }
            else {
                Intent intent = new Intent(this, CompanyDetailActivity.class);
                // A row of type 2 is an existing entry: its id goes as unit_id, and is_system is
                // true only when object equals "SYSTEM". Any other type opens the detail screen in
                // create mode with no id.
                if (info.type == 2) {
                    intent.putExtra("is_system", "SYSTEM".equals(info.object));
                    intent.putExtra("unit_id", info.id);
                } else
                    intent.putExtra("is_create", true);
                // Request code 0 makes onActivityResult reload when the detail screen closes.
                startActivityForResult(intent, 0);
            }
        }
    }

    @Override
    public void onItemLongClick(View v, int position, long id, Object data) {
        if(data instanceof ItemInfo) {
            final ItemInfo info = (ItemInfo)data;
            // Deletion is offered only outside picker mode, and never for entries whose object is
            // "SYSTEM"; those get a toast instead.
            if(!mPresenter.isChange) {
                if (!"SYSTEM".equals(info.object)) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    builder.setTitle(R.string.title_alert)
                            .setMessage("是否删除开票单位？")
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    showLoadingDialog(null, null);
                                    // The loading dialog is dismissed by delete_success or
                                    // RequestFailed.
                                    mPresenter.deleteCompany(info);
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                } else
                    GardeVikToast.getInstance().makeText(this, "系统开票单位无法删除！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the detail screen reloads, whatever the result code, so a back press
        // also refreshes the list.
        if(requestCode == 0){
            showLoadingDialog(null, null);
            mPresenter.onRefresh();
        }
    }

    @Override
    public void finish_load(){
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void delete_success(){
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Only redraws the adapter; which rows remain depends on the data the presenter
                // holds.
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg){
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // On failure the dialog closes and the message is shown, but the rows are not
                // redrawn.
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(CompanyListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
