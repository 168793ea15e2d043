/*
 * Lists reception flows under four tabs (draft, doing, finish, waiting), with pull-to-refresh and
 * automatic paging, and starts new flows of two kinds, swjdsq and othervisitor.
 * ReceptionListPresenter holds the adapter, the current tab type and the requests. The activity
 * turns taps, tab switches and refresh gestures into presenter calls, and it redraws when the
 * presenter answers through the IReceptionListView callbacks. Opening a row stores the chosen flow
 * in the shared MainApplication.flowInfo and curFlowId, which saveSuccess also reads. Pages are
 * opened with request code 1, and onActivityResult then switches tab or refreshes.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.XRefreshView;
import com.gardevik.api.db.bean.ReceptionInfo;
import com.gardevik.common.AppInfoUtils;
import com.gardevik.common.Constant;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.ObjectAnimationUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.staff.presenter.ReceptionListPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IReceptionListView;

import java.util.HashMap;

public class ReceptionListActivity extends AbsNormalTitlebarActivity implements IReceptionListView,
        ValueAnimator.AnimatorUpdateListener, AbsBaseViewHolder.OnItemClickListener,
        AbsBaseViewHolder.OnItemLongClickListener, XRefreshView.XRefreshViewListener {
    private ReceptionListPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private XRefreshView refreshView;
    private AppCompatTextView draft, doing, finish, waiting;
    private AppCompatImageView slider;
    private AppCompatImageView add;
    /**
     * Slider offsets in pixels: item_margin is one tab width, base_margin is the slider's left
     * offset under the first tab, and last_margin is the slider's current offset, which
     * onAnimationUpdate keeps up to date.
     */
    private int item_margin, base_margin, last_margin;
    private RelativeLayout.LayoutParams params;
    private AppCompatImageView titlebar_right_iv;

    /**
     * Help overlay with two images: step1 shows on the first open of this screen, and step2 shows
     * after the first RESULT_OK return. help_btn hides the overlay.
     */
    private RelativeLayout help_layout;
    private AppCompatImageView help_btn;
    private AppCompatImageView step1;
    private AppCompatImageView step2;

    /**
     * Chooser for creating a flow. add opens it, and close or saveSuccess hides it.
     */
    private RelativeLayout btn_layout;
    private AppCompatImageView close;
    private LinearLayout btn_invited;
    private LinearLayout btn_other;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reception_list);
        super.onCreate(savedInstanceState);
        // The presenter is created first because initView registers listeners on it and initData
        // reads its adapter.
        mPresenter = new ReceptionListPresenter(this,this,this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        setTitlebar("访客列表");
        titlebar_right_iv = (AppCompatImageView) findViewById(R.id.titlebar_right_iv);

        mRecyclerView = (RecyclerView) findViewById(R.id.reception_flow_recycler_view);
        refreshView = (XRefreshView) findViewById(R.id.reception_flow_refresh_view);
        add = (AppCompatImageView) findViewById(R.id.reception_flow_add);
        slider = (AppCompatImageView) findViewById(R.id.reception_flow_slider);

        help_layout = (RelativeLayout) findViewById(R.id.reception_flow_help_layout);
        help_btn = (AppCompatImageView) findViewById(R.id.reception_flow_help_btn);
        step1 = (AppCompatImageView) findViewById(R.id.reception_flow_help_step1);
        step2 = (AppCompatImageView) findViewById(R.id.reception_flow_help_step2);

        btn_layout = (RelativeLayout) findViewById(R.id.reception_flow_btn_layout);

        close = (AppCompatImageView) findViewById(R.id.reception_flow_close);
        btn_invited = (LinearLayout) findViewById(R.id.reception_flow_invited_btn);
        btn_other = (LinearLayout) findViewById(R.id.reception_flow_other_btn);

        // The flag is cleared as soon as the overlay is shown, so step1 appears only on the very
        // first open; every later open hides the overlay.
        if (AppInfoUtils.getInstance().getBoolean("first_reception_list", true)) {
            help_layout.setVisibility(View.VISIBLE);
            step1.setVisibility(View.VISIBLE);
            step2.setVisibility(View.GONE);
            AppInfoUtils.getInstance().putBoolean("first_reception_list", false);
        } else {
            help_layout.setVisibility(View.GONE);
        }

        titlebar_right_iv.setVisibility(View.VISIBLE);
        // The search icon in the title bar's right slot is tinted white, and tapping it opens
        // SearchActivity.
        DrawableTintUtils.setImageTintList(titlebar_right_iv, R.drawable.ic_search, R.color.white);
        draft = (AppCompatTextView) findViewById(R.id.reception_flow_draft);
        doing = (AppCompatTextView) findViewById(R.id.reception_flow_doing);
        finish = (AppCompatTextView) findViewById(R.id.reception_flow_finish);
        waiting = (AppCompatTextView) findViewById(R.id.reception_flow_waiting);

        // Each tab takes a quarter of the screen. With SCREEN_WIDTH 1080 and dp64 at 168px,
        // item_margin is 270 and base_margin is (270 - 168) / 2 = 51, which centres a dp64-wide
        // span in the first quarter. The slider's targets are therefore 51, 321, 591 and 861.
        item_margin = (int) (MainApplication.SCREEN_WIDTH / 4.0f);
        base_margin = (int) ((MainApplication.SCREEN_WIDTH / 4.0f - getResources().getDimensionPixelSize(R.dimen.dp64)) / 2.0f);
        last_margin = base_margin;

        params = (RelativeLayout.LayoutParams) slider.getLayoutParams();
        // Here the margin is only set on the existing LayoutParams, before the first layout; later
        // moves also call setLayoutParams so that the change is laid out.
        params.setMargins(base_margin, 0, 0, 0);

        refreshView.setAutoLoadMore(true);
        refreshView.setEmptyView(R.layout.layout_empty);
        refreshView.setSilenceLoadMore(true);
        // XRefreshView calls back into onRefresh(boolean) and onLoadMore, which forward to the
        // presenter.
        refreshView.setXRefreshViewListener(this);

        // This activity is registered on the presenter as the row click and long-click listener,
        // so taps arrive at onItemClick and onItemLongClick.
        mPresenter.setOnItemClickListener(this);
        mPresenter.setOnItemLongClickListener(this);

        titlebar_right_iv.setOnClickListener(this);
        help_btn.setOnClickListener(this);

        draft.setOnClickListener(this);
        doing.setOnClickListener(this);
        finish.setOnClickListener(this);
        waiting.setOnClickListener(this);

        add.setOnClickListener(this);

        close.setOnClickListener(this);
        btn_invited.setOnClickListener(this);
        btn_other.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // mPresenter.adapter is read only after mPresenter.initData(), and the first page is
        // requested only once the adapter is attached. Its loading dialog is dismissed by
        // finish_load, OnLoadComplete or RequestFailed.
        mPresenter.initData();
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(linearLayoutManager);
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_bg_8dp));
        mRecyclerView.addItemDecoration(itemDecoration);

        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        showLoadingDialog(null, null);
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A tab tap first resets every tab to grey; onTabClick then highlights the tapped tab,
        // moves the slider and reloads.
        if (v == draft || v == doing || v == finish || v == waiting) {
            this.initTab();
            onTabClick(v);
        } else if (v == add) {
            btn_layout.setVisibility(View.VISIBLE);
        } else if (v == help_btn) {
            help_layout.setVisibility(View.GONE);
        } else if (v == titlebar_right_iv) {
            // The search screen gets both flow ids as one comma-separated value, plus the
            // presenter's current tab type.
            Intent intent = new Intent(this, SearchActivity.class);
            intent.putExtra("hint", "请输入流水号或来访公司、参观地点");
            intent.putExtra("search_type", 50);
            intent.putExtra("flow_id", "swjdsq,othervisitor");
            intent.putExtra("is_flow",true);
            intent.putExtra("type", mPresenter.curType);
            startActivity(intent);
        } else if (v == close) {
            btn_layout.setVisibility(View.GONE);
        } else if (v == btn_other) {
            // A new flow is saved first under its flow id; its page opens only later, in
            // saveSuccess.
            showLoadingDialog(null, null);
            mPresenter.save("othervisitor");
        } else if (v == btn_invited) {
            showLoadingDialog(null, null);
            mPresenter.save("swjdsq");
        }
    }

    private void initTab() {
        draft.setTextColor(getResources().getColor(R.color.color_333333));
        doing.setTextColor(getResources().getColor(R.color.color_333333));
        finish.setTextColor(getResources().getColor(R.color.color_333333));
        waiting.setTextColor(getResources().getColor(R.color.color_333333));
    }

    private void onTabClick(View v) {
        if (v == draft) {
            draft.setTextColor(getResources().getColor(R.color.colorPrimary));
            // Each animation starts from last_margin, the slider's current offset, so a tab tapped
            // mid-slide moves on from where the slider is instead of jumping. Only the target
            // differs between tabs: base_margin plus 0 to 3 item_margins.
            ObjectAnimationUtils.startIntAnimation(last_margin, base_margin, slider, "slider", 200, this, new AccelerateInterpolator());
            mPresenter.curType = ReceptionListPresenter.GET_DRAFTS_LIST;
        } else if (v == doing) {
            doing.setTextColor(getResources().getColor(R.color.colorPrimary));
            ObjectAnimationUtils.startIntAnimation(last_margin, base_margin + item_margin, slider, "slider", 200, this, new AccelerateInterpolator());
            mPresenter.curType = ReceptionListPresenter.GET_DOING_LIST;
        } else if (v == finish) {
            finish.setTextColor(getResources().getColor(R.color.colorPrimary));
            ObjectAnimationUtils.startIntAnimation(last_margin, base_margin + 2 * item_margin, slider, "slider", 200, this, new AccelerateInterpolator());
            mPresenter.curType = ReceptionListPresenter.GET_FINISH_LIST;
        } else if (v == waiting) {
            waiting.setTextColor(getResources().getColor(R.color.colorPrimary));
            ObjectAnimationUtils.startIntAnimation(last_margin, base_margin + 3 * item_margin, slider, "slider", 200, this, new AccelerateInterpolator());
            mPresenter.curType = ReceptionListPresenter.GET_WAITING_LIST;
        }
        // setLoadComplete(false) clears any end-of-list mark that OnLoadComplete left on the
        // previous tab, so paging works again in the new one.
        showLoadingDialog(null, null);
        refreshView.setLoadComplete(false);
        // The adapter type is set, the old rows cleared and the page reset to 1 before fetching, so
        // new rows render for the new tab and never mix with the previous tab's rows.
        mPresenter.adapter.setType(mPresenter.curType);
        mPresenter.onRefresh();
    }

    /**
     * The no-argument onRefresh is left empty; pull-to-refresh is handled by onRefresh(boolean).
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(boolean isPullDown) {
        showLoadingDialog(null, null);
        // Clearing the load-complete mark lets paging start again after a refresh, even if the
        // list had reached its end.
        refreshView.setLoadComplete(false);
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // Load-more also shows the loading dialog, which finish_load, OnLoadComplete or
        // RequestFailed dismisses.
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
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // Data that is not a ReceptionInfo is ignored. The row's id, work_id and flow_id go into
        // the shared MainApplication fields before any screen opens.
        if (data instanceof ReceptionInfo) {
            Intent intent = new Intent(this, ReceptionWebViewActivity.class);
            ReceptionInfo info = (ReceptionInfo) data;
            MainApplication.flowInfo = new HashMap<>();
            MainApplication.flowInfo.put("id", info.getId());
            MainApplication.flowInfo.put("work_id", info.getWork_id());
            MainApplication.curFlowId = info.getFlow_id();
            // For both flow kinds, a row on the draft tab or with flow_status "100" opens its
            // editable web page with request code 1, so onActivityResult handles the return. Any
            // other row opens FlowDetailActivity, with no result expected. A flow id other than
            // these two opens nothing.
            if ("swjdsq".equals(info.getFlow_id())) {
                if (mPresenter.curType == ReceptionListPresenter.GET_DRAFTS_LIST) {
                    intent.putExtra("url", Constant.GARDEVIK_RECEPTION_H5 + "/xuQiu_ipt.html?id=" + info.getId());
                    startActivityForResult(intent, 1);
                } else {
                    if (info.getFlow_status().equals("100")) {
                        intent.putExtra("url", Constant.GARDEVIK_RECEPTION_H5 + "/xuQiu_ipt.html?id=" + info.getId());
                        startActivityForResult(intent, 1);
                    } else {
                        intent = new Intent(this, FlowDetailActivity.class);
                        intent.putExtra("work_id", info.getWork_id());
                        intent.putExtra("flow_id", info.getFlow_id());
                        intent.putExtra("type", "OA");
                        startActivity(intent);
                    }
                }
            } else if ("othervisitor".equals(info.getFlow_id())) {
                if (mPresenter.curType == ReceptionListPresenter.GET_DRAFTS_LIST) {
                    intent.putExtra("url", Constant.GARDEVIK_RECEPTION_H5 + "/FangKeYuYue_other.html?id=" + info.getId());
                    startActivityForResult(intent, 1);
                } else {
                    if (info.getFlow_status().equals("100")) {
                        intent.putExtra("url", Constant.GARDEVIK_RECEPTION_H5 + "/FangKeYuYue_other.html?id=" + info.getId());
                        startActivityForResult(intent, 1);
                    } else {
                        intent = new Intent(this, FlowDetailActivity.class);
                        intent.putExtra("work_id", info.getWork_id());
                        intent.putExtra("flow_id", info.getFlow_id());
                        intent.putExtra("type", "OA");
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // On failure both the refresh and the load-more indicators are stopped, so the list can be
        // pulled again.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(ReceptionListActivity.this, error_msg, Toast.LENGTH_SHORT).show();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // last_margin is updated on every frame, which lets the next tab animation start from the
        // slider's current place. setLayoutParams is needed for the new margin to be laid out.
        params = (RelativeLayout.LayoutParams) slider.getLayoutParams();
        last_margin = (int) animation.getAnimatedValue();
        params.setMargins(last_margin, 0, 0, 0);
        slider.setLayoutParams(params);
    }

    @Override
    public void finish_load() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // notifyDataSetChanged redraws every row after each page or refresh.
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.stopRefresh();
                refreshView.stopLoadMore();
            }
        });
    }

    /**
     * Used when no more pages remain. The load-complete mark stops further paging until the next
     * refresh or tab switch clears it.
     */
    @Override
    public void OnLoadComplete() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
                refreshView.setLoadComplete(true);
                // Only the refresh is stopped here; the load-complete mark ends paging instead.
                refreshView.stopRefresh();
            }
        });
    }

    @Override
    public void saveSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                btn_layout.setVisibility(View.GONE);
                Intent intent = new Intent(ReceptionListActivity.this, ReceptionWebViewActivity.class);
                intent.putExtra("is_create", true);
                // The page is chosen by MainApplication.curFlowId, compared ignoring case, and the
                // id comes from MainApplication.flowInfo rather than from the save call. Any flow
                // id other than swjdsq opens the FangKeYuYue_other page.
                if (MainApplication.curFlowId.equalsIgnoreCase("swjdsq")) {
                    intent.putExtra("url", Constant.GARDEVIK_RECEPTION_H5 + "/xuQiu_ipt.html?id=" + MainApplication.flowInfo.get("id"));
                } else {
                    intent.putExtra("url", Constant.GARDEVIK_RECEPTION_H5 + "/FangKeYuYue_other.html?id=" + MainApplication.flowInfo.get("id"));
                }
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void onReceptionManager(int position, ReceptionInfo info) {
        String lsh = info.getLsh();
        // othervisitor flows get a QT_ prefix on their lsh, so lsh 123 becomes QT_123 in the
        // check-in page id; the match ignores case, and other flows keep lsh unchanged.
        if (info.getFlow_id().equalsIgnoreCase("othervisitor")) {
            lsh = "QT_" + lsh;
        }
        Intent intent = new Intent(this, ReceptionWebViewActivity.class);
        intent.putExtra("url", Constant.GARDEVIK_RECEPTION_H5 + "/FangKeQianDao.html?id=" + lsh);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onReceptionInvite(int position, ReceptionInfo info) {
        String lsh = info.getLsh();
        // Same QT_ prefix rule as in onReceptionManager, here for the invitation page.
        if (info.getFlow_id().equalsIgnoreCase("othervisitor")) {
            lsh = "QT_" + lsh;
        }
        Intent intent = new Intent(this, ReceptionWebViewActivity.class);
        intent.putExtra("url", Constant.GARDEVIK_RECEPTION_H5 + "/FangKeYaoQing2.html?id=" + lsh);
        startActivityForResult(intent, 1);
    }

    @Override
    public void removeSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // The presenter drops the row only once removeSuccess arrives, not when the dialog
                // is confirmed.
                mPresenter.removeData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every page opened from this screen uses request code 1. On RESULT_OK the step2 help
        // shows the first time, and the list jumps to the doing tab through onClick, so the tab
        // colours, slider and reload all run. Any other result just refreshes the current tab.
        if (requestCode == 1) {
            if (RESULT_OK == resultCode) {
                if (AppInfoUtils.getInstance().getBoolean("first_reception_submit", true)) {
                    help_layout.setVisibility(View.VISIBLE);
                    step1.setVisibility(View.GONE);
                    step2.setVisibility(View.VISIBLE);
                    AppInfoUtils.getInstance().putBoolean("first_reception_submit", false);
                } else {
                    help_layout.setVisibility(View.GONE);
                }
                onClick(doing);
            } else {
                refreshView.startRefresh();
            }
        }
    }

    @Override
    public void onItemLongClick(View v, int position, long id, Object data) {
        // curPosition is set before the dialog, so it still refers to this row when removeFlow and
        // the later removeSuccess run. The removal is keyed by the row's work_id, and cancelling
        // only closes the dialog.
        mPresenter.curPosition = position;
        final ReceptionInfo info = (ReceptionInfo) data;
        new CustomDialog.Builder(this)
                .setTitle(R.string.title_dialog)
                .setMessage("是否确认删除？")
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showLoadingDialog(null, null);
                        mPresenter.removeFlow(info.getWork_id());
                    }
                })
                .create()
                .show();
    }
}
