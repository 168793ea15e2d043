/*
 * Feeds one search result list, in which every row is drawn the same way according to the code
 * held in item_type. getAdapterItemViewType reports that code for every position, so
 * onCreateViewHolder inflates one holder class and onBindViewHolder passes the row to the binder
 * method that casts both the holder and the data element to the matching types. The setters
 * (item_type, type, single, isBIM, auxiliary) are shared state that the binders read, so they must
 * be set before rows are bound. Taps on the message, phone and reception buttons come back to
 * onClick, which reads tags that the binders stored on those views.
 */
package com.gardevik.glodonmain.platform.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.amap.api.services.help.Tip;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gardevik.api.db.bean.ClientCompanyInfo;
import com.gardevik.api.db.bean.ClientInfo;
import com.gardevik.api.db.bean.ContactsInfo;
import com.gardevik.api.db.bean.CpqInfo;
import com.gardevik.api.db.bean.CrmRefundInvoiceInfo;
import com.gardevik.api.db.bean.CrmUserInfo;
import com.gardevik.api.db.bean.HistoryInfo;
import com.gardevik.api.db.bean.ItemInfo;
import com.gardevik.api.db.bean.KeyInfo;
import com.gardevik.api.db.bean.MineBusinessInfo;
import com.gardevik.api.db.bean.OrderInfo;
import com.gardevik.api.db.bean.PlatformContactsInfo;
import com.gardevik.api.db.bean.PlatformDeptInfo;
import com.gardevik.api.db.bean.ReceptionInfo;
import com.gardevik.api.db.bean.RefundInfo;
import com.gardevik.api.db.bean.TopClientInfo;
import com.gardevik.api.db.bean.TopContactsInfo;
import com.gardevik.api.db.bean.ValueInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.common.TimeUtils;
import com.gardevik.glodonmain.MainApplication;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseActivity;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.platform.view.activity.SearchActivity;
import com.gardevik.glodonmain.sales.view.viewholder.ClientItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalBaseItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.MapSearchItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.RefundInvoiceItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.RefundListItemHolder;
import com.gardevik.glodonmain.sales.view.viewholder.WorkOrderItemHolder;
import com.gardevik.glodonmain.staff.view.viewholder.ReceptionListItemHolder;
import com.gardevik.glodonmain.utils.CallUtils;

import java.util.ArrayList;

/**
 * The adapter registers itself as the click listener for buttons inside rows, so one onClick
 * serves every row; the row data travels with each button in its view tags instead of being looked
 * up again.
 */
public class SearchAdapter extends AbsBaseAdapter<ArrayList<Object>, AbsBaseViewHolder> implements View.OnClickListener {

    /**
     * Selects the holder class and the binder for the whole list; the same code is used as the
     * view type of every row, so a list never mixes row layouts.
     */
    private int item_type;

    /**
     * Sub-type string that the CPQ binder switches on to choose its set of label/value rows; the
     * switch throws on null, so it must be set whenever item_type is 49 or 51.
     */
    private String type;
    /**
     * When true, PlatformDeptSearch hides the right-hand check icon, so rows show no selection
     * marker.
     */
    private boolean single;

    /**
     * Switches MineBusinessSearch between its two three-line layouts (customer/revenue/created
     * time versus opportunity/customer/revenue).
     */
    private boolean isBIM;

    /**
     * Untyped selection context whose expected type depends on item_type: for 38 it is cast to a
     * list of OrderInfo and checked with contains, for 8 and 35 it is compared with equals against
     * a name string.
     */
    private Object auxiliary;

