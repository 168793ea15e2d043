/*
 * Shows a filterable list of OCR invoice records held by OcrInvoiceDetailPresenter, lets the user
 * select one or many, and then delete, transfer, return the selection to a caller, or attach it to
 * a reimbursement flow. Clicks, picker choices and dialog choices arrive here, set presenter
 * fields such as curPosition, curInvoice, amount, changeName and domain, show a loading dialog,
 * and then call a presenter method. The presenter answers through the IOcrInvoiceDetail callbacks,
 * which post their work through UIHandlerUtils, dismiss the loading dialog and update the list.
 * The presenter flags isAdd, isDetail and isSingle, together with the global
 * MainApplication.isFlow, decide button labels, the title bar and what confirming does. New
 * invoices come from the camera, the gallery, a PDF, manual entry or WeChat, and picked files are
 * handed to OcrInvoiceDiscernActivity.
 */
package com.gardevik.glodonmain.staff.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevik.api.db.bean.OcrInvoiceInfo;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.api.db.bean.WeiXinInvoiceInfo;
import com.gardevik.common.Constant;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.FileUtils;
import com.gardevik.common.GlideEngine;
import com.gardevik.common.UIHandlerUtils;
import com.gardevik.common.widget.CustomDialog;
import com.gardevik.common.widget.CustomPopupMenu;
import com.gardevik.common.widget.GardeVikToast;
import com.gardevik.common.widget.PickerView.OptionsPickerView;
import com.gardevik.common.widget.selectdialog.SelectDialog;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.base.AbsNormalTitlebarActivity;
import com.gardevik.glodonmain.staff.presenter.OcrInvoiceDetailPresenter;
import com.gardevik.glodonmain.staff.view.viewImp.IOcrInvoiceDetail;
import com.gardevik.glodonmain.utils.InvoiceUtils;
import com.gardevik.glodonmain.utils.WeixinUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OcrInvoiceDetailActivity extends AbsNormalTitlebarActivity implements IOcrInvoiceDetail, TextView.OnEditorActionListener, OptionsPickerView.OnOptionsSelectListener, AbsBaseViewHolder.OnItemClickListener, SelectDialog.OnSelectClickListener, MenuItem.OnMenuItemClickListener, TextWatcher {

    /**
     * Title bar icons. The first is tinted as an add icon and toggles popupMenu. The second is
     * tinted as a search icon and reveals search_layout. initView decides which of them are
     * visible for the current mode.
     */
    private AppCompatImageView titlebar_right;
    private AppCompatImageView titlebar_right_2;

    /**
     * Filter rows for date, category and abstract. Each click records which picker it opens in
     * curOption before showing that picker.
     */
    private RelativeLayout date_layout;
    private RelativeLayout category_layout;
    private RelativeLayout abstract_layout;

    /**
     * Search bar, hidden until titlebar_right_2 is tapped. search_clear is shown only while the
     * input has text, and search_cancel hides the bar and clears the search.
     */
    private RelativeLayout search_layout;
    private AppCompatEditText search_input;
    private AppCompatImageView search_clear;
    private AppCompatTextView search_cancel;

    /**
     * Action bar with select-all, delete, change and start. initView shows it only when the
     * presenter's status is 0.
     */
    private LinearLayout bottom_layout;

    /**
     * mark_layout is the overlay behind the select_layout sheet that lists the add sources.
     * Tapping the overlay, or calling onClick(mark_layout) from code, slides the sheet away.
     */
    private RelativeLayout mark_layout;
    private LinearLayout select_layout;
    private LinearLayout take_photo;
    private LinearLayout pic_upload;
    private LinearLayout upload;
    private LinearLayout handwork;
    private LinearLayout weixin;

    /**
     * Select-all checkbox and the action buttons. The delete button's enabled state, text colour
     * and icon tint are kept in step with the selection by onClick, onCheckChange and
     * onDeleteSuccess.
     */
    private AppCompatImageView all;
    private LinearLayout all_btn;
    private AppCompatTextView delete_btn;
    private AppCompatTextView change_btn;
    private AppCompatTextView start_btn;

    /**
     * Selection summary, filled by showBottomInfo with the selected count and the total amount,
     * and hidden when nothing is selected in multi-select mode.
     */
    private LinearLayout bottom_info_layout;
    private AppCompatTextView count;
    private AppCompatTextView amount;

    private RecyclerView mRecyclerView;

    /**
     * dialog and flowDialog both report through onSelectClick. The options each one carries are
     * set by the presenter's initDialog and initFlowDialog.
     */
    private InputMethodManager imm;
    private OcrInvoiceDetailPresenter mPresenter;
    private CustomPopupMenu popupMenu;
    private SelectDialog dialog;
    private SelectDialog flowDialog;

    /**
     * curOption tells onOptionsSelect which picker answered, because all three pickers share one
     * listener. 0 means date, 1 means category and 2 means abstract.
     */
    private OptionsPickerView<String> optionCategory;
    private OptionsPickerView<String> optionAbstract;
    private OptionsPickerView<String> optionDate;
    private int curOption = 0;
    private boolean isAll;
    /**
     * Set whenever the list is changed here (rows added, replaced, released, deleted or
     * transferred). onBackPressed reports it as RESULT_OK.
     */
    private boolean isChange;

    /**
     * Split dialog widgets, rebuilt by each showSplitDialog call. dialogInput is watched by this
     * activity's own TextWatcher methods, and dialogAll is handled in onClick.
     */
    private CustomDialog splitDialog;
    private AppCompatEditText dialogInput;
    private AppCompatTextView dialogAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invoice_detail);
        super.onCreate(savedInstanceState);

        // The presenter is built after super.onCreate but before initView and initData, because
        // both read its flags and data: status, isAdd, group, isSingle, folderName and adapter.
        mPresenter = new OcrInvoiceDetailPresenter(this, this, this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        initView();
        initData();
    }

    /**
     * Handles a new intent delivered to an existing instance. With from_wx set, the extra is an
     * array of WeChat invoices whose details are fetched. Otherwise the extra is a picked contact,
     * and the selected invoices are transferred to that person, exactly as in the 4128 result
     * branch.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The loading dialog is shown before either request starts. The presenter's success or
        // failure callback dismisses it.
        showLoadingDialog(null, null);
        if (intent.getBooleanExtra("from_wx", false)) {
            mPresenter.wxInvoiceInfos = (WeiXinInvoiceInfo[]) intent.getSerializableExtra("value_info");
            mPresenter.getInvoiceInfo();
        } else {
            PlatformContactsInfo info = (PlatformContactsInfo) intent.getSerializableExtra("value_info");
            mPresenter.changeName = info.empl_name;
            mPresenter.domain = info.domain_account;
            mPresenter.change();
        }
    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.invoice_detail_recycler_view);
        all = (AppCompatImageView) findViewById(R.id.invoice_detail_all_image);
        all_btn = (LinearLayout) findViewById(R.id.invoice_detail_all_layout);
        delete_btn = (AppCompatTextView) findViewById(R.id.invoice_detail_delete);
        change_btn = (AppCompatTextView) findViewById(R.id.invoice_detail_change);
        start_btn = (AppCompatTextView) findViewById(R.id.invoice_detail_start);

        titlebar_right = (AppCompatImageView) findViewById(R.id.titlebar_right_iv);
        titlebar_right_2 = (AppCompatImageView) findViewById(R.id.titlebar_right_iv2);

        date_layout = (RelativeLayout) findViewById(R.id.invoice_detail_date_layout);
        category_layout = (RelativeLayout) findViewById(R.id.invoice_detail_category_layout);
        abstract_layout = (RelativeLayout) findViewById(R.id.invoice_detail_abstract_layout);
        search_layout = (RelativeLayout) findViewById(R.id.invoice_detail_search_layout);
        search_input = (AppCompatEditText) findViewById(R.id.invoice_detail_search_input);
        search_clear = (AppCompatImageView) findViewById(R.id.invoice_detail_clear);
        search_cancel = (AppCompatTextView) findViewById(R.id.invoice_detail_cancel);
        bottom_layout = (LinearLayout) findViewById(R.id.invoice_detail_bottom_layout);

        mark_layout = (RelativeLayout) findViewById(R.id.invoice_detail_mark_layout);
        select_layout = (LinearLayout) findViewById(R.id.invoice_detail_select_layout);
        take_photo = (LinearLayout) findViewById(R.id.invoice_detail_take_photo);
        pic_upload = (LinearLayout) findViewById(R.id.invoice_detail_pic_upload);
        upload = (LinearLayout) findViewById(R.id.invoice_detail_upload);
        handwork = (LinearLayout) findViewById(R.id.invoice_detail_handwork);
        weixin = (LinearLayout) findViewById(R.id.invoice_detail_weixin);

        bottom_info_layout = (LinearLayout) findViewById(R.id.invoice_detail_bottom_info_layout);
        count = (AppCompatTextView) findViewById(R.id.invoice_detail_count);
        amount = (AppCompatTextView) findViewById(R.id.invoice_detail_total_amount);

        search_input.addTextChangedListener(new SearchTextWatcher());
        search_input.setOnEditorActionListener(this);

        // The action bar is shown only when the presenter's status is 0.
        if (mPresenter.status != 0)
            bottom_layout.setVisibility(View.GONE);
        else
            bottom_layout.setVisibility(View.VISIBLE);

        // Add mode and flow mode share a layout. The title comes from folderName, start becomes
        // "confirm", change becomes a white "cancel" button, and delete is made INVISIBLE so the
        // other buttons keep their positions.
        if (mPresenter.isAdd || MainApplication.isFlow) {
            setTitlebar(mPresenter.folderName);
            if (MainApplication.isFlow) {
                titlebar_right.setVisibility(View.VISIBLE);
                titlebar_right_2.setVisibility(View.VISIBLE);
            } else {
                // Outside flow mode only the search icon is shown. Because the add icon is GONE,
                // the search icon is pinned to the parent's right edge so it does not drift out of
                // place.
                titlebar_right.setVisibility(View.GONE);
                titlebar_right_2.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) titlebar_right_2.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            popupMenu = new CustomPopupMenu(this);
            popupMenu.Inflater(R.menu.more_menu_invoice);
            popupMenu.setOnMenuItemClickListener(this);
            delete_btn.setVisibility(View.INVISIBLE);
            start_btn.setText(R.string.confirm);
            change_btn.setText(R.string.cancel);
            change_btn.setTextColor(getResources().getColor(R.color.color_333333));
            change_btn.setBackgroundResource(R.drawable.bg_round_rect_white_stroke_d2d2d2_selector);
        } else {
            // Group mode takes its title from the presenter's group and labels the buttons for
            // starting a flow and transferring. It uses the custom menu only for the group key
            // "yxzgl".
            setTitlebar(mPresenter.group.getTitle());
            titlebar_right.setVisibility(View.VISIBLE);
            titlebar_right_2.setVisibility(View.VISIBLE);
            delete_btn.setVisibility(View.VISIBLE);
            start_btn.setText("发起流程");
            change_btn.setText("转移");
            change_btn.setTextColor(getResources().getColor(R.color.white));
            change_btn.setBackgroundResource(R.drawable.bg_round_rect_color_7fdb65_selector);
            popupMenu = new CustomPopupMenu(this);
            if (mPresenter.group.getKey().equalsIgnoreCase("yxzgl"))
                popupMenu.Inflater(R.menu.more_menu_invoice_custom);
            else
                popupMenu.Inflater(R.menu.more_menu_invoice);
            popupMenu.setOnMenuItemClickListener(this);
        }

        // Single-select mode hides select-all with INVISIBLE rather than GONE, so the bottom row
        // keeps its layout.
        if (mPresenter.isSingle)
            all_btn.setVisibility(View.INVISIBLE);
        else
            all_btn.setVisibility(View.VISIBLE);

        optionCategory = new OptionsPickerView<>(this);
        optionCategory.setTitle("发票类型");
        optionAbstract = new OptionsPickerView<>(this);
        optionAbstract.setTitle("发票摘要");
        optionDate = new OptionsPickerView<>(this);
        optionDate.setTitle("发票时间");

        DrawableTintUtils.setImageTintList(titlebar_right, R.drawable.ic_add, R.color.white);
        DrawableTintUtils.setImageTintList(titlebar_right_2, R.drawable.ic_search, R.color.white);

        dialog = new SelectDialog(this);
        flowDialog = new SelectDialog(this);

        // Delete starts disabled with a grey icon. It is enabled only once a selection exists.
        delete_btn.setCompoundDrawablesRelativeWithIntrinsicBounds(
                DrawableTintUtils.setTintList(getResources().getDrawable(R.drawable.ic_delete), R.color.color_B9B9B9),
                null, null, null);
        delete_btn.setEnabled(false);

        // All three pickers report to the same onOptionsSelect, and curOption tells them apart.
        optionCategory.setOnoptionsSelectListener(this);
        optionAbstract.setOnoptionsSelectListener(this);
        optionDate.setOnoptionsSelectListener(this);
        dialog.setSelectClickListener(this);
        flowDialog.setSelectClickListener(this);

        // Every click is routed to this activity's onClick, which compares the view against the
        // fields.
        titlebar_right.setOnClickListener(this);
        titlebar_right_2.setOnClickListener(this);
        mPresenter.setOnItemClickListener(this);
        all_btn.setOnClickListener(this);
        delete_btn.setOnClickListener(this);
        change_btn.setOnClickListener(this);
        start_btn.setOnClickListener(this);
        search_clear.setOnClickListener(this);
        search_cancel.setOnClickListener(this);
        date_layout.setOnClickListener(this);
        category_layout.setOnClickListener(this);
        abstract_layout.setOnClickListener(this);
        mark_layout.setOnClickListener(this);
        take_photo.setOnClickListener(this);
        pic_upload.setOnClickListener(this);
        upload.setOnClickListener(this);
        handwork.setOnClickListener(this);
        weixin.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The presenter's initData and initOptions must run first, because the pickers below read
        // categoryData, abstractData, yearData and monthData from it.
        mPresenter.initData();
        mPresenter.initOptions();

        optionCategory.setPicker(mPresenter.categoryData);
        optionAbstract.setPicker(mPresenter.abstractData);
        // The date picker takes a year list and a month list indexed per year. onOptionsSelect
        // reads the month as monthData.get(option1).get(option2).
        optionDate.setPicker(mPresenter.yearData, mPresenter.monthData, true);

        optionCategory.setCyclic(false);
        optionAbstract.setCyclic(false);
        optionDate.setCyclic(false);
        mPresenter.initDialog(dialog);
        mPresenter.initFlowDialog(flowDialog);

        // A vertical LinearLayoutManager plus the presenter's adapter. Rows are changed only
        // through mPresenter.data followed by adapter notify calls.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mPresenter.adapter);

        // isAdd is tested before isFlow, so add mode loads folder data even inside a flow. Detail
        // mode already holds its data, so only the select-all icon is synced to it.
        if (mPresenter.isAdd) {
            showLoadingDialog(null, null);
            mPresenter.getData();
        } else if (MainApplication.isFlow) {
            showLoadingDialog(null, null);
            mPresenter.getFlowInfo();
        } else if (mPresenter.isDetail) {
            if (mPresenter.checkAll())
                all.setImageResource(R.mipmap.checkbox_checked);
            else
                all.setImageResource(R.mipmap.checkbox_uncheck);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Select-all toggles from the current state. If checkAll reports everything selected, all
        // rows are cleared and delete is disabled. Otherwise all rows are selected and delete is
        // enabled. The summary is refreshed either way.
        if (v == all_btn) {
            if (mPresenter.checkAll()) {
                isAll = false;
                mPresenter.selectAll(false);
                all.setImageResource(R.mipmap.checkbox_uncheck);
                delete_btn.setEnabled(false);
                delete_btn.setTextColor(getResources().getColor(R.color.color_999999));
                delete_btn.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        DrawableTintUtils.setTintList(getResources().getDrawable(R.drawable.ic_delete), R.color.color_B9B9B9),
                        null, null, null);
            } else {
                isAll = true;
                mPresenter.selectAll(true);
                all.setImageResource(R.mipmap.checkbox_checked);
                delete_btn.setEnabled(true);
                delete_btn.setTextColor(getResources().getColor(R.color.color_333333));
                delete_btn.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        DrawableTintUtils.setTintList(getResources().getDrawable(R.drawable.ic_delete), R.color.color_333333),
                        null, null, null);
            }
            showBottomInfo();
        } else if (v == delete_btn) {
            // Asks for confirmation before deleting. Only the positive button starts
            // mPresenter.delete, whose result arrives in onDeleteSuccess or RequestFailed.
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitle(R.string.title_dialog).setMessage("确定要删除这些发票吗？").setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    showLoadingDialog(null, null);
                    mPresenter.delete();
                }
            }).create().show();
        } else if (v == change_btn) {
            // In add, detail and flow modes this button is a cancel button that closes with
            // RESULT_CANCELED. In group mode it opens the transfer dialog, but only if checkEach
            // reports a selection.
            if (mPresenter.isAdd || mPresenter.isDetail || MainApplication.isFlow) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                if (mPresenter.checkEach()) {
                    if (dialog != null)
                        dialog.show();
                } else
                    GardeVikToast.getInstance().makeText(this, "请选择一张发票", Toast.LENGTH_SHORT).show();
            }
        } else if (v == start_btn) {
            // Confirm in add mode saves the folder change first. updateSuccess then returns the
            // selected rows to the caller.
            if (mPresenter.isAdd) {
                if (mPresenter.checkEach()) {
                    showLoadingDialog(null, null);
                    mPresenter.updateFolder();
                } else
                    GardeVikToast.getInstance().makeText(this, "请选择一张发票", Toast.LENGTH_SHORT).show();
            } else if (mPresenter.isDetail) {
                // Detail mode returns the whole presenter list, with its selection flags, to the
                // caller.
                Intent intent = new Intent();
                intent.putExtra("value_info", mPresenter.data);
                setResult(RESULT_OK, intent);
                finish();
            } else if (MainApplication.isFlow) {
                if (mPresenter.checkEach()) {
                    // For the "fybxv2" flow, needProject is set before merging. When askMerge is
                    // true, the user chooses "Y" or "N"; otherwise "Y" is sent directly.
                    // onMergeSuccess then opens the project page under request 2.
                    if (MainApplication.curFlowId.equalsIgnoreCase("fybxv2")) {
                        if (mPresenter.askMerge()) {
                            mPresenter.needProject = true;
                            CustomDialog.Builder builder = new CustomDialog.Builder(this);
                            builder.setTitle(R.string.title_dialog).setMessage("是否将选定的多张发票合并到同一预算专项报销？").setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    showLoadingDialog(null, null);
                                    mPresenter.mergeInvoice("N");
                                }
                            }).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    showLoadingDialog(null, null);
                                    mPresenter.mergeInvoice("Y");
                                }
                            }).create().show();
                        } else {
                            mPresenter.needProject = true;
                            showLoadingDialog(null, null);
                            mPresenter.mergeInvoice("Y");
                        }
                    } else {
                        // For trip-detail flows, the trip line list comes from flowInfo under
                        // "xcmxList". If that list is null, nothing happens and no loading dialog
                        // is shown.
                        if (MainApplication.curFlowUrl.contains("tripDetail")) {
                            ArrayList<Map<String, String>> xcmxList = (ArrayList<Map<String, String>>) mPresenter.flowInfo.get("xcmxList");
                            if (xcmxList != null) {
                                if (mPresenter.isSingle) {
                                    // trip lines that have no amount yet; splitting is offered when several remain
                                    int count = 0;
                                    // Parses both fields of every trip line. For example, lines
                                    // with (je, yfkje) of (0, 0), (0, 0) and (120, 0) give a count
                                    // of 2, so splitting is considered.
                                    for (Map<String, String> map : xcmxList) {
                                        if (Float.parseFloat(map.get("je")) == 0 &&
                                                Float.parseFloat(map.get("yfkje")) == 0)
                                            count++;
                                    }
                                    if (count > 1) {
                                        if (mPresenter.curInvoice != null) {
                                            // For fplx "20", "21" and "25" the split dialog is
                                            // skipped. amount keeps the remaining amount that
                                            // onCheckChange stored when the invoice was selected.
                                            if (mPresenter.curInvoice.getFplx().equalsIgnoreCase("20") ||
                                                    mPresenter.curInvoice.getFplx().equalsIgnoreCase("21") ||
                                                    mPresenter.curInvoice.getFplx().equalsIgnoreCase("25")) {
                                                showLoadingDialog(null, null);
                                                mPresenter.addTravelDetail();
                                            } else
                                                showSplitDialog();
                                        } else
                                            GardeVikToast.getInstance().makeText(this, "请选择一张发票", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // With one empty trip line or none, the whole derived
                                        // invoice amount is sent.
                                        mPresenter.amount = mPresenter.curInvoiceAmount;
                                        showLoadingDialog(null, null);
                                        mPresenter.addTravelDetail();
                                    }
                                } else {
                                    // In multi-select trip flows, amount is set to -1 before
                                    // adding the trip detail.
                                    mPresenter.amount = -1;
                                    showLoadingDialog(null, null);
                                    mPresenter.addTravelDetail();
                                }
                            }
                        } else {
                            showLoadingDialog(null, null);
                            mPresenter.addTravelDetail();
                        }
                    }
                } else
                    GardeVikToast.getInstance().makeText(this, "请选择一张发票", Toast.LENGTH_SHORT).show();
            } else {
                // In group mode the start button opens the flow type dialog, whose choices are
                // handled in onSelectClick.
                if (flowDialog != null)
                    flowDialog.show();
            }
        } else if (v == titlebar_right) {
            // Toggles the popup menu. The offset converts -10dp to pixels (-30px at density 3.0)
            // so the menu overlaps the icon slightly upwards.
            if (popupMenu != null && popupMenu.isShowing())
                popupMenu.dismiss();
            else if (popupMenu != null)
                popupMenu.showAsDropDown(titlebar_right, 0, -(int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        } else if (v == titlebar_right_2) {
            search_layout.setVisibility(View.VISIBLE);
        } else if (v == dialogAll) {
            // Fills the split input with the full derived amount. This triggers afterTextChanged,
            // which stores it in the presenter's amount.
            dialogInput.setText(String.valueOf(mPresenter.curInvoiceAmount));
        } else if (v == search_cancel) {
            search_layout.setVisibility(View.GONE);
            // Cancelling passes an empty query to the presenter and hides the keyboard using the
            // input's window token.
            mPresenter.search("");
            if (imm != null)
                imm.hideSoftInputFromWindow(search_input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else if (v == search_clear) {
            search_input.setText("");
        } else if (v == date_layout) {
            // The picker index is recorded before showing, and a picker that is already showing is
            // not shown again.
            curOption = 0;
            if (!optionDate.isShowing())
                optionDate.show();
        } else if (v == category_layout) {
            curOption = 1;
            if (!optionCategory.isShowing())
                optionCategory.show();
        } else if (v == abstract_layout) {
            curOption = 2;
            if (!optionAbstract.isShowing())
                optionAbstract.show();
        } else if (v == mark_layout) {
            // The sheet and overlay are hidden only in onAnimationEnd, so the slide-out stays
            // visible while it runs. A quick second tap before it ends starts the animation again.
            Animation outAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
            outAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mark_layout.setVisibility(View.GONE);
                    select_layout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            select_layout.startAnimation(outAnim);
        } else if (v == take_photo) {
            // Each add source records its own buried point, closes the sheet, and then opens its
            // source. Camera and gallery results both come back under
            // PictureConfig.CHOOSE_REQUEST.
            mPresenter.setBuriedPoint("INVOICE016");
            onClick(mark_layout);
            PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).forResult(PictureConfig.CHOOSE_REQUEST);
        } else if (v == pic_upload) {
            mPresenter.setBuriedPoint("INVOICE017");
            onClick(mark_layout);
            // The gallery allows up to 9 images and has no camera tile.
            PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine()).isCamera(false).maxSelectNum(9).forResult(PictureConfig.CHOOSE_REQUEST);
        } else if (v == upload) {
            mPresenter.setBuriedPoint("INVOICE018");
            onClick(mark_layout);
            // Asks any document provider for an openable PDF. The result returns under request
            // code 4147 and is resolved to a file path in onActivityResult.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("application/pdf");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, 4147);
        } else if (v == handwork) {
            mPresenter.setBuriedPoint("INVOICE019");
            onClick(mark_layout);
            // Manual entry is started without a result, so the list here is not updated when it
            // returns.
            Intent intent = new Intent(this, OcrInvoiceHandWorkActivity.class);
            startActivity(intent);
        } else if (v == weixin) {
            mPresenter.setBuriedPoint("INVOICE020");
            onClick(mark_layout);
            try {
                // Fetching the WeChat token is asynchronous, and onTokenSuccess opens the WeChat
                // invoice list afterwards.
                showLoadingDialog(null, null);
                mPresenter.getWeiXinToken();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * No follow-up action is taken after a permission result.
     */
    @Override
    public void PermissionDoNext(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Remembers the row position so onItemDeleteSuccess removes that exact row once the server
     * confirms.
     */
    public void onDeleteClick(OcrInvoiceInfo info, int position) {
        mPresenter.curPosition = position;
        showLoadingDialog(null, null);
        mPresenter.deleteInvoice(info);
    }

    /**
     * Same pattern as onDeleteClick. onReleaseSuccess removes the row at the stored position.
     */
    public void onReleaseClick(OcrInvoiceInfo info, int position) {
        mPresenter.curPosition = position;
        showLoadingDialog(null, null);
        mPresenter.releaseInvoice(info);
    }

    /**
     * Builds the two summary lines. Label text is 12dp in grey, and values are 14dp, dark for the
     * count and red for the amount. For example, "已选发票总数：" is 7 characters, so with 3 selected the
     * label span covers 0–7 and the value span covers 7–8.
     */
    private void showBottomInfo() {
        bottom_info_layout.setVisibility(View.VISIBLE);
        SpannableString spannableString;
        // Single-select mode always shows a count of 1 and takes the total from the current
        // invoice through InvoiceUtils.getAmount.
        if (mPresenter.isSingle) {
            spannableString = new SpannableString("已选发票总数：1");
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, "已选发票总数：".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), "已选发票总数：".length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_666666)), 0, "已选发票总数：".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_333333)), "已选发票总数：".length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            count.setText(spannableString);
            spannableString = new SpannableString("总金额：¥" + InvoiceUtils.getAmount(mPresenter.curInvoice));
        } else {
            int selectCount = 0;
            double amountCount = 0;
            // Counts only selected rows that are not fixed, summing their amounts as doubles. For
            // example, amounts "12.5" and "30" give "¥42.50" after the %.2f format.
            for (OcrInvoiceInfo item : mPresenter.data) {
                if (item.isSelect() && !item.isFixed()) {
                    selectCount++;
                    amountCount = amountCount + Double.parseDouble(InvoiceUtils.getAmount(item));
                }
            }
            // With no selection in multi-select mode, the summary is hidden and its text is left
            // as it was.
            if (selectCount == 0) {
                bottom_info_layout.setVisibility(View.GONE);
                return;
            }
            spannableString = new SpannableString("已选发票总数：" + selectCount);
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, "已选发票总数：".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), "已选发票总数：".length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_666666)), 0, "已选发票总数：".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_333333)), "已选发票总数：".length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            count.setText(spannableString);
            spannableString = new SpannableString("总金额：¥" + String.format("%.2f", amountCount));
        }
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, "总金额：".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), "总金额：".length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_666666)), 0, "总金额：".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FE4848)), "总金额：".length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        amount.setText(spannableString);
    }

    /**
     * Toggles a row's selection after validating it. Fixed rows cannot change, so the user gets a
     * toast instead.
     */
    public void onCheckChange(OcrInvoiceInfo info, int position) {
        if (!info.isFixed()) {
            // Rejects rows whose ylzd is empty or "其他", and rows whose bxzt does not parse to 0,
            // before any selection state changes.
            if (TextUtils.isEmpty(info.getYlzd()) || info.getYlzd().equalsIgnoreCase("其他")) {
                GardeVikToast.getInstance().makeText(this, "发票摘要不可为其他或空", Toast.LENGTH_SHORT).show();
                return;
            }

            if (Integer.parseInt(info.getBxzt()) != 0) {
                GardeVikToast.getInstance().makeText(this, "该报销状态不可选择", Toast.LENGTH_SHORT).show();
                return;
            }

            // fplx "10", "08" and "29" always need an uploaded source file (ispdfofd not 0). fplx
            // "27" needs one only when mark is "1".
            if (info.getFplx().equalsIgnoreCase("10") || info.getFplx().equalsIgnoreCase("08") || info.getFplx().equalsIgnoreCase("29")) {
                if (info.getIspdfofd() == 0) {
                    GardeVikToast.getInstance().makeText(this, "请先上传源文件", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (info.getFplx().equalsIgnoreCase("27") && !TextUtils.isEmpty(info.getMark()) && info.getMark().equalsIgnoreCase("1")) {
                if (info.getIspdfofd() == 0) {
                    GardeVikToast.getInstance().makeText(this, "请先上传源文件", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // Single-select mode clears every selection before toggling this row, so at most one
            // row stays selected, and curInvoice follows it.
            if (mPresenter.isSingle) {
                mPresenter.clearAllSelect();
                if (!info.isFixed()) {
                    info.setSelect(!info.isSelect());
                    if (info.isSelect()) {
                        mPresenter.curInvoice = info;
                        mPresenter.amount = mPresenter.curInvoice.getRemainingAmount();
                        // curInvoiceAmount is the remaining amount when it is positive, and
                        // otherwise a full-amount field chosen by fplx. For example, fplx "01"
                        // with a remaining amount of 0 and jshj "250.00" gives 250.0, while a
                        // remaining amount of 80 gives 80. An fplx not listed here leaves the
                        // previous value untouched.
                        switch (mPresenter.curInvoice.getFplx()) {
                            case "01":
                            case "04":
                            case "10":
                            case "11":
                            case "14":
                            case "29":
                                if (mPresenter.curInvoice.getRemainingAmount() > 0)
                                    mPresenter.curInvoiceAmount = mPresenter.curInvoice.getRemainingAmount();
                                else
                                    mPresenter.curInvoiceAmount = Float.parseFloat(mPresenter.curInvoice.getJshj());
                                break;
                            case "03":
                            case "15":
                            case "21":
                            case "23":
                            case "24":
                            case "25":
                            case "26":
                            case "27":
                            case "28":
                                if (mPresenter.curInvoice.getRemainingAmount() > 0)
                                    mPresenter.curInvoiceAmount = mPresenter.curInvoice.getRemainingAmount();
                                else
                                    mPresenter.curInvoiceAmount = Float.parseFloat(mPresenter.curInvoice.getZje());
                                break;
                            case "20":
                                if (mPresenter.curInvoice.getRemainingAmount() > 0)
                                    mPresenter.curInvoiceAmount = mPresenter.curInvoice.getRemainingAmount();
                                else
                                    mPresenter.curInvoiceAmount = Float.parseFloat(mPresenter.curInvoice.getPj());
                                break;
                            case "22":
                                if (mPresenter.curInvoice.getRemainingAmount() > 0)
                                    mPresenter.curInvoiceAmount = mPresenter.curInvoice.getRemainingAmount();
                                else
                                    mPresenter.curInvoiceAmount = Float.parseFloat(mPresenter.curInvoice.getZe());
                                break;
                        }
                    } else
                        mPresenter.curInvoice = null;
                }
                // Only this row's view is refreshed here.
                mPresenter.adapter.notifyItemChanged(position);
            } else {
                // Multi-select mode toggles the row, then syncs the delete button and the
                // select-all icon with checkEach and checkAll.
                info.setSelect(!info.isSelect());
                mPresenter.adapter.notifyItemChanged(position);
                if (mPresenter.checkEach()) {
                    delete_btn.setEnabled(true);
                    delete_btn.setTextColor(getResources().getColor(R.color.color_333333));
                    delete_btn.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            DrawableTintUtils.setTintList(getResources().getDrawable(R.drawable.ic_delete), R.color.color_333333),
                            null, null, null);
                } else {
                    delete_btn.setEnabled(false);
                    delete_btn.setTextColor(getResources().getColor(R.color.color_999999));
                    delete_btn.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            DrawableTintUtils.setTintList(getResources().getDrawable(R.drawable.ic_delete), R.color.color_B9B9B9),
                            null, null, null);
                }

                if (mPresenter.checkAll())
                    all.setImageResource(R.mipmap.checkbox_checked);
                else
                    all.setImageResource(R.mipmap.checkbox_uncheck);
            }
            showBottomInfo();
        } else
            GardeVikToast.getInstance().makeText(this, "已在流程明细中，无法取消", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(View v, int position, long id, Object data) {
        // Opens the invoice editor for the tapped row. The editor is read-only unless bxzt is "0",
        // and its result under request 3 replaces the row at curPosition.
        if (data instanceof OcrInvoiceInfo) {
            mPresenter.curPosition = position;
            OcrInvoiceInfo info = (OcrInvoiceInfo) data;
            Intent intent = new Intent(this, OcrInvoiceInfoActivity.class);
            intent.putExtra("value_info", info);
            intent.putExtra("is_read_only", !info.getBxzt().equalsIgnoreCase("0"));
            intent.putExtra("is_edit", true);
            startActivityForResult(intent, 3);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Calling onClick(titlebar_right) while the popup is showing dismisses it, so the menu
        // closes before the chosen action runs.
        onClick(titlebar_right);
        switch (item.getItemId()) {
            case R.id.menu_add:
                mark_layout.setVisibility(View.VISIBLE);
                select_layout.setVisibility(View.VISIBLE);
                select_layout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom));
                break;
            case R.id.menu_from_folder:
                // Opens another instance of this activity in add mode for the current group. The
                // invoices it returns are appended under request 1.
                Intent intent = new Intent(this, OcrInvoiceDetailActivity.class);
                intent.putExtra("is_add", true);
                intent.putExtra("group_name", mPresenter.group.getTitle());
                startActivityForResult(intent, 1);
                break;
        }
        // Returns false, so the event is not reported as consumed to the popup.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. file_info collects the files for the two branches
        // that start recognition.
        if (resultCode == RESULT_OK) {
            ArrayList<HashMap<String, String>> file_info = new ArrayList<>();
            switch (requestCode) {
                case 1:
                    // Request 1 appends the returned invoices with their selection cleared. Both
                    // the folder picker and the WeChat recognition screen are started with this
                    // code.
                    ArrayList<OcrInvoiceInfo> data1 = (ArrayList<OcrInvoiceInfo>) data.getSerializableExtra("value_info");
                    isChange = true;
                    if (data1 != null && data1.size() > 0) {
                        for (OcrInvoiceInfo item : data1) {
                            item.setSelect(false);
                            mPresenter.data.add(item);
                        }
                        mPresenter.adapter.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    String dataInfo = data.getStringExtra("value_info");
                    // The project page returns JSON. Gson parses it into a map stored as the
                    // presenter's project before the flow is saved.
                    mPresenter.project = (LinkedTreeMap) MainApplication.gson.fromJson(dataInfo, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    showLoadingDialog(null, null);
                    mPresenter.saveFlow();
                    break;
                case 3:
                    OcrInvoiceInfo info = (OcrInvoiceInfo) data.getSerializableExtra("value_info");
                    if (info != null) {
                        // Replaces the edited row at the position stored by onItemClick and
                        // refreshes only that row.
                        mPresenter.data.remove(mPresenter.curPosition);
                        mPresenter.data.add(mPresenter.curPosition, info);
                        mPresenter.adapter.notifyItemChanged(mPresenter.curPosition);
                    }
                    isChange = true;
                    break;
                case 4:
                    // After recognition finishes, CLEAR_TOP with SINGLE_TOP brings an existing
                    // OcrInvoiceListActivity to the front and delivers the intent through its
                    // onNewIntent, and this screen then closes.
                    Intent intent1 = new Intent(this, OcrInvoiceListActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent1);
                    finish();
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia item : selectList) {
                        HashMap<String, String> map = new HashMap<>();
                        String filePath;
                        // Prefers the media's real path when it is set, and falls back to its path
                        // otherwise. The extension comes from MimeTypeMap, so "a.jpg" gives "jpg".
                        if (TextUtils.isEmpty(item.getRealPath())) {
                            filePath = item.getPath();
                        } else {
                            filePath = item.getRealPath();
                        }
                        map.put("filePath", filePath);
                        map.put("fileType", MimeTypeMap.getFileExtensionFromUrl(filePath));
                        file_info.add(map);
                    }
                    Intent intent2 = new Intent(this, OcrInvoiceDiscernActivity.class);
                    intent2.putExtra("file_info", file_info);
                    intent2.putExtra("group_name", mPresenter.folderName);
                    startActivityForResult(intent2, 4);
                    break;
                case 4128:
                    // A contact picked through select_friend becomes the transfer target, and
                    // change() moves the selected invoices to that person.
                    PlatformContactsInfo info1 = (PlatformContactsInfo) data.getSerializableExtra("value_info");
                    mPresenter.changeName = info1.empl_name;
                    mPresenter.domain = info1.domain_account;
                    showLoadingDialog(null, null);
                    mPresenter.change();
                    break;
                case 4147:
                    if (data != null) {
                        Uri uri = data.getData();
                        // Resolves the document URI to a file path, checks that the file exists
                        // and is readable, and then starts recognition. The extension is whatever
                        // follows the last dot, so "invoice.pdf" gives "pdf", and a path with no
                        // dot yields the whole path.
                        String path = FileUtils.getPath(this, uri);
                        File tempFile = new File(path);
                        if (tempFile.exists()) {
                            DocumentFile file = DocumentFile.fromFile(tempFile);
                            if (file.canRead()) {
                                if (!TextUtils.isEmpty(path)) {
                                    Intent intent2_doc = new Intent(this, OcrInvoiceDiscernActivity.class);
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("filePath", path);
                                    map.put("fileType", path.substring(path.lastIndexOf(".") + 1));
                                    file_info.add(map);
                                    intent2_doc.putExtra("file_info", file_info);
                                    intent2_doc.putExtra("group_name", mPresenter.folderName);
                                    startActivityForResult(intent2_doc, 4);
                                }
                            } else
                                GardeVikToast.getInstance().makeText(this, "该文件无读取权限", Toast.LENGTH_SHORT).show();
                        } else {
                            GardeVikToast.getInstance().makeText(this, "文件读取失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the add sheet first, then the popup menu, and only then leaves. It reports
        // RESULT_OK if the list changed here, otherwise RESULT_CANCELED.
        if (select_layout.getVisibility() == View.VISIBLE)
            onClick(mark_layout);
        else if (popupMenu != null && popupMenu.isShowing()) {
            popupMenu.dismiss();
        } else {
            if (isChange)
                setResult(RESULT_OK);
            else
                setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    @Override
    public void RequestFailed(String error_msg) {
        // Any failed request ends its loading dialog and shows the server's message as a toast.
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                GardeVikToast.getInstance().makeText(OcrInvoiceDetailActivity.this, error_msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onSaveFailed(String msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Both buttons of the save-failure dialog only dismiss it, so the user stays on
                // this screen.
                new CustomDialog.Builder(OcrInvoiceDetailActivity.this).setTitle(R.string.title_dialog)
                        .setMessage(msg)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });
    }

    @Override
    public void onSaveJTGJFailed(String msg) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // This failure message has only a confirm button, and confirming continues to
                // onSaveSuccess, so the flow page still opens.
                new CustomDialog.Builder(OcrInvoiceDetailActivity.this).setTitle(R.string.title_dialog)
                        .setMessage(msg)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                onSaveSuccess();
                            }
                        }).create().show();
            }
        });
    }

    @Override
    public void onTokenSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Opens the WeChat invoice list and passes this class. A false return shows a
                // toast saying the card package could not be opened.
                if (!WeixinUtils.getWeixinInvoiceList(OcrInvoiceDetailActivity.class)) {
                    GardeVikToast.getInstance().makeText(OcrInvoiceDetailActivity.this, "吊起微信卡包失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onWeiXinSuccess(ArrayList<String> pdf_url) {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // The WeChat PDF URLs go to recognition with type "url". The result comes back
                // under request 1 and is appended to the list.
                Intent intent1 = new Intent(OcrInvoiceDetailActivity.this, OcrInvoiceDiscernActivity.class);
                intent1.putExtra("value_info", pdf_url);
                intent1.putExtra("type", "url");
                intent1.putExtra("group_name", mPresenter.folderName);
                startActivityForResult(intent1, 1);
            }
        });
    }

    @Override
    public void onReleaseSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                isChange = true;
                dismissLoadingDialog();
                // Removes the released row at the stored curPosition, then also calls
                // notifyDataSetChanged so positions after it are rebound.
                mPresenter.data.remove(mPresenter.curPosition);
                mPresenter.adapter.notifyItemRemoved(mPresenter.curPosition);
                mPresenter.adapter.notifyDataSetChanged();
                GardeVikToast.getInstance().makeText(OcrInvoiceDetailActivity.this, "发票释放成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDeleteSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                isChange = true;
                dismissLoadingDialog();
                // removeSelect drops the deleted rows. Select-all and the delete button return to
                // their empty state, and showBottomInfo hides the summary when nothing is selected
                // in multi-select mode.
                mPresenter.removeSelect();
                isAll = false;
                all.setImageResource(R.mipmap.checkbox_uncheck);
                delete_btn.setEnabled(false);
                delete_btn.setTextColor(getResources().getColor(R.color.color_999999));
                delete_btn.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        DrawableTintUtils.setTintList(getResources().getDrawable(R.drawable.ic_delete), R.color.color_B9B9B9),
                        null, null, null);
                showBottomInfo();
            }
        });
    }

    @Override
    public void onItemDeleteSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                isChange = true;
                dismissLoadingDialog();
                // Removes the single row whose delete icon was tapped, using curPosition stored by
                // onDeleteClick.
                mPresenter.data.remove(mPresenter.curPosition);
                mPresenter.adapter.notifyItemRemoved(mPresenter.curPosition);
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onChangeSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                // After a transfer, removeSelect drops the transferred rows from this list, and
                // isChange marks the list as modified for the caller.
                GardeVikToast.getInstance().makeText(OcrInvoiceDetailActivity.this, "发票转移成功", Toast.LENGTH_SHORT).show();
                isChange = true;
                dismissLoadingDialog();
                mPresenter.removeSelect();
            }
        });
    }

    /**
     * Generic load callback: the presenter has already filled its data, so the adapter is simply
     * rebound.
     */
    @Override
    public void onSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                mPresenter.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void updateSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // After the folder update, every selected row is returned to the caller, which
                // appends them under request 1.
                ArrayList<OcrInvoiceInfo> select = new ArrayList<>();
                for (OcrInvoiceInfo item : mPresenter.data) {
                    if (item.isSelect())
                        select.add(item);
                }
                Intent intent = new Intent();
                intent.putExtra("value_info", select);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onMergeSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Opens the budget project page for the current flow id. Its JSON result comes
                // back under request 2 and is saved through saveFlow.
                Intent intent1 = new Intent(OcrInvoiceDetailActivity.this, FlowActivity.class);
                intent1.putExtra("title", "预算费用专项");
                intent1.putExtra("url", Constant.GARDEVIK_FLOW_H5 + "/#/project?id=" + MainApplication.flowInfo.get("id"));
                startActivityForResult(intent1, 2);
            }
        });
    }

    @Override
    public void onSaveSuccess() {
        UIHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                // Clears fromClazz, which select_friend sets before picking a contact. The page
                // then opened depends on the flow: "fybxv2" goes to the expense home page, and
                // other flows go to the trip-side page matching curFlowUrl. If none matches, no
                // URL extra is added.
                MainApplication.fromClazz = null;
                Intent intent = new Intent(OcrInvoiceDetailActivity.this, FlowActivity.class);
                if (MainApplication.curFlowId.equalsIgnoreCase("fybxv2")) {
                    intent.putExtra("title", "费用报销");
                    intent.putExtra("url", Constant.GARDEVIK_FLOW_H5 + "/#/home?id=" + MainApplication.flowInfo.get("id"));
                } else {
                    intent.putExtra("title", "差旅报销");
                    if (MainApplication.curFlowUrl.contains("accommodationDetail")) {
                        intent.putExtra("url", Constant.GARDEVIK_TRAVLE_FLOW_H5 + "/#/accommodationDetail?id=" + MainApplication.flowInfo.get("id"));
                    } else if (MainApplication.curFlowUrl.contains("entertainDetail")) {
                        intent.putExtra("url", Constant.GARDEVIK_TRAVLE_FLOW_H5 + "/#/entertainDetail?id=" + MainApplication.flowInfo.get("id"));
                    } else if (MainApplication.curFlowUrl.contains("otherDetail")) {
                        intent.putExtra("url", Constant.GARDEVIK_TRAVLE_FLOW_H5 + "/#/otherDetail?id=" + MainApplication.flowInfo.get("id"));
                    } else if (MainApplication.curFlowUrl.contains("tripDetail")) {
                        intent.putExtra("url", Constant.GARDEVIK_TRAVLE_FLOW_H5 + "/#/tripDetail?id=" + MainApplication.flowInfo.get("id"));
                    }
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void onSelectClick(View v) {
        // Handles choices from both dialog and flowDialog, and dismisses both afterwards unless a
        // branch returns early.
        switch (v.getId()) {
            case R.id.select_folder:
                // Transferring to a folder passes the selected rows to the folder screen. That
                // screen is not started for a result, so this list is not changed here.
                ArrayList<OcrInvoiceInfo> list = new ArrayList<>();
                for (OcrInvoiceInfo item : mPresenter.data) {
                    if (item.isSelect())
                        list.add(item);
                }
                Intent intent1 = new Intent(this, OcrInvoiceFolderActivity.class);
                intent1.putExtra("value_info", list);
                intent1.putExtra("is_change", true);
                startActivity(intent1);
                break;
            case R.id.select_flow_travel:
                mPresenter.setBuriedPoint("INVOICE015");
                // The travel flow sets curFlowId to "clbxv3" before checking the selection. The
                // selected rows must pass hasPdf before the trip list opens.
                MainApplication.curFlowId = "clbxv3";
                if (mPresenter.checkEach()) {
                    if (mPresenter.hasPdf()) {
                        String fpids = "";
                        // Builds a comma list of selected fpid values and drops the trailing
                        // comma. For example, 11 and 12 give "11,12," then "11,12", which is split
                        // into ["11","12"]. An empty list sends null.
                        for (OcrInvoiceInfo item : mPresenter.data) {
                            if (item.isSelect())
                                fpids = fpids + item.getFpid() + ",";
                        }
                        if (fpids.length() > 0)
                            fpids = fpids.substring(0, fpids.length() - 1);
                        Intent intent = new Intent(this, MineTravelListActivity.class);
                        intent.putExtra("value_info", fpids.length() > 0 ? fpids.split(",") : null);
                        intent.putExtra("type", "未报销");
                        startActivity(intent);
                    } else {
                        GardeVikToast.getInstance().makeText(this, "所选发票中包含未上传源文件的电子发票，请上传OFD/PDF源文件", Toast.LENGTH_SHORT).show();
                        // Returns before the dismiss calls at the end, so both dialogs stay open
                        // after this toast.
                        return;
                    }
                } else
                    GardeVikToast.getInstance().makeText(this, "请选择一张发票", Toast.LENGTH_SHORT).show();
                break;
            case R.id.select_flow_cost:
                mPresenter.setBuriedPoint("INVOICE015");
                // The cost flow sets curFlowId to "fybxv2" and clears needProject, then asks
                // whether to merge, or sends "Y" when askMerge is false. This mirrors the
                // start_btn flow branch but also requires hasPdf.
                MainApplication.curFlowId = "fybxv2";
                mPresenter.needProject = false;
                if (mPresenter.checkEach()) {
                    if (mPresenter.hasPdf()) {
                        if (mPresenter.askMerge()) {
                            CustomDialog.Builder builder = new CustomDialog.Builder(this);
                            builder.setTitle(R.string.title_dialog).setMessage("是否将选定的多张发票合并到同一预算专项报销？").setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    showLoadingDialog(null, null);
                                    mPresenter.mergeInvoice("N");
                                }
                            }).setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    showLoadingDialog(null, null);
                                    mPresenter.mergeInvoice("Y");
                                }
                            }).create().show();
                        } else {
                            showLoadingDialog(null, null);
                            mPresenter.mergeInvoice("Y");
                        }
                    } else {
                        GardeVikToast.getInstance().makeText(this, "所选发票中包含未上传源文件的电子发票，请上传OFD/PDF源文件", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else
                    GardeVikToast.getInstance().makeText(this, "请选择一张发票", Toast.LENGTH_SHORT).show();
                break;
            case R.id.select_friend:
                // Records this class in fromClazz, then opens a single-select picker over all
                // contacts. The choice returns under request 4128.
                MainApplication.fromClazz = getClass();
                Intent intent = new Intent(this, AddParticipantActivity.class);
                intent.putExtra("is_all_contacts", true);
                intent.putExtra("is_single_select", true);
                startActivityForResult(intent, 4128);
                break;
        }
        dialog.dismiss();
        flowDialog.dismiss();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Runs the search only on the IME search action, but consumes every editor action from the
        // search input so the keyboard's default handling does not run.
        if (v == search_input) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mPresenter.search(search_input.getText().toString());
            }
            return true;
        }
        return false;
    }

    @Override
    public void onOptionsSelect(int option1, int option2, int option3) {
        // Any picker choice first resets all three filters to "全部", so only the filter just picked
        // stays active before screen() reapplies the list.
        mPresenter.curDate = "全部";
        mPresenter.curCategory = "全部";
        mPresenter.curAbstract = "全部";
        if (curOption == 0) {
            // Date index 0 stands for all dates. Any other index joins the year entry and that
            // year's month entry with "-", giving for example "Y-M".
            if (option1 == 0)
                mPresenter.curDate = "全部";
            else
                mPresenter.curDate = mPresenter.yearData.get(option1) + "-" + mPresenter.monthData.get(option1).get(option2);
        } else if (curOption == 1) {
            mPresenter.curCategory = mPresenter.categoryData.get(option1);
        } else if (curOption == 2) {
            mPresenter.curAbstract = mPresenter.abstractData.get(option1);
        }
        mPresenter.screen();
    }

    /**
     * Builds a fresh split dialog each time. The hint shows the full derived amount. Confirming
     * with an empty input sends the full amount, and cancelling also sends the full amount, so
     * both buttons end in addTravelDetail.
     */
    private void showSplitDialog() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_invoice_split, null, false);
        dialogInput = (AppCompatEditText) layout.findViewById(R.id.dialog_split_et);
        dialogAll = (AppCompatTextView) layout.findViewById(R.id.dialog_split_all);
        dialogInput.setHint("发票金额：" + mPresenter.curInvoiceAmount);
        dialogAll.setOnClickListener(this);
        dialogInput.addTextChangedListener(this);
        splitDialog = new CustomDialog.Builder(this).setTitle("发票拆分").setContentView(layout).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String input = dialogInput.getText().toString();
                if (!TextUtils.isEmpty(input)) {
                    mPresenter.amount = Float.parseFloat(dialogInput.getText().toString());
                } else {
                    mPresenter.amount = mPresenter.curInvoiceAmount;
                }
                showLoadingDialog(null, null);
                mPresenter.addTravelDetail();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mPresenter.amount = mPresenter.curInvoiceAmount;
                showLoadingDialog(null, null);
                mPresenter.addTravelDetail();
            }
        }).create();
        splitDialog.show();
    }

    /**
     * Shows the clear icon only while the search input holds text.
     */
    public class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0)
                search_clear.setVisibility(View.VISIBLE);
            else
                search_clear.setVisibility(View.GONE);
        }
    }

    /**
     * These three methods belong to the split dialog's input, which is registered in
     * showSplitDialog, and not to the search field.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty input and input that cannot be parsed as a float both set the presenter's amount
        // to 0.
        if (!TextUtils.isEmpty(s.toString())) {
            float input;
            try {
                input = Float.parseFloat(s.toString());
            } catch (NumberFormatException e) {
                mPresenter.amount = 0;
                return;
            }
            // Input above the derived invoice amount is reset to that amount with a toast. For
            // example, with 100 available, typing "150" rewrites the field to "100.0", which
            // re-enters this method with an equal value.
            if (input > mPresenter.curInvoiceAmount) {
                dialogInput.setText(String.valueOf(mPresenter.curInvoiceAmount));
                GardeVikToast.getInstance().makeText(this, "拆分金额不可大于发票金额", Toast.LENGTH_SHORT).show();
            }
            mPresenter.amount = input;
        } else
            mPresenter.amount = 0;
    }
}
