/*
 * Shows the "mine travel" list screen and turns a tap on a list item into either a new screen or a
 * booking check. onItemClick records the tapped ItemInfo in mPresenter.cur_iteminfo. Then, by the
 * item's title, it starts an activity, shows the hotel choice dialog, or shows a loading dialog
 * and calls mPresenter.checkCtrip(). The presenter answers through checkSuccess or RequestFailed.
 * Both re-read cur_iteminfo and the isCheckCar and isHotelOrder flags, so those fields link the
 * tap to the later callback.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.common.NavigationUtils;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsTitlebarListActivity;
import com.gardevik.glodonmain.staff.presenter.MineTravelOnBusinessPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IMineTravelOnBusiness;
import com.gardevik.glodonmain.utils.HuazhuUtils;

/**
 * Implements IMineTravelOnBusiness and passes itself to the presenter, which reports results back
 * through checkSuccess and RequestFailed.
 */
public class MineTravelOnBusinessActivity extends AbsTitlebarListActivity implements IMineTravelOnBusiness {

    private MineTravelOnBusinessPresenter mPresenter;

    /**
     * Goes true only after the first checkSuccess for the "用车" item, and only RequestFailed sets
     * it false again. While it is true, checkSuccess opens the car page instead of calling
     * checkCar again.
     */
    private boolean isCheckCar;     //是否判断用车