    /**
     * Only passes the data list and the click and long-click listeners to the base adapter, which
     * keeps them as the data, itemClickListener and itemLongClickListener fields used below.
     */
    public SearchAdapter(Context context, ArrayList<Object> data, AbsBaseViewHolder.OnItemClickListener itemClickListener, AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public void setAuxiliary(Object auxiliary) {
        this.auxiliary = auxiliary;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public void setBIM(boolean BIM) {
        isBIM = BIM;
    }

    /**
     * Maps the list-wide code to a holder class and its layout; a code that appears in none of the
     * groups falls through to null, so callers must only use codes listed here.
     */
    @Override
    public AbsBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // This first group all share GlobalItemHolder, and the binders for these codes hide, show
        // and resize its views themselves because one layout serves many row shapes.
        if (viewType == 37 ||
                viewType == 36 ||
                viewType == 33 ||
                viewType == 24 ||
                viewType == 1 ||
                viewType == 6 ||
                viewType == 2 ||
                viewType == 7 ||
                viewType == 8 ||
                viewType == 35 ||
                viewType == 18 ||
                viewType == 19 ||
                viewType == 20 ||
                viewType == 23)
            return new GlobalItemHolder(inflater.inflate(R.layout.item_layout, parent, false), itemClickListener, itemLongClickListener);
        else if (viewType == 3 ||
                viewType == 4 ||
                viewType == 5 ||
                viewType == 25)
            return new ClientItemHolder(inflater.inflate(R.layout.item_client_layout, parent, false), itemClickListener, itemLongClickListener);
        else if (viewType == 38 ||
                viewType == 9 ||
                viewType == 21)
            return new WorkOrderItemHolder(inflater.inflate(R.layout.item_work_order_layout, parent, false), itemClickListener, itemLongClickListener);
        else if (viewType == 16 ||
                viewType == 17)
            return new MapSearchItemHolder(inflater.inflate(R.layout.item_map_search_item, parent, false), itemClickListener, itemLongClickListener);
        else if (viewType == 39 ||
                viewType == 41)
            return new RefundListItemHolder(inflater.inflate(R.layout.item_refund, parent, false), itemClickListener, itemLongClickListener);
        else if (viewType == 48)
            return new RefundInvoiceItemHolder(inflater.inflate(R.layout.item_refund_invoice_layout, parent, false), itemClickListener, itemLongClickListener);
        else if (viewType == 49 ||
                viewType == 51)
            return new GlobalBaseItemHolder(inflater.inflate(R.layout.item_base_layout
                    , parent, false), itemClickListener, itemLongClickListener);
        else if (viewType == 50)
            return new ReceptionListItemHolder(inflater.inflate(R.layout.item_reception, parent, false), itemClickListener, itemLongClickListener);
        // Reached only for a code outside every group above; no holder is created in that case.
        return null;
    }

    /**
     * Every code accepted by onCreateViewHolder has a case here, and each case casts the holder to
     * the same class that was created for that code, so both methods must be changed together when
     * a code is added or moved.
     */
    @Override
    public void onBindViewHolder(AbsBaseViewHolder holder, int position, boolean isItem) {
        // The base adapter's data field is used directly, so the position must index the same list
        // that the base class counts rows from.
        ArrayList<Object> list = data;
        Object item = list.get(position);
        // Data is attached to the holder before dispatch, so binders such as
        // PlatformContactsSearch that never call setData still leave the row's item on the holder
        // for the click listeners.
        holder.setData(item);
        // The switch reads the field rather than the view type argument; both are equal because
        // getAdapterItemViewType returns item_type for every position.
        switch (item_type) {
            case 1:
                PlatformContactsSearch((GlobalItemHolder) holder, position);
                break;
            case 2:
            case 6:
            case 7:
                ContactsSearch((GlobalItemHolder) holder, position);
                break;
            case 3:
            case 4:
            case 5:
            case 25:
                ClientSearch((ClientItemHolder) holder, position);
                break;
            case 8:
                OrgClientSearch((GlobalItemHolder) holder, position);
                break;
            case 9:
            case 38:
                MineOrderSearch((WorkOrderItemHolder) holder, position);
                break;
            case 16:
                MapSearch((MapSearchItemHolder) holder, position);
                break;
            case 17:
                MapTipSearch((MapSearchItemHolder) holder, position);
                break;
            case 18:
                KeySearch((GlobalItemHolder) holder, position);
                break;
            case 19:
                NativeContactsSearch((GlobalItemHolder) holder, position);
                break;
            case 20:
                HistorySearch((GlobalItemHolder) holder, position);
                break;
            case 21:
                MineBusinessSearch((WorkOrderItemHolder) holder, position);
                break;
            case 23:
                PlatformDeptSearch((GlobalItemHolder) holder, position);
                break;
            case 24:
                TopContactsSearch((GlobalItemHolder) holder, position);
                break;
            case 33:
                AreaSearch((GlobalItemHolder) holder, position);
                break;
            case 35:
                CrmUserSearch((GlobalItemHolder) holder, position);
                break;
            case 36:
                ClientCompanySearch((GlobalItemHolder) holder, position);
                break;
            case 37:
                ExtendedSearch((GlobalItemHolder) holder, position);
                break;
            case 39:
            case 41:
                RefundSearch((RefundListItemHolder) holder, position);
                break;
            case 48:
                RefundInvoiceSearch((RefundInvoiceItemHolder) holder, position);
                break;
            case 49:
            case 51:
                CpqOnLineSearch((GlobalBaseItemHolder) holder, position);
                break;
            case 50:
                FlowSearch((ReceptionListItemHolder) holder, position);
                break;
        }
    }

    /**
     * 流程中心搜索
     *
     * @param holder
     * @param position
     */
    private void FlowSearch(ReceptionListItemHolder holder, int position) {
        // Binds a reception row: text fields come straight from ReceptionInfo, and the two action
        // buttons receive the position and the item as tags so onClick can hand both to the
        // activity.
        ReceptionInfo item = (ReceptionInfo) data.get(position);
        holder.setData(item);
        holder.title.setText(item.getLfrdw());
        // Labels are joined onto the values with string concatenation, so a missing value shows as
        // the text null instead of an empty field.
        holder.code.setText("流水号：" + item.getLsh());
        holder.type.setText(item.getType());
        holder.time.setText(item.getFwrq());
        // Appends the people-count unit to the visitor count, for example a count of 3 prints as 3
        // followed by the unit character.
        holder.size.setText(item.getLfrs() + "人");
        holder.location.setText(item.getCgdd());
        // Holders are recycled, so the button bar has to be shown again here in case an earlier
        // row with another status hid it.
        holder.btn_layout.setVisibility(View.VISIBLE);

        // The position and item tags are stored under their own keys, separate from the key-less
        // tag that onClick reads as a phone number.
        holder.manager.setOnClickListener(this);
        holder.manager.setTag(R.id.tag_position, position);
        holder.manager.setTag(R.id.tag_data, item);

        holder.invite.setOnClickListener(this);
        holder.invite.setTag(R.id.tag_position, position);
        holder.invite.setTag(R.id.tag_data, item);

        holder.btn_layout.setVisibility(View.VISIBLE);
        // getFlow_status must be non-null, since equals is called on it; the listed status codes
        // are compared as strings, not numbers.
        if (item.getFlow_status().equals("110") || item.getFlow_status().equals("130")) {
            holder.manager.setVisibility(View.VISIBLE);
            holder.invite.setVisibility(View.VISIBLE);
        } else if (item.getFlow_status().equals("170") || item.getFlow_status().equals("200") || item.getFlow_status().equals("210")) {
            holder.manager.setVisibility(View.GONE);
            holder.invite.setVisibility(View.VISIBLE);
        } else {
            // Any other status hides the whole bar, which takes both buttons with it whatever
            // their own visibility.
            holder.btn_layout.setVisibility(View.GONE);
        }
    }

    /**
     * CPQ 搜索
     *
     * @param holder
     * @param position
     */
    private void CpqOnLineSearch(GlobalBaseItemHolder holder, int position) {
        // Builds the CPQ row at bind time by adding one horizontal key/value line per field into
        // content_layout, with the field set chosen by the type string.
        CpqInfo item = (CpqInfo) data.get(position);
        holder.setData(item);
        // Recycled holders still contain the lines added for a previous item, so they are cleared
        // first; without this each rebind would append another block of rows.
        holder.content_layout.removeAllViews();
        holder.content_layout.setBackgroundResource(R.drawable.bg_white_selector);

        // A type value with no case adds no lines, leaving only the bottom padding applied after
        // the switch.
        switch (type) {
            case "ORDER_CO":
            case "ORDER_FAILURE":
                LinearLayout order_co_layout;
                AppCompatTextView order_co_keys, order_co_values;
                // Five lines, in order: order number, quote number, customer name, order amount
                // and effective date; the index i picks the label and value in the inner switch.
                for (int i = 0; i < 5; i++) {
                    order_co_layout = new LinearLayout(context);
                    order_co_keys = new AppCompatTextView(context);
                    order_co_values = new AppCompatTextView(context);
                    order_co_layout.setOrientation(LinearLayout.HORIZONTAL);
                    // Each line gets left and right padding of dp16 and a top padding of dp12 but
                    // no bottom padding; the bottom gap of the last line comes from the padding
                    // set on content_layout after the switch.
                    order_co_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                            context.getResources().getDimensionPixelSize(R.dimen.dp12),
                            context.getResources().getDimensionPixelSize(R.dimen.dp16), 0);
                    order_co_keys.setTextSize(14);
                    order_co_keys.setSingleLine(true);
                    order_co_keys.setEllipsize(TextUtils.TruncateAt.END);
                    order_co_keys.setTextColor(context.getResources().getColor(R.color.color_666666));
                    // Width 0 with weights 1 and 3 splits the line after padding: the key takes
                    // 1/4 and the value 3/4, so on a 300 px wide line the key gets 75 px and the
                    // value 225 px.
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp1.weight = 1;
                    order_co_layout.addView(order_co_keys, lp1);

                    order_co_values.setTextSize(14);
                    order_co_values.setSingleLine(true);
                    order_co_values.setEllipsize(TextUtils.TruncateAt.END);
                    order_co_values.setTextColor(context.getResources().getColor(R.color.color_333333));
                    lp1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp1.weight = 3;
                    order_co_layout.addView(order_co_values, lp1);

                    // The line is added before its texts are set, which is harmless because the
                    // view references are kept and filled in by the switch right below.
                    lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.content_layout.addView(order_co_layout, lp1);

                    switch (i) {
                        case 0:
                            order_co_keys.setText("订单编号：");
                            order_co_values.setText(item.getOrderNum());
                            break;
                        case 1:
                            order_co_keys.setText("报价单号：");
                            order_co_values.setText(item.getQuoteNo());
                            break;
                        case 2:
                            order_co_keys.setText("客户名称：");
                            order_co_values.setText(item.getAccntName());
                            break;
                        case 3:
                            order_co_keys.setText("订单金额：");
                            order_co_values.setText("¥ " + item.getOrderAmount());
                            // Amount values are drawn in red, overriding the grey set when the
                            // value view was built.
                            order_co_values.setTextColor(Color.parseColor("#FF3232"));
                            break;
                        case 4:
                            order_co_keys.setText("生效日期：");
                            order_co_values.setText(item.getCreateDate());
                            break;
                    }
                }
                break;
            case "INVOICE_APPROVE":
            case "INVOICE_RECORDS":

                LinearLayout invoice_approve_layout;
                AppCompatTextView invoice_approve_keys, invoice_approve_values;
                // Invoice rows have three lines and weights 1 and 2, so the key takes a third of
                // the width instead of a quarter.
                for (int i = 0; i < 3; i++) {
                    invoice_approve_layout = new LinearLayout(context);
                    invoice_approve_keys = new AppCompatTextView(context);
                    invoice_approve_values = new AppCompatTextView(context);
                    invoice_approve_layout.setOrientation(LinearLayout.HORIZONTAL);
                    invoice_approve_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                            context.getResources().getDimensionPixelSize(R.dimen.dp12),
                            context.getResources().getDimensionPixelSize(R.dimen.dp16), 0);
                    invoice_approve_keys.setTextSize(14);
                    invoice_approve_keys.setSingleLine(true);
                    invoice_approve_keys.setEllipsize(TextUtils.TruncateAt.END);
                    invoice_approve_keys.setTextColor(context.getResources().getColor(R.color.color_666666));
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp1.weight = 1;
                    invoice_approve_layout.addView(invoice_approve_keys, lp1);

                    invoice_approve_values.setTextSize(14);
                    invoice_approve_values.setSingleLine(true);
                    invoice_approve_values.setEllipsize(TextUtils.TruncateAt.END);
                    invoice_approve_values.setTextColor(context.getResources().getColor(R.color.color_333333));
                    lp1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp1.weight = 2;
                    invoice_approve_layout.addView(invoice_approve_values, lp1);

                    lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.content_layout.addView(invoice_approve_layout, lp1);

                    switch (i) {
                        case 0:
                            invoice_approve_keys.setText("开票申请编号：");
                            invoice_approve_values.setText(item.getInvoiceNum());
                            break;
                        case 1:
                            invoice_approve_keys.setText("申请人：");
                            // Falls back from getUserName to getSalesUserName when the first is
                            // null or empty, so an invoice without an applicant name still shows a
                            // person.
                            invoice_approve_values.setText(TextUtils.isEmpty(item.getUserName()) ? item.getSalesUserName() : item.getUserName());
                            break;
                        case 2:
                            invoice_approve_keys.setText("客户名称：");
                            // Same fallback pattern for the customer: getEnterpriseName is shown
                            // only when getAccntName is null or empty.
                            invoice_approve_values.setText(TextUtils.isEmpty(item.getAccntName()) ? item.getEnterpriseName() : item.getAccntName());
                            break;
                    }
                }
                break;
            case "ORDER_PAYMENT":

                LinearLayout order_payment_layout;
                AppCompatTextView order_payment_keys, order_payment_values;
                // Payment rows show four lines: customer, quote number, order number and amount,
                // in that order.
                for (int i = 0; i < 4; i++) {
                    order_payment_layout = new LinearLayout(context);
                    order_payment_keys = new AppCompatTextView(context);
                    order_payment_values = new AppCompatTextView(context);
                    order_payment_layout.setOrientation(LinearLayout.HORIZONTAL);
                    order_payment_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                            context.getResources().getDimensionPixelSize(R.dimen.dp12),
                            context.getResources().getDimensionPixelSize(R.dimen.dp16), 0);
                    order_payment_keys.setTextSize(14);
                    order_payment_keys.setSingleLine(true);
                    order_payment_keys.setEllipsize(TextUtils.TruncateAt.END);
                    order_payment_keys.setTextColor(context.getResources().getColor(R.color.color_666666));
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp1.weight = 1;
                    order_payment_layout.addView(order_payment_keys, lp1);

                    order_payment_values.setTextSize(14);
                    order_payment_values.setSingleLine(true);
                    order_payment_values.setEllipsize(TextUtils.TruncateAt.END);
                    order_payment_values.setTextColor(context.getResources().getColor(R.color.color_333333));
                    lp1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp1.weight = 3;
                    order_payment_layout.addView(order_payment_values, lp1);

                    lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.content_layout.addView(order_payment_layout, lp1);

                    switch (i) {
                        case 0:
                            order_payment_keys.setText("客户名称：");
                            order_payment_values.setText(item.getAccntName());
                            break;
                        case 1:
                            order_payment_keys.setText("报价单号：");
                            order_payment_values.setText(item.getQuoteNo());
                            break;
                        case 2:
                            order_payment_keys.setText("订单编号：");
                            order_payment_values.setText(item.getOrderNum());
                            break;
                        case 3:
                            order_payment_keys.setText("订单金额：");
                            order_payment_values.setText("¥ " + item.getOrderAmount());
                            order_payment_values.setTextColor(Color.parseColor("#FF3232"));
                            break;
                    }
                }
                break;
            case "EFFECTIVE_QUOTE":
                LinearLayout effective_quote_layout;
                AppCompatTextView effective_quote_keys, effective_quote_values;
                // The line count is 4, or 5 when a lock failure message exists, so the fifth line
                // (the failure reason) is only created when there is text to show.
                for (int i = 0; i < (TextUtils.isEmpty(item.getAppLockFailMessage()) ? 4 : 5); i++) {
                    effective_quote_layout = new LinearLayout(context);
                    effective_quote_keys = new AppCompatTextView(context);
                    effective_quote_values = new AppCompatTextView(context);
                    effective_quote_layout.setOrientation(LinearLayout.HORIZONTAL);
                    effective_quote_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                            context.getResources().getDimensionPixelSize(R.dimen.dp12),
                            context.getResources().getDimensionPixelSize(R.dimen.dp16), 0);
                    effective_quote_keys.setTextSize(14);
                    effective_quote_keys.setSingleLine(true);
                    effective_quote_keys.setEllipsize(TextUtils.TruncateAt.END);
                    effective_quote_keys.setTextColor(context.getResources().getColor(R.color.color_666666));
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp1.weight = 1;
                    effective_quote_layout.addView(effective_quote_keys, lp1);

