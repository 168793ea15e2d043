/*
 * Builds each row of a list of CpqInfo records by creating its views in code at bind time, with
 * the field set chosen by the type string. onCreateViewHolder inflates one shared item layout for
 * every row. onBindViewHolder empties the holder's content_layout and adds one horizontal
 * label/value line per field, in an order fixed for each type. The quote-approval type can also
 * add a divider and an approval-time footer. setType must be called with a non-null value before
 * any row is bound, because a Java switch on a null String throws NullPointerException.
 */
package com.gardevik.glodonmain.sales.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.gardevik.api.db.bean.CpqInfo;
import com.gardevik.common.DrawableTintUtils;
import com.gardevik.glodonmain.R;
import com.gardevik.glodonmain.base.AbsBaseAdapter;
import com.gardevik.glodonmain.base.AbsBaseViewHolder;
import com.gardevik.glodonmain.sales.view.viewholder.GlobalBaseItemHolder;

import java.util.ArrayList;

/**
 * The adapter's data is an ArrayList of CpqInfo, and its rows are GlobalBaseItemHolder instances.
 * Every holder is built from the same layout, so all per-type differences come from the views
 * added in onBindViewHolder.
 */
public class CpqListAdapter extends AbsBaseAdapter<ArrayList<CpqInfo>, GlobalBaseItemHolder> {

    /**
     * Selects the branch of the switch in onBindViewHolder. It is read on every bind, so a new
     * value only affects rows bound after the change. A value matching no case leaves
     * content_layout empty apart from its background and bottom padding.
     */
    private String type;

    /**
     * Passes the context, data list and click listeners straight to the base adapter. The fields
     * context, data, inflater, itemClickListener and itemLongClickListener used below are read
     * from the base class.
     */
    public CpqListAdapter(Context context,
                          ArrayList<CpqInfo> data,
                          AbsBaseViewHolder.OnItemClickListener itemClickListener,
                          AbsBaseViewHolder.OnItemLongClickListener itemLongClickListener) {
        super(context, data, itemClickListener, itemLongClickListener);
    }

