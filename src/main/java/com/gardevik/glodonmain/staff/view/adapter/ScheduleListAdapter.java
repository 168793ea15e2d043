/*
 * Renders one mixed list of schedule, CPQ, asset, CRM-flow and C4 records, each with its own row
 * style. getAdapterItemViewType maps the class of each data entry to an integer view-type code,
 * and onCreateViewHolder turns that code into a holder with a layout. onBindViewHolder then checks
 * the entry's class again, casts the holder and hands both to one of five private binders. The
 * class checks in all three methods must stay in step, because each binder casts the holder to the
 * type that onCreateViewHolder built for that code. Holders are reused across rows, so every
 * binder re-sets the visibility, style and content it relies on rather than trusting defaults.
 */
package com.gardevik.glodonmain.staff.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.db.bean.AssetsInfo;
import com.gardevik.api.db.bean.C4Info;
import com.gardevik.api.db.bean.CpqInfo;
import com.gardevik.api.db.bean.CrmFlowInfo;
import com.gardevik.api.db.bean.ScheduleInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalBaseItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.WorkOrderItemHolder;
import com.gardevik.glodonmain.staff.view.viewholder.AssetApprovalItemHolder;

import java.util.ArrayList;

/**
 * The single data list is typed ArrayList<Object> so that beans of unrelated classes can sit side
 * by side; every dispatch in this class is done with instanceof on the entries of the inherited
 * data list. The inflater, context, data and listener fields used below are not declared here, so
 * they come from AbsBaseAdapter.
 */
public class ScheduleListAdapter extends AbsBaseAdapter<ArrayList<Object>, AbsBaseViewHolder> {

    //normal item
    private static final int NORMAL = 1;
    //cpq item
    private static final int CPQ = 2;
    //asset approval
    private static final int ASSET = 3;

    /**
     * View-type code for CrmFlowInfo entries; it inflates the same work-order layout and holder
     * class as NORMAL, only the binder differs.
     */
    private static final int CRM = 4;

    /**
     * View-type code for C4Info entries, which also reuse the work-order layout and holder class.
     */
    private static final int C4 = 5;

    private static final int LOCK = 6;