                    effective_quote_values.setTextSize(14);
                    effective_quote_values.setSingleLine(true);
                    effective_quote_values.setEllipsize(TextUtils.TruncateAt.END);
                    effective_quote_values.setTextColor(context.getResources().getColor(R.color.color_333333));
                    lp1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp1.weight = 3;
                    effective_quote_layout.addView(effective_quote_values, lp1);

                    lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.content_layout.addView(effective_quote_layout, lp1);

                    switch (i) {
                        case 0:
                            effective_quote_keys.setText("报价单号：");
                            effective_quote_values.setText(item.getQuoteNo());
                            break;
                        case 1:
                            effective_quote_keys.setText("客户名称：");
                            effective_quote_values.setText(item.getAccntName());
                            break;
                        case 2:
                            effective_quote_keys.setText("创建时间：");
                            effective_quote_values.setText(item.getCreateDate());
                            break;
                        case 3:
                            effective_quote_keys.setText("状态：");
                            String value = item.getAppEffectiveQuoteStatusName();
                            // Only the status name that equals the failure text is replaced; every
                            // other status name is shown as it is.
                            if ("失败".equals(value)) {
                                // A failure count of 4 or more shows the contact-the-administrator
                                // text in the default value color, while a count of 0 to 3 shows
                                // the retry text in red; with a count of exactly 3 the user still
                                // sees the retry message.
                                if (item.getAppLockFailNumber() > 3)
                                    effective_quote_values.setText("失败请联系管理员");
                                else {
                                    effective_quote_values.setTextColor(Color.parseColor("#FF3232"));
                                    effective_quote_values.setText("失败请重试");
                                }
                            } else
                                effective_quote_values.setText(value);
                            break;
                        case 4:
                            effective_quote_keys.setText("失败原因：");
                            effective_quote_values.setText(item.getAppLockFailMessage());
                            // The failure reason is the only value allowed to wrap across lines,
                            // so a long message is shown in full instead of being cut off with an
                            // ellipsis.
                            effective_quote_values.setSingleLine(false);
                            break;
                    }
                }
                break;
            case "QUOTE_APPROVE":
                LinearLayout quote_approve_layout;
                AppCompatTextView quote_approve_keys, quote_approve_values;
                for (int i = 0; i < 5; i++) {
                    quote_approve_layout = new LinearLayout(context);
                    quote_approve_keys = new AppCompatTextView(context);
                    quote_approve_values = new AppCompatTextView(context);
                    quote_approve_layout.setOrientation(LinearLayout.HORIZONTAL);
                    quote_approve_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                            context.getResources().getDimensionPixelSize(R.dimen.dp12),
                            context.getResources().getDimensionPixelSize(R.dimen.dp16), 0);
                    quote_approve_keys.setTextSize(14);
                    quote_approve_keys.setSingleLine(true);
                    quote_approve_keys.setEllipsize(TextUtils.TruncateAt.END);
                    quote_approve_keys.setTextColor(context.getResources().getColor(R.color.color_666666));
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Weights 1.3 and 3 give the key 1.3 / 4.3, about 30 percent of the line,
                    // leaving room for the longer quote-type label.
                    lp1.weight = 1.3f;
                    quote_approve_layout.addView(quote_approve_keys, lp1);

                    quote_approve_values.setTextSize(14);
                    quote_approve_values.setSingleLine(true);
                    quote_approve_values.setEllipsize(TextUtils.TruncateAt.END);
                    quote_approve_values.setTextColor(context.getResources().getColor(R.color.color_333333));
                    lp1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp1.weight = 3f;
                    quote_approve_layout.addView(quote_approve_values, lp1);

                    lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.content_layout.addView(quote_approve_layout, lp1);

                    switch (i) {
                        case 0:
                            quote_approve_keys.setText("客户名称：");
                            quote_approve_values.setText(item.getAccntName());
                            break;
                        case 1:
                            quote_approve_keys.setText("报价单号：");
                            quote_approve_values.setText(item.getQuoteNo());
                            break;
                        case 2:
                            quote_approve_keys.setText("报价金额：");
                            quote_approve_values.setText("¥ " + item.getQuoteAmount());
                            quote_approve_values.setTextColor(Color.parseColor("#FF3232"));
                            break;
                        case 3:
                            quote_approve_keys.setText("销售员：");
                            quote_approve_values.setText(item.getSalesUserName());
                            break;
                        case 4:
                            quote_approve_keys.setText("报价单类型：");
                            quote_approve_values.setText(item.getQuoteTypeName());
                            break;
                    }
                }
                break;
            case "ORDER_APPROVE":
                LinearLayout order_approve_layout;
                AppCompatTextView order_approve_keys, order_approve_values;
                // Order approval uses four lines: customer, order number, amount in red and
                // salesperson.
                for (int i = 0; i < 4; i++) {
                    order_approve_layout = new LinearLayout(context);
                    order_approve_keys = new AppCompatTextView(context);
                    order_approve_values = new AppCompatTextView(context);
                    order_approve_layout.setOrientation(LinearLayout.HORIZONTAL);
                    order_approve_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                            context.getResources().getDimensionPixelSize(R.dimen.dp12),
                            context.getResources().getDimensionPixelSize(R.dimen.dp16), 0);
                    order_approve_keys.setTextSize(14);
                    order_approve_keys.setSingleLine(true);
                    order_approve_keys.setEllipsize(TextUtils.TruncateAt.END);
                    order_approve_keys.setTextColor(context.getResources().getColor(R.color.color_666666));
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp1.weight = 1;
                    order_approve_layout.addView(order_approve_keys, lp1);

                    order_approve_values.setTextSize(14);
                    order_approve_values.setSingleLine(true);
                    order_approve_values.setEllipsize(TextUtils.TruncateAt.END);
                    order_approve_values.setTextColor(context.getResources().getColor(R.color.color_333333));
                    lp1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp1.weight = 3;
                    order_approve_layout.addView(order_approve_values, lp1);

                    lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.content_layout.addView(order_approve_layout, lp1);

                    switch (i) {
                        case 0:
                            order_approve_keys.setText("客户名称：");
                            order_approve_values.setText(item.getAccntName());
                            break;
                        case 1:
                            order_approve_keys.setText("订单编号：");
                            order_approve_values.setText(item.getOrderNum());
                            break;
                        case 2:
                            order_approve_keys.setText("订单金额：");
                            order_approve_values.setText("¥ " + item.getOrderAmount());
                            order_approve_values.setTextColor(Color.parseColor("#FF3232"));
                            break;
                        case 3:
                            order_approve_keys.setText("销售员：");
                            order_approve_values.setText(item.getSalesUserName());
                            break;
                    }
                }
                break;
            case "CONTRACT_APPROVE":
                LinearLayout contract_approve_layout;
                AppCompatTextView contract_approve_keys, contract_approve_values;
                // Contract approval uses five lines: customer, contract number, contract type,
                // amount in red and salesperson.
                for (int i = 0; i < 5; i++) {
                    contract_approve_layout = new LinearLayout(context);
                    contract_approve_keys = new AppCompatTextView(context);
                    contract_approve_values = new AppCompatTextView(context);
                    contract_approve_layout.setOrientation(LinearLayout.HORIZONTAL);
                    contract_approve_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                            context.getResources().getDimensionPixelSize(R.dimen.dp12),
                            context.getResources().getDimensionPixelSize(R.dimen.dp16), 0);
                    contract_approve_keys.setTextSize(14);
                    contract_approve_keys.setSingleLine(true);
                    contract_approve_keys.setEllipsize(TextUtils.TruncateAt.END);
                    contract_approve_keys.setTextColor(context.getResources().getColor(R.color.color_666666));
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp1.weight = 1;
                    contract_approve_layout.addView(contract_approve_keys, lp1);

                    contract_approve_values.setTextSize(14);
                    contract_approve_values.setSingleLine(true);
                    contract_approve_values.setEllipsize(TextUtils.TruncateAt.END);
                    contract_approve_values.setTextColor(context.getResources().getColor(R.color.color_333333));
                    lp1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp1.weight = 3;
                    contract_approve_layout.addView(contract_approve_values, lp1);

                    lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.content_layout.addView(contract_approve_layout, lp1);

                    switch (i) {
                        case 0:
                            contract_approve_keys.setText("客户名称：");
                            contract_approve_values.setText(item.getAccntName());
                            break;
                        case 1:
                            contract_approve_keys.setText("合同单号：");
                            contract_approve_values.setText(item.getContractNo());
                            break;
                        case 2:
                            contract_approve_keys.setText("合同类型：");
                            contract_approve_values.setText(item.getContractTypeName());
                            break;
                        case 3:
                            contract_approve_keys.setText("合同金额：");
                            contract_approve_values.setText("¥ " + item.getContractAmount());
                            contract_approve_values.setTextColor(Color.parseColor("#FF3232"));
                            break;
                        case 4:
                            contract_approve_keys.setText("销售员：");
                            contract_approve_values.setText(item.getSalesUserName());
                            break;
                    }
                }
                break;

        }
        // Applied after every branch, so the last added line gets a dp12 gap below it to match the
        // top padding of each line.
        holder.content_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp12));
    }

    /**
     * 退款发票搜索
     *
     * @param holder
     * @param index
     */
    private void RefundInvoiceSearch(RefundInvoiceItemHolder holder, int index) {
        // Binds a refund-invoice row; all five text fields are label plus value, so missing values
        // show as null after the label.
        CrmRefundInvoiceInfo item = (CrmRefundInvoiceInfo) data.get(index);
        holder.setData(item);
        // The check image is hidden but still set from isSelect below, so the view already shows
        // the right state whenever another part of the code makes it visible.
        holder.select.setVisibility(View.GONE);
        if (item.isSelect())
            holder.select.setImageResource(R.mipmap.item_checked);
        else
            holder.select.setImageResource(R.mipmap.item_uncheck);
        holder.title.setText("对方户名：" + item.getAccounts());
        holder.no.setText("开票编号：" + item.getRow_id());
        holder.buyer.setText("购买人：" + item.getBuy_user());
        holder.amount.setText("开票金额：" + item.getActual_amount());
        holder.num.setText("订单号：" + item.getOrder_num());

    }

    /**
     * 回款搜索
     *
     * @param holder
     * @param index
     */
    private void RefundSearch(RefundListItemHolder holder, int index) {
        // Binds a payment-received row with account, date and amount; the arrow icon is tinted
        // grey each time because recycled holders may carry another tint.
        RefundInfo item = (RefundInfo) data.get(index);
        holder.setData(item);
        DrawableTintUtils.setImageTintList(holder.arrow, R.drawable.ic_right_arrows, R.color.color_787878);
        holder.name.setText(item.getAccount());
        // getRem_date is passed with the timestamp pattern it arrives in and a date-only target
        // pattern, so the time of day is dropped from the shown text.
        holder.time.setText("回款时间：" + TimeUtils.FormatTime(item.getRem_date(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd"));
        holder.price.setText("回款金额：" + item.getAmount());
    }

    /**
     * 扩展客户搜索
     *
     * @param holder
     * @param index
     */
    private void ExtendedSearch(GlobalItemHolder holder, int index) {
        // Binds a ClientInfo into the general holder with a yellow clock icon and a location icon,
        // showing the name, the address and an overdue-days line.
        ClientInfo item = (ClientInfo) data.get(index);
        holder.setData(item);
        // The circular background is set before tinting, because the background tint only colors
        // whatever background drawable is in place.
        holder.left_iv.setBackgroundResource(R.drawable.bg_circular);
        DrawableTintUtils.setBackgroundTintList(holder.left_iv, R.color.color_FED45B);
        DrawableTintUtils.setImageTintList(holder.left_iv, R.drawable.ic_time, R.color.white);
        holder.content_layout.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.dp5), 0, context.getResources().getDimensionPixelSize(R.dimen.dp5));
        holder.right_iv.setVisibility(View.VISIBLE);
        holder.subtitle_tv.setVisibility(View.VISIBLE);
        holder.subtitle_tv2.setVisibility(View.VISIBLE);
        holder.subtitle_tv.setVisibility(View.VISIBLE);
        holder.subtitle_layout.setVisibility(View.VISIBLE);

        DrawableTintUtils.setImageTintList(holder.right_iv, R.drawable.ic_location, R.color.colorPrimary);

        holder.title.setText(item.accnt_name);
        holder.subtitle_tv.setText(item.address);

        // Only the number part is colored: the label is 5 characters long, so for an overdue count
        // of 12 the text is 7 characters and the span covers indices 5 to 7.
        SpannableString ss = new SpannableString("超期天数：" + item.expired_days);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_3CBEF5)), "超期天数：".length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.subtitle_tv2.setText(ss);

        holder.subtitle_tv.setText(item.address);


    }

    /**
     * Binds a company row with the name as title and the social credit number as subtitle, without
     * the left icon.
     */
    private void ClientCompanySearch(GlobalItemHolder holder, int index) {
        ClientCompanyInfo item = (ClientCompanyInfo) data.get(index);
        holder.setData(item);
        holder.left_iv.setVisibility(View.GONE);
        holder.subtitle_layout.setVisibility(View.VISIBLE);
        holder.subtitle_tv.setVisibility(View.VISIBLE);

        holder.title.setText(item.name);
        holder.subtitle_tv.setText(item.social_credit_number);
    }

    /**
     * Binds a selectable area value; the right icon is shrunk to dp24 and turned into a white tick
     * on a primary-colored circle.
     */
    private void AreaSearch(GlobalItemHolder holder, int index) {
        ValueInfo item = (ValueInfo) data.get(index);
        holder.setData(item);
        holder.left_iv.setVisibility(View.GONE);
        holder.right_iv.setVisibility(View.VISIBLE);
        holder.right_iv.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.dp24);
        holder.right_iv.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.dp24);
        holder.right_iv.setBackgroundResource(R.drawable.bg_circular);
        DrawableTintUtils.setBackgroundTintList(holder.right_iv, R.color.colorPrimary);
        DrawableTintUtils.setImageTintList(holder.right_iv, R.drawable.ic_tick, R.color.white);
        // The tick is shown first and hidden again for unselected items, so after binding it is
        // visible only when isSelect is true.
        if (!item.isSelect())
            holder.right_iv.setVisibility(View.GONE);
        holder.title.setText(item.value);
    }

    /**
     * Binds a top-contact card: name as title, job title in the middle, an empty right field and
     * the phone number as subtitle.
     */
    private void TopContactsSearch(GlobalItemHolder contacts_holder, int i) {
        TopContactsInfo item = (TopContactsInfo) data.get(i);
        contacts_holder.setData(item);
        // Each card gets the shadow selector background and a dp5 bottom padding that separates
        // cards, and the row height is fixed at dp70.
        contacts_holder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_5dp_selector);
        contacts_holder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp5));
        contacts_holder.content_layout.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.dp70);

        contacts_holder.left_iv.setBackgroundResource(R.drawable.bg_circular);
        contacts_holder.right_iv.setBackgroundResource(R.color.transparent);
        DrawableTintUtils.setImageTintList(contacts_holder.right_iv, R.drawable.ic_right_arrows, R.color.color_9A9A9A);
        contacts_holder.title.setTextColor(Color.BLACK);

        contacts_holder.subtitle_layout.setVisibility(View.VISIBLE);
        contacts_holder.title_middle_tv.setVisibility(View.VISIBLE);
        contacts_holder.title_right_tv.setVisibility(View.VISIBLE);

        contacts_holder.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
        // setSingleLine, setLines(1) and an ellipsis are set together so a long value stays on one
        // line; the middle field ellipsizes in the middle, the right field at the end.
        contacts_holder.title_right_tv.setSingleLine(true);
        contacts_holder.title_right_tv.setLines(1);
        contacts_holder.title_right_tv.setEllipsize(TextUtils.TruncateAt.END);

        contacts_holder.title_middle_tv.setSingleLine(true);
        contacts_holder.title_middle_tv.setLines(1);
        contacts_holder.title_middle_tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);

        DrawableTintUtils.setBackgroundTintList(contacts_holder.left_iv, R.color.color_FE6A6C);
        DrawableTintUtils.setImageTintList(contacts_holder.left_iv, R.drawable.ic_contacts_list, R.color.white);
        contacts_holder.title.setText(item.last_name);
        contacts_holder.title_middle_tv.setText(item.job_title);
        // The right field is cleared on every bind so a recycled holder does not keep text from an
        // earlier row.
        contacts_holder.title_right_tv.setText("");
        contacts_holder.subtitle_tv.setText(item.phone);
    }

    /**
     * Binds a department row whose full name may wrap over several lines; the title is stretched
     * to full width and centered vertically.
     */
    private void PlatformDeptSearch(GlobalItemHolder holder, int index) {
        PlatformDeptInfo item = (PlatformDeptInfo) data.get(index);
        holder.setData(item);
        holder.left_iv.setVisibility(View.GONE);
        holder.title.setVisibility(View.VISIBLE);
        holder.title.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        holder.title.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.title.setGravity(Gravity.CENTER_VERTICAL);
        // In single mode the check icon is hidden, but its image is still updated below from
        // isSelect.
        if (single) {
            holder.right_iv.setVisibility(View.GONE);
        } else {
            holder.right_iv.setVisibility(View.VISIBLE);
        }
        if (!item.isSelect)
            holder.right_iv.setImageResource(R.mipmap.item_uncheck);
        else
            holder.right_iv.setImageResource(R.mipmap.item_checked);
        // Multi-line titles are allowed here because full department names can be long; other
        // binders sharing this holder set their own line rules.
        holder.title.setSingleLine(false);
        holder.title.setText(item.full_dept_name);
    }

    /**
     * Binds a business-opportunity row into the work-order holder with a red icon and a grey
     * arrow.
     */
    private void MineBusinessSearch(WorkOrderItemHolder holder, int index) {
        MineBusinessInfo item = (MineBusinessInfo) data.get(index);
        holder.setData(item);
        DrawableTintUtils.setBackgroundTintList(holder.icon, R.color.color_FD6F5C);
        DrawableTintUtils.setImageTintList(holder.icon, R.drawable.ic_mine_business, R.color.white);
        DrawableTintUtils.setImageTintList(holder.arrow, R.drawable.ic_right_arrows, R.color.color_787878);
        // The BIM layout shows customer, revenue with the currency unit, and a created time
        // formatted to minutes; the other layout shows opportunity name, customer and revenue and
        // no time.
        if (isBIM) {
            holder.title.setText("客户名称：");
            holder.title.append(item.accnt_name);
            holder.title2.setText("收益：");
            holder.title2.append(item.revenue);
            holder.title2.append("元");
            holder.title3.setText("创建时间：");
            holder.title3.append(TimeUtils.FormatTime(item.created, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd HH:mm"));
        } else {
            holder.title.setText("商机名称：");
            holder.title.append(item.opty_name);
            holder.title2.setText("客户名称：");
            holder.title2.append(item.accnt_name);
            holder.title3.setText("收益：");
            holder.title3.append(item.revenue);
            holder.title3.append("元");
        }
    }

    /**
     * Binds a search history row, or the clear-history row when the element is null; both share
     * the same full-width title.
     */
    private void HistorySearch(GlobalItemHolder holder, int index) {
        HistoryInfo item = (HistoryInfo) data.get(index);
        holder.setData(item);
        holder.divider.setVisibility(View.VISIBLE);
        holder.left_iv.setVisibility(View.GONE);
        holder.right_iv.setVisibility(View.GONE);
        holder.title_middle_tv.setVisibility(View.GONE);

        holder.item_layout.setBackgroundResource(R.drawable.bg_white_selector);
        holder.item_layout.setPadding(0, 0, 0, 0);

        // The title and divider layout params are cast to RelativeLayout.LayoutParams, so the
        // holder's layout must keep those views inside a RelativeLayout.
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
        rl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        holder.title.setLayoutParams(rl);

        rl = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
        rl.setMargins(0, 0, 0, 0);
        holder.divider.setLayoutParams(rl);
        // Gravity is set in both branches because a recycled holder may come from a centered
        // clear-history row.
        if (item != null) {
            holder.title.setGravity(Gravity.LEFT);
            holder.title.setText(item.key);
        } else {
            // a null entry is the "clear history" row
            holder.title.setText("清空历史记录");
            holder.title.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Binds a phone-contact row with the contact's photo, name and value; the item's object field
     * carries the photo.
     */
    private void NativeContactsSearch(GlobalItemHolder holder, int index) {
        ItemInfo item = (ItemInfo) data.get(index);
        holder.setData(item);
        holder.divider.setVisibility(View.GONE);
        holder.title_right_tv.setVisibility(View.VISIBLE);

        holder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_selector);
        holder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
        // A null object means no photo, so the default header image is shown; any other object
        // must be a Bitmap, or the cast throws.
        if (item.object == null)
            holder.left_iv.setImageResource(R.mipmap.ic_default_header);
        else
            holder.left_iv.setImageBitmap((Bitmap) item.object);
        holder.title.setText(item.title);
        holder.title_right_tv.setText(item.value);
    }

    /**
     * Binds a lock row with the lock number after its label and the lock type in the middle field,
     * plus a grey right arrow.
     */
    private void KeySearch(GlobalItemHolder holder, int i) {
        KeyInfo item = (KeyInfo) data.get(i);
        holder.setData(item);
        holder.left_iv.setVisibility(View.GONE);
        holder.right_iv.setVisibility(View.VISIBLE);
        DrawableTintUtils.setImageTintList(holder.right_iv, R.drawable.ic_right_arrows, R.color.color_787878);
        holder.title.setText("锁号：" + item.lock_num);
        holder.title_middle_tv.setText(item.lock_type);
    }

    /**
     * Binds a map input suggestion: the Tip name as title and its address as subtitle.
     */
    private void MapTipSearch(MapSearchItemHolder holder, int index) {
        Tip tip = (Tip) data.get(index);
        holder.setData(tip);
        holder.title.setText(tip.getName());
        holder.subtitle.setText(tip.getAddress());
    }

    /**
     * Binds a map client result, preferring party_name and falling back to accnt_name when
     * party_name is null or empty.
     */
    private void MapSearch(MapSearchItemHolder holder, int index) {
        ClientInfo info = (ClientInfo) data.get(index);
        holder.setData(info);
        holder.title.setText(TextUtils.isEmpty(info.party_name) ? info.accnt_name : info.party_name);
        holder.subtitle.setText(info.address);
    }

    /**
     * Binds an order row: the status picks the icon image and color, and the list code picks
     * either a plain arrow (9) or a selection tick (38).
     */
    private void MineOrderSearch(WorkOrderItemHolder holder, int index) {
        OrderInfo item = (OrderInfo) data.get(index);
        holder.setData(item);
        holder.icon.setBackgroundResource(R.drawable.bg_circular);
        // A default yellow tint is set before the status switch, so a status that matches no case
        // keeps yellow.
        DrawableTintUtils.setBackgroundTintList(holder.icon, R.color.color_FED45B);
        // Switching on the status string requires it to be non-null; only the four listed status
        // strings change the icon.
        switch (item.status) {
            case "待审批":
                DrawableTintUtils.setBackgroundTintList(holder.icon, R.color.color_3CBEF5);
                DrawableTintUtils.setImageTintList(holder.icon, R.drawable.ic_pending_approval, R.color.white);
                break;
            case "待出锁":
                DrawableTintUtils.setBackgroundTintList(holder.icon, R.color.color_FED45B);
                DrawableTintUtils.setImageTintList(holder.icon, R.drawable.ic_key_unlock, R.color.white);
                break;
            case "完成":
                DrawableTintUtils.setBackgroundTintList(holder.icon, R.color.color_7FDB65);
                DrawableTintUtils.setImageTintList(holder.icon, R.drawable.ic_finish, R.color.white);
                break;
            case "已拒绝":
                DrawableTintUtils.setBackgroundTintList(holder.icon, R.color.color_FD6F5C);
                DrawableTintUtils.setImageTintList(holder.icon, R.drawable.ic_refuse, R.color.white);
                break;
        }
        // Code 9 is a browse list with a navigation arrow, while the other code that reaches here
        // (38) turns the arrow view into a selection tick.
        if (item_type == 9) {
            DrawableTintUtils.setImageTintList(holder.arrow, R.drawable.ic_right_arrows, R.color.color_787878);
        } else {
            holder.arrow.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.dp24);
            holder.arrow.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.dp24);
            holder.arrow.setBackgroundResource(R.drawable.bg_circular);
            DrawableTintUtils.setBackgroundTintList(holder.arrow, R.color.colorPrimary);
            DrawableTintUtils.setImageTintList(holder.arrow, R.drawable.ic_tick, R.color.white);
            // auxiliary must hold the list of chosen OrderInfo objects; membership is tested with
            // equals, and the result is written back into item.is_select so the model matches what
            // is shown.
            if (((ArrayList<OrderInfo>) auxiliary).contains(item)) {
                item.is_select = true;
                holder.arrow.setVisibility(View.VISIBLE);
            } else {
                item.is_select = false;
                holder.arrow.setVisibility(View.GONE);
            }
        }
        holder.title.setTextColor(Color.BLACK);
        holder.title.setTextSize(16);

        holder.title2.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
        holder.title2.setTextSize(14);
        // The title2 params are cast to LinearLayout.LayoutParams, so title2 must sit inside a
        // LinearLayout; the margins give dp10 above and dp5 below.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.title2.getLayoutParams();
        lp.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen.dp10), 0, context.getResources().getDimensionPixelSize(R.dimen.dp5));

        holder.title3.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
        holder.title3.setTextSize(14);
        holder.title.setText(item.accnt_name);
        // title2 shows the order total and title3 the submit time formatted to minutes, both in
        // grey at 14sp.
        holder.title2.setText(item.total);
        holder.title3.setText(TimeUtils.FormatTime(item.submit_date, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd HH:mm"));
    }

    /**
     * Binds an organisation client with a tick that marks the one whose party_name equals
     * auxiliary.
     */
    private void OrgClientSearch(GlobalItemHolder holder, int index) {
        ClientInfo item = (ClientInfo) data.get(index);
        holder.setData(item);
        holder.left_iv.setVisibility(View.GONE);
        holder.right_iv.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.dp24);
        holder.right_iv.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.dp24);
        holder.right_iv.setBackgroundResource(R.drawable.bg_circular);
        DrawableTintUtils.setBackgroundTintList(holder.right_iv, R.color.colorPrimary);
        DrawableTintUtils.setImageTintList(holder.right_iv, R.drawable.ic_tick, R.color.white);
        // party_name must be non-null because equals is called on it; when auxiliary is null or
        // any other value, nothing matches and the tick is hidden.
        if (item.party_name.equals(auxiliary))
            holder.right_iv.setVisibility(View.VISIBLE);
        else
            holder.right_iv.setVisibility(View.GONE);
        holder.title.setText(item.party_name);
    }

    /**
     * Binds a CRM user row the same way as OrgClientSearch, comparing the user's name with
     * auxiliary to show the tick.
     */
    private void CrmUserSearch(GlobalItemHolder holder, int index) {
        CrmUserInfo item = (CrmUserInfo) data.get(index);
        holder.setData(item);
        holder.left_iv.setVisibility(View.GONE);
        holder.right_iv.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.dp24);
        holder.right_iv.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.dp24);
        holder.right_iv.setBackgroundResource(R.drawable.bg_circular);
        DrawableTintUtils.setBackgroundTintList(holder.right_iv, R.color.colorPrimary);
        DrawableTintUtils.setImageTintList(holder.right_iv, R.drawable.ic_tick, R.color.white);
        // name must be non-null; only an auxiliary value equal to the name shows the tick.
        if (item.name.equals(auxiliary))
            holder.right_iv.setVisibility(View.VISIBLE);
        else
            holder.right_iv.setVisibility(View.GONE);
        holder.title.setText(item.name);
    }

    /**
     * Binds a contact card shared by codes 2, 6 and 7, using a primary-colored icon and a fixed
     * dp70 height.
     */
    private void ContactsSearch(GlobalItemHolder contacts_holder, int i) {
        ContactsInfo item = (ContactsInfo) data.get(i);
        contacts_holder.setData(item);
        contacts_holder.item_layout.setBackgroundResource(R.drawable.bg_white_shadow_5dp_selector);
        contacts_holder.item_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp5));
        contacts_holder.content_layout.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.dp70);

        contacts_holder.left_iv.setBackgroundResource(R.drawable.bg_circular);
        contacts_holder.right_iv.setBackgroundResource(R.color.transparent);
        DrawableTintUtils.setImageTintList(contacts_holder.right_iv, R.drawable.ic_right_arrows, R.color.color_9A9A9A);
        contacts_holder.title.setTextColor(Color.BLACK);

        contacts_holder.subtitle_layout.setVisibility(View.VISIBLE);
        contacts_holder.title_middle_tv.setVisibility(View.VISIBLE);
        contacts_holder.title_right_tv.setVisibility(View.VISIBLE);

        contacts_holder.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
        contacts_holder.title_right_tv.setSingleLine(true);
        contacts_holder.title_right_tv.setLines(1);
        contacts_holder.title_right_tv.setEllipsize(TextUtils.TruncateAt.END);

        contacts_holder.title_middle_tv.setSingleLine(true);
        contacts_holder.title_middle_tv.setLines(1);
        contacts_holder.title_middle_tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);

        DrawableTintUtils.setBackgroundTintList(contacts_holder.left_iv, R.color.colorPrimary);
        DrawableTintUtils.setImageTintList(contacts_holder.left_iv, R.drawable.ic_contacts_list, R.color.white);
        // Any exception thrown while filling the texts is printed and swallowed, so the row stays
        // with whatever was set before the failure.
        try {
            // Code 6 shows the job title in the middle, hides the right field with INVISIBLE so
            // its space stays, and puts the phone number in the subtitle; the other codes show
            // phone, job title and account name.
            if (item_type == 6) {
                contacts_holder.title.setText(item.contact);
                contacts_holder.title_middle_tv.setText(item.jobTitle);
                contacts_holder.title_right_tv.setVisibility(View.INVISIBLE);
                contacts_holder.subtitle_tv.setText(item.phone);
            } else {
                contacts_holder.title.setText(item.contact);
                contacts_holder.title_middle_tv.setText(item.phone);
                contacts_holder.title_right_tv.setText(item.jobTitle);
                contacts_holder.subtitle_tv.setText(item.accntName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定客户数据
     *
     * @param holder
     * @param i
     */
    private void ClientSearch(ClientItemHolder holder, int i) {
        // The list may hold ClientInfo or TopClientInfo; anything that is not a ClientInfo, a null
        // element included, goes to the second branch.
        if (data.get(i) instanceof ClientInfo) {
            ClientInfo item = (ClientInfo) data.get(i);
            // Because instanceof is false for null, item is never null inside this branch; a null
            // element reaches the TopClientInfo branch and is handled there.
            if (item != null) {
                holder.setData(item);
                holder.title.setText(TextUtils.isEmpty(item.party_name) ? "" : item.party_name);
                holder.sub_title.setText(TextUtils.isEmpty(item.address) ? "" : item.address);
                // The created time is shown only when present; otherwise the field is cleared so a
                // recycled holder does not keep an older row's time.
                if (!TextUtils.isEmpty(item.create_time)) {
                    String time = TimeUtils.FormatTime(item.create_time, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd HH:mm");
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    ssb.append(context.getString(R.string.creat_time)).append("：");
                    // The span starts after the label and its colon; if the label plus colon is 5
                    // characters and the formatted time is 16 characters, the grey span covers
                    // indices 5 to 21.
                    int length = ssb.length();
                    ssb.append(time).setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_9A9A9A)), length, length + time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.other.setText(ssb);
                } else {
                    holder.other.setText("");
                }
                // The status badge is hidden by default and shown again only for code 4 below.
                holder.statue.setVisibility(View.GONE);
                switch (item_type) {
                    case 3:
                        holder.icon.setImageResource(R.drawable.ic_mine_client);
                        DrawableTintUtils.setBackgroundTintList(holder.icon, R.color.color_FED45B);
                        break;
                    case 4:
                        // For code 4 the address is hidden with INVISIBLE so its space is kept,
                        // and the badge is shown in its place.
                        holder.sub_title.setVisibility(View.INVISIBLE);
                        holder.statue.setVisibility(View.VISIBLE);
                        // A null or empty status, or one not matched in getStatus, hides the
                        // badge.
                        getStatus(holder.statue, item.status);
                        holder.icon.setImageResource(R.drawable.ic_temp_client);
                        DrawableTintUtils.setBackgroundTintList(holder.icon, R.color.color_4BDBDA);
                        break;
                    case 5:
                        // For code 5 the created-time text is replaced by the team line.
                        holder.other.setText(context.getString(R.string.team) + "：" + item.team);
                        holder.icon.setImageResource(R.drawable.ic_branch_client);
                        DrawableTintUtils.setBackgroundTintList(holder.icon, R.color.color_3FE38D);
                        break;
                    case 37:
                        holder.icon.setBackgroundResource(R.drawable.bg_circular);
                        DrawableTintUtils.setBackgroundTintList(holder.icon, R.color.color_FED45B);
                        DrawableTintUtils.setImageTintList(holder.icon, R.drawable.ic_time, R.color.white);
                        holder.title.setText(item.accnt_name);
                        break;
                    default:

                        break;
                }
            }
        } else {
            // Casting null to TopClientInfo succeeds, so a null element arrives here as a null
            // item and gets blank texts instead of throwing.
            TopClientInfo item = (TopClientInfo) data.get(i);
            holder.setData(item);
            // The other field is hidden with GONE and not shown again in this method, so a holder
            // reused from here for a ClientInfo row keeps it hidden.
            holder.other.setVisibility(View.GONE);
            if (item != null) {
                holder.title.setText(item.accnt_name);
                holder.sub_title.setText(item.address);
            } else {
                holder.title.setText("");
                holder.sub_title.setText("");
            }
            holder.icon.setImageResource(R.drawable.ic_mine_client);
            DrawableTintUtils.setBackgroundTintList(holder.icon, R.color.color_FE6A6C);
        }
    }

    /**
     * Binds a staff directory row with a round photo, name, department, phone number and message
     * and call buttons; onBindViewHolder has already attached the item.
     */
    private void PlatformContactsSearch(GlobalItemHolder holder, int index) {
        PlatformContactsInfo item = (PlatformContactsInfo) data.get(index);
        holder.content_layout.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.dp10), 0, context.getResources().getDimensionPixelSize(R.dimen.dp10));
        holder.left_iv.setVisibility(View.VISIBLE);
        holder.right_iv.setVisibility(View.GONE);
        holder.title_middle_tv.setVisibility(View.GONE);
        holder.subtitle_layout.setVisibility(View.VISIBLE);

        holder.title.setText(item.empl_name);
        holder.subtitle_tv.setText(item.full_dept_descr);
        // The photo URL is also kept as the image view's tag so it travels with the view.
        holder.left_iv.setTag(item.photo_url);
        holder.left_iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        holder.left_iv.setBackgroundResource(R.drawable.bg_circular);
        holder.left_iv.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.dp48);
        holder.left_iv.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.dp48);

        // One white-tinted drawable serves as both placeholder and error image, so a missing or
        // failed photo shows this icon on the primary-colored circle.
        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_mine_select);
        DrawableTintUtils.setTintList(drawable, R.color.white);
        DrawableTintUtils.setBackgroundTintList(holder.left_iv, R.color.colorPrimary);
        // Glide loads the photo asynchronously and applies a circle crop, so the avatar matches
        // the circular background.
        Glide.with(context).load(item.photo_url)
                .placeholder(drawable)
                .error(drawable)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(holder.left_iv);

        //底部右侧 电话和短信布局
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) holder.info_layout.getLayoutParams();
        // Placing info_layout to the left of contacts_layout stops the name and department texts
        // from running under the message and call buttons.
        rp.addRule(RelativeLayout.LEFT_OF, holder.contacts_layout.getId());
        holder.info_layout.setLayoutParams(rp);

        holder.info_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp12), 0, 0, 0);
        holder.title_right_tv.setVisibility(View.VISIBLE);
        holder.title_right_tv.setTextColor(context.getResources().getColor(R.color.color_9A9A9A));
        holder.title_right_tv.setTextSize(14);
        holder.title_right_tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        holder.title_right_tv.setText(item.phone);
        holder.title_right_tv.setLines(1);
        // title_right_tv is anchored to the right of the title, so the phone number sits after the
        // name on the same line.
        rp = (RelativeLayout.LayoutParams) holder.title_right_tv.getLayoutParams();
        rp.addRule(RelativeLayout.RIGHT_OF, holder.title.getId());
        holder.title_right_tv.setLayoutParams(rp);

        String tel = item.phone;
        holder.contacts_layout.setVisibility(View.VISIBLE);
        holder.contacts_layout.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);

        // The phone number is the key-less tag that onClick reads for the message button, while
        // the call button also gets the whole item under tag_data for CallUtils.
        holder.contacts_message.setTag(tel);
        holder.contacts_phone.setTag(tel);
        holder.contacts_phone.setTag(R.id.tag_data, item);
        holder.contacts_message.setOnClickListener(this);
        holder.contacts_phone.setOnClickListener(this);

    }

    /**
     * Sets text, color and background on the badge for the three known statuses; it never sets
     * VISIBLE itself, so the caller must make the badge visible first.
     */
    private void getStatus(AppCompatTextView statue, String status) {
        // Null views are ignored. Empty statuses and statuses other than the three below hide the
        // view.
        if (statue == null)
            return;
        // Comparisons are written as constant.equals(status), so a null status reaches the else
        // branch without throwing.
        if ("提交待验证".equals(status)) {
            statue.setText(R.string.status_wait);
            statue.setTextColor(context.getResources().getColor(R.color.color_3CBEF5));
            statue.setBackgroundResource(R.drawable.bg_status_wait);
        } else if ("新建".equals(status)) {
            statue.setText(R.string.status_new);
            statue.setTextColor(context.getResources().getColor(R.color.color_7FDB65));
            statue.setBackgroundResource(R.drawable.bg_status_new);
        } else if ("拒绝".equals(status)) {
            statue.setText(R.string.status_refuse);
            statue.setTextColor(context.getResources().getColor(R.color.color_FD6F5C));
            statue.setBackgroundResource(R.drawable.bg_status_refuse);
        } else {
            statue.setVisibility(View.GONE);
        }
    }

    /**
     * Every row reports the same type, so RecyclerView only ever asks for the holder class that
     * matches the current item_type.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        return item_type;
    }

    /**
     * Serves the message, call and both reception buttons; the view id picks the action and the
     * tags set during binding supply its data.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        // The key-less tag is read as a String for every click, which matches the phone number
        // stored by PlatformContactsSearch.
        String phone = (String) v.getTag();
        // position and reception data are only tagged on the reception buttons
        Object positionTag = v.getTag(R.id.tag_position);
        // Buttons without a position tag get -1, so the reception callbacks can tell a missing
        // position apart from row 0.
        int position = positionTag == null ? -1 : (Integer) positionTag;
        Object dataTag = v.getTag(R.id.tag_data);
        // Any tag_data value that is not a ReceptionInfo, such as the PlatformContactsInfo on the
        // call button, gives null here.
        ReceptionInfo info = dataTag instanceof ReceptionInfo ? (ReceptionInfo) dataTag : null;

        switch (v.getId()) {
            case R.id.item_contacts_message:
                // Opens a messaging app addressed to the tagged number, with an empty message
                // body.
                intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
                intent.putExtra("sms_body", "");
                break;
            case R.id.item_contacts_phone:
                // The call button always carries a PlatformContactsInfo under tag_data, stored in
                // PlatformContactsSearch.
                PlatformContactsInfo item = (PlatformContactsInfo) v.getTag(R.id.tag_data);
                CallUtils call = new CallUtils();
                // The new CallUtils is stored in MainApplication.cur_call before the call starts,
                // so other code can reach the call in progress; the context must be an
                // AbsBaseActivity for the cast.
                MainApplication.cur_call = call;
                call.onCallClick((AbsBaseActivity)context,item);
                break;
            // The reception buttons forward position and item to the hosting SearchActivity, so
            // this adapter only works for them when created with that activity as context.
            case R.id.item_reception_btn_manager:
                ((SearchActivity)context).onReceptionManager(position,info);
                break;
            case R.id.item_reception_btn_invite:
                ((SearchActivity)context).onReceptionInvite(position,info);
                break;
        }
        // Only the message branch builds an intent; the other actions do their work directly and
        // leave intent null.
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
