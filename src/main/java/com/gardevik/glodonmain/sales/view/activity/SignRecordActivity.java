/*
 * Lists sign records in a list with pull-to-refresh and automatic load-more, and lets the user
 * open or delete them. SignRecordPresenter owns the adapter and the paging; the activity forwards
 * refresh and load-more gestures to it. The presenter answers through finish_load, OnLoadComplete,
 * DeleteSuccess and RequestFailed, each posted through UIHandlerUtils, and each of these except
 * DeleteSuccess also stops the refresh indicator. A tap stores cur_info and cur_position on the
 * presenter; for type-2 records it opens a detail screen, and if that screen returns RESULT_OK the
 * stored record is deleted. A long press asks for confirmation and then deletes the pressed record
 * directly.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.SignInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.presenter.SignRecordPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ISignrecord;

public class SignRecordActivity extends AbsNormalTitlebarActivity implements ISignrecord, AbsBaseViewHolder.OnItemLongClickListener, XRefreshView.XRefreshViewListener, AbsBaseViewHolder.OnItemClickListener {

    private SignRecordPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private XRefreshView refreshView;
    private AppCompatImageView line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before the base onCreate runs, ahead of all the findViewById
        // calls in initView.
        setContentView(R.layout.activity_sign_record);
        super.onCreate(savedInstanceState);

        mPresenter = new SignRecordPresenter(this, this, this);
        setTitlebar(R.string.title_sign_record);

        initView();
        initData();
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.sign_record_recyclerview);
        refreshView = findViewById(R.id.sign_record_refreshview);
        line = findViewById(R.id.sign_record_line);

        // Load-more fires by itself when the list nears its end, without a visible footer, and the
        // empty layout is shown when there are no records.
        refreshView.setAutoLoadMore(true);
        refreshView.setSilenceLoadMore();
        refreshView.setEmptyView(R.layout.layout_empty);
        refreshView.setXRefreshViewListener(this);

        mPresenter.setOnItemClickListener(this);
        mPresenter.setOnItemLongClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Every load shows the loading dialog; finish_load, OnLoadComplete or RequestFailed
        // dismisses it.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Both indicators are stopped, because a failure can come from either a refresh or
                // a load-more.
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                GardeVikToast.getInstance().makeText(SignRecordActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position, long id, Object object) {
        if (object instanceof SignInfo) {
            SignInfo info = (SignInfo) object;
            // type 2 is a visit sign record
            if (info.type == 2) {
                Intent intent = null;
                // The presenter's is_bim flag chooses which visit-detail screen opens, and the
                // account details and the isHongYe flag are passed along to it.
                if (mPresenter.is_bim) {
                    intent = new Intent(this, BIMVisitDetailActivity.class);
                } else {
                    intent = new Intent(this, VisitDetailActivity.class);
                }
                intent.putExtra("sign_id", info.sign_id);
                intent.putExtra("account_id", info.accnt_id);
                intent.putExtra("is_hongye", mPresenter.isHongYe);
                intent.putExtra("account_name", info.accnt_name);
                startActivityForResult(intent, 4130);
            }

            // The tapped record and its position are stored for every SignInfo tap, so
            // onActivityResult acts on the most recent tap.
            mPresenter.cur_info = info;
            mPresenter.cur_position = position;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the detail screen deletes the stored record at its stored list
        // position, and the loading dialog stays up until DeleteSuccess or RequestFailed.
        if (requestCode == 4130 && resultCode == RESULT_OK) {
            if (mPresenter.cur_info != null) {
                showLoadingDialog(null, null);
                mPresenter.delete(mPresenter.cur_info.sign_id, mPresenter.cur_position);
            }
        }
    }

    @Override
    public void onRefresh() {
        showLoadingDialog(null, null);
        // A refresh clears the load-complete state, so load-more can fire again after an earlier
        // pass reached the end.
        refreshView.setLoadComplete(false);

        mPresenter.onRefresh();
    }

    @Override
    public void onRefresh(boolean isPullDown) {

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
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();

                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }

    @Override
    public void OnLoadComplete() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();

                // Marks the list as fully loaded so that no more pages are requested until the
                // next refresh.
                refreshView.setLoadComplete(true);
                refreshView.stopRefresh();
                // The divider line is hidden while the adapter is empty (an item count of 0) and
                // shown otherwise.
                if (mPresenter.adapter.getItemCount() == 0) {
                    line.setVisibility(View.INVISIBLE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void DeleteSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(SignRecordActivity.this, "删除记录成功", Toast.LENGTH_SHORT).show();
                // The presenter updates its own list after the server confirms the delete.
                mPresenter.DeleteSuccess();
            }
        });
    }

    @Override
    public void onItemLongClick(View view, final int position, long id, final Object object) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(R.string.title_dialog);
        builder.setMessage(R.string.is_delete);
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The delete action only runs for SignInfo items; position and object are final so
                // that this listener can use them after the long press returns.
                if (object instanceof SignInfo) {
                    SignInfo info = (SignInfo) object;
                    showLoadingDialog(null, null);
                    mPresenter.delete(info.sign_id, position);
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