    /**
     * The click and long-click listeners are passed up to the base adapter, and onCreateViewHolder
     * hands the same pair to every holder it builds, so all item types report clicks through the
     * same callbacks.
     */
    public ScheduleListAdapter(Context context, ArrayList<Object> list,
                               AbsBaseViewHolder.OnItemClickListener itemClickListener,
                               AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, list, itemClickListener, itemLongClickListener);
    }

    /**
     * Builds a holder for a view-type code from getAdapterItemViewType; the fromFooter flag is not
     * consulted. NORMAL, CRM and C4 all produce a WorkOrderItemHolder over item_work_order_layout,
     * CPQ produces a GlobalBaseItemHolder and ASSET an AssetApprovalItemHolder. Any new code added
     * to getAdapterItemViewType needs a branch here whose holder class matches the cast in
     * onBindViewHolder.
     */
    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean fromFooter) {
        if (viewType == NORMAL) {
            return new WorkOrderItemHolder(inflater.inflate(R.layout.item_work_order_layout,
                    parent, false), itemClickListener, itemLongClickListener);
        } else if (viewType == CPQ) {
            return new GlobalBaseItemHolder(inflater.inflate(R.layout.item_base_layout,
                    parent, false), itemClickListener, itemLongClickListener);
        } else if (viewType == ASSET) {
            return new AssetApprovalItemHolder(inflater.inflate(R.layout.item_asset_approval,
                    parent, false), itemClickListener, itemLongClickListener);
        } else if (viewType == CRM) {
            return new WorkOrderItemHolder(inflater.inflate(R.layout.item_work_order_layout,
                    parent, false), itemClickListener, itemLongClickListener);
        } else if (viewType == C4) {
            return new WorkOrderItemHolder(inflater.inflate(R.layout.item_work_order_layout,
                    parent, false), itemClickListener, itemLongClickListener);
        }
        return null;
    }

    /**
     * Chooses the view-type code from the runtime class of the entry at position. The checks run
     * in a fixed order and the first match wins, so an object that is an instance of more than one
     * of these classes gets the earliest code.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        Object object = data.get(position);
        if (object instanceof ScheduleInfo) {
            return NORMAL;
        }

        if (object instanceof CpqInfo) {
            return CPQ;
        }

        if (object instanceof AssetsInfo) {
            return ASSET;
        }

        if (object instanceof CrmFlowInfo) {
            return CRM;
        }

        if (object instanceof C4Info) {
            return C4;
        }
        // Entries of any other class get whatever type the base adapter assigns; none of the
        // branches in onCreateViewHolder or onBindViewHolder here handle them.
        return super.getAdapterItemViewType(position);
    }


    /**
     * Uses the same class test as getAdapterItemViewType, so the cast on each branch matches the
     * holder that onCreateViewHolder made for that code; for example a CrmFlowInfo entry got code
     * CRM, which built a WorkOrderItemHolder, which is what the CRM branch casts to. An entry of
     * any other class falls through every branch and its holder is left as it was.
     */
    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean fromFooter) {
        Object object = data.get(position);
        if (object instanceof ScheduleInfo) {
            ScheduleInfo info = (ScheduleInfo) object;
            WorkOrderItemHolder mHolder = (WorkOrderItemHolder) holder;
            onBindScheduleViewHolder(mHolder, info, position);
        } else if (object instanceof CpqInfo) {
            CpqInfo info = (CpqInfo) object;
            GlobalBaseItemHolder mHolder = (GlobalBaseItemHolder) holder;
            onBindCpqViewHolder(mHolder, info, position);
        } else if (object instanceof AssetsInfo) {
            AssetsInfo info = (AssetsInfo) object;
            AssetApprovalItemHolder mHolder = (AssetApprovalItemHolder) holder;
            onBindAssetViewHolder(mHolder, info, position);
        } else if (object instanceof CrmFlowInfo) {
            CrmFlowInfo info = (CrmFlowInfo) object;
            WorkOrderItemHolder mHolder = (WorkOrderItemHolder) holder;
            onBindCrmViewHolder(mHolder, info, position);
        } else if (object instanceof C4Info) {
            C4Info info = (C4Info) object;
            WorkOrderItemHolder mHolder = (WorkOrderItemHolder) holder;
            onBindC4ViewHolder(mHolder, info, position);
        }
    }

    /**
     * Fills a work-order row for a C4 record: five text lines plus the right arrow and a fixed
     * icon. The holder may last have shown a schedule or CRM row, so all five lines are made
     * visible and restyled here before text is set.
     */
    private void onBindC4ViewHolder(@NonNull WorkOrderItemHolder holder,
                                    @NonNull C4Info info, int position) {
        // setData is called first so the holder carries the bound record; the click listeners
        // given at creation can then be tied to this entry.
        holder.setData(info);
        // 让字段可见
        holder.arrow.setVisibility(View.VISIBLE);
        holder.title.setVisibility(View.VISIBLE);
        holder.title2.setVisibility(View.VISIBLE);
        holder.title3.setVisibility(View.VISIBLE);
        holder.title4.setVisibility(View.VISIBLE);
        holder.title5.setVisibility(View.VISIBLE);

        // Tints the right-arrow drawable grey. Text sizes are in scaled pixels (setTextSize with
        // one argument), 16 for the heading line and 14 for the four grey detail lines.
        DrawableTintUtils.setImageTintList(holder.arrow, R.drawable.ic_right_arrows, R.color.color_787878);
        holder.icon.setImageResource(R.mipmap.ic_travel_change);
        holder.title.setTextSize(16);
        holder.title.setTextColor(Color.BLACK);
        holder.title2.setTextSize(14);
        holder.title2.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
        holder.title3.setTextSize(14);
        holder.title3.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
        holder.title4.setTextSize(14);
        holder.title4.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
        holder.title5.setTextSize(14);
        holder.title5.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));

        // Each line is a fixed Chinese label followed by the getter's value through string
        // concatenation; a null value shows as the literal text null, because Java concatenation
        // turns null into that word.
        holder.title.setText("客户名称：" + info.getName());
        holder.title2.setText("统一社会信用代码：" + info.getZSocialCreditCode_KUT());
        holder.title3.setText("大区：" + info.getDepartmentName());
        holder.title4.setText("销售经理：" + info.getFormattedName());
        holder.title5.setText("创建日期：" + info.getStartTime());
    }

    /**
     * Fills a work-order row for a CRM flow record with four lines: object name and type joined by
     * a hyphen, an ID line, a summary line and the start time. The holder's title5 is not touched
     * here.
     */
    private void onBindCrmViewHolder(@NonNull WorkOrderItemHolder holder,
                                     @NonNull CrmFlowInfo info, int position) {
        holder.setData(info);
        holder.arrow.setVisibility(View.VISIBLE);
        holder.title.setVisibility(View.VISIBLE);
        holder.title2.setVisibility(View.VISIBLE);
        holder.title3.setVisibility(View.VISIBLE);
        holder.title4.setVisibility(View.VISIBLE);
        // The summary line is allowed to wrap onto several lines instead of being cut to one, so
        // long content stays readable.
        holder.title3.setSingleLine(false);


        // Same grey arrow tint and fixed icon as the C4 binder, so both record kinds look alike
        // apart from their text.
        DrawableTintUtils.setImageTintList(holder.arrow, R.drawable.ic_right_arrows, R.color.color_787878);
        holder.icon.setImageResource(R.mipmap.ic_travel_change);

        // For example an object name "Lead" and type "Approve" show as "Lead-Approve"; no null
        // check is made on either part.
        holder.title.setText(info.getObject_name() + "-" + info.getType());
        holder.title2.setText("ID：");
        // TextUtils.isEmpty is true for both null and "", so a missing ID leaves just the "ID："
        // label rather than appending anything; the same guard is used for the summary below.
        holder.title2.append(TextUtils.isEmpty(info.getObject_id()) ? "" : info.getObject_id());
        holder.title3.setText("摘要：");
        holder.title3.append(TextUtils.isEmpty(info.getContent()) == false ? info.getContent() : "");
        // The start time is shown as given, with no label and no formatting.
        holder.title4.setText(info.getStartTime());
    }

    /**
     * Fills an asset-approval row: a card background, a tinted schedule icon and four label/value
     * lines where only the value part is recoloured. The position argument is not used.
     */
    private void onBindAssetViewHolder(@NonNull AssetApprovalItemHolder holder,
                                       @NonNull AssetsInfo info, int position) {

        holder.setData(info);
        // Applies the white shadow card background and a bottom padding of the dp10 dimension;
        // setPadding here replaces all four padding values, so left, top and right are set to 0.
        holder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
        holder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
        // INVISIBLE hides the detail view but keeps its space in the layout, so the other children
        // stay in the same place as when it is shown.
        holder.detail.setVisibility(View.INVISIBLE);
        holder.icon.setVisibility(View.VISIBLE);
        // The icon gets a blue background tint and a white-tinted schedule drawable, the same look
        // the schedule binder uses for entries without a recognised flow type.
        DrawableTintUtils.setBackgroundTintList(holder.icon, R.color.color_5A9FFC);
        DrawableTintUtils.setImageTintList(holder.icon, R.drawable.ic_schedule, R.color.white);


        // The span starts after the label, so only the value is coloured. With a name of "Pump",
        // the text "资产名称：Pump" is 9 characters and the span covers 5 to 9; the fullwidth colon
        // counts as one character. SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is
        // inserted at either end.
        SpannableString assetName = new SpannableString("资产名称：" + info.getGst_asset_name());
        assetName.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)), "资产名称：".length(), assetName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.name.setText(assetName);

        // Same pattern as the name line: the asset code value after the 5-character label is drawn
        // in the darker colour.
        SpannableString assetCode = new SpannableString("资产编码：" + info.getGld_assetid());
        assetCode.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)), "资产编码：".length(), assetCode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.code.setText(assetCode);

        SpannableString assetType = new SpannableString("资产类型：" + info.getAsset_type_desc());
        assetType.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)), "资产类型：".length(), assetType.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.type.setText(assetType);

        // The status label is only 3 characters, so the span runs from 3 to the end; it uses the
        // primary colour instead of the darker grey so the status stands out.
        SpannableString assetState = new SpannableString("状态：" + info.getGst_status_desc());
        assetState.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)), "状态：".length(), assetState.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.state.setText(assetState);
    }

    /**
     * Fills a work-order row for a schedule entry: icon chosen from flow_id, title, flow number
     * line, an optional status line and the start time.
     */
    private void onBindScheduleViewHolder(WorkOrderItemHolder holder, ScheduleInfo info, int position) {
        holder.setData(info);
        // Icon, arrow and the title lines are made visible on every bind because a recycled holder
        // may come from another item type or from a schedule row whose status line was hidden.
        holder.icon.setVisibility(View.VISIBLE);
        holder.arrow.setVisibility(View.VISIBLE);
        holder.title.setVisibility(View.VISIBLE);
        holder.title2.setVisibility(View.VISIBLE);
        holder.title4.setVisibility(View.VISIBLE);
        holder.title.setTextSize(16);
        // Unlike the C4 binder, the schedule title is allowed to wrap onto several lines.
        holder.title.setSingleLine(false);
        holder.title.setTextColor(Color.BLACK);
        holder.title2.setTextSize(14);
        holder.title2.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
        holder.title3.setTextSize(14);
        holder.title3.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
        holder.title4.setTextSize(14);
        holder.title4.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));

        // Clears the previous image before one of the branches below sets the icon, so a drawable
        // left by the last row bound into this holder is not kept.
        holder.icon.setImageDrawable(null);
        // Icon choice: an empty or null flow_id, or any value other than the two travel ones, gets
        // the tinted schedule icon; "travelchange" and "travelapplication" get their own mipmap
        // images. flow_id is known to be non-empty once the first branch fails, so calling equals
        // on it is sound.
        if (TextUtils.isEmpty(info.flow_id)) {
            DrawableTintUtils.setBackgroundTintList(holder.icon, R.color.color_5A9FFC);
            DrawableTintUtils.setImageTintList(holder.icon, R.drawable.ic_schedule, R.color.white);
        } else if (info.flow_id.equals("travelchange")) {
            holder.icon.setImageResource(R.mipmap.ic_travel_change);
        } else if (info.flow_id.equals("travelapplication")) {
            holder.icon.setImageResource(R.mipmap.ic_travel_application);
        } else {
            DrawableTintUtils.setBackgroundTintList(holder.icon, R.color.color_5A9FFC);
            DrawableTintUtils.setImageTintList(holder.icon, R.drawable.ic_schedule, R.color.white);
        }
        DrawableTintUtils.setImageTintList(holder.arrow, R.drawable.ic_right_arrows, R.color.color_787878);
        // title is a public field of ScheduleInfo and is set as is, so a null title leaves the
        // view empty.
        holder.title.setText(info.title);
        holder.title2.setText("流程单号：");
        // The flow number (lsh) is appended after the label only when present; null or empty
        // leaves "流程单号：" on its own.
        holder.title2.append(TextUtils.isEmpty(info.lsh) ? "" : info.lsh);
        // Made visible first because the else branch below may have hidden it on a previous bind
        // of this holder.
        holder.title3.setVisibility(View.VISIBLE);
        // The status line appears only with a non-empty status; for example status "审批中" with
        // author "Li" shows "审批中:Li", and with no author just "审批中". Without a status the line is
        // GONE, so it takes no space and the start time moves up.
        if (TextUtils.isEmpty(info.flow_status_desc) == false) {
            holder.title3.setText(info.flow_status_desc);
            if (TextUtils.isEmpty(info.author) == false) {
                holder.title3.append(":" + info.author);
            }
        } else {
            holder.title3.setVisibility(View.GONE);
        }
        holder.title4.setText(info.start_time);
    }

    /**
     * Builds the body of a CPQ row in code instead of from a layout: each approval type adds a set
     * of horizontal label/value rows, and one type adds a footer line. Every row is new views,
     * created on each bind.
     */
    private void onBindCpqViewHolder(GlobalBaseItemHolder holder, CpqInfo info, int position) {
        holder.setData(info);
        // Rows from the previous bind of this recycled holder are removed first; without this,
        // each rebind would stack new rows under the old ones.
        holder.content_layout.removeAllViews();
        // The card background and a dp10 bottom padding are set here; the padding is replaced
        // again at the end of the method.
        holder.content_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
        holder.content_layout.setPadding(0, 0, 0,
                context.getResources().getDimensionPixelSize(R.dimen.dp10));
        // These locals are reused for every row in every case; each loop pass assigns fresh views
        // to them before use.
        LinearLayout layout;
        AppCompatTextView name, value;
        LinearLayout.LayoutParams lp;
        // Switching on a String uses equals, so the approve type must be non-null, since a null
        // String in a switch throws NullPointerException. There is no default branch, so an
        // unknown type adds no rows and only the final padding is applied.
        switch (info.getApprove_type()) {
            // Both order types share one layout; the label on the first row is what tells them
            // apart.
            case "ORDER_APPROVE":
            case "ORDER_ONLINE_CANCEL_APPROVE":
                for (int i = 0; i < 4; i++) {
                    layout = new LinearLayout(context);
                    name = new AppCompatTextView(context);
                    value = new AppCompatTextView(context);

                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    if (i == 4) {
                        layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                                context.getResources().getDimensionPixelSize(R.dimen.dp12), context.getResources().getDimensionPixelSize(R.dimen.dp16), context.getResources().getDimensionPixelSize(R.dimen.dp10));
                    } else {
                        layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                                context.getResources().getDimensionPixelSize(R.dimen.dp12), context.getResources().getDimensionPixelSize(R.dimen.dp16), 0);
                    }
                    // Label column: 14sp grey text, kept to one line and cut with an ellipsis at
                    // the end when too long.
                    name.setTextSize(14);
                    name.setSingleLine(true);
                    name.setEllipsize(TextUtils.TruncateAt.END);
                    name.setTextColor(context.getResources().getColor(R.color.color_666666));
                    // A width of 0 with a weight lets LinearLayout share the row's width by weight
                    // alone. With label weight 1 and value weight 3, the label gets 1/4 of the
                    // width and the value 3/4, whatever the text length.
                    lp = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.weight = 1;
                    layout.addView(name, lp);

                    // Value column: the same single-line ellipsis rule as the label, in darker
                    // text; amount rows recolour it to red later.
                    value.setTextSize(14);
                    value.setSingleLine(true);
                    value.setEllipsize(TextUtils.TruncateAt.END);
                    value.setTextColor(context.getResources().getColor(R.color.color_333333));
                    lp = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.weight = 3;
                    layout.addView(value, lp);

                    // Each row spans the full width of content_layout and is as tall as its text.
                    lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The row is added before its text is set; the text is filled by the switch on
                    // i below, where each index is one fixed field.
                    holder.content_layout.addView(layout, lp);

                    switch (i) {
                        case 0:
                            name.setText("审批类型：");
                            // equalsIgnoreCase against lower-case names matches the upper-case
                            // case labels above, so one of the two titles is always chosen for
                            // these two types.
                            if ("order_approve".equalsIgnoreCase(info.getApprove_type())) {
                                value.setText("退货审批");
                            } else if ("order_online_cancel_approve".equalsIgnoreCase(info.getApprove_type())) {
                                value.setText("取消在线交易订单审批");
                            }
                            break;
                        case 1:
                            name.setText("客户名称：");
                            value.setText(info.getAccntName());
                            break;
                        case 2:
                            name.setText("订单编号：");
                            value.setText(info.getOrderNum());
                            break;
                        case 3:
                            name.setText("订单金额：");
                            // Amounts are shown with a "¥ " prefix and the getter's value as is,
                            // in red; for example an amount of 1200.5 shows as "¥ 1200.5".
                            value.setText("¥ " + info.getOrderAmount());
                            value.setTextColor(Color.parseColor("#FF3232"));
                            break;
                        case 4:
                            name.setText("销售员：");
                            value.setText(info.getSalesUserName());
                            break;
                    }

                }
                break;
            // Contract approval: five rows of type, customer, contract number, contract amount and
            // salesperson.
            case "CONTRACT_APPROVE":
                for (int i = 0; i < 5; i++) {
                    layout = new LinearLayout(context);
                    name = new AppCompatTextView(context);
                    value = new AppCompatTextView(context);

                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    // Rows get a 16 left and right and 12 top padding; only the last row (index 4
                    // of 0..4) also gets a dp10 bottom padding so the last line is not flush with
                    // the card edge.
                    if (i == 4) {
                        layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                                context.getResources().getDimensionPixelSize(R.dimen.dp12), context.getResources().getDimensionPixelSize(R.dimen.dp16), context.getResources().getDimensionPixelSize(R.dimen.dp10));
                    } else {
                        layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                                context.getResources().getDimensionPixelSize(R.dimen.dp12), context.getResources().getDimensionPixelSize(R.dimen.dp16), 0);
                    }
                    name.setTextSize(14);
                    name.setSingleLine(true);
                    name.setEllipsize(TextUtils.TruncateAt.END);
                    name.setTextColor(context.getResources().getColor(R.color.color_666666));
                    lp = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.weight = 1;
                    layout.addView(name, lp);

                    value.setTextSize(14);
                    value.setSingleLine(true);
                    value.setEllipsize(TextUtils.TruncateAt.END);
                    value.setTextColor(context.getResources().getColor(R.color.color_333333));
                    lp = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.weight = 3;
                    layout.addView(value, lp);

                    lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.content_layout.addView(layout, lp);

                    // Row order here is fixed by index: 0 type, 1 customer, 2 contract number, 3
                    // amount in red, 4 salesperson.
                    switch (i) {
                        case 0:
                            name.setText("审批类型：");
                            value.setText("合同审批");
                            break;
                        case 1:
                            name.setText("客户名称：");
                            value.setText(info.getAccntName());
                            break;
                        case 2:
                            name.setText("合同单号：");
                            value.setText(info.getContractNo());
                            break;
                        case 3:
                            name.setText("合同金额：");
                            value.setText("¥ " + info.getContractAmount());
                            value.setTextColor(Color.parseColor("#FF3232"));
                            break;
                        case 4:
                            name.setText("销售员：");
                            value.setText(info.getSalesUserName());
                            break;
                    }

                }
                break;
            // Quote approval: five rows like the contract case with quote number and amount, plus
            // a footer when an approval time is present.
            case "QUOTE_APPROVE":
                for (int i = 0; i < 5; i++) {
                    layout = new LinearLayout(context);
                    name = new AppCompatTextView(context);
                    value = new AppCompatTextView(context);

                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    if (i == 4) {
                        layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                                context.getResources().getDimensionPixelSize(R.dimen.dp12), context.getResources().getDimensionPixelSize(R.dimen.dp16), context.getResources().getDimensionPixelSize(R.dimen.dp10));
                    } else {
                        layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                                context.getResources().getDimensionPixelSize(R.dimen.dp12), context.getResources().getDimensionPixelSize(R.dimen.dp16), 0);
                    }
                    name.setTextSize(14);
                    name.setSingleLine(true);
                    name.setEllipsize(TextUtils.TruncateAt.END);
                    name.setTextColor(context.getResources().getColor(R.color.color_666666));
                    lp = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.weight = 1;
                    layout.addView(name, lp);

                    value.setTextSize(14);
                    value.setSingleLine(true);
                    value.setEllipsize(TextUtils.TruncateAt.END);
                    value.setTextColor(context.getResources().getColor(R.color.color_333333));
                    lp = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.weight = 3;
                    layout.addView(value, lp);

                    lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.content_layout.addView(layout, lp);

                    switch (i) {
                        case 0:
                            name.setText("审批类型：");
                            value.setText("报价审批");
                            break;
                        case 1:
                            name.setText("客户名称：");
                            value.setText(info.getAccntName());
                            break;
                        case 2:
                            name.setText("报价单号：");
                            value.setText(info.getQuoteNo());
                            break;
                        case 3:
                            name.setText("报价金额：");
                            value.setText("¥ " + info.getQuoteAmount());
                            value.setTextColor(Color.parseColor("#FF3232"));
                            break;
                        case 4:
                            name.setText("销售员：");
                            value.setText(info.getSalesUserName());
                            break;
                    }

                }

                // The footer is added only when getApprovalTime is non-empty; it is a thin divider
                // followed by a 44dp row with an icon, the elapsed-time text, a detail label and
                // an arrow.
                if (TextUtils.isEmpty(info.getApprovalTime()) == false) {
                    // The divider is an image view with only a grey background colour, dp1 high,
                    // inset dp16 on the left and dp8 from the rows above.
                    AppCompatImageView view = new AppCompatImageView(context);
                    view.setBackgroundColor(context.getResources().getColor(R.color.color_E4E4E4));
                    lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            context.getResources().getDimensionPixelSize(R.dimen.dp1));
                    lp.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                            context.getResources().getDimensionPixelSize(R.dimen.dp8), 0, 0);
                    holder.content_layout.addView(view, lp);

                    // A RelativeLayout is used so the children can be placed by rules: icon and
                    // time text on the left, detail text and arrow on the right, all centred
                    // vertically.
                    RelativeLayout time = new RelativeLayout(context);
                    lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            context.getResources().getDimensionPixelSize(R.dimen.dp44));
                    lp.setMargins(0, 0, 0, 0);
                    holder.content_layout.addView(time, lp);

                    AppCompatImageView image = new AppCompatImageView(context);
                    AppCompatTextView label = new AppCompatTextView(context);
                    AppCompatImageView arrow = new AppCompatImageView(context);
                    AppCompatTextView detail = new AppCompatTextView(context);

                    image.setImageResource(R.mipmap.ic_cpq_quote_time);
                    // Ids are set on these views so that sibling rules such as RIGHT_OF and
                    // LEFT_OF can point to them; a rule made with a view's id before setId would
                    // hold View.NO_ID and not refer to that view.
                    image.setId(R.id.cpq_quote_image);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                            context.getResources().getDimensionPixelSize(R.dimen.dp16));
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp16), 0, 0, 0);
                    time.addView(image, params);

                    // The minutes value is made larger and darker than the text around it. With an
                    // approval time of "12", the text "已经流转至您12分钟" has the 6-character prefix, so
                    // both spans cover characters 6 to 8, exactly "12". AbsoluteSizeSpan(17, true)
                    // reads 17 as density-independent pixels.
                    SpannableString what = new SpannableString("已经流转至您" + info.getApprovalTime() + "分钟");
                    what.setSpan(new AbsoluteSizeSpan(17, true), "已经流转至您".length(), "已经流转至您".length() + info.getApprovalTime().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    what.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)), "已经流转至您".length(), "已经流转至您".length() + info.getApprovalTime().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    label.setTextSize(14);
                    label.setTextColor(context.getResources().getColor(R.color.color_666666));
                    label.setText(what);
                    label.setId(R.id.cpq_quote_label);
                    params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    // The time text sits directly right of the icon, with a dp6 gap.
                    params.addRule(RelativeLayout.RIGHT_OF, image.getId());
                    params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp6), 0, 0, 0);
                    time.addView(label, params);


                    // The arrow is tinted with the primary colour and pinned to the right edge
                    // with a dp13 right margin.
                    DrawableTintUtils.setImageTintList(arrow, R.drawable.ic_arrow, R.color.colorPrimary);
                    arrow.setId(R.id.cpq_quote_arrow);
                    params = new RelativeLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                            context.getResources().getDimensionPixelSize(R.dimen.dp16));
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp6), 0, context.getResources().getDimensionPixelSize(R.dimen.dp13), 0);
                    time.addView(arrow, params);


                    detail.setTextSize(14);
                    detail.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    // The detail label reads its text from a string resource and sits immediately
                    // left of the arrow, which is why the arrow's id was set before this rule is
                    // built.
                    detail.setText(R.string.title_approval_detail);
                    detail.setId(R.id.cpq_quote_detail);
                    params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    params.addRule(RelativeLayout.LEFT_OF, arrow.getId());
                    time.addView(detail, params);
                }
                break;
            // Effective quote: type, quote number, customer, creation time and status, plus a
            // sixth row with the failure reason only when a failure message exists.
            case "EFFECTIVE_QUOTE":
                // row is the index of the last row. With no failure message row is 4 and the loop
                // makes rows 0..4; with a message row is 5 and it makes rows 0..5, so the reason
                // row at index 5 appears. The bottom padding test below uses row, so it always
                // lands on the last row.
                int row = TextUtils.isEmpty(info.getAppLockFailMessage()) ? 4 : 5;
                for (int i = 0; i < row + 1; i++) {
                    layout = new LinearLayout(context);
                    name = new AppCompatTextView(context);
                    value = new AppCompatTextView(context);

                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    if (i == row) {
                        layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                                context.getResources().getDimensionPixelSize(R.dimen.dp12), context.getResources().getDimensionPixelSize(R.dimen.dp16), context.getResources().getDimensionPixelSize(R.dimen.dp10));
                    } else {
                        layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                                context.getResources().getDimensionPixelSize(R.dimen.dp12), context.getResources().getDimensionPixelSize(R.dimen.dp16), 0);
                    }
                    name.setTextSize(14);
                    name.setSingleLine(true);
                    name.setEllipsize(TextUtils.TruncateAt.END);
                    name.setTextColor(context.getResources().getColor(R.color.color_666666));
                    lp = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.weight = 1;
                    layout.addView(name, lp);

                    value.setTextSize(14);
                    value.setSingleLine(true);
                    value.setEllipsize(TextUtils.TruncateAt.END);
                    value.setTextColor(context.getResources().getColor(R.color.color_333333));
                    lp = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.weight = 3;
                    layout.addView(value, lp);

                    lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.content_layout.addView(layout, lp);

                    switch (i) {
                        case 0:
                            name.setText("审批类型：");
                            value.setText("有效报价单");
                            break;
                        case 1:
                            name.setText("报价单号：");
                            value.setText(info.getQuoteNo());
                            break;
                        case 2:
                            name.setText("客户名称：");
                            value.setText(info.getAccntName());
                            break;
                        case 3:
                            name.setText("创建时间：");
                            value.setText(info.getCreateDate());
                            break;
                        case 4:
                            name.setText("状态：");
                            // Status text "失败" is replaced by a hint based on the failure count:
                            // for example a count of 2 shows "失败请重试" in red, while 4 shows
                            // "失败请联系管理员" in the normal darker colour. Any other status is shown as
                            // returned.
                            String status = info.getAppEffectiveQuoteStatusName();
                            if ("失败".equals(status)) {
                                if (info.getAppLockFailNumber() <= 3) {
                                    value.setTextColor(Color.parseColor("#FF3232"));
                                    value.setText("失败请重试");
                                } else {
                                    value.setText("失败请联系管理员");
                                }
                            } else {
                                value.setText(status);
                            }
                            break;
                        case 5:
                            // The failure reason is the one value allowed to wrap, so a long
                            // message is shown in full instead of being cut with an ellipsis.
                            name.setText("失败原因：");
                            value.setText(info.getAppLockFailMessage());
                            value.setSingleLine(false);
                            break;
                    }
                }
                break;
            // Online order payment: five rows of type, customer, quote number, order number and
            // order amount, with the amount in red on the last row.
            case "ORDER_PAYMENT":
                for (int i = 0; i < 5; i++) {
                    layout = new LinearLayout(context);
                    name = new AppCompatTextView(context);
                    value = new AppCompatTextView(context);

                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    // Index 4 is the last of the five rows here, so it alone gets the dp10 bottom
                    // padding.
                    if (i == 4) {
                        layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                                context.getResources().getDimensionPixelSize(R.dimen.dp12), context.getResources().getDimensionPixelSize(R.dimen.dp16), context.getResources().getDimensionPixelSize(R.dimen.dp10));
                    } else {
                        layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                                context.getResources().getDimensionPixelSize(R.dimen.dp12), context.getResources().getDimensionPixelSize(R.dimen.dp16), 0);
                    }
                    name.setTextSize(14);
                    name.setSingleLine(true);
                    name.setEllipsize(TextUtils.TruncateAt.END);
                    name.setTextColor(context.getResources().getColor(R.color.color_666666));
                    lp = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.weight = 1;
                    layout.addView(name, lp);

                    value.setTextSize(14);
                    value.setSingleLine(true);
                    value.setEllipsize(TextUtils.TruncateAt.END);
                    value.setTextColor(context.getResources().getColor(R.color.color_333333));
                    lp = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.weight = 3;
                    layout.addView(value, lp);

                    lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.content_layout.addView(layout, lp);

                    switch (i) {
                        case 0:
                            name.setText("审批类型：");
                            value.setText("在线交易订单");
                            break;
                        case 1:
                            name.setText("客户名称：");
                            value.setText(info.getAccntName());
                            break;
                        case 2:
                            name.setText("报价单号：");
                            value.setText(info.getQuoteNo());
                            break;
                        case 3:
                            name.setText("订单编号：");
                            value.setText(info.getOrderNum());
                            break;
                        case 4:
                            name.setText("订单金额：");
                            value.setText("¥ " + info.getOrderAmount());
                            value.setTextColor(Color.parseColor("#FF3232"));
                            break;
                    }

                }
                break;
            // Completed and failed orders share six rows; index 5 (effective date) is the last one
            // and takes the bottom padding.
            case "ORDER_CO":
            case "ORDER_FAILURE":
                for (int i = 0; i < 6; i++) {
                    layout = new LinearLayout(context);
                    name = new AppCompatTextView(context);
                    value = new AppCompatTextView(context);

                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    if (i == 5) {
                        layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                                context.getResources().getDimensionPixelSize(R.dimen.dp12), context.getResources().getDimensionPixelSize(R.dimen.dp16), context.getResources().getDimensionPixelSize(R.dimen.dp10));
                    } else {
                        layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                                context.getResources().getDimensionPixelSize(R.dimen.dp12), context.getResources().getDimensionPixelSize(R.dimen.dp16), 0);
                    }
                    name.setTextSize(14);
                    name.setSingleLine(true);
                    name.setEllipsize(TextUtils.TruncateAt.END);
                    name.setTextColor(context.getResources().getColor(R.color.color_666666));
                    lp = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.weight = 1;
                    layout.addView(name, lp);

                    value.setTextSize(14);
                    value.setSingleLine(true);
                    value.setEllipsize(TextUtils.TruncateAt.END);
                    value.setTextColor(context.getResources().getColor(R.color.color_333333));
                    lp = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.weight = 3;
                    layout.addView(value, lp);

                    lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.content_layout.addView(layout, lp);

                    switch (i) {
                        case 0:
                            name.setText("审批类型：");
                            // The label is picked by an exact match on "ORDER_CO"; since only the
                            // two case labels reach this code, anything else here is
                            // "ORDER_FAILURE" and shows "失败订单".
                            value.setText(info.getApprove_type().equals("ORDER_CO") ? "完成订单" : "失败订单");
                            break;
                        case 1:
                            name.setText("订单编号：");
                            value.setText(info.getOrderNum());
                            break;
                        case 2:
                            name.setText("报价单号：");
                            value.setText(info.getQuoteNo());
                            break;
                        case 3:
                            name.setText("客户名称：");
                            value.setText(info.getAccntName());
                            break;
                        case 4:
                            name.setText("订单金额：");
                            value.setText("¥ " + info.getOrderAmount());
                            value.setTextColor(Color.parseColor("#FF3232"));
                            break;
                        case 5:
                            name.setText("生效日期：");
                            value.setText(info.getCreateDate());
                            break;
                    }

                }
                break;
            // Invoice approval and invoice records share five rows of type, invoice number,
            // applicant, amount and customer.
            case "INVOICE_APPROVE":
            case "INVOICE_RECORDS":
                for (int i = 0; i < 5; i++) {
                    layout = new LinearLayout(context);
                    name = new AppCompatTextView(context);
                    value = new AppCompatTextView(context);

                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    if (i == 4) {
                        layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                                context.getResources().getDimensionPixelSize(R.dimen.dp12), context.getResources().getDimensionPixelSize(R.dimen.dp16), context.getResources().getDimensionPixelSize(R.dimen.dp10));
                    } else {
                        layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                                context.getResources().getDimensionPixelSize(R.dimen.dp12), context.getResources().getDimensionPixelSize(R.dimen.dp16), 0);
                    }
                    name.setTextSize(14);
                    name.setSingleLine(true);
                    name.setEllipsize(TextUtils.TruncateAt.END);
                    name.setTextColor(context.getResources().getColor(R.color.color_666666));
                    lp = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The label column is wider for these rows because "开票申请编号：" is long: weights
                    // 1.5 and 3 give the label 1.5/4.5, one third of the width, instead of the 1/4
                    // used in the other cases.
                    lp.weight = 1.5f;
                    layout.addView(name, lp);

                    value.setTextSize(14);
                    value.setSingleLine(true);
                    value.setEllipsize(TextUtils.TruncateAt.END);
                    value.setTextColor(context.getResources().getColor(R.color.color_333333));
                    lp = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.weight = 3;
                    layout.addView(value, lp);

                    lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.content_layout.addView(layout, lp);

                    switch (i) {
                        case 0:
                            name.setText("审批类型：");
                            // Exact match on "INVOICE_APPROVE" chooses "开票审批"; the other case
                            // label reaching here shows "申请记录".
                            value.setText(info.getApprove_type().equals("INVOICE_APPROVE") ? "开票审批" : "申请记录");
                            break;
                        case 1:
                            name.setText("开票申请编号：");
                            value.setText(info.getInvoiceNum());
                            break;
                        case 2:
                            name.setText("申请人：");
                            // The applicant falls back to the salesperson name when the user name
                            // is null or empty.
                            value.setText(TextUtils.isEmpty(info.getUserName()) ? info.getSalesUserName() : info.getUserName());
                            break;
                        case 3:
                            name.setText("开票金额：");
                            value.setText("¥ " + info.getInvoiceAmount());
                            value.setTextColor(Color.parseColor("#FF3232"));
                            break;
                        case 4:
                            name.setText("客户名称：");
                            // The customer falls back to the enterprise name when the account name
                            // is null or empty.
                            value.setText(TextUtils.isEmpty(info.getAccntName()) ? info.getEnterpriseName() : info.getAccntName());
                            break;
                    }

                }
                break;
            // Advance-shipment contract approval: six rows, with the contract amount on the last
            // row at index 5, which takes the bottom padding.
            case "CONTRACT_ADVANCE_APPROVE":
                for (int i = 0; i < 6; i++) {
                    layout = new LinearLayout(context);
                    name = new AppCompatTextView(context);
                    value = new AppCompatTextView(context);

                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    if (i == 5) {
                        layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                                context.getResources().getDimensionPixelSize(R.dimen.dp12), context.getResources().getDimensionPixelSize(R.dimen.dp16), context.getResources().getDimensionPixelSize(R.dimen.dp10));
                    } else {
                        layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                                context.getResources().getDimensionPixelSize(R.dimen.dp12), context.getResources().getDimensionPixelSize(R.dimen.dp16), 0);
                    }
                    name.setTextSize(14);
                    name.setSingleLine(true);
                    name.setEllipsize(TextUtils.TruncateAt.END);
                    name.setTextColor(context.getResources().getColor(R.color.color_666666));
                    lp = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.weight = 1;
                    layout.addView(name, lp);

                    value.setTextSize(14);
                    value.setSingleLine(true);
                    value.setEllipsize(TextUtils.TruncateAt.END);
                    value.setTextColor(context.getResources().getColor(R.color.color_333333));
                    lp = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.weight = 3;
                    layout.addView(value, lp);

                    lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.content_layout.addView(layout, lp);

                    switch (i) {
                        case 0:
                            name.setText("审批类型：");
                            value.setText("提前发货审批");
                            break;
                        case 1:
                            name.setText("客户名称：");
                            value.setText(info.getAccntName());
                            break;
                        case 2:
                            name.setText("大区名称：");
                            value.setText(info.getDivision());
                            break;
                        case 3:
                            name.setText("销售员：");
                            value.setText(info.getSalesUserName());
                            break;
                        case 4:
                            name.setText("申请ID：");
                            // The application ID joins the contract number and apply number with
                            // an underscore; for example contract "C100" and apply number "7" show
                            // "C100_7".
                            value.setText(info.getContractNo() + "_" + info.getApplyNo());
                            break;
                        case 5:
                            name.setText("合同金额：");
                            value.setText("¥ " + info.getContractAmount());
                            value.setTextColor(Color.parseColor("#FF3232"));
                            break;
                    }

                }
                break;
            // Lock start/stop approval: five rows of type, lock numbers, submitter, application
            // number and application time.
            case "ENCRY_LOCK_APPROVE":
                // row was declared in the EFFECTIVE_QUOTE case, and a local declared in a switch
                // block is in scope for the later cases, so it is only assigned here; the
                // declaration's initialiser does not run on this path.
                row = 5;
                for (int i = 0; i < row; i++) {
                    layout = new LinearLayout(context);
                    name = new AppCompatTextView(context);
                    value = new AppCompatTextView(context);

                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    if (i == 4) {
                        layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                                context.getResources().getDimensionPixelSize(R.dimen.dp12), context.getResources().getDimensionPixelSize(R.dimen.dp16), context.getResources().getDimensionPixelSize(R.dimen.dp10));
                    } else {
                        layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                                context.getResources().getDimensionPixelSize(R.dimen.dp12), context.getResources().getDimensionPixelSize(R.dimen.dp16), 0);
                    }
                    name.setTextSize(14);
                    name.setSingleLine(true);
                    name.setEllipsize(TextUtils.TruncateAt.END);
                    name.setTextColor(context.getResources().getColor(R.color.color_666666));
                    lp = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.weight = 1;
                    layout.addView(name, lp);

                    value.setTextSize(14);
                    value.setSingleLine(true);
                    value.setEllipsize(TextUtils.TruncateAt.END);
                    value.setTextColor(context.getResources().getColor(R.color.color_333333));
                    lp = new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.weight = 3;
                    layout.addView(value, lp);

                    lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.content_layout.addView(layout, lp);

                    switch (i) {
                        case 0:
                            name.setText("审批类型：");
                            value.setText("启停锁审批");
                            break;
                        case 1:
                            name.setText("锁号：");
                            value.setText(info.getLock_nos());
                            break;
                        case 2:
                            name.setText("提交人：");
                            value.setText(info.getSalesUserName());
                            break;
                        case 3:
                            name.setText("申请单号：");
                            value.setText(info.getApplyNo());
                            value.setTextColor(Color.parseColor("#FF3232"));
                            break;
                        case 4:
                            name.setText("申请时间：");
                            // The application time comes from the process record creation date and
                            // is shown as given.
                            value.setText(info.getProcess_records_create_date());
                            break;
                    }

                }
                break;
        }
        // Runs after every case, including an unknown type that added no rows, and replaces the
        // dp10 bottom padding from the start of the method with dp12, also setting left, top and
        // right to 0.
        holder.content_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp12));
    }
}