    /**
     * Set just before showHotelDialog. It is read when the dialog is built and again when the
     * positive button is pressed later.
     */
    private boolean isHotelOrder;   //是否是酒店订单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before initView and initData run, because both of them call
        // into it.
        mPresenter = new MineTravelOnBusinessPresenter(this, this, this);
        setTitlebar(R.string.title_mine_travel);
        initView();
        initData();
    }


    @Override
    protected void initView() {
        // INVISIBLE hides the left titlebar item but keeps its space, so the title does not shift.
        if (isSinglePage) {
            titlebar_left_tv.setVisibility(View.INVISIBLE);
        }
        mPresenter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // mPresenter.adapter is read only after initData(), and getData() runs only after the
        // adapter is attached to the RecyclerView.
        mPresenter.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_bg_10dp));
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setAdapter(mPresenter.adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mPresenter.getData();
    }

    @Override
    public void RequestFailed(final String error_msg) {
        // The reply runs inside a Runnable given to UIHandlerUtils.post. Clearing isCheckCar here
        // means the next "用车" tap begins again at the checkCar step.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                isCheckCar = false;
                // Closes the loading dialog that onItemClick or the hotel dialog's negative button
                // opened before calling checkCtrip.
                dismissLoadingDialog();
                new CustomDialog.Builder(MineTravelOnBusinessActivity.this)
                        .setTitle(R.string.title_dialog)
                        .setMessage(error_msg)
                        .setCloseButton(true, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
            }
        });
    }


    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }


    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // Taps whose data is not an ItemInfo do nothing.
        if (data instanceof ItemInfo) {
            Intent intent = null;
            ItemInfo info = (ItemInfo) data;
            // Stored so checkSuccess, which runs later, knows which item started the check.
            mPresenter.cur_iteminfo = info;
            // Matching uses the exact title text. Any title not listed falls to default and opens
            // nothing.
            switch (info.title) {
                case "出差申请":
                    intent = new Intent(this, ScheduleDetailActivity.class);
                    intent.putExtra("flow_id", "travelapplication");
                    intent.putExtra("is_create", true);
                    break;
                case "机票订单":
                    // The loading dialog stays up until checkSuccess or RequestFailed dismisses
                    // it. checkSuccess then picks the page from the stored title; for this title
                    // it opens "FlightOrder".
                    showLoadingDialog(null, null);
                    mPresenter.checkCtrip();
                    break;
                case "机票":
                    showLoadingDialog(null, null);
                    mPresenter.checkCtrip();
                    break;
                case "酒店订单":
                    // The hotel-order item and the hotel item share one dialog. This flag alone
                    // makes the dialog show query-only text and changes where the positive button
                    // leads.
                    isHotelOrder = true;
                    showHotelDialog();
                    break;
                case "酒店":
                    isHotelOrder = false;
                    showHotelDialog();
                    break;
                case "用车":
                    showLoadingDialog(null, null);
                    mPresenter.checkCtrip();
                    break;
                case "平台用车":
                    intent = new Intent(this, ScheduleDetailActivity.class);
                    intent.putExtra("flow_id", "ptycsq");
                    intent.putExtra("is_create", true);
                    break;
                case "滴滴打车":
                    // This item only shows a short toast and sets no intent.
                    GardeVikToast.getInstance().makeText(this, "功能正在开发，请稍后", Toast.LENGTH_SHORT).show();
                    break;
                case "火车票(个人垫付)":
                    // The app's launch intent is only requested after isAvilible confirms the
                    // package. Otherwise the web page branch is used, so the later setFlags never
                    // runs on a missing package.
                    if (NavigationUtils.isAvilible(this, "com.MobileTicket")) {
                        PackageManager manager = getPackageManager();
                        intent = manager.getLaunchIntentForPackage("com.MobileTicket");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    } else {
                        // WebViewActivity gets a full URL here with detail_type 3. The
                        // checkSuccess branches instead pass short keys such as "FlightSearch"
                        // with detail_type 1.
                        intent = new Intent(this, WebViewActivity.class);
                        intent.putExtra("url", "https://www.12306.cn/index/");
                        intent.putExtra("detail_type", 3);
                    }
                    break;
                case "审批进度":
                    intent = new Intent(this, ScheduleListActivity.class);
                    intent.putExtra("is_travel", true);
                    break;
                case "差旅报销":
                    intent = new Intent(this, OcrInvoiceListActivity.class);
                    break;
                case "出差变更":
                    intent = new Intent(this, TravelChangeListActivity.class);
                    break;
                case "常见问题":
                    intent = new Intent(this, MineTravelHelpActivity.class);
                    intent.putExtra("help_type", 1);
                    break;
                case "差助手":
                    intent = new Intent(this, MineTravelHelpActivity.class);
                    intent.putExtra("help_type", 2);
                    break;
                case "差价反馈":
                    intent = new Intent(this, TravelFeedbackActivity.class);
                    break;
                default:
                    break;
            }
            // Branches that only show a dialog, a toast or a loading check leave intent null, so
            // no activity starts from here.
            if (intent != null) {
                this.startActivity(intent);
            }
        }
    }


    private void showHotelDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        // The content view is inflated without a parent. The null check guards all the view
        // lookups, but the builder still receives contentView as it is.
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_hotel, null, false);
        if (contentView != null) {
            AppCompatTextView huazhu = contentView.findViewById(R.id.dialog_hotel_huazhu);
            // The span offsets 34 and 86 below are fixed character positions in this string.
            // Editing the text moves which characters get the color and size, and indices beyond
            // its length make setSpan throw.
            String str = "国内酒店资源5700+，享公司会员价8.5折，含早餐的资源占比较高。（注：受限华住平台，目前仅支持发票抬头选择“示例城市信息技术研究院”预订。其他分子公司请选择携程预订。）";
            SpannableString ss = new SpannableString(str);
            // highlight the parenthesized note
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_E54445)),
                    34, 86, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The true argument makes the 12 a dip size rather than raw pixels.
            ss.setSpan(new AbsoluteSizeSpan(12, true),
                    34, 86, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            huazhu.setText(ss);
            AppCompatTextView reserve = contentView.findViewById(R.id.dialog_hotel_reserve);
            // In order mode both booking layouts are GONE and the text says the dialog is for
            // order queries only. In booking mode both layouts are made VISIBLE again.
            if (isHotelOrder) {
                reserve.setText("1、请选择华住或者携程预订，不要重复预订。\n\n2、此处仅支持订单查询，如需预订，请进入”差旅预订--酒店“下进行预订。");
                contentView.findViewById(R.id.dialog_hotel_ctrip_layout).setVisibility(View.GONE);
                contentView.findViewById(R.id.dialog_hotel_huazhu_layout).setVisibility(View.GONE);
            } else {
                reserve.setText("请选择华住或者携程预订，不要重复预订。");
                contentView.findViewById(R.id.dialog_hotel_ctrip_layout).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.dialog_hotel_huazhu_layout).setVisibility(View.VISIBLE);
            }
        }
        builder.setTitle(R.string.title_dialog)
                .setContentView(contentView)
                .setCloseButton(true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("华住", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed first, then isHotelOrder picks the target. Order
                        // mode opens WebViewActivity with a HuazhuUtils order URL and detail_type
                        // 6, and booking mode opens HuazhuActivity.
                        dialog.dismiss();
                        Intent intent = null;
                        if (isHotelOrder) {
                            intent = new Intent(MineTravelOnBusinessActivity.this, WebViewActivity.class);
                            intent.putExtra("url", HuazhuUtils.getHuazhuUrl(null, HuazhuUtils.TYPE_HOTEL_ORDER));
                            intent.putExtra("detail_type", 6);
                        } else {
                            intent = new Intent(MineTravelOnBusinessActivity.this, HuazhuActivity.class);
                        }
                        startActivity(intent);
                    }
                })
                .setPositiveButtonBg(R.drawable.bg_round_rect_color_7fdb65_selector)
                .setPositiveButtonTextColor(getResources().getColor(R.color.white))
                .setNegativeButton("携程", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts the same check as the flight and car items. checkSuccess later
                        // maps the stored title "酒店" to "HotelSearch" and "酒店订单" to "HotelOrder".
                        dialog.dismiss();
                        showLoadingDialog(null, null);
                        mPresenter.checkCtrip();
                    }
                })
                .setNegativeButtonBg(R.drawable.bg_round_rect_color_7fdb65_selector)
                .setNegativeButtonTextColor(getResources().getColor(R.color.white))
                .create().show();
    }

    @Override
    public void checkSuccess() {
        // The success reply also runs inside a Runnable given to UIHandlerUtils.post. If
        // cur_iteminfo is null, only the loading dialog is closed.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                if (mPresenter.cur_iteminfo != null) {
                    Intent intent = null;
                    // Only these five titles lead anywhere. Other stored titles close the loading
                    // dialog and start nothing.
                    switch (mPresenter.cur_iteminfo.title) {
                        case "用车":
                            // "用车" takes two successful checks. The first success calls checkCar
                            // and sets isCheckCar. The next checkSuccess then opens the "CarOC"
                            // page.
                            if (isCheckCar) {
                                intent = new Intent(MineTravelOnBusinessActivity.this, WebViewActivity.class);
                                intent.putExtra("url", "CarOC");
                                intent.putExtra("detail_type", 1);
                            } else {
                                // No intent is set in this branch, so the loading dialog closes
                                // while checkCar runs, and a second success is needed to navigate.
                                mPresenter.checkCar();
                                isCheckCar = true;
                            }
                            break;
                        case "机票":
                            intent = new Intent(MineTravelOnBusinessActivity.this, WebViewActivity.class);
                            intent.putExtra("url", "FlightSearch");
                            intent.putExtra("detail_type", 1);
                            break;
                        case "酒店":
                            intent = new Intent(MineTravelOnBusinessActivity.this, WebViewActivity.class);
                            intent.putExtra("url", "HotelSearch");
                            intent.putExtra("detail_type", 1);
                            break;
                        case "机票订单":
                            intent = new Intent(MineTravelOnBusinessActivity.this, WebViewActivity.class);
                            intent.putExtra("url", "FlightOrder");
                            intent.putExtra("detail_type", 1);
                            break;
                        case "酒店订单":
                            intent = new Intent(MineTravelOnBusinessActivity.this, WebViewActivity.class);
                            intent.putExtra("url", "HotelOrder");
                            intent.putExtra("detail_type", 1);
                            break;
                        default:
                            break;
                    }
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            }
        });
    }

}