    /**
     * Only stores the value and requests no refresh, so rows already on screen keep their old
     * content until they are bound again.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Inflates item_base_layout with attachToRoot false. The parent supplies layout params only,
     * and the container adds the returned view itself. Both listeners are handed to every holder
     * created here.
     */
    @Override
    public GlobalBaseItemHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new GlobalBaseItemHolder(inflater.inflate(R.layout.item_base_layout, parent, false),
                itemClickListener,
                itemLongClickListener);
    }

    /**
     * Rebuilds the whole content area of a holder for the record at position. Holders are reused
     * for other positions, so every child view is discarded and created again on each call instead
     * of being updated in place.
     */
    @Override
    public void onBindViewHolder(GlobalBaseItemHolder holder, int position, boolean isItem) {
        // A position outside the list makes ArrayList.get throw IndexOutOfBoundsException, so
        // position must index into data.
        CpqInfo info = data.get(position);
        holder.setData(info);

        // Without this clear, a reused holder would stack the new lines under the lines from its
        // previous binding.
        holder.content_layout.removeAllViews();
        // Reapplied on every bind so each row gets the same selector background whatever view it
        // held before.
        holder.content_layout.setBackgroundResource(R.drawable.bg_white_selector);
        // String cases are matched by equals and are case-sensitive. Several labels share one
        // branch through fall-through labels.
        switch (type) {
            case "QUOTE_APPROVE": {
                // Five label/value lines: customer, quote number, amount, salesperson and quote
                // type. The approval footer below is added only when there is an approval time.
                int count = 5;
                for (int i = 0; i < count; i++) {
                    // Each line is a horizontal LinearLayout with 16dp left and right padding and
                    // 12dp top padding but no bottom padding. Lines are spaced by the top padding
                    // of the next line, and the block gets its bottom space from the padding set
                    // after the switch.
                    LinearLayout ll = new LinearLayout(context);

                    AppCompatTextView tv_name = new AppCompatTextView(context);
                    AppCompatTextView tv_value = new AppCompatTextView(context);

                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    ll.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                            context.getResources().getDimensionPixelSize(R.dimen.dp12),
                            context.getResources().getDimensionPixelSize(R.dimen.dp16),
                            0);

                    // The label is one line, ends in an ellipsis when too long, and uses the
                    // lighter grey, while the value uses the darker one.
                    tv_name.setTextSize(14f);
                    tv_name.setSingleLine(true);
                    tv_name.setEllipsize(TextUtils.TruncateAt.END);
                    tv_name.setTextColor(context.getResources().getColor(R.color.color_666666));
                    // Width 0 with a weight lets the weights split the row. In this branch the
                    // label gets 1.3/4.3, about 30% of the width inside the padding, and the value
                    // gets 3/4.3, about 70%. The other branches use 1 and 3, which gives 25% and
                    // 75%.
                    LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lParams.weight = 1.3f;
                    ll.addView(tv_name, lParams);


                    tv_value.setTextSize(14f);
                    tv_value.setSingleLine(true);
                    tv_value.setEllipsize(TextUtils.TruncateAt.END);
                    tv_value.setTextColor(context.getResources().getColor(R.color.color_333333));
                    lParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lParams.weight = 3f;
                    ll.addView(tv_value, lParams);

                    lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Adding the line before its text is set makes no difference, because the
                    // switch below writes into the same view objects that were just added.
                    holder.content_layout.addView(ll, lParams);

                    // The loop index picks the field, so the on-screen order of the lines is the
                    // order of these cases. Adding a field means raising count and adding a case;
                    // an index without a case leaves an empty line.
                    switch (i) {
                        case 0:
                            tv_name.setText("客户名称：");
                            tv_value.setText(info.getAccntName());
                            break;
                        case 1:
                            tv_name.setText("报价单号：");
                            tv_value.setText(info.getQuoteNo());
                            break;
                        case 2:
                            tv_name.setText("报价金额：");
                            // The amount is prefixed with the yuan sign by string concatenation,
                            // so whatever the getter returns is printed after it.
                            tv_value.setText("¥ " + info.getQuoteAmount());
                            // Overrides the dark grey set above only for this value view, so only
                            // the amount appears in red.
                            tv_value.setTextColor(Color.parseColor("#FF3232"));
                            break;
                        case 3:
                            tv_name.setText("销售员：");
                            tv_value.setText(info.getSalesUserName());
                            break;
                        case 4:
                            tv_name.setText("报价单类型：");
                            tv_value.setText(info.getQuoteTypeName());
                            break;
                    }
                }

                // TextUtils.isEmpty is true for both null and a zero-length string, so the footer
                // is skipped in either case. It also guards the length() calls in the span code
                // below, which would fail on null.
                if (!TextUtils.isEmpty(info.getApprovalTime())) {
                    // A 1dp full-width grey bar used as a divider. It is inset 16dp on the left
                    // with 8dp above and below, and it separates the field lines from the approval
                    // message.
                    AppCompatImageView imageView = new AppCompatImageView(context);
                    imageView.setBackgroundColor(context.getResources().getColor(R.color.color_E4E4E4));
                    LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            context.getResources().getDimensionPixelSize(R.dimen.dp1)
                    );
                    lParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                            context.getResources().getDimensionPixelSize(R.dimen.dp8),
                            0,
                            context.getResources().getDimensionPixelSize(R.dimen.dp8)
                    );
                    holder.content_layout.addView(imageView, lParams);

                    //approval message
                    RelativeLayout message_layout = new RelativeLayout(context);
                    lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lParams.setMargins(0, 0, 0, 0);
                    holder.content_layout.addView(message_layout, lParams);

                    AppCompatImageView iconII = new AppCompatImageView(context);
                    AppCompatTextView msg = new AppCompatTextView(context);
                    AppCompatImageView arrow = new AppCompatImageView(context);
                    AppCompatTextView detail = new AppCompatTextView(context);

                    iconII.setImageResource(R.mipmap.ic_cpq_quote_time);
                    // The ids are needed because RelativeLayout rules refer to siblings by id. The
                    // id must be set before getId() is called for the RIGHT_OF rule, or the rule
                    // would get View.NO_ID. The same resource ids are reused in every row, which
                    // works because each rule resolves only among the children of its own
                    // message_layout.
                    iconII.setId(R.id.cpq_quote_image);
                    RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                            context.getResources().getDimensionPixelSize(R.dimen.dp16));
                    rParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    rParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp16), 0, 0, 0);
                    message_layout.addView(iconII, rParams);

                    // The prefix text is written out three times and its length marks where the
                    // time starts. The span covers exactly the characters of the approval time.
                    // For example, with a time of "25", the six-character prefix gives a span from
                    // index 6 to 8, and the trailing unit text stays unstyled. Changing one copy
                    // of the prefix without the others would shift the highlight.
                    SpannableString ss = new SpannableString("已经流转至您" + info.getApprovalTime() + "分钟");
                    // AbsoluteSizeSpan with dip true makes the time 17dp, larger than the 14sp
                    // used for the rest of the message. EXCLUSIVE_EXCLUSIVE only concerns text
                    // later inserted at the span edges, which this fixed string never gets.
                    ss.setSpan(new AbsoluteSizeSpan(17, true), ("已经流转至您").length(), ("已经流转至您").length() + info.getApprovalTime().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The time gets the dark grey while the rest of the message keeps the lighter
                    // grey set on msg below. Together with the size span, this makes the number
                    // stand out.
                    ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_333333)), ("已经流转至您").length(), ("已经流转至您").length() + info.getApprovalTime().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msg.setTextSize(14f);
                    msg.setTextColor(context.getResources().getColor(R.color.color_666666));
                    msg.setText(ss);
                    msg.setId(R.id.cpq_quote_label);
                    rParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    // Places the message 6dp to the right of the icon, both centred vertically
                    // within the message layout.
                    rParams.addRule(RelativeLayout.RIGHT_OF, iconII.getId());
                    rParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp6), 0, 0, 0);
                    message_layout.addView(msg, rParams);

                    // The arrow receives ic_arrow and colorPrimary through this helper. Its id is
                    // set right after so that the detail label can be placed relative to it.
                    DrawableTintUtils.setImageTintList(
                            arrow,
                            R.drawable.ic_arrow,
                            R.color.colorPrimary
                    );
                    arrow.setId(R.id.cpq_quote_arrow);
                    rParams = new RelativeLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                            context.getResources().getDimensionPixelSize(R.dimen.dp16));
                    rParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    // Pins the arrow to the right edge with a 13dp right margin. The detail label
                    // is then laid out to its left, so both sit at the right end opposite the icon
                    // and message.
                    rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    rParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.dp6), 0, context.getResources().getDimensionPixelSize(R.dimen.dp13), 0);
                    message_layout.addView(arrow, rParams);

                    detail.setTextSize(14f);
                    detail.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    detail.setText(R.string.title_approval_detail);
                    detail.setId(R.id.cpq_quote_detail);
                    rParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    // Depends on the arrow's id having been set above; otherwise LEFT_OF would
                    // receive View.NO_ID. The detail label has no margin, so it touches the
                    // arrow's 6dp left margin.
                    rParams.addRule(RelativeLayout.LEFT_OF, arrow.getId());
                    message_layout.addView(detail, rParams);
                }

            }
            break;
            case "ORDER_APPROVE": {
                // Four lines: customer, order number, order amount in red, and salesperson. No
                // footer is added for this type.
                int count = 4;
                for (int i = 0; i < count; i++) {
                    LinearLayout ll = new LinearLayout(context);

                    AppCompatTextView tv_name = new AppCompatTextView(context);
                    AppCompatTextView tv_value = new AppCompatTextView(context);

                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    ll.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                            context.getResources().getDimensionPixelSize(R.dimen.dp12),
                            context.getResources().getDimensionPixelSize(R.dimen.dp16),
                            0);

                    tv_name.setTextSize(14f);
                    tv_name.setSingleLine(true);
                    tv_name.setEllipsize(TextUtils.TruncateAt.END);
                    tv_name.setTextColor(context.getResources().getColor(R.color.color_666666));
                    LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // In this branch and those after it, the label weight is 1 against the value's
                    // 3, so labels get a quarter of the row width.
                    lParams.weight = 1f;
                    ll.addView(tv_name, lParams);


                    tv_value.setTextSize(14f);
                    tv_value.setSingleLine(true);
                    tv_value.setEllipsize(TextUtils.TruncateAt.END);
                    tv_value.setTextColor(context.getResources().getColor(R.color.color_333333));
                    lParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lParams.weight = 3f;
                    ll.addView(tv_value, lParams);

                    lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.content_layout.addView(ll, lParams);

                    switch (i) {
                        case 0:
                            tv_name.setText("客户名称：");
                            tv_value.setText(info.getAccntName());
                            break;
                        case 1:
                            tv_name.setText("订单编号：");
                            tv_value.setText(info.getOrderNum());
                            break;
                        case 2:
                            tv_name.setText("订单金额：");
                            tv_value.setText("¥ " + info.getOrderAmount());
                            tv_value.setTextColor(Color.parseColor("#FF3232"));
                            break;
                        case 3:
                            tv_name.setText("销售员：");
                            tv_value.setText(info.getSalesUserName());
                            break;
                    }
                }
            }

            break;
            case "CONTRACT_APPROVE": {
                // Five lines: customer, contract number, contract type, contract amount in red at
                // index 3, and salesperson.
                int count = 5;
                for (int i = 0; i < count; i++) {
                    LinearLayout ll = new LinearLayout(context);

                    AppCompatTextView tv_name = new AppCompatTextView(context);
                    AppCompatTextView tv_value = new AppCompatTextView(context);

                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    ll.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                            context.getResources().getDimensionPixelSize(R.dimen.dp12),
                            context.getResources().getDimensionPixelSize(R.dimen.dp16),
                            0);

                    tv_name.setTextSize(14f);
                    tv_name.setSingleLine(true);
                    tv_name.setEllipsize(TextUtils.TruncateAt.END);
                    tv_name.setTextColor(context.getResources().getColor(R.color.color_666666));
                    LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lParams.weight = 1f;
                    ll.addView(tv_name, lParams);


                    tv_value.setTextSize(14f);
                    tv_value.setSingleLine(true);
                    tv_value.setEllipsize(TextUtils.TruncateAt.END);
                    tv_value.setTextColor(context.getResources().getColor(R.color.color_333333));
                    lParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lParams.weight = 3f;
                    ll.addView(tv_value, lParams);

                    lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.content_layout.addView(ll, lParams);

                    switch (i) {
                        case 0:
                            tv_name.setText("客户名称：");
                            tv_value.setText(info.getAccntName());
                            break;
                        case 1:
                            tv_name.setText("合同单号：");
                            tv_value.setText(info.getContractNo());
                            break;
                        case 2:
                            tv_name.setText("合同类型：");
                            tv_value.setText(info.getContractTypeName());
                            break;
                        case 3:
                            tv_name.setText("合同金额：");
                            tv_value.setText("¥ " + info.getContractAmount());
                            tv_value.setTextColor(Color.parseColor("#FF3232"));
                            break;
                        case 4:
                            tv_name.setText("销售员：");
                            tv_value.setText(info.getSalesUserName());
                            break;
                    }
                }
            }

            break;
            // Five lines: customer, division, salesperson, a combined application id, and contract
            // amount in red at index 4.
            case "CONTRACT_ADVANCE_APPROVE": {
                int count = 5;
                for (int i = 0; i < count; i++) {
                    LinearLayout ll = new LinearLayout(context);

                    AppCompatTextView tv_name = new AppCompatTextView(context);
                    AppCompatTextView tv_value = new AppCompatTextView(context);

                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    ll.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                            context.getResources().getDimensionPixelSize(R.dimen.dp12),
                            context.getResources().getDimensionPixelSize(R.dimen.dp16),
                            0);

                    tv_name.setTextSize(14f);
                    tv_name.setSingleLine(true);
                    tv_name.setEllipsize(TextUtils.TruncateAt.END);
                    tv_name.setTextColor(context.getResources().getColor(R.color.color_666666));
                    LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lParams.weight = 1f;
                    ll.addView(tv_name, lParams);


                    tv_value.setTextSize(14f);
                    tv_value.setSingleLine(true);
                    tv_value.setEllipsize(TextUtils.TruncateAt.END);
                    tv_value.setTextColor(context.getResources().getColor(R.color.color_333333));
                    lParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lParams.weight = 3f;
                    ll.addView(tv_value, lParams);

                    lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.content_layout.addView(ll, lParams);

                    switch (i) {
                        case 0:
                            tv_name.setText("客户名称：");
                            tv_value.setText(info.getAccntName());
                            break;
                        case 1:
                            tv_name.setText("大区名称：");
                            tv_value.setText(info.getDivision());
                            break;
                        case 2:
                            tv_name.setText("销售员：");
                            tv_value.setText(info.getSalesUserName());
                            break;
                        case 3:
                            tv_name.setText("申请ID：");
                            // The id is the contract number and the apply number joined by an
                            // underscore. For example, "C100" and "7" give "C100_7".
                            tv_value.setText(info.getContractNo() + "_" + info.getApplyNo());
                            break;
                        case 4:
                            tv_name.setText("合同金额：");
                            tv_value.setText("¥ " + info.getContractAmount());
                            tv_value.setTextColor(Color.parseColor("#FF3232"));
                            break;
                    }
                }
            }

            break;
            // ORDER_CO falls through to ORDER_FAILURE, so both show the same five lines: order
            // number, quote number, customer, order amount in red, and a date row filled from
            // getCreateDate.
            case "ORDER_CO":
            case "ORDER_FAILURE": {
                int count = 5;
                for (int i = 0; i < count; i++) {
                    LinearLayout ll = new LinearLayout(context);

                    AppCompatTextView tv_name = new AppCompatTextView(context);
                    AppCompatTextView tv_value = new AppCompatTextView(context);

                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    ll.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                            context.getResources().getDimensionPixelSize(R.dimen.dp12),
                            context.getResources().getDimensionPixelSize(R.dimen.dp16),
                            0);

                    tv_name.setTextSize(14f);
                    tv_name.setSingleLine(true);
                    tv_name.setEllipsize(TextUtils.TruncateAt.END);
                    tv_name.setTextColor(context.getResources().getColor(R.color.color_666666));
                    LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lParams.weight = 1f;
                    ll.addView(tv_name, lParams);


                    tv_value.setTextSize(14f);
                    tv_value.setSingleLine(true);
                    tv_value.setEllipsize(TextUtils.TruncateAt.END);
                    tv_value.setTextColor(context.getResources().getColor(R.color.color_333333));
                    lParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lParams.weight = 3f;
                    ll.addView(tv_value, lParams);

                    lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.content_layout.addView(ll, lParams);

                    switch (i) {
                        case 0:
                            tv_name.setText("订单编号：");
                            tv_value.setText(info.getOrderNum());
                            break;
                        case 1:
                            tv_name.setText("报价单号：");
                            tv_value.setText(info.getQuoteNo());
                            break;
                        case 2:
                            tv_name.setText("客户名称：");
                            tv_value.setText(info.getAccntName());
                            break;
                        case 3:
                            tv_name.setText("订单金额：");
                            tv_value.setText("¥ " + info.getOrderAmount());
                            tv_value.setTextColor(Color.parseColor("#FF3232"));
                            break;
                        case 4:
                            tv_name.setText("生效日期：");
                            tv_value.setText(info.getCreateDate());
                            break;
                    }
                }
            }

            break;
            // Four lines: customer, quote number, order number, and order amount in red.
            case "ORDER_PAYMENT": {
                int count = 4;
                for (int i = 0; i < count; i++) {
                    LinearLayout ll = new LinearLayout(context);

                    AppCompatTextView tv_name = new AppCompatTextView(context);
                    AppCompatTextView tv_value = new AppCompatTextView(context);

                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    ll.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                            context.getResources().getDimensionPixelSize(R.dimen.dp12),
                            context.getResources().getDimensionPixelSize(R.dimen.dp16),
                            0);

                    tv_name.setTextSize(14f);
                    tv_name.setSingleLine(true);
                    tv_name.setEllipsize(TextUtils.TruncateAt.END);
                    tv_name.setTextColor(context.getResources().getColor(R.color.color_666666));
                    LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lParams.weight = 1f;
                    ll.addView(tv_name, lParams);


                    tv_value.setTextSize(14f);
                    tv_value.setSingleLine(true);
                    tv_value.setEllipsize(TextUtils.TruncateAt.END);
                    tv_value.setTextColor(context.getResources().getColor(R.color.color_333333));
                    lParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lParams.weight = 3f;
                    ll.addView(tv_value, lParams);

                    lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.content_layout.addView(ll, lParams);

                    switch (i) {
                        case 0:
                            tv_name.setText("客户名称：");
                            tv_value.setText(info.getAccntName());
                            break;
                        case 1:
                            tv_name.setText("报价单号：");
                            tv_value.setText(info.getQuoteNo());
                            break;
                        case 2:
                            tv_name.setText("订单编号：");
                            tv_value.setText(info.getOrderNum());
                            break;
                        case 3:
                            tv_name.setText("订单金额：");
                            tv_value.setText("¥ " + info.getOrderAmount());
                            tv_value.setTextColor(Color.parseColor("#FF3232"));
                            break;
                    }
                }
            }

            break;
            case "EFFECTIVE_QUOTE": {
                // The fifth line, the failure reason, is the only case that reads the fail
                // message. The count therefore drops to 4 when that message is null or empty, and
                // no empty reason line is shown.
                int count = TextUtils.isEmpty(info.getAppLockFailMessage()) ? 4 : 5;
                for (int i = 0; i < count; i++) {
                    LinearLayout ll = new LinearLayout(context);

                    AppCompatTextView tv_name = new AppCompatTextView(context);
                    AppCompatTextView tv_value = new AppCompatTextView(context);

                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    ll.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                            context.getResources().getDimensionPixelSize(R.dimen.dp12),
                            context.getResources().getDimensionPixelSize(R.dimen.dp16),
                            0);

                    tv_name.setTextSize(14f);
                    tv_name.setSingleLine(true);
                    tv_name.setEllipsize(TextUtils.TruncateAt.END);
                    tv_name.setTextColor(context.getResources().getColor(R.color.color_666666));
                    LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lParams.weight = 1f;
                    ll.addView(tv_name, lParams);


                    tv_value.setTextSize(14f);
                    tv_value.setSingleLine(true);
                    tv_value.setEllipsize(TextUtils.TruncateAt.END);
                    tv_value.setTextColor(context.getResources().getColor(R.color.color_333333));
                    lParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lParams.weight = 3f;
                    ll.addView(tv_value, lParams);

                    lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.content_layout.addView(ll, lParams);

                    switch (i) {
                        case 0:
                            tv_name.setText("报价单号：");
                            tv_value.setText(info.getQuoteNo());
                            break;
                        case 1:
                            tv_name.setText("客户名称：");
                            tv_value.setText(info.getAccntName());
                            break;
                        case 2:
                            tv_name.setText("创建时间：");
                            tv_value.setText(info.getCreateDate());
                            break;
                        case 3:
                            tv_name.setText("状态：");
                            // The status is compared against a fixed literal with
                            // "literal".equals(...), so a null status falls to the else branch
                            // without throwing. TextView then shows null as empty text.
                            String statusName = info.getAppEffectiveQuoteStatusName();
                            if ("失败".equals(statusName)) {
                                // A failure count of 3 or less gets the red retry prompt. For
                                // example, 3 gives the retry prompt and 4 gives the administrator
                                // prompt. The administrator prompt keeps the default dark grey
                                // because only the first path changes the colour.
                                if (info.getAppLockFailNumber() <= 3) {
                                    tv_value.setTextColor(Color.parseColor("#FF3232"));
                                    tv_value.setText("失败请重试");
                                } else {
                                    tv_value.setText("失败请联系管理员");
                                }
                            } else {
                                tv_value.setText(statusName);
                            }
                            break;
                        case 4:
                            tv_name.setText("失败原因：");
                            tv_value.setText(info.getAppLockFailMessage());
                            // Undoes the single-line setting made for every value, so the whole
                            // failure reason can wrap over several lines instead of being cut to
                            // one.
                            tv_value.setSingleLine(false);
                            break;
                    }
                }
            }

            break;
            // INVOICE_APPROVE falls through to INVOICE_RECORDS. Both show the invoice number, the
            // applicant, the amount in red, and the customer.
            case "INVOICE_APPROVE":
            case "INVOICE_RECORDS": {
                int count = 4;
                for (int i = 0; i < count; i++) {
                    LinearLayout ll = new LinearLayout(context);

                    AppCompatTextView tv_name = new AppCompatTextView(context);
                    AppCompatTextView tv_value = new AppCompatTextView(context);

                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    ll.setPadding(context.getResources().getDimensionPixelSize(R.dimen.dp16),
                            context.getResources().getDimensionPixelSize(R.dimen.dp12),
                            context.getResources().getDimensionPixelSize(R.dimen.dp16),
                            0);

                    tv_name.setTextSize(14f);
                    tv_name.setSingleLine(true);
                    tv_name.setEllipsize(TextUtils.TruncateAt.END);
                    tv_name.setTextColor(context.getResources().getColor(R.color.color_666666));
                    LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The integer 1 widens to 1.0f, so the label still gets a quarter of the
                    // width.
                    lParams.weight = 1;
                    ll.addView(tv_name, lParams);


                    tv_value.setTextSize(14f);
                    tv_value.setSingleLine(true);
                    tv_value.setEllipsize(TextUtils.TruncateAt.END);
                    tv_value.setTextColor(context.getResources().getColor(R.color.color_333333));
                    lParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lParams.weight = 3f;
                    ll.addView(tv_value, lParams);

                    lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.content_layout.addView(ll, lParams);

                    switch (i) {
                        case 0:
                            tv_name.setText("开票申请编号：");
                            tv_value.setText(info.getInvoiceNum());
                            break;
                        case 1:
                            tv_name.setText("申请人：");
                            // Uses the user name when it is non-empty and otherwise falls back to
                            // the salesperson name. The fallback is shown as given, even when it
                            // is empty too.
                            tv_value.setText(TextUtils.isEmpty(info.getUserName()) ? info.getSalesUserName() : info.getUserName());
                            break;
                        case 2:
                            tv_name.setText("开票金额：");
                            tv_value.setText("¥ " + info.getInvoiceAmount());
                            tv_value.setTextColor(Color.parseColor("#FF3232"));
                            break;
                        case 3:
                            tv_name.setText("客户名称：");
                            // Uses the account name when it is non-empty and otherwise falls back
                            // to the enterprise name.
                            tv_value.setText(TextUtils.isEmpty(info.getAccntName()) ? info.getEnterpriseName() : info.getAccntName());
                            break;
                    }
                }
            }

            break;
        }
        // Runs for every type, including unmatched ones. The lines above carry only top padding,
        // so this 12dp bottom padding is the only space below the last line or the footer.
        holder.content_layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp12));
    }
}
