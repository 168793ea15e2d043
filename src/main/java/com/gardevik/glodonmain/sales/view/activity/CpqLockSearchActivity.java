/*
 * Lists lock account records in a pull-to-refresh list and runs in one of two modes set by the
 * presenter's approvalInfo. With no approvalInfo the user ticks rows, singly or through the
 * select-all toggle, and submits them. With approvalInfo set, the user agrees or rejects through a
 * comment dialog. The activity builds the presenter first, wires the views, attaches the
 * presenter's adapter and starts the first fetch. The presenter then answers through the view
 * callbacks, each of which posts its view work as a Runnable through UIHandlerUtils. The
 * presenter's adapter and its selectData are state that both classes read and change.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.CpqLockAccountInfo;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.decoration.DividerItemDecoration;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.presenter.CpqLockSearchPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ICpqLockSearchView;

/**
 * 锁信息查询
 */
public class CpqLockSearchActivity extends AbsNormalTitlebarActivity implements
        ICpqLockSearchView, AbsBaseViewHolder.OnItemClickListener, XRefreshView.XRefreshViewListener {

    private CpqLockSearchPresenter mPresenter;
    private XRefreshView refreshView;
    private RecyclerView mRecyclerView;
    /**
     * all is the select-all toggle: its text is the toggle state, so onClick reads the label to
     * decide whether the next tap selects or clears.
     */
    private AppCompatTextView all, agree, titlebar_right_tv;
    private LinearLayout select_layout, btn_layout;
    private AppCompatButton agree_btn, reject_btn;
    //审批视图
    private AppCompatEditText comments;
    private AppCompatTextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate already has it in
        // place.
        setContentView(R.layout.activity_cpq_lock_search);
        super.onCreate(savedInstanceState);

        // Must be built before initView, because initBtn reads mPresenter.approvalInfo and
        // initView registers the item click listener on the presenter.
        mPresenter = new CpqLockSearchPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_cpq_encry_lock);

        refreshView = (XRefreshView) findViewById(R.id.cpq_lock_search_refreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.cpq_lock_search_recyclerview);
        all = (AppCompatTextView) findViewById(R.id.cpq_lock_search_all);
        agree = (AppCompatTextView) findViewById(R.id.cpq_lock_search_agree);
        titlebar_right_tv = (AppCompatTextView) findViewById(R.id.titlebar_right_tv);
        select_layout = (LinearLayout) findViewById(R.id.cpq_lock_search_select_layout);
        btn_layout = (LinearLayout) findViewById(R.id.cpq_lock_search_btn_layout);
        agree_btn = (AppCompatButton) findViewById(R.id.cpq_lock_search_agree_btn);
        reject_btn = (AppCompatButton) findViewById(R.id.cpq_lock_search_reject_btn);

        // Auto, silent load-more means reaching the end of the list calls onLoadMore without a
        // visible footer prompt.
        refreshView.setAutoLoadMore(true);
        refreshView.setEmptyView(R.layout.layout_empty);
        refreshView.setSilenceLoadMore(true);
        refreshView.setXRefreshViewListener(this);

        // Sets up the mode-dependent controls before any data arrives; the load callbacks call it
        // again so the layout follows any approvalInfo change.
        initBtn();

        agree.setOnClickListener(this);
        all.setOnClickListener(this);
        agree_btn.setOnClickListener(this);
        reject_btn.setOnClickListener(this);
        titlebar_right_tv.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
    }


    /**
     * In approval mode (approvalInfo present), shows the approval-node link and the agree/reject
     * buttons and hides the selection bar. Otherwise it hides the link (INVISIBLE, so the titlebar
     * keeps its layout space) and shows the selection bar instead.
     */
    private void initBtn() {
        if (mPresenter.approvalInfo != null) {
            titlebar_right_tv.setVisibility(View.VISIBLE);
            titlebar_right_tv.setText(R.string.approval_node);
            select_layout.setVisibility(View.GONE);
            btn_layout.setVisibility(View.VISIBLE);
        } else {
            titlebar_right_tv.setVisibility(View.INVISIBLE);
            select_layout.setVisibility(View.VISIBLE);
            btn_layout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Runs before setAdapter so that the presenter's adapter is set up when it is attached
        // here.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        itemDecoration.setDivider(getResources().getDrawable(R.drawable.divider_bg_10dp));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);


        // The loading dialog stays up until a load callback (finish_load, OnLoadComplete or
        // RequestFailed) dismisses it.
        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Example: after select all, the label reads un_select_all, so the next tap takes the
        // first branch, resets the label to select_all and asks the presenter to clear the
        // selection.
        if (v == all) {
            String type = all.getText().toString();
            if (getString(R.string.un_select_all).equals(type)) {
                selectAll(false);
                mPresenter.ReverseSelect();
            } else {
                selectAll(true);
                mPresenter.selectAll();
            }
        } else if (v == titlebar_right_tv) {
            Intent intent = new Intent(this, CpqApprovalNodeActivity.class);
            intent.putExtra("value_info", mPresenter.approvalInfo);
            startActivity(intent);
        } else if (v == agree) {
            // Submission needs the presenter's checkState to pass and at least one selected row;
            // with an empty selectData only a toast is shown and no request is sent.
            if (mPresenter.checkState()) {
                if (mPresenter.selectData.size() > 0) {
                    showLoadingDialog(null, null);
                    mPresenter.apply();
                } else
                    GardeVikToast.getInstance().makeText(this, "至少选择一个锁信息", Toast
                            .LENGTH_SHORT).show();
            }
        } else if (v == agree_btn) {
            // The agree/reject buttons only show in approval mode; the typed comment is sent after
            // the dialog confirms.
            showDialog("agree");
        } else if (v == reject_btn) {
            showDialog("reject");
        }
    }


    /**
     * 审批蒙层
     */
    private void showDialog(final String type) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_approval,
                null, false);
        comments = (AppCompatEditText) view.findViewById(R.id.dialog_approval_et);
        title = (AppCompatTextView) view.findViewById(R.id.dialog_approval_tv);
        if ("apply".equals(type)) {
            title.setText("请输入审批原因");
            comments.setHint("请输入200字以内的审批原因");
        } else {
            title.setText("请输入审批意见");
            comments.setHint("请输入200字以内的审批意见");
        }

        new CustomDialog.Builder(this)
                .setTitle(R.string.title_dialog).setContentView(view)
                .setPositiveButton(R.string.confirm, new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int
                            which) {
                        // Reads through the comments field, which holds this dialog's EditText
                        // because the field was just reassigned above.
                        String comment = comments.getText().toString();
                        if (TextUtils.isEmpty(comment)) {
                            if ("apply".equals(type))
                                GardeVikToast.getInstance().makeText(CpqLockSearchActivity.this, "审批原因不可为空", Toast.LENGTH_SHORT)
                                        .show();
                            else
                                GardeVikToast.getInstance().makeText(CpqLockSearchActivity.this, "审批意见不可为空", Toast.LENGTH_SHORT)
                                        .show();
                        } else {
                            dialog.dismiss();
                            showLoadingDialog(null, null);
                            if ("agree".equals(type))
                                mPresenter.agree(comments.getText()
                                        .toString());
                            else if ("reject".equals(type))
                                mPresenter.reject(comments.getText()
                                        .toString());
                            else
                                mPresenter.submitApply(comments.getText().toString());
                        }
                    }
                }).setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int
                            which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * The no-argument form is left empty; pull-down refreshes arrive through onRefresh(boolean).
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        // Clears the no-more-data state a previous OnLoadComplete set, so paging can run again
        // after the refresh, and resets the select-all label to match the reloaded list.
        refreshView.setLoadComplete(false);
        selectAll(false);

        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        mPresenter.onLoadMore();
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
        // Rows toggle only in selection mode; in approval mode taps are ignored. checkSelect runs
        // before the row redraw so the presenter's selection state is updated first.
        if (data instanceof CpqLockAccountInfo) {
            if (mPresenter.approvalInfo == null) {
                CpqLockAccountInfo info = (CpqLockAccountInfo) data;
                info.setSelect(!info.isSelect());
                mPresenter.checkSelect();
                mPresenter.adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void finish_load() {
        // finish_load covers a page that may have more to follow: it stops both refresh and
        // load-more indicators but leaves paging enabled.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                mPresenter.adapter.notifyDataSetChanged();
                initBtn();
            }
        });
    }

    @Override
    public void OnLoadComplete() {
        // Unlike finish_load, this marks loading complete, so no further onLoadMore should follow
        // until onRefresh clears the flag.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.setLoadComplete(true);
                mPresenter.adapter.notifyDataSetChanged();
                initBtn();
            }
        });
    }

    /**
     * Changes only the label and checkbox icon of the toggle; the matching row selection is done
     * by the presenter's selectAll or ReverseSelect.
     */
    @Override
    public void selectAll(boolean isAll) {
        if (isAll) {
            all.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.checkbox_checked), null, null, null);
            all.setText(R.string.un_select_all);
        } else {
            all.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.checkbox_uncheck), null, null, null);
            all.setText(R.string.select_all);
        }
    }

    @Override
    public void success(final String message) {
        // A successful submit or approval shows the presenter's message and closes the screen.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(CpqLockSearchActivity.this, message, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * The presenter's callback for the submit flow: after apply it opens the "apply" dialog, whose
     * confirm sends the reason through submitApply.
     */
    @Override
    public void getApplyId() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                showDialog("apply");
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // A failure keeps the screen and current list open; it only stops the spinners and shows
        // the message.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
                GardeVikToast.getInstance().makeText(CpqLockSearchActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
