/*
 * Shows a quote's details and the approval or lock actions for it, in a mode chosen by the
 * presenter's type string. With "QUOTE_APPROVE" the title bar shows a menu (assistant, approval
 * records) and assistant data is fetched. With "EFFECTIVE_QUOTE" reject and comment are hidden and
 * agree becomes a lock-and-order button, while isHistory hides the actions altogether. initView
 * sets the starting visibility and finish_load refines it from the loaded detailInfo. Each button
 * shows the loading dialog and calls CpqQuoteDetailPresenter, which replies through success,
 * showTips or RequestFailed. List rows open product lists or an attachment list.
 */
package com.gardevik.glodonmain.sales.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.QuoteInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.CustomPopupMenu;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.sales.presenter.CpqQuoteDetailPresenter;
import com.gardevik.glodonmain.sales.view.viewImp.ICpqQuoteDetailView;
import com.gardevik.glodonmain.staff.view.activity.ScheduleAttachmentListActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class CpqQuoteDetailActivity extends AbsNormalTitlebarActivity implements ICpqQuoteDetailView, AbsBaseViewHolder.OnItemClickListener, MenuItem.OnMenuItemClickListener {

    private AppCompatImageView titlebar_right_iv;
    private AppCompatTextView titlebar_rigth_tv;
    private RecyclerView mRecyclerView;
    private AppCompatEditText comment;
    private AppCompatButton agree, reject;

    private CpqQuoteDetailPresenter mPresenter;
    private CustomPopupMenu popupMenu;

    private LinearLayout btn_layout;
    private AppCompatButton countersign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cpq_detail);
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView, which reads mPresenter.type and isHistory to
        // choose visibility.
        mPresenter = new CpqQuoteDetailPresenter(this, this, this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar(R.string.title_quote_detail);
        agree = findViewById(R.id.quote_agree);
        reject = findViewById(R.id.quote_reject);
        countersign = findViewById(R.id.quote_countersign);
        comment = findViewById(R.id.quote_input);
        mRecyclerView = findViewById(R.id.quote_recclerview);
        titlebar_right_iv = findViewById(R.id.titlebar_right_iv);
        titlebar_rigth_tv = findViewById(R.id.titlebar_right_tv);
        btn_layout = findViewById(R.id.quote_btn_layout);

        // Approval mode gets the icon that opens the popup menu; every other mode gets the plain
        // "approval record" text link instead.
        if (mPresenter.type.equalsIgnoreCase("QUOTE_APPROVE")) {
            titlebar_right_iv.setVisibility(View.VISIBLE);
            titlebar_rigth_tv.setVisibility(View.GONE);
        } else {
            titlebar_right_iv.setVisibility(View.GONE);
            titlebar_rigth_tv.setVisibility(View.VISIBLE);
        }

        // Tints the ic_more drawable white for the title bar icon.
        DrawableTintUtils.setImageTintList(titlebar_right_iv, R.drawable.ic_more, R.color.white);
        titlebar_rigth_tv.setText(R.string.approval_record);

        popupMenu = new CustomPopupMenu(this);
        popupMenu.Inflater(R.menu.menu_cpq_quote);
        popupMenu.setOnMenuItemClickListener(this);

        // Effective quotes hide reject and comment here. agree stays and is relabelled for locking
        // in finish_load.
        if (mPresenter.type.equals("EFFECTIVE_QUOTE")) {
            reject.setVisibility(View.GONE);
            agree.setVisibility(View.GONE);
            comment.setVisibility(View.GONE);
        } else {
            agree.setVisibility(View.VISIBLE);
            reject.setVisibility(View.VISIBLE);
            comment.setVisibility(View.VISIBLE);
        }

        // This runs after the mode block, so history mode hides the three controls whatever the
        // type is.
        if (mPresenter.isHistory) {
            comment.setVisibility(View.GONE);
            agree.setVisibility(View.GONE);
            reject.setVisibility(View.GONE);
        }

        titlebar_right_iv.setOnClickListener(this);
        titlebar_rigth_tv.setOnClickListener(this);
        agree.setOnClickListener(this);
        reject.setOnClickListener(this);
        countersign.setOnClickListener(this);

        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);

        showLoadingDialog(null, null);
        mPresenter.getData();

        // Assistant data is only requested in approval mode. onAssistantClick later passes
        // mPresenter.assistantData on.
        if (mPresenter.type.equalsIgnoreCase("QUOTE_APPROVE")) {
            mPresenter.getAssistant();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == titlebar_right_iv) {
            if (popupMenu != null && popupMenu.isShowing()) {
                popupMenu.dismiss();
            } else if (popupMenu != null) {
                // Shows the menu 10 dp higher than a plain drop-down. applyDimension converts dp
                // to pixels, so at a density of 3 the y offset is -30 px.
                popupMenu.showAsDropDown(titlebar_right_iv, 0, -(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, getResources().getDisplayMetrics()));
            }
        } else if (v == titlebar_rigth_tv) {
            // A non-empty ProcessRecordsMsg is shown as a toast instead of opening the record
            // list.
            if (TextUtils.isEmpty(mPresenter.detailInfo.getProcessRecordsMsg())) {
                Intent intent = new Intent(this, CpqQuoteRecordActivity.class);
                intent.putExtra("value_info", mPresenter.detailInfo.getProcessRecords());
                startActivity(intent);
            } else {
                GardeVikToast.getInstance().makeText(this, mPresenter.detailInfo.getProcessRecordsMsg(), Toast.LENGTH_SHORT).show();
            }
        } else if (v == agree) {
            showLoadingDialog(null, null);
            if (!TextUtils.isEmpty(mPresenter.type) && "EFFECTIVE_QUOTE".equals(mPresenter.type)) {
                //生效报价，点击锁定并下单
                mPresenter.lock();
            } else {
                //报价审批点击同意
                mPresenter.agree(comment.getText().toString());
            }
        } else if (v == reject) {
            showLoadingDialog(null, null);
            mPresenter.reject(comment.getText().toString());
        } else if (v == countersign) {
            showLoadingDialog(null, null);
            // The countersign button is only visible when finish_load found DynamicApprove equal
            // to "Y".
            mPresenter.countersign(comment.getText().toString());
        }
    }

    private void onAssistantClick() {
        Intent intent = new Intent(this, CpqQuoteAssistantActivity.class);
        intent.putExtra("value_info", mPresenter.info);
        intent.putExtra("cpq_assistant", mPresenter.assistantData);
        intent.putExtra("is_history", mPresenter.isHistory);
        // Request code 1 is what onActivityResult checks for this screen's result.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_OK result from the assistant screen hides the whole button row, countersign
        // included.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            btn_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long itemId, Object data) {

        if (data instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) data;
            // Type 8 rows are link rows, told apart only by their exact title text, compared
            // ignoring case.
            if (info.type == 8) {
                Intent intent = null;
                if (info.title.equalsIgnoreCase("点击查看全部产品明细")) {
                    // Quote types containing "BIGCUST" open the big-customer list with the whole
                    // detailInfo. Other types pass an id: quoteId, or the info id when quoteId is
                    // empty.
                    if (!TextUtils.isEmpty(mPresenter.info.getQuoteType()) && mPresenter.info.getQuoteType().contains("BIGCUST")) {
                        //进入大客户明细
                        intent = new Intent(CpqQuoteDetailActivity.this, CpqQuoteBigListActivity.class);
                        intent.putExtra("value_info", mPresenter.detailInfo);
                    } else {
                        intent = new Intent(CpqQuoteDetailActivity.this, CpqQuoteListActivity.class);
                        intent.putExtra("value_info", TextUtils.isEmpty(mPresenter.info.getQuoteId()) ? mPresenter.info.getId() : mPresenter.info.getQuoteId());
                    }
                } else if (info.title.equalsIgnoreCase("点击查看问题产品明细") && mPresenter.isCheck) {
                    if (mPresenter.canGoDetail) {
                        intent = new Intent(CpqQuoteDetailActivity.this, CpqQuoteListV4Activity.class);
                        intent.putExtra("value_info", mPresenter.info);
                    } else {
                        GardeVikToast.getInstance().makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
                    }
                }

                if (intent != null)
                    startActivity(intent);
            } else if (info.type == 2 && info.arrow && "附件".equals(info.title) && info.object instanceof ArrayList) {
                ArrayList<HashMap<String, String>> list = new ArrayList<>();
                ArrayList<QuoteInfo.QuoteAttache> temp = (ArrayList<QuoteInfo.QuoteAttache>) info.object;
                for (QuoteInfo.QuoteAttache item : temp) {
                    HashMap<String, String> map = new HashMap<>();
                    // a file name without an extension is kept whole
                    int dot = item.getFile_name().lastIndexOf(".");
                    // lastIndexOf splits at the final dot only, so "plan.v2.pdf" gives the name
                    // "plan.v2" and the extension "pdf".
                    map.put("file_name", dot < 0 ? item.getFile_name() : item.getFile_name().substring(0, dot));
                    map.put("extention", dot < 0 ? "" : item.getFile_name().substring(dot + 1));
                    map.put("file_size", String.valueOf(item.getFile_size()));
                    // The download path is relative and is built only from the file id.
                    map.put("file_url", "app/approve/attachment/" + item.getFile_id() + ".download");
                    list.add(map);
                }

                Intent intent = new Intent(this, ScheduleAttachmentListActivity.class);
                intent.putExtra("value_info", list);
                intent.putExtra("is_cpq", true);
                startActivity(intent);
            }
        }
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                // A checked quote always gets the text records link, even in approval mode where
                // initView showed the menu icon.
                if (mPresenter.isCheck) {
                    titlebar_right_iv.setVisibility(View.GONE);
                    titlebar_rigth_tv.setVisibility(View.VISIBLE);
                }
                if ("Y".equals(mPresenter.detailInfo.getDynamicApprove())) {
                    countersign.setVisibility(View.VISIBLE);
                } else {
                    countersign.setVisibility(View.GONE);
                }

                if (mPresenter.type.equals("EFFECTIVE_QUOTE")) {
                    // An effective quote whose status is ONGOING or CO never shows the lock
                    // button.
                    if (("ONGOING".equals(mPresenter.detailInfo.getAppEffectiveQuoteStatus())) ||
                            ("CO".equals(mPresenter.detailInfo.getAppEffectiveQuoteStatus()))) {
                        agree.setVisibility(View.GONE);
                    } else {
                        // Online payment marked "Y" (ignoring case) also hides the lock button; an
                        // empty or other value goes on to the failure check.
                        if (TextUtils.isEmpty(mPresenter.detailInfo.getOnlinePayment()) || !(mPresenter.detailInfo.getOnlinePayment().equalsIgnoreCase("Y"))) {
                            // For an effective quote in "FAILURE" state, the lock button stays
                            // only while the fail count is 3 or less. At 3 it is visible; at 4 it
                            // is hidden. Any other status shows it, except in history mode.
                            if (!mPresenter.isHistory && (!("FAILURE".equals(mPresenter.detailInfo.getAppEffectiveQuoteStatus())) || mPresenter.detailInfo.getAppLockFailNumber() <= 3)) {
                                agree.setVisibility(View.VISIBLE);
                            } else {
                                agree.setVisibility(View.GONE);
                            }
                        } else {
                            agree.setVisibility(View.GONE);
                        }
                    }
                    // The label is set whether or not the button ended up visible.
                    agree.setText(R.string.generate_order_and_lock);
                }
            }
        });
    }

    @Override
    public void success() {
        // Waits 1.5 s before closing the screen. CREATE (the lock) gets a different toast from the
        // approval-success one.
        final int action = mPresenter.cur_type;
        // action is read before the delay, so the toast matches the request that succeeded even if
        // cur_type changes during the 1.5 s wait.
        UIHandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                if (action == CpqQuoteDetailPresenter.CREATE) {
                    GardeVikToast.getInstance().makeText(CpqQuoteDetailActivity.this, "已操作请稍后查看", Toast.LENGTH_SHORT).show();
                } else {
                    GardeVikToast.getInstance().makeText(CpqQuoteDetailActivity.this, "审批成功", Toast.LENGTH_SHORT).show();
                }
                finish();
            }
        }, 1500);
    }

    @Override
    public void showTips() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // The positive button opens the assistant screen through the same path as the
                // menu's assistant item.
                CustomDialog dialog = new CustomDialog.Builder(CpqQuoteDetailActivity.this)
                        .setTitle(R.string.title_dialog)
                        .setMessage("请到审批助理页面查看详情")
                        .setPositiveButton("立即查看", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                onAssistantClick();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                dialog.show();
            }
        });
    }

    @Override
    public void RequestFailed(final String error_msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(CpqQuoteDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Re-running the icon click toggles the popup, and since it is showing when an item is
        // picked, this closes it.
        onClick(titlebar_right_iv);
        Intent intent = null;
        switch (item.getItemId()) {
            case R.id.menu_assistant:
                onAssistantClick();
                break;
            case R.id.menu_record:
                // This uses the same rule as the records text link: a non-empty ProcessRecordsMsg
                // becomes a toast instead of opening the list.
                if (TextUtils.isEmpty(mPresenter.detailInfo.getProcessRecordsMsg())) {
                    intent = new Intent(this, CpqQuoteRecordActivity.class);
                    intent.putExtra("value_info", mPresenter.detailInfo.getProcessRecords());
                } else {
                    GardeVikToast.getInstance().makeText(this, mPresenter.detailInfo.getProcessRecordsMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
        if (intent != null)
            startActivity(intent);
        return false;
    }
}
